/*
 * Shows a pressed colour on filterTextView while a finger is down on the watched view. ACTION_DOWN
 * applies spt_top_textcolor_selected and ACTION_UP restores spt_top_textcolor_normal.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class TopTabTouchListener implements View.OnTouchListener {

    final BrandDiscountDetailActivity activity;

    TopTabTouchListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activity.filterTextView.setTextColor(activity.getResources()
                        .getColor(R.color.spt_top_textcolor_selected));
                break;
            }

            case MotionEvent.ACTION_UP: {
                activity.filterTextView.setTextColor(activity.getResources()
                        .getColor(R.color.spt_top_textcolor_normal));
                break;
            }
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs. Actions other than down and up, such as moves, leave the colour unchanged.
        return false;
    }
}
