/*
 * Runs the install steps for AlipayPluginManager on its thread. Message 2 shows the install prompt
 * unless a download is flagged. Message 3 opens the system package installer on the copied APK.
 * Message 4 sends the activity to pay status. Any exception is only logged.
 */
package com.jm.android.jumei.alipay;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class PluginInstallHandler extends Handler {

    final AlipayPluginManager plugin;

    PluginInstallHandler(AlipayPluginManager plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 2: {
                    String string = (String) msg.obj;
                    if (AlipayPluginManager.downloading == false) {
                        plugin.showInstallConfirm(plugin.context, string);
                    }

                    break;
                }
                case 3: {
                    String apkPath = (String) msg.obj;
                    // The APK sits in the app's cache directory; mode 644 makes it readable by
                    // other users so the installer can open it.
                    PayUtils.chmod("644", apkPath);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(Uri.parse("file://" + apkPath),
                            "application/vnd.android.package-archive");
                    plugin.context.startActivity(i);
                    break;
                }
                case 4: {
                    ((AliPayActivity) plugin.context).goToPayStatus();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
