/*
 * Colors filterTextView with the selected color when a touch goes down and with the normal color
 * when it is released, whichever view the listener is attached to.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the tab text view.
 * Changes text color on press and restores on release.
 */
class TabTouchColorListener implements View.OnTouchListener {

    private final BrandDiscountDetailSpringActivity activity;

    TabTouchColorListener(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, including ACTION_CANCEL, leave the color unchanged, so a cancelled touch
        // keeps the pressed color.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.filterTextView.setTextColor(activity.getResources().getColor(ColorRes.spt_top_textcolor_selected));
                break;
            case MotionEvent.ACTION_UP:
                activity.filterTextView.setTextColor(activity.getResources().getColor(ColorRes.spt_top_textcolor_normal));
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
