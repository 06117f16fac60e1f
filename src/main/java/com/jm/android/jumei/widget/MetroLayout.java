/*
 * A RelativeLayout that passes item-update calls down to its ItemUpdateListener children, such as
 * MetroImageView, so they can load or release images. The call goes through only while this layout
 * passes its own on-screen test.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jumei.tools.DisplayUtils;

public class MetroLayout extends RelativeLayout implements ItemUpdateListener {


    public MetroLayout(Context context) {
        super(context);
    }


    public MetroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetroLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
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
     * Compares window coordinates against the display height, with one own height of slack below
     * the screen. Example: a height of 200 on a 1280 screen stays on until y exceeds 1480, and
     * goes off once y + 200 drops below 0.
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
