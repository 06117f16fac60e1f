/*
 * Handles add-wish request outcomes for PraiseDetailsActivity. Each of the three events first
 * copies addWishHandler's code and message into the static JuMeiBaseActivity fields lastSourceName
 * and enterSourceName. It then posts its own code to uiHandler: 7 at load start, 333 on success
 * and 555 for the error dialog. The statics are written before the post, so the UI handler reads
 * this response's values.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class PraiseDetailsRequestCallback extends TokenErrorHandler {
    final PraiseDetailsActivity activity;

    PraiseDetailsRequestCallback(PraiseDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        JuMeiBaseActivity.lastSourceName = this.activity.addWishHandler.code;
        JuMeiBaseActivity.enterSourceName = this.activity.addWishHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(7));
    }

    @Override
    public void onSuccess(JmException e) {
        JuMeiBaseActivity.lastSourceName = this.activity.addWishHandler.code;
        JuMeiBaseActivity.enterSourceName = this.activity.addWishHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
    }

    /**
     * There is no super call, so TokenErrorHandler's own showErrorDialog body does not run here;
     * only the 555 message is posted.
     */
    @Override
    public void showErrorDialog(JmException e) {
        JuMeiBaseActivity.lastSourceName = this.activity.addWishHandler.code;
        JuMeiBaseActivity.enterSourceName = this.activity.addWishHandler.message;
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(555));
    }
}
