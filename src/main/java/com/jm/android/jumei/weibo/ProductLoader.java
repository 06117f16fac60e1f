package com.jm.android.jumei.weibo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.jumei.share.ShareImageUtil;
import com.jm.android.jumei.tools.KeyValueCallback;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

/**
 * The bound Sina Weibo account: authorisation through the Weibo client (its answer comes back to
 * the screen's onActivityResult with request code 32973 and is stored in WeiboPrefs), and sharing
 * a text, with an image when given, through the Weibo client.
 */
public class ProductLoader {

    /** The request code the Weibo client answers the authorisation with. */
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    static final String REDIRECT_URL = "http://www.shop.example";

    private static ProductLoader instance;

    private Context context;
    private KeyValueCallback callback;
    private long userId;

    private ProductLoader(Context context) {
        this.context = context;
    }

    /**
     * One shared instance; the context given last is the one authorisation starts from.
     */
    public static synchronized ProductLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ProductLoader(context);
        }
        instance.context = context;
        return instance;
    }

    /** Called back with the access token and the uid once an authorisation is stored. */
    public void setCallback(KeyValueCallback callback) {
        this.callback = callback;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** Whether a Sina Weibo account is bound: an access token is stored. */
    public boolean isActive() {
        return !TextUtils.isEmpty(WeiboPrefs.getInstance(context).getString("SINA_ACCESS_TOKEN", ""));
    }

    /**
     * Starts the authorisation in the Weibo client. A null callback keeps the one set before.
     */
    public void load(KeyValueCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        Intent intent = new Intent();
        intent.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        intent.putExtra("appKey", APP_KEY);
        intent.putExtra("redirectUri", REDIRECT_URL);
        intent.putExtra("packagename", context.getPackageName());
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // no Weibo client: nothing is bound
        }
    }

    /**
     * Stores the account that the Weibo client answered with. Other request codes, a cancel or an
     * answer without a token change nothing.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String token = data.getStringExtra("access_token");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String uid = data.getStringExtra("uid");
        WeiboPrefs prefs = WeiboPrefs.getInstance(context);
        prefs.putString("SINA_ACCESS_TOKEN", token);
        prefs.putLong("SINA_EXPIRES_IN", parseLong(data.getStringExtra("expires_in")));
        prefs.putString("SINA_UID", uid == null ? "" : uid);
        prefs.putString("SINA_REMIND_IN", data.getStringExtra("remind_in") == null ? "" : data.getStringExtra("remind_in"));
        prefs.putString("SINA_USER_NAME", "");
        if (callback != null) {
            callback.onKeyValue(token, uid);
        }
    }

    /** Shares a text alone. */
    public void shareToSina(String text, String lat, String lon, RequestListener listener) {
        shareToSina(text, "", lat, lon, listener);
    }

    /**
     * Shares a text with an image (a web address or a file path) through the Weibo client; the
     * answer goes to the listener on the main thread: onComplete, or onError with the client's
     * message and code.
     */
    public void shareToSina(final String text, final String image, String lat, String lon, final RequestListener listener) {
        final IWeiboAPI api = WeiboSDK.createWeiboAPI(context, APP_KEY);
        api.registerApp();
        api.responseListener(null, new IWeiboHandler.Response() {
            @Override
            public void onResponse(BaseResponse response) {
                if (listener == null) {
                    return;
                }
                if (response.errCode == 0) {
                    listener.onComplete("");
                } else {
                    listener.onError(new WeiboException(response.errMsg, response.errCode));
                }
            }
        });
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TextObject textObject = new TextObject();
                textObject.text = text;
                if (!TextUtils.isEmpty(image)) {
                    Bitmap bitmap = URLUtil.isValidUrl(image) ? ShareImageUtil.loadUrlBitmap(image)
                            : BitmapFactory.decodeFile(image);
                    textObject.setThumbImage(bitmap);
                }
                WeiboMessage message = new WeiboMessage();
                message.mediaObject = textObject;
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = message;
                api.sendRequest(activity, request);
            }
        }).start();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0L;
        }
    }
}
