/*
 * Turns the subscribe request's outcome into handler messages for ShopCartExpiredAdapter.
 * onLoadStarted posts what 1, while onSuccess and showErrorDialog both post what 3. Each one first
 * copies subscribeHandler's message into adapter.message, which the what-3 dialog displays.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class SubscribeCallback extends TokenErrorHandler {

    @Override
    public void onSuccess(JmException e) {
        adapter.message = adapter.subscribeHandler.message;
        adapter.handler.sendMessage(adapter.handler.obtainMessage(3));
    }

    @Override
    public void onLoadStarted(LoadResult loadresult) {
        adapter.message = adapter.subscribeHandler.message;
        adapter.handler.sendEmptyMessage(1);
    }

    @Override
    public void showErrorDialog(JmException e) {
        adapter.message = adapter.subscribeHandler.message;
        adapter.handler.sendMessage(adapter.handler.obtainMessage(3));
    }

    final ShopCartExpiredAdapter adapter;

    SubscribeCallback(ShopCartExpiredAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }
}
