/*
 * Checks for and installs the Alipay payment plugin, and checks whether the Alipay wallet is new
 * enough for the newer pay interface. ensureInstalled copies the bundled APK from assets into the
 * cache directory and posts message 2 to this manager's PluginInstallHandler, which shows the
 * confirm dialog. The dialog's buttons post 3 (install) or 4 (cancel) back to the same handler.
 * Both checks scan the full installed-package list on each call.
 */
package com.jm.android.jumei.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.StringIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 该类用于安装支付宝插件，检查所安装的支付宝版本是否支持新的支付功能
 */
public class AlipayPluginManager {

    /**
     * Static, so it is shared by all instances; while it is true, message 2 shows no install
     * dialog.
     */
    static boolean downloading = false;
    private ProgressDialog progressDialog = null;
    Context context = null;
    /**
     * Created on the thread that constructs the manager, so that thread needs a Looper; messages
     * 2, 3 and 4 are all handled there.
     */
    Handler handler = new PluginInstallHandler(this);

    public AlipayPluginManager(Context context) {
        this.context = context;
    }

    /**
     * 确认支付宝插件是否已安装，如果没有安装，则将安装包复制到缓存目录并提示用户安装
     *
     * @return true:支付宝插件已安装。
     * false:支付宝插件未安装。
     */
    public boolean ensureInstalled() {
        boolean pluginInstalled = isPluginInstalled();
        if (!pluginInstalled) {
            // The APK always goes to the same file name, so a later copy replaces an earlier one.
            String targetPath = context.getCacheDir().getAbsolutePath() + "/temp.apk";
            copyAssetToFile(context, AlipayConfig.mspApkName, targetPath);

            Message msg = new Message();
            msg.what = 2;
            msg.obj = targetPath;
            // The dialog appears later, when the handler processes message 2.
            handler.sendMessage(msg);
        }
        // Returns false even after posting, so the caller knows installation is still pending.
        return pluginInstalled;
    }

    public void showInstallConfirm(final Context ctx, final String path) {
        String strInfo = ctx.getResources().getString(StringIds.confirm_install);
        AlertDialog.Builder dlg = new AlertDialog.Builder(ctx);
        dlg.setIcon(DrawableRes.info);
        dlg.setTitle(ctx.getResources().getString(StringIds.confirm_install_hint));
        dlg.setMessage(strInfo);
        // Each button posts a message to this manager's handler rather than acting directly.
        dlg.setPositiveButton(StringIds.Ensure, new InstallConfirmListener(this, path));
        dlg.setNegativeButton(StringIds.Cancel, new InstallCancelListener(this, path));

        dlg.show();
    }

    public boolean isPluginInstalled() {
        boolean installed = false;
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager
                .getInstalledPackages(0);
        // Matches the package name case-insensitively and stops at the first hit.
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.alipay.android.app")) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    public boolean copyAssetToFile(Context context,
                                   String fileName, String targetPath) {
        try {

            InputStream open = context.getAssets().open(fileName);
            File file = new File(targetPath);
            file.createNewFile();
            FileOutputStream fout = new FileOutputStream(file);
            int count = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks; the loop ends once read returns zero or less, which is
            // -1 at end of stream.
            while(true){
                count = open.read(buffer);
                if(!(count > 0)) break;
                fout.write( buffer, 0, count);
            }
            fout.close();//关闭文件输出流
            open.close();//关闭输入流

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 该方法用来判断支付宝版本是否支持新的接口
     *
     * @return true:支持新接口.false.不支持新接口
     */
    public boolean isAlipayVersionSupported() {
        boolean supployed = false;

        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager
                .getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            // 从系统的已安装应用中找到com.eg.android.AlipayGphone，说明支付宝已经安装
            if (pI.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
                try {
                    // 取出支付宝当前版本号
                    String version = pI.versionName;
                    // Only the major version counts. A versionName of 8.2.1 becomes 8, which
                    // passes the >= 7 check, while 6.9 becomes 6 and fails.
                    int end = version.indexOf(".");
                    if (end != -1) {
                        version = version.substring(0, end);
                    }
                    if (Integer.parseInt(version) >= 7) {
                        return true;
                    }
                } catch (Exception e) {
                    // A null versionName or a non-numeric major part ends the scan with false.
                    return supployed;
                }
            }
        }

        return supployed;
    }

}
