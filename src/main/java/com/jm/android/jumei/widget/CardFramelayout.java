/*
 * Passes an item-update call to each direct child that implements ItemUpdateListener, giving
 * itself as the source, but only while the frame passes its own rough on-screen test.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.jumei.tools.DisplayUtils;

public class CardFramelayout extends FrameLayout implements ItemUpdateListener {


    public CardFramelayout(Context context) {
        super(context);
    }

    public CardFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onItemUpdated(ItemUpdateListener listener) {
        int[] position = new int[2];
        getLocationInWindow(position);
        if (this.isOnScreen()) {
            View child;
            for (int i = 0; i < getChildCount(); i++) {
                child = getChildAt(i);
                if (child != null && child instanceof ItemUpdateListener) {
                    ((ItemUpdateListener) child).onItemUpdated(this);
                }
            }
        }
    }

    /**
     * The frame counts as off screen when its bottom edge is above the window top, or when its top
     * edge is more than its own height below the screen bottom. Example with height 300 on a 1920
     * screen: y -350 gives -50 < 0, so it is off; y 2000 is not above 2220, so it still counts as
     * on.
     */
    protected boolean isOnScreen() {
        int[] position = new int[2];
        getLocationInWindow(position);
        int y = position[1];
        int height = this.getHeight();
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(getContext());
        int screenHeight = dm.heightPixels;
        if (y + height < 0 || y > height + screenHeight) {
            return false;
        } else {
            return true;
        }
    }

}
