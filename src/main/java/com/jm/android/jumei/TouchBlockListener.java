/*
 * Consumes every touch by returning true, so the view it is attached to never passes the event on
 * to its own touch handling.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener
    implements android.view.View.OnTouchListener
{

    TouchBlockListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }

    final ProductDetailsActivity activity;
}
