/*
 * Answers a dialog button by opening LoginAndRegisterActivity from the product detail activity.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class LoginRetryDialogListener
    implements JuMeiDialog.OnClickListener
{

    LoginRetryDialogListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick()
    {
        Intent intent = new Intent();
        intent.setClass(activity.self, LoginAndRegisterActivity.class);
        // Request code 2002 comes back to the activity's onActivityResult, which tells this login
        // entry point apart from the others.
        activity.startActivityForResult(intent, 2002);
    }

    final ProductDetailsActivity activity;
}
