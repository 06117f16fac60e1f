/*
 * Handles push broadcasts: every incoming intent is first scanned for a bind response, and only
 * the notification-click action opens a screen. parseIntentContent reads appid, user_id and
 * channel_id from the response_params object inside the content extra, saves them in
 * AppPreferences and hands them to bindAccount. bindAccount starts DeviceTokenUploadThread only
 * when all three are non-empty and pref.isSendToServerResult returns false for that user_id. For a
 * click, the launcher activity starts when no running task belongs to the app; then jumeipushkey
 * goes through SchemeRouter when it is a scheme URL, and any other key, empty or not, opens
 * SpecialTimeSaleActivity.
 */
package com.jm.android.jumei;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.LinkInfo;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.StringTriple;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Push消息处理receiver，处理通知点击并上报绑定返回的推送参数。
 */
public class PushMessageReceiver extends BroadcastReceiver {
	private static final String TAG = PushMessageReceiver.class.getSimpleName();
    MagicListHandler magicListHandler;
    Context context;
    String pushKey;
    private Handler handler = new PushMessageHandler(this);
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Must be set before parseIntentContent, because that method and bindAccount read this
        // field when they fetch AppPreferences.
        this.context = context;
        parseIntentContent(intent);

        // 只处理通知点击
        if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.notification.CLICK")) {
            // The launcher activity with launchType pushJump starts only when isPackageRunning
            // finds no task of this package; the routing below runs either way, so one click can
            // start two activities.
            if (!isPackageRunning(context,"com.jm.android.jumei")) {
                Intent mintent = new Intent(context, JuMeiProject.class);
                mintent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an
                // Activity; every start in this class sets it.
                mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mintent.putExtra("launchType", "pushJump");
                mintent.setAction(Intent.ACTION_MAIN);
                context.startActivity(mintent);
            }
            String pushK = intent.getStringExtra("jumeipushkey");
            if (!TextUtils.isEmpty(pushK)) {
                SchemeRouter router = new SchemeRouter(context);
                boolean isScheme = SchemeRouter.isSchemeUrl(pushK);
                if (isScheme) {
                    LinkInfo linkInfo = SchemeRouter.parseUrl(pushK);
                    // A scheme URL that parseUrl cannot turn into a LinkInfo shows the long toast
                    // and returns before any stat is tracked or anything is dispatched.
                    if (linkInfo == null) {
                        ToastUtils.makeToast(
                                context,
                                "此链接无效或当前版本较低，请访问download.example下载最新版本！",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    StatTracker.trackEvent(context, "进入路径", "点击push进入客户端");
                    StatTracker.trackEvent(context, "Push打开次数");
                    String coefficient = "";
                    AdItem adItem = new AdItem();
                    router.dispatch(linkInfo, coefficient, true, Intent.FLAG_ACTIVITY_NEW_TASK, "push", adItem,"");
                } else {
                    StatTracker.trackEvent(context, "进入路径", "点击push进入客户端");
                    StatTracker.trackEvent(context, "Push打开次数");
                    openSpecialTimeSale(intent);
                }
            }else{
                StatTracker.trackEvent(context, "进入路径", "点击push进入客户端");
                StatTracker.trackEvent(context, "Push打开次数");
                openSpecialTimeSale(intent);
            }
        }

    }
    /**
     * Decodes the content byte extra with the platform default charset and parses it as JSON; a
     * parse failure leaves obj null and any other exception is swallowed by the outer catch, so
     * bad input only skips the save and the bind.
     */
    private void parseIntentContent(Intent intent){
        StringTriple resps = new StringTriple();
        boolean hasResp = false;
        try{
            if(intent != null && intent.getByteArrayExtra("content") != null 
                    ){
                // 返回内容
                String content = new String(intent.getByteArrayExtra("content"));
                if(!TextUtils.isEmpty(content)){
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(obj != null){
                        JSONObject response = obj.optJSONObject("response_params");
                        if(response != null){
                            // optString yields an empty string for a missing key, so a partial
                            // response_params still produces a triple, just with empty members.
                            resps.first=response.optString("appid");
                            resps.second= response.optString("user_id");
                            resps.third= response.optString("channel_id");
                            // The triple is saved before bindAccount checks it, so a response with
                            // an empty member is stored but not uploaded.
                            AppPreferences.getInstance(context).savePushResponse(
                                    resps);
                            hasResp= true;
                        }
                        
                    }
                }
                
            }   
            
        }catch(Exception e){}
        if(hasResp){
            bindAccount(resps);
        }
    }
    
    /**
     * Example: appid, user_id and channel_id all non-empty and isSendToServerResult false for that
     * user_id starts the thread; an empty channel_id, or a true result, starts nothing.
     */
    private void bindAccount(final StringTriple resp){
        final AppPreferences pref = AppPreferences.getInstance(context); 
        if(!TextUtils.isEmpty(resp.first) && !TextUtils.isEmpty(resp.second) 
                && !TextUtils.isEmpty(resp.third) && !pref.isSendToServerResult(resp.second)){
           new DeviceTokenUploadThread(this,resp,pref).start();
        }
    }

    /**
     * The incoming intent is not read; the sale screen always starts with no extras.
     */
    private void openSpecialTimeSale(Intent intent) {
        Intent openIntent = new Intent();
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.setClass(context, SpecialTimeSaleActivity.class);
        context.startActivity(openIntent);
    }
    
    protected void showDialog(String title, String message) {
        JuMeiDialog messageDialog = new JuMeiDialog(context, title, message);
        messageDialog.show();
    }
    
    /**
     * Looks at up to 100 tasks from getRunningTasks and returns true at the first whose top or
     * base activity's package equals PackageName; an empty list gives false.
     */
    public static boolean isPackageRunning(Context context,String PackageName) { 
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100); 
        for(int j=0;j<taskList.size();j++){ 
        if (taskList.get(j).topActivity.getPackageName().equals(PackageName)|| 
            taskList.get(j).baseActivity.getPackageName().equals(PackageName)) { 
        return true; 
        } 
        } 
    return false; 
} 
}
