/*
 * Cancel button of the plugin install dialog. It posts message 4, with the APK path, to the plugin
 * manager's handler, which sends the activity on to the pay status screen.
 */
package com.jm.android.jumei.alipay;

import android.content.DialogInterface;
import android.os.Message;

class InstallCancelListener implements DialogInterface.OnClickListener {

    final AlipayPluginManager plugin;
    final String apkPath;

    InstallCancelListener(AlipayPluginManager plugin, String apkPath) {
        this.plugin = plugin;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = apkPath;
        plugin.handler.sendMessage(msg);
    }

}
