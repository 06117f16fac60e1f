/*
 * On dialog confirm, opens SubSetActivity for result with request code 1003 and ifshowDialog
 * false, but only when the subscribe handler's code is "31500"; in any other state the tap does
 * nothing.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class SubSetDialogListener
    implements JuMeiDialog.OnClickListener
{

    SubSetDialogListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick()
    {
        if (activity.subscribeHandler != null && activity.subscribeHandler.code != null && activity.subscribeHandler.code.equals("31500"))
        {
            Intent intent = new Intent(activity.self, SubSetActivity.class);
            intent.putExtra("ifshowDialog", false);
            activity.startActivityForResult(intent, 1003);
        }
    }

    final ProductDetailsActivity activity;
}
