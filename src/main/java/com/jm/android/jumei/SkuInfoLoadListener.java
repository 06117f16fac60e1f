/*
 * Passes the result of a combination SKU info load to the activity's uiHandler, picking codes by
 * the type given at construction. With "wish", loaded, error and failed post 24, 25 and 26; any
 * other type posts 21, 22 and 23. On success combinationHandler is stored first, and on error the
 * text goes into searchHint, so each is set before the handler runs.
 */
package com.jm.android.jumei;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;

class SkuInfoLoadListener implements OnJSONLoadListener {
    final  ProductDetailsActivity activity;
    final String type;

    SkuInfoLoadListener(ProductDetailsActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onJSONLoaded(JsonCallback handler) {
        activity.combinationHandler = (CombinationSkuInfoHandler) handler;
        // type must be non-null, since equals is called on it. The match is case-sensitive, so
        // "Wish" gets the non-wish codes.
        if(type.equals("wish")){
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(24));
        }else {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(21));
        }
    }

    @Override
    public void onLoadError(String msg) {
        activity.searchHint = msg;
        if(type.equals("wish")){
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(25));
        }else {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(22));
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        if(type.equals("wish")){
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(26));
        }else {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(23));
        }
    }
}
