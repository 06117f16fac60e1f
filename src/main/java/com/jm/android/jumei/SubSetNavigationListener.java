/*
 * Confirm action of the error dialog EnjoyHandler shows for message 444: when the wish-list reply
 * carried code 31500 it opens SubSetActivity with the boolean extra phone set to false; for any
 * other code, or a null handler or code, it does nothing.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;

class SubSetNavigationListener implements OnClickListener {

    final EnjoyHandler handler;

    SubSetNavigationListener(EnjoyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        if (handler.activity.wishHandler != null && handler.activity.wishHandler.code != null && handler.activity.wishHandler.code.equals("31500")) {
            Intent intent = new Intent();
            intent.setClass(handler.activity, SubSetActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("phone", false);
            intent.putExtras(bundle);
            handler.activity.startActivity(intent);
        }
    }
}
