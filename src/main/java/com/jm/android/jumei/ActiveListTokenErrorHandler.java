/*
 * Relays token-error handler callbacks to an ActiveListActivity. Each callback first copies the
 * favourite handler's message into serverMessage, then posts a code to the activity's uiHandler.
 * The code is 444 on success or after the error dialog, and 666 when loading starts and the
 * favourite handler reports success.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

/**
 * 专场列表错误处理器
 */
class ActiveListTokenErrorHandler extends TokenErrorHandler{
    
    /**
     * Activity whose fields are written here and whose uiHandler receives the posted codes.
     */
    final ActiveListActivity activeListActivity;
    
    ActiveListTokenErrorHandler(ActiveListActivity activity, Context context){
        super(context);
        activeListActivity = activity;
    }
    
    
    @Override
    public void onSuccess(JmException info) {
        // Each callback copies favouriteHandler.message into serverMessage before posting, so the
        // handler reads the latest text.
        activeListActivity.serverMessage = activeListActivity.favouriteHandler.message;
        activeListActivity.uiHandler.sendMessage(activeListActivity.uiHandler.obtainMessage(444));
    }
    
    @Override
    public void onLoadStarted(LoadResult oldData) {
        activeListActivity.serverMessage = activeListActivity.favouriteHandler.message;
        // When success is false nothing is posted, though serverMessage has already been updated.
        if (activeListActivity.favouriteHandler.success) {
            activeListActivity.uiHandler.sendMessage(activeListActivity.uiHandler.obtainMessage(666));
        }
    }
    
    @Override
    public void showErrorDialog(JmException errorType){
        // The base class shows its dialog first, then the same 444 code as onSuccess is posted.
        super.showErrorDialog(errorType);
        activeListActivity.serverMessage = activeListActivity.favouriteHandler.message;
        activeListActivity.uiHandler.sendMessage(activeListActivity.uiHandler.obtainMessage(444));
    }
}
