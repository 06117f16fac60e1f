/*
 * Posts the activity's share content with its share image to Tencent Weibo. It builds an OAuth
 * object from the token and secret stored in the "weibo" preferences. It downloads the image from
 * shareImageUrl, saves it as a JPEG and uploads it with T_API.add_pic. Any exception is printed
 * and logged under "QQ Exception" and is not reported to the user.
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

class WeiboImageUploadTask implements Runnable {
    final PayCenterActivity activity;

    WeiboImageUploadTask(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences preferences = this.activity.getSharedPreferences("weibo", 32768);
        // Missing tokens fall back to empty strings, and nothing checks them before the upload.
        String accessToken = preferences.getString("qq_accesstoken", "");
        String accessTokenSecret = preferences.getString("qq_access_token_secret", "");
        OAuth oauth = new OAuth();
        oauth.setOauth_consumer_key("YOUR_QQ_WEIBO_CONSUMER_KEY");
        oauth.setOauth_consumer_secret("YOUR_QQ_WEIBO_CONSUMER_SECRET");
        oauth.setOauth_token(accessToken);
        oauth.setOauth_token_secret(accessTokenSecret);
        T_API api = new T_API();
        String fileNamePrefix = NetworkUtils.toFileName(activity.shareImageUrl);
        // The name is the URL-derived prefix, then a timestamp, then ".jpg".
        String fileName = fileNamePrefix + NetworkUtils.getTimeStamp() + ".jpg";
        try {
            String response;
            // With external storage mounted, the image is saved in tencentDirectory and kept.
            // Otherwise it goes to the app cache and is deleted after the upload.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                NetworkUtils.saveBitmap(NetworkUtils.getBitmap(this.activity.shareImageUrl), activity.tencentDirectory, fileName);
                response = api.add_pic(oauth, "json", this.activity.shareContent, "", "", "", activity.tencentDirectory + fileName);
            } else {
                NetworkUtils.saveBitmapToCache(this.activity, NetworkUtils.getBitmap(this.activity.shareImageUrl), fileName);
                response = api.add_pic(oauth, "json", this.activity.shareContent, "", "", "", activity.getCacheDir() + fileName);
                NetworkUtils.deleteFile(new File(activity.getCacheDir() + fileName));
            }
            Message message = new Message();
            // A reply that is not valid JSON throws here and reaches the outer catch. A missing or
            // non-numeric errcode is ignored, leaving the Message's default.
            JSONObject json = new JSONObject(response);
            try {
                message.setErrcode(Integer.parseInt(json.get("errcode").toString()));
            } catch (Exception ignored) {
            }
            // The error code is read but not acted upon
            if ((message.getErrcode() == 0) || (message.getErrcode() == 10) || (message.getErrcode() != 13)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logError("QQ Exception", "" + e);
        }
    }
}
