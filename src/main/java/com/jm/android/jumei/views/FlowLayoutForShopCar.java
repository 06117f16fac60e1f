package com.jm.android.jumei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The flow layout of the cart's promotion tags: like FlowLayout, but each tag is centred
 * vertically in its line, since the tags differ in height.
 */
public class FlowLayoutForShopCar extends FlowLayout {

    public FlowLayoutForShopCar(Context context) {
        super(context);
    }

    public FlowLayoutForShopCar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayoutForShopCar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    int childOffset(View child, MarginLayoutParams lp, int lineHeight) {
        int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        return (lineHeight - childHeight) / 2;
    }
}
