/*
 * Main-thread handler for CodeUrlCheckTask replies. It dismisses the progress dialog, then acts on
 * the reply code carried in the message's what field. Code 0 opens the returned URL in
 * ImgURLActivity. Codes 1 and 2 toast the server's message, or a generic failure toast when there
 * is none.
 */
package com.jm.android.jumei.zxing;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.jumei.ImgURLActivity;
import com.jm.android.jumei.handler.CodeUrlCheckHandler;
import com.jm.android.jumei.tools.ToastUtils;

class CaptureResultHandler extends Handler {

    final CaptureActivity activity;

    CaptureResultHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Dismissed for every message, including unknown codes.
        activity.progressDialog.dismiss();
        CodeUrlCheckHandler checkHandler = (CodeUrlCheckHandler) message.obj;
        switch (message.what) {

            // The request succeeded and the server reported success; the data must still pass as a
            // valid URL or the failure toast is shown.
            case 0:
                if (checkHandler != null && URLUtil.isValidUrl(checkHandler.data)) {
                    Intent intent = new Intent(activity, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL, checkHandler.data);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.makeToast(activity, "获取数据失败", 0).show();
                }
                break;

            // The request returned 1 but the server reported no success.
            case 1:
                if (checkHandler != null && !TextUtils.isEmpty(checkHandler.message)) {
                    ToastUtils.makeToast(activity, checkHandler.message, 0).show();
                } else {
                    ToastUtils.makeToast(activity, "获取数据失败", 0).show();
                }
                break;

            // The request itself did not return 1.
            case 2:
                if (checkHandler != null && !TextUtils.isEmpty(checkHandler.message)) {
                    ToastUtils.makeToast(activity, checkHandler.message, 0).show();
                } else {
                    ToastUtils.makeToast(activity, "获取数据失败", 0).show();
                }
                break;
        }
    }
}
