/*
 * A tab label styled from the indicator's tab style attribute. It carries its own index, and
 * narrows itself to the indicator's maximum tab width when it measures wider than that width.
 */
package com.jm.android.jumei.viewpagerindicator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.AttrRes;

class TabView extends TextView {
    int index;
    final TabPageIndicator indicator;

    public TabView(TabPageIndicator indicator, Context context) {
        super(context, null, AttrRes.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // clamp the tab to the indicator's maximum width
        if (this.indicator.maxTabWidth > 0 && getMeasuredWidth() > this.indicator.maxTabWidth) {
            // 1073741824 is MeasureSpec.EXACTLY. A tab first measured at 300 px against a 200 px
            // limit is therefore measured again at exactly 200 px, while a limit of 0 disables the
            // clamp.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.indicator.maxTabWidth, 1073741824), heightMeasureSpec);
        }
    }

    public int getIndex() {
        return this.index;
    }
}
