/*
 * Fetches product stock data on a new background thread and passes the parsed handler to a
 * listener. Both methods build the same base parameters, taking site and client_v from the
 * "httphead" SharedPreferences, call NetworkRequest.getApi on api/v1/product/stock, and then pick
 * one of three callbacks. The callbacks run on that worker thread, so listeners must switch to the
 * main thread before touching views.
 */
package com.jm.android.jumei.handler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.PurchaseType;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

public class ProductSkuLoader {

    /**
     * hashId does not go into the request; it is set on the handler as itemName.
     */
    public static void loadSkuInfo(final String hashId, final Activity context, final OnJSONLoadListener mJSONLoadListener, final String dealId, final ChannelType type) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                Map<String, String> params = new HashMap<>();
                params.put("item_id", dealId);
                params.put("type", type.toString());
                // "bj" and "3.174" are the values sent when the preferences lack these keys.
                SharedPreferences sp = context.getSharedPreferences("httphead", Context.MODE_PRIVATE);
                params.put("site", sp.getString("site", "bj"));
                params.put("platform", "android");
                params.put("source", ApiConfig.sourceChannel);
                params.put("client_v", sp.getString("client_v", "3.174"));
                SkuInfoHandler skuHandler = new SkuInfoHandler();
                skuHandler.itemName = hashId;
                // getApi returns its result code here on the worker thread, and the handler is
                // already filled when the checks below run.
                int result = NetworkRequest.getApi(context, ApiConfig.imageUrlDefault, "api/v1/product/stock", params, skuHandler);

                // Nothing is reported when the activity is finishing or no listener was given.
                if (null != context && !context.isFinishing() && null != mJSONLoadListener) {

                    // Result 1 with a non-empty itemId calls onJSONLoaded, and result 1 without
                    // one calls onLoadError. Any other result calls onLoadFailed. Both error paths
                    // pass the handler's message.
                    if (result == 1) {

                        if (!TextUtils.isEmpty(skuHandler.itemId)) {
                            mJSONLoadListener.onJSONLoaded(skuHandler);
                        } else {
                            String errorMsg = skuHandler.message;
                            mJSONLoadListener.onLoadError(errorMsg);
                        }
                    } else {
                        String errorMsg = skuHandler.message;
                        mJSONLoadListener.onLoadFailed(errorMsg);
                    }
                }
            }
        }).start();

    }

    /**
     * Same flow as loadSkuInfo, but with a string type, an extra appfirstinstall parameter and a
     * CombinationSkuInfoHandler; no itemName is set.
     */
    public static void loadCombinationSkuInfo(final Activity context, final OnJSONLoadListener mJSONLoadListener, final String dealId, final String type, final PurchaseType purchaseType) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                Map<String, String> params = new HashMap<>();
                params.put("item_id", dealId);
                params.put("type", type);

                SharedPreferences sp = context.getSharedPreferences(
                        "httphead", 0);
                params.put("site", sp.getString("site", "bj"));
                params.put("platform", "android");
                params.put("source", ApiConfig.sourceChannel);
                params.put("client_v", sp.getString("client_v", "3.174"));
                params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
                CombinationSkuInfoHandler skuHandler = new CombinationSkuInfoHandler();
                int result = NetworkRequest.getApi(context, ApiConfig.imageUrlDefault,
                        "api/v1/product/stock", params, skuHandler);

                if (null != context && !context.isFinishing() && null != mJSONLoadListener) {

                    if (result == 1) {

                        // Set only when the result is 1 and before either callback, so both
                        // onJSONLoaded and onLoadError listeners see it.
                        skuHandler.purchaseType = purchaseType;

                        if (!TextUtils.isEmpty(skuHandler.itemId)) {
                            mJSONLoadListener.onJSONLoaded(skuHandler);
                        } else {
                            String errorMsg = skuHandler.message;
                            mJSONLoadListener.onLoadError(errorMsg);
                        }
                    } else {
                        String errorMsg = skuHandler.message;
                        mJSONLoadListener.onLoadFailed(errorMsg);
                    }
                }
            }
        }).start();
    }

}
