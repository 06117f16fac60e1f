package com.jm.android.jumei.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose background is a rounded rectangle drawn in code, so its fill and border colours
 * can come from server data.
 */
public class ShapeBGButton extends Button {

    private final GradientDrawable background = new GradientDrawable();

    public ShapeBGButton(Context context) {
        super(context);
        init();
    }

    public ShapeBGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShapeBGButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(3 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(background);
    }

    public void setDrawableBGColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /**
     * width is in pixels.
     */
    public void setBorder(int width, int color) {
        background.setStroke(width, color);
        invalidate();
    }
}
