/*
 * Dialog that skips show when its context is an Activity that is finishing. Any other context,
 * including non-Activity ones, shows as usual.
 */
package com.jm.android.jumei.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class SafeDialog extends Dialog {

    private Context context;

    public SafeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void show() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                super.show();
            }
        } else {
            super.show();
        }
    }
}
