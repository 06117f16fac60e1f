/*
 * Multi-choice dialog listener that sets or clears a day in the owner's pendingDays as a box is
 * checked or unchecked, passing the item index as the day.
 */
package com.jm.android.jumei.alarm;

import android.content.DialogInterface;

class RepeatChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final RepeatPreference owner;

    RepeatChoiceListener(RepeatPreference owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        owner.pendingDays.setDay(which, isChecked);
    }
}
