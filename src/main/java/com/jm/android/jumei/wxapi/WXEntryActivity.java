/*
 * Transparent activity that both receives WeChat SDK callbacks and starts the app's own shares.
 * onCreate and onNewIntent pass the intent to wxApi.handleIntent, which calls back onReq or
 * onResp. While enableFeatureAd is false, onCreate also reads a ShareInfo2 from the extras,
 * publishes it in ShareInfo2.sInstance and posts message 1 to ShareHandler to start sharing.
 * onResp turns a login response into an ext-info load and a share response into a toast and stat
 * event, then finishes.
 */
package com.jm.android.jumei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareInfo2;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppPackageTools;
import com.jm.android.jumei.tools.ExtInfoManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.sina.weibo.sdk.log.Log;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements com.tencent.mm.sdk.openapi.IWXAPIEventHandler {
    
    /**
     * Built during construction on the main thread, so ShareHandler messages run there and can
     * finish the activity.
     */
    Handler handler = new ShareHandler(this);
    
    com.tencent.mm.sdk.openapi.IWXAPI wxApi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.i("cxtest", "create wx");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout Layout_All = new LinearLayout(this);
        Layout_All.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // 设置窗口透明
        Layout_All.setBackgroundDrawable(null);
        // 以当前的View(Linearlayout)填充整个窗口
        setContentView(Layout_All);
        
        wxApi = ShareHelper.getWxApi(this);
        extras = getIntent().getExtras();
        // While the global enableFeatureAd flag is true (openSpecialSale sets it), onCreate starts
        // no share and only hands the intent to the SDK.
        if(!ApiConfig.enableFeatureAd){
            if (extras != null) {
                if (extras.getSerializable("wx_share_info") != null) {
                    shareInfo = (ShareInfo2)extras.getSerializable("wx_share_info");
                    // Stored statically so onResp can attach share stats even when it runs in a
                    // later instance of this activity.
                    ShareInfo2.sInstance = shareInfo;
                }
            }
            // Posted even without share info; shareToWeixin then sets result 11 and finishes
            // because info is null.
            handler.sendEmptyMessage(1);
        }
        
        wxApi.handleIntent(getIntent(), this);
    }
    
    ShareInfo2 shareInfo;
    
    void shareToWeixin(ShareInfo2 info) {
        if(info == null){//不分享
            setResult(11);
            finish();
            return;
        }
        
        boolean flag = true;
        String packageName = "com.tencent.mm"; // 判断微信版本的packageInfo
        // Only the first characters of the first two version parts are compared: "4.1.0" with type
        // 1 is refused with a toast and result 11, while "4.2.0" passes.
        String version = AppPackageTools.getPackageVersionName(this, packageName); // 5.1.1,5.2.1...
        if (version != null) {
            LogManager.getInstance().logTrace("WXEntryActivity", "getPackageInfo,packageName=" + version);
            String[] strs = version.split("\\."); // 将类似 5.1.1,5.2.1 的version分割成数组 strs[0] = "5", strs[1] = "1"
            
            // 低于微信4.2时，不支持分享到朋友圈
            if (strs != null && strs.length >= 2 && !strs[0].isEmpty() && !strs[1].isEmpty()) {
                if (strs[0].charAt(0) <= '4' && strs[1].charAt(0) < '2' && info.type == 1) {
                    ToastUtils.makeToast(WXEntryActivity.this, "微信4.2以上才支持分享朋友圈哦~", Toast.LENGTH_SHORT).show();
                    setResult(11);
                    finish();
                    flag = false;
                }
            }
        }
        
        if (flag) {
            PackageManager packageManager = this.getPackageManager();
            // A null launch intent means WeChat is not installed, which leads to the install
            // dialog.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (null != intent) {
                // The send work runs on its own thread, off the main thread.
                new Thread(new WXImageSendTask(WXEntryActivity.this)).start();
            } else {
                new JuMeiDialog(WXEntryActivity.this, AppConfig.tipTitle, "您还没有安装微信，点击确定进行安装", "确定",
                        new DownloadClickListener(WXEntryActivity.this),
                        "取消", new WXCloseClickListener(WXEntryActivity.this)).show();
            }
        }
    }
    
    /**
     * Appends the current milliseconds to the prefix, so "img" gives "img" plus a timestamp; two
     * calls in the same millisecond return the same id.
     */
    String makeUniqueId(String str) {
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return str + System.currentTimeMillis();
        }
    }
    
    /**
     * Refreshed in onNewIntent along with the activity's intent.
     */
    private Bundle extras;
    
    @Override
    public void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
        // Type 4 is handled as a ShowMessageFromWX request, per the cast below; any other type
        // except 3 is ignored and the activity stays open.
        switch (req.getType()) {
            case 3:
                openSpecialSale();
                break;
            
            case 4:
                showWxMessage((ShowMessageFromWX.Req) req);
                break;
        }
    }
    
    
    @Override
    public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
        int wx_type = resp.getType();
        Log.i("cxtest", "WXResp");
        Log.i("cxtest", "WXCode" + wx_type);
        // Type 1 is treated as a login response, per the SendAuth cast; every other type is
        // treated as a share response.
        if (wx_type == 1) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            Log.i("cxtest", "WXErrorCode" + resp.errCode);
            switch (resp.errCode) {
                // The code is wrapped as a JSON object with a code field; if building it fails,
                // ext keeps its initial value and is still passed on.
                case 0:// 同意授权
                    final JSONObject obj = new JSONObject();
                    String ext = "";
                    try {
                        obj.put("code", authResp.code);
                        ext = obj.toString();
                    } catch (Exception e) {
                        
                    }
                    
                    ExtInfoManager.loadExtInfo("weixin", ext);
                    break;
                
                // Cancel and deny are only logged.
                case -2:// 取消微信登录
                    Log.i("cxtest", "WXErrorCancel");
                    break;
                
                case -4:// 拒绝微信登录
                    Log.i("cxtest", "WXErrorDeny");
                    break;
            }
            // The activity finishes after any login outcome, including unlisted error codes.
            finish();
        } else {
            String retTxt = "";
            switch (resp.errCode) {
                case 0:
                    retTxt = "分享成功";
                    // Stats are tracked only for success and cancel; the key depends on whether
                    // type is 1.
                    if(null != ShareInfo2.sInstance && null != ShareInfo2.sInstance.statEvent){
                        ShareInfo2.sInstance.statEvent.key = ShareInfo2.sInstance.type == 1 ? "分享到微信朋友圈" : "分享到微信好友";
                        ShareInfo2.sInstance.statEvent.value = "分享成功";
                        StatTracker.trackStatEvent(this, ShareInfo2.sInstance.statEvent);
                    }
                    break;
                case -2:// 取消发送
                    retTxt = "分享被取消";
                    if(null != ShareInfo2.sInstance && null != ShareInfo2.sInstance.statEvent){
                        ShareInfo2.sInstance.statEvent.key = ShareInfo2.sInstance.type == 1 ? "分享到微信朋友圈" : "分享到微信好友";
                        ShareInfo2.sInstance.statEvent.value = "分享被取消";
                        StatTracker.trackStatEvent(this, ShareInfo2.sInstance.statEvent);
                    }
                    break;
                case -4:// 发送被拒绝
                    retTxt = "发送被拒绝";
                    break;
                default:
                    retTxt = "发送返回";
                    break;
            }
            // Set after every share response, whatever its error code.
            ApiConfig.enableFeatureAc = true;
            if (WXEntryActivity.this != null) {
                ToastUtils.makeToast(WXEntryActivity.this, retTxt, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("cxtest", "create wx1");
        super.onNewIntent(intent);
        // Replacing the stored intent lets openSpecialSale copy extras from the newest delivery.
        extras = intent.getExtras();
        this.setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
    
    /**
     * 拉起更爆款活动界面
     * */
    private void openSpecialSale() {
        Intent intent = new Intent(WXEntryActivity.this,SpecialTimeSaleActivity.class);
        // putExtras with an intent copies all of that intent's extras into the new one.
        intent.putExtras(this.getIntent());
        startActivity(intent);
        ApiConfig.enableFeatureAd = true;
        finish();
    }
    
    private void showWxMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage msg = req.message;
        // The cast expects the message's media object to be a WXAppExtendObject; any other kind
        // throws ClassCastException.
        WXAppExtendObject extObj = (WXAppExtendObject)msg.mediaObject;
        StringBuffer sb = new StringBuffer();
        sb.append("description: ").append(msg.description).append("\n")
                .append("extInfo: ").append(extObj.extInfo).append("\n");
        sb.append("filePath: ").append(extObj.filePath);
        ToastUtils.makeToast(WXEntryActivity.this, sb.toString(), Toast.LENGTH_SHORT).show();

        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
