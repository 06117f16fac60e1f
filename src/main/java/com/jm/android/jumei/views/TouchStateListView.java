package com.jm.android.jumei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that can be made deaf to touches, e.g. while its data is being replaced. Touches that
 * arrive while it is untouchable are swallowed.
 */
public class TouchStateListView extends ListView {

    private boolean touchable = true;

    public TouchStateListView(Context context) {
        super(context);
    }

    public TouchStateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchStateListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchable) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
