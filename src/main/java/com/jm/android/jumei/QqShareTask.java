/*
 * Posts a product share to Tencent Weibo on a background thread. It reads the stored QQ access
 * token and secret, builds an OAuth object, and sends the content with a picture. The picture is
 * either the share subtitle or the product image saved to external storage or the cache directory.
 * The reply's errcode decides the outcome: 0 posts 223 to uiHandler, while 10, 13 and any other
 * code set shareTitle to a matching message and post 333.
 */
package com.jm.android.jumei;

import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.Message;
import com.tencent.weibo.beans.OAuth;

import java.io.File;

import org.json.JSONObject;

/**
 * QQ分享任务
 */
class QqShareTask implements Runnable{
    final ShareGoodsInfoActivity shareActivity;
    
    QqShareTask(ShareGoodsInfoActivity activity){
        shareActivity = activity;
    }

    @Override
    public void run() {
        shareActivity.prefs = shareActivity.getSharedPreferences("weibo", 32768);
        // Missing values default to empty strings, so an unbound account still reaches the API
        // call.
        String token = shareActivity.prefs.getString("qq_accesstoken", "");
        String accessSecret = shareActivity.prefs.getString("qq_access_token_secret", "");
        OAuth oAuth = new OAuth();
        oAuth.setOauth_consumer_key("YOUR_QQ_APP_KEY");
        oAuth.setOauth_consumer_secret("YOUR_QQ_APP_SECRET");
        oAuth.setOauth_token(token);
        oAuth.setOauth_token_secret(accessSecret);
        T_API tApi = new T_API();
        String resultString = "";
        
        // The file name joins a name derived from the image URL with a timestamp, so repeated
        // shares of one image get distinct files.
        String fileName = NetworkUtils.toFileName(shareActivity.imageUrl) + NetworkUtils.getTimeStamp() + ".jpg";
        
        try {
            // A non-empty subtitle is passed straight in as the picture argument, and no image is
            // downloaded.
            if(shareActivity.shareInfo != null && !TextUtils.isEmpty(shareActivity.shareInfo.subtitle)){
                resultString = tApi.add_pic(oAuth, "json", shareActivity.content, "", "", "", shareActivity.shareInfo.subtitle);
            }else if ("mounted".equals(Environment.getExternalStorageState())) {
                NetworkUtils.saveBitmap(NetworkUtils.getBitmap(shareActivity.imageUrl), shareActivity.tencentDirPath, fileName);
                resultString = tApi.add_pic(oAuth, "json", shareActivity.content, "", "", "", shareActivity.tencentDirPath + fileName);
            } else {
                // Otherwise the bitmap goes to the cache directory and is deleted once add_pic
                // returns.
                NetworkUtils.saveBitmapToCache(shareActivity, NetworkUtils.getBitmap(shareActivity.imageUrl), fileName);
                resultString = tApi.add_pic(oAuth, "json", shareActivity.content, "", "", "", shareActivity.getCacheDir() + fileName);
                NetworkUtils.deleteFile(new File(shareActivity.getCacheDir() + fileName));
            }
            
            Message message = new Message();
            JSONObject job = new JSONObject(resultString);
            // If errcode is missing or not an integer, the Message keeps its default errcode.
            try {
                message.setErrcode(Integer.parseInt(job.get("errcode").toString()));
            } catch (Exception e) {

            }
            if (message.getErrcode() == 0) {
                shareActivity.uiHandler.sendMessage(shareActivity.uiHandler.obtainMessage(223));
            }else if (message.getErrcode() == 10) {
                shareActivity.shareTitle = "微博发表不要太快哦，请稍候再发吧！";
                shareActivity.uiHandler.sendEmptyMessage(333);
            }else if (message.getErrcode() == 13){
                shareActivity.shareTitle = "不要太贪心哦，相同的商品图片或内容发布一次就好！";
                shareActivity.uiHandler.sendEmptyMessage(333);
            }else {
                shareActivity.shareTitle = "分享失败了，请重新尝试！";
                shareActivity.uiHandler.sendEmptyMessage(333);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logError("QQ Exception", "" + e);
        }
    }
}
