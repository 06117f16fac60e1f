/*
 * Answers a dialog button by opening LoginAndRegisterActivity from the product detail activity.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class LoginReturnDialogListener
    implements JuMeiDialog.OnClickListener
{

    LoginReturnDialogListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick()
    {
        Intent intent = new Intent();
        intent.setClass(activity.self, LoginAndRegisterActivity.class);
        // Request code 11 comes back to the activity's onActivityResult, which tells this login
        // entry point apart from the others.
        activity.startActivityForResult(intent, 11);
    }

    final ProductDetailsActivity activity;
}
