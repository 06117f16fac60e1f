/*
 * Runnable that ShareDialog.shareCurrent starts on a new thread. It sends the dialog's current
 * share info to a system chooser as plain text with a fixed subject. The suffix is appended when
 * the content has no "http".
 */
package com.jm.android.jumei.share;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.net.LogManager;

class SendShareRunnable implements Runnable {
    final ShareDialog dialog;

    SendShareRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享商品");     //默认的标题
            String content = this.dialog.current.content;
            if(null != this.dialog.current.content && !this.dialog.current.content.contains("http")
                    && !TextUtils.isEmpty(this.dialog.current.suffix)) {
                content += this.dialog.current.suffix;
            }
            intent.putExtra(Intent.EXTRA_TEXT, content);
            Intent shareIntent = Intent.createChooser(intent, "请选择分享方式");
            // The new-task flag lets startActivity go ahead even when the dialog's context is not
            // an Activity.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialog.getContext().startActivity(shareIntent);
        } catch (Exception e) {
            // Any failure is printed and logged, not thrown off the worker thread.
            e.printStackTrace();
            LogManager.getInstance().logError("Share Exception", "" + e);
        }
    }
}
