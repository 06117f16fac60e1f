/*
 * Does the same forwarding as ParamsCallback, but is triggered by an ActionCallback confirmation:
 * onConfirm hands the stored map to SchemeRouter.subscribeProduct.
 */
package com.jm.android.jumei.tools;

import com.jm.android.jumei.ActionCallback;

import java.util.HashMap;

class ParamsCallbackAlt implements ActionCallback {
    final SchemeRouter owner;
    final HashMap params;

    ParamsCallbackAlt(SchemeRouter owner, HashMap params){
        this.owner = owner;
        this.params = params;
    }
    @Override
    public void onConfirm() {
        this.owner.subscribeProduct(this.params);
    }

}
