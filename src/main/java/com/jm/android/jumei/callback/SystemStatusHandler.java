/*
 * Network result callback that acts on two server status codes and ignores all others. Status 506
 * logs the user out. For an Activity context it also posts a ShowNoticeRunnable that opens the
 * login screen. Status 403 broadcasts a system-down intent carrying a url read from the response.
 */
package com.jm.android.jumei.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jm.android.jumei.SetActivity;
import com.jm.android.jumei.UpgradeCheckService;
import com.jm.android.net.ResultCallback;

import org.json.JSONObject;

public class SystemStatusHandler implements ResultCallback {

    private Context context;

    public SystemStatusHandler(Context context) {
        this.context = context;
    }

    /**
     * Works on the context argument, not on the one given to the constructor. The return value is
     * 0 for every status.
     */
    @Override
    public int onResult(int status, String msg, Context context, JSONObject root) {
        // 506: SetActivity.logout runs first. The login screen is then opened on the UI thread, but
        // only when the context is an Activity.
        if(status == 506) { // 未登录
            SetActivity.logout(context);
            if (null != context && context instanceof Activity) {
                ((Activity) context).runOnUiThread(new ShowNoticeRunnable(SystemStatusHandler.this, context));
            }
        } else if (status == 403) { // 系统停机
            // For 403 the url comes from root.data.url. When data is absent, or url is null or
            // empty, the extra is the literal text "null", so the broadcast carries a url extra in
            // every case.
            JSONObject data = root.optJSONObject("data");
            if (null != data) {
                String url = data.optString("url");
                if(null != url && !"".equals(url)) {
                    Intent service = new Intent(context, UpgradeCheckService.class);
                    service.setAction("com.jm.android.jumei.action.systemdown");
                    service.putExtra("url", url);
                    context.sendBroadcast(service);
                } else {
                    Intent service = new Intent(context, UpgradeCheckService.class);
                    service.setAction("com.jm.android.jumei.action.systemdown");
                    service.putExtra("url", "null");
                    context.sendBroadcast(service);
                }
            } else {
                Intent service = new Intent(context, UpgradeCheckService.class);
                service.setAction("com.jm.android.jumei.action.systemdown");
                service.putExtra("url", "null");
                context.sendBroadcast(service);
            }
        }
        return 0;
    }
}
