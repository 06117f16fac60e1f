package com.jm.android.jumei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that is as tall as all of its rows, so it can sit inside a scroll view and show every
 * row without scrolling of its own.
 */
public class AutoMeasureHeightListView extends ListView {

    public AutoMeasureHeightListView(Context context) {
        super(context);
    }

    public AutoMeasureHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMeasureHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
