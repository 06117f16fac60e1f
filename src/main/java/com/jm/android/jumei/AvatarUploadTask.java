/*
 * Uploads a new avatar image as a multipart POST on a worker thread and reports the result to the
 * personal center screen. The request carries the user id, the current time in milliseconds and a
 * token derived from both, and AvatarUploadCallback captures the reply's code and message. Code
 * "10000" counts as success: needRefresh is set and 555 is posted. Any other code gives 666, and a
 * transport failure gives 777, each with a user text in the static enterSourceName.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.digest.Md5Util;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.tools.MultipartPostClient;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class AvatarUploadTask implements Runnable {
    final PersonalCenterActivity activity;
    final String                  avatarPath;

    AvatarUploadTask(PersonalCenterActivity activity, String str) {
        this.activity = activity;
        this.avatarPath = str;
    }

    @Override
    public void run() {
        String str = ApiConfig.avatarUploadDefaultUrl;
        // The same time string goes into both the token and the time parameter, so the two always
        // match.
        String time = System.currentTimeMillis() + "";
        // token = hash(salt + hash(time) + uid)
        String token = Md5Util.md5Gbk("TOKEN_SALT_PLACEHOLDER" + Md5Util.md5Gbk(time) + activity.uid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", activity.uid);
        params.put("token", token);
        params.put("auth_user", "mobile");
        params.put("time", time);
        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put("avatar", avatarPath);
        AvatarUploadCallback callback = new AvatarUploadCallback(activity);
        int resultCode = MultipartPostClient.postAndParse(str, params, fileMap, callback);
        if ((this.activity.uiHandler == null) || (this.activity == null)) {
            return;
        }
        if (this.activity.isFinishing()) {
            return;
        }
        if (resultCode == 1) {
            if (callback.code.equals("10000")) {
                if (!TextUtils.isEmpty(callback.message)) {
                    // The server's message is preferred; a fixed text is used only when it is
                    // empty.
                    str = callback.message;
                } else {
                    str = "上传成功";
                }
                JuMeiBaseActivity.enterSourceName = str;
                PersonalCenterActivity.needRefresh = true;
                this.activity.uiHandler.sendEmptyMessage(555);
            } else {
                if (!TextUtils.isEmpty(callback.message)) {
                    str = callback.message;
                } else {
                    str = "上传失败";
                }
                JuMeiBaseActivity.enterSourceName = str;
                this.activity.uiHandler.sendEmptyMessage(666);
            }
        } else {
            // str still holds the upload URL at this point, so the error report is tagged with
            // that URL.
            JuMeiBaseActivity.enterSourceName = NetworkRequest
                    .getErrorMessage(
                    resultCode,
                    new StatSender(this.activity, resultCode, str));
            this.activity.uiHandler.sendEmptyMessage(777);
        }
    }
}
