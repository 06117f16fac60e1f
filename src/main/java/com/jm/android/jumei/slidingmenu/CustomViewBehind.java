package com.jm.android.jumei.slidingmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layer under the content that holds the menu (left) and the secondary menu (right). It
 * moves along with the content, by behindScrollScale of its travel, and takes no touches while
 * the content covers it.
 */
public class CustomViewBehind extends ViewGroup {

    private View menu;
    private View secondaryMenu;
    private boolean childrenEnabled = true;
    int widthOffset;
    float scrollScale = 0.33f;
    int mode = SlidingMenu.LEFT;

    public CustomViewBehind(Context context) {
        super(context);
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(menu);
    }

    public void setSecondaryMenu(View view) {
        if (secondaryMenu != null) {
            removeView(secondaryMenu);
        }
        secondaryMenu = view;
        addView(secondaryMenu);
    }

    /**
     * Width of a menu: this view's width less the offset that the content keeps in view.
     */
    int getBehindWidth() {
        return getWidth() - widthOffset;
    }

    public void setChildrenEnabled(boolean enabled) {
        childrenEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childrenEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !childrenEnabled;
    }

    /**
     * Follows the content at x (the content's scroll offset): the menu on the side being opened
     * shows, the other hides.
     */
    void scrollBehindTo(int x) {
        if (menu != null) {
            menu.setVisibility(x <= 0 ? VISIBLE : INVISIBLE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        }
        int width = getBehindWidth();
        if (x < 0) {
            scrollTo((int) ((x + width) * scrollScale), 0);
        } else if (x > 0) {
            scrollTo((int) ((x - width) * scrollScale), 0);
        } else {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - widthOffset), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (menu != null) {
            menu.layout(0, 0, width - widthOffset, height);
        }
        if (secondaryMenu != null) {
            secondaryMenu.layout(widthOffset, 0, width, height);
        }
    }
}
