/*
 * A LinearLayout that passes item-update calls to its ItemUpdateListener children while it is on
 * screen, using the same window-position test as the other card containers. It also keeps a
 * string-keyed index of the children added through addChildView.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.jumei.tools.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

public class Cardlayout extends LinearLayout implements ItemUpdateListener {

    /**
     * Stays in step with the children only through addChildView and removeAllViews; views removed
     * any other way remain in the map.
     */
    public Map<String, View> childViews = new HashMap<String, View>();

    public Cardlayout(Context context) {
        super(context);
    }

    public Cardlayout(Context context, AttributeSet attrs) {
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
     * False only when the view ends above the window top or starts more than its own height past
     * the screen bottom.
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


    @Override
    public void removeAllViews() {

        super.removeAllViews();

        if (childViews != null) {
            childViews.clear();
        }
    }

    public void addChildView(View v, String key) {
        addView(v);

        // A repeated key replaces the map entry, but the earlier view stays attached as a child.
        childViews.put(key, v);
    }

    public View getChildView(String key) {
        if (childViews != null && childViews.size() > 0) {


            return childViews.get(key);
        }
        // Returns null both for an empty map and for an unknown key.
        return null;
    }
}
