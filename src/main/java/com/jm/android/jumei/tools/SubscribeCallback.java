/*
 * Callback for a subscribe request that turns each outcome into a SchemeRouter handler code.
 * Success posts 6, and an error posts 7 after the base class shows its dialog. onLoadStarted
 * branches on the SubscribeHandler's response code, and for "40000" it needs owner.context to be a
 * JuMeiBaseActivity.
 */
package com.jm.android.jumei.tools;

import android.content.Context;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.net.AppConfig;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class SubscribeCallback extends TokenErrorHandler {
    final SchemeRouter owner;
    final SubscribeHandler handler;
    SubscribeCallback(SchemeRouter owner, Context context,
            SubscribeHandler handler){
        super(context);
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(JmException ex) {
        this.owner.handler.sendEmptyMessage(6);
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        // "31500" goes to code 2021, the phone-binding prompt. "40000" shows a dialog with
        // owner.errorMessage whose confirm opens login. Any other code, including null, toasts
        // owner.errorMessage through code 1404211856.
        if ((this.handler.code != null) && ("31500".equals(this.handler.code))) {
            this.owner.handler.sendEmptyMessage(2021);
        } else if ((this.handler.code != null)
                && ("40000".equals(this.handler.code))) {
            ((JuMeiBaseActivity) this.owner.context).showDialog(this.owner.context, AppConfig.tipTitle, owner.errorMessage, "确定", new LoginDialogClickListener(this), null, null);
        } else {
            this.owner.handler.sendEmptyMessage(1404211856);
        }
    }

    @Override
    public void showErrorDialog(JmException ex) {
        // The base class's dialog comes first, then code 7 is posted.
        super.showErrorDialog(ex);
        this.owner.handler.sendEmptyMessage(7);
    }

}
