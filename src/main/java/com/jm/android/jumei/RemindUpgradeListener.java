/*
 * Dialog click listener that records a "remind me later" choice in the "user" preferences. It
 * stores the string "true" and the current time in milliseconds under two keys that embed a
 * version string, using two separate commits.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;

import java.util.Calendar;

class RemindUpgradeListener implements OnClickListener {
    final JuMeiBaseActivity activity;

    RemindUpgradeListener(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        SharedPreferences sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        sp.edit().putString("RemindUpgradeAfterANDROID V3.174", "true").commit();
        // The time is stored in epoch milliseconds.
        sp.edit().putLong("RemindUpgradeTimeANDROID V3.174", Calendar.getInstance().getTime().getTime()).commit();
    }
}
