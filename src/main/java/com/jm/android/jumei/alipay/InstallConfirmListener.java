/*
 * Confirm button of the plugin install dialog. It posts message 3 with the APK path, and the
 * plugin manager's handler then makes the file readable and opens the package installer.
 */
package com.jm.android.jumei.alipay;

import android.content.DialogInterface;
import android.os.Message;

class InstallConfirmListener implements DialogInterface.OnClickListener {

    final AlipayPluginManager plugin;
    final String apkPath;

    InstallConfirmListener(AlipayPluginManager plugin, String apkPath) {
        this.plugin = plugin;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = apkPath;
        plugin.handler.sendMessage(msg);
    }

}
