package com.jm.android.jumei.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its click listener when a click follows the previous accepted click too
 * closely, so the listener can drop it (and a submit cannot run twice).
 */
public class UnableQuickClickLinearLayout extends LinearLayout {
    /**
     * Clicks closer than this to the last accepted click are quick clicks.
     */
    static final long MIN_CLICK_INTERVAL = 1000L;

    private long lastClickTime;
    private boolean clicked = false;

    public UnableQuickClickLinearLayout(Context context) {
        super(context);
    }

    public UnableQuickClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnableQuickClickLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true for a click within MIN_CLICK_INTERVAL of the last accepted one. Otherwise the
     * click is accepted: its time is recorded and false is returned.
     */
    public boolean isQuickClick() {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
