// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served). It plays the installed Weibo
// client: a share request is posted and answered with success (errCode 0) on the main thread,
// through the handler given to responseListener.
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;

/**
 * Gives a Weibo handle whose share requests never leave the app.
 */
public class WeiboSDK {

    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new StandInWeiboAPI();
    }

    private static final class StandInWeiboAPI implements IWeiboAPI {

        private IWeiboHandler.Response handler;

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean responseListener(Intent intent, IWeiboHandler.Response responseHandler) {
            handler = responseHandler;
            if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
            response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
            response.transaction = intent.getStringExtra("_weibo_transaction");
            responseHandler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            final BaseResponse response = new BaseResponse();
            response.errCode = 0;
            response.transaction = request.transaction;
            // Answers errCode 0 only to a handler stored by an earlier responseListener call,
            // unlike the Weibo client, which opens and answers by an intent for responseListener.
            final IWeiboHandler.Response target = handler;
            if (target != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        target.onResponse(response);
                    }
                });
            }
            return true;
        }
    }
}
