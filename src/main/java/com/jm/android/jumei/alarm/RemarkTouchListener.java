package com.jm.android.jumei.alarm;

import android.view.MotionEvent;
import android.view.View;

/**
 * The remark field shows no cursor until it is touched.
 */
class RemarkTouchListener implements View.OnTouchListener {

    final AlarmSettingsActivity activity;

    RemarkTouchListener(AlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.remarkEdit.setCursorVisible(true);
        // Not consumed, so the field still takes focus and places the cursor.
        return false;
    }
}
