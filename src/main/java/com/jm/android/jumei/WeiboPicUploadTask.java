/*
 * Posts the activity's share image and text to Tencent Weibo. It loads the stored access token
 * pair, builds an OAuth object, downloads the image and saves it as a JPEG file, then uploads it
 * with T_API.add_pic. The error code in the JSON response is parsed into a Message. Any exception
 * along the way is printed and logged rather than thrown.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.os.Environment;

import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.Message;
import com.tencent.weibo.beans.OAuth;

import java.io.File;

import org.json.JSONObject;

class WeiboPicUploadTask
implements Runnable {
    final GlobalPayCenterActivity activity;

    WeiboPicUploadTask(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("weibo", 32768);
        // Missing tokens default to empty strings, and the upload is still attempted with them.
        String accessToken = sharedPreferences.getString("qq_accesstoken", "");
        String accessTokenSecret = sharedPreferences.getString("qq_access_token_secret", "");
        OAuth oAuth = new OAuth();
        oAuth.setOauth_consumer_key("YOUR_QQ_WEIBO_CONSUMER_KEY");
        oAuth.setOauth_consumer_secret("YOUR_QQ_WEIBO_CONSUMER_SECRET");
        oAuth.setOauth_token(accessToken);
        oAuth.setOauth_token_secret(accessTokenSecret);
        T_API t_API = new T_API();
        String fileName = NetworkUtils.toFileName(this.activity.shareImageUrl) + NetworkUtils.getTimeStamp() + ".jpg";
        try {
            String response;
            // "mounted" is the value of Environment.MEDIA_MOUNTED, so the file goes to tencentPath
            // only when external storage is available.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                NetworkUtils.saveBitmap(NetworkUtils.getBitmap(this.activity.shareImageUrl), this.activity.tencentPath, fileName);
                response = t_API.add_pic(oAuth, "json", this.activity.shareContent, "", "", "", this.activity.tencentPath + fileName);
            } else {
                // no external storage: stage the image in the cache dir and remove it afterwards
                NetworkUtils.saveBitmapToCache(this.activity, NetworkUtils.getBitmap(this.activity.shareImageUrl), fileName);
                // The path joins getCacheDir() and the file name directly, and the same joined
                // path is used for the delete.
                response = t_API.add_pic(oAuth, "json", this.activity.shareContent, "", "", "", this.activity.getCacheDir() + fileName);
                NetworkUtils.deleteFile(new File(this.activity.getCacheDir() + fileName));
            }
            Message message = new Message();
            JSONObject jsonObject = new JSONObject(response);
            try {
                // A missing or non-numeric errcode is ignored here, leaving the Message's default
                // code.
                message.setErrcode(Integer.parseInt(jsonObject.get("errcode").toString()));
            }
            catch (Exception exception) {}
            if (message.getErrcode() == 0 || message.getErrcode() == 10 || message.getErrcode() != 13) {}
        }
        catch (Exception exception) {
            exception.printStackTrace();
            LogManager.getInstance().logError("QQ Exception", "" + exception);
        }
    }
}
