/*
 * Receives two app broadcasts. One starts a background upgrade check; the other closes every
 * tracked activity and opens the error screen at the URL carried in the intent. The upgrade path
 * keeps the latest context in a field and shares the static upgradeInfo with UpgradeCheckTask and
 * the dialog listeners. Both dialog methods read upgradeInfo, so it must be filled in before they
 * are called.
 */
package com.jm.android.jumei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.UpgradeHandler;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UpgradeCheckService extends BroadcastReceiver {
    /**
     * These are static, so their values outlive this receiver instance.
     */
    static protected boolean upgradeChecked = false;
    static protected UpgradeHandler upgradeInfo = null;
    Map<String, String> extras = new HashMap<String, String>();
    Context context;
    Handler handler = new UpgradeMessageHandler(this);
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if ("com.jm.android.jumei.action.needupgrade".equals(intent.getAction())){
            LogManager.getInstance().logTrace("UpgradeCheckService", "action = "+intent.getAction());
            checkUpgrade();
        }else if ("com.jm.android.jumei.action.systemdown".equals(intent.getAction())){
            ActivityManagerTool.getInstance().finishAll();
            String url = intent.getStringExtra("url");
            Intent errorIntent = new Intent(context, ErrorActivity.class);
            errorIntent.setData(Uri.parse(url));
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than from an activity.
            errorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(errorIntent);
        }
    }

    private void checkUpgrade() {
        // With no network, only an error is shown and no check starts.
        if (!NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
            NetworkUtils.showNetworkError(context.getApplicationContext());
        } else {
            new Thread(new UpgradeCheckTask(this)).start();
        }
    }

    final void showUpgradeDialog() {
        final JuMeiDialog dialog = new JuMeiDialog(context.getApplicationContext(), "新版升级提示", upgradeInfo.message + "\n" + upgradeInfo.text, "升级", new UpgradeDialogListener(this),
                "取消", new UpgradeExitListener(this));
        // The dialog cannot be cancelled, so the user must pick one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    final void showRemindDialog() {

        // 2天内不在提示更新
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Skips the dialog when the remind-later flag is true and fewer than 172800 seconds have
        // passed since the stored time. For example, a timestamp one day old gives 86400 < 172800,
        // so the method returns.
        if ("true".equalsIgnoreCase(sharedPreferences.getString("RemindUpgradeAfterANDROID V3.174", ""))
                && (Calendar.getInstance().getTime().getTime() - sharedPreferences.getLong("RemindUpgradeTimeANDROID V3.174", 0)) / 1000 < 2 * 24 * 3600) {
            return;
        }

        final JuMeiDialog d = new JuMeiDialog(context.getApplicationContext(), "新版升级提示", upgradeInfo.message + "\n" + upgradeInfo.text, "升级", new UpgradeOpenListener(this), "暂不",
                new UpgradeRemindLaterListener(this));
        d.setCancelable(false);
        d.show();
    }
}
