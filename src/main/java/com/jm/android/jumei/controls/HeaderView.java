/*
 * A LinearLayout that remembers the child most recently added through addView(View) and reports
 * two fixed heights, 60dp and 205dp, converted to pixels.
 */
package com.jm.android.jumei.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.android.net.NetworkUtils;

public class HeaderView extends LinearLayout {
    private View view = null;

    public int getRealeasHeight() {
        return NetworkUtils.dip2px(this.getContext(), 60.0F);
    }

    public View getView() {
        return this.view;
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context) {
        super(context);
    }

    /**
     * Only this overload fills both dimensions with MATCH_PARENT and updates view; adding through
     * the other addView overloads leaves view unchanged.
     */
    @Override
    public void addView(View child) {
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(child, lp);
        view = child;
    }

    public int getElasticHeight() {
        return NetworkUtils.dip2px(this.getContext(), 205.0F);
    }
}
