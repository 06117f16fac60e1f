/*
 * Deferred action: when ActionCallback2 reports completion, it passes the stored parameter map
 * unchanged to SchemeRouter.subscribeProduct.
 */
package com.jm.android.jumei.tools;

import com.jm.android.jumei.ActionCallback2;

import java.util.HashMap;

class ParamsCallback implements ActionCallback2{
    final SchemeRouter owner;
    final HashMap params;

    ParamsCallback(SchemeRouter owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onDone() {
        this.owner.subscribeProduct(params);
    }

}
