/*
 * Recolours the activity's sortFilterText while a finger is on the view this listener is attached
 * to: the selected colour on ACTION_DOWN and the normal colour on ACTION_UP.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class ActiveTabTouchListener implements View.OnTouchListener {

    final ActiveListActivity activity;

    ActiveTabTouchListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.sortFilterText.setTextColor(activity.getResources().getColor(
                        ColorRes.spt_top_textcolor_selected));
                break;

            case MotionEvent.ACTION_UP:
                activity.sortFilterText.setTextColor(activity.getResources().getColor(
                        ColorRes.spt_top_textcolor_normal));
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still runs
        // after the colour change.
        return false;
    }
}
