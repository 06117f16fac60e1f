/*
 * Cancelling the preview date picker reopens the environment chooser with the owner's context and
 * handler, so PreviewDateListener never runs for that choice.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class DatePickerCancelListener implements DialogInterface.OnCancelListener {
    final EnvSwitchListener owner;

    DatePickerCancelListener(EnvSwitchListener envSwitchListener) {
        this.owner = envSwitchListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        JuMeiProject.showEnvironmentDialog(owner.context, owner.handler);
    }
}
