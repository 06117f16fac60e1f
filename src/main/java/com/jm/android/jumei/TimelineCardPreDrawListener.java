/*
 * Gives a timeline card's layout a rounded-rectangle background in the card's color, sized to the
 * layout's measured width and height.
 */
package com.jm.android.jumei;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.widget.LinearLayout;

import com.jm.android.jumei.handler.HotTimeLineHandler.TimelineCard;
import com.jm.android.jumei.views.RoundRectShape;

class TimelineCardPreDrawListener
        implements android.view.ViewTreeObserver.OnPreDrawListener {

    TimelineCardPreDrawListener(SpecialTimeSaleHandler handler, LinearLayout layout, TimelineCard card) {
        owner = handler;
        this.layout = layout;
        this.card = card;
    }

    @Override
    public boolean onPreDraw() {
        int width = layout.getMeasuredWidth();
        int height = layout.getMeasuredHeight();
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // bgColor is a hex string without the leading #, so "ff6600" becomes "#ff6600", and
        // Color.parseColor throws on a malformed value.
        shapeDrawable.setShape(new RoundRectShape(owner.activity.context, Color.parseColor("#".concat(card.bgColor)), width, height));
        layout.setBackgroundDrawable(shapeDrawable);
        // Returning true lets the draw go ahead, and because the listener stays registered, the
        // background is rebuilt before each draw.
        return true;
    }

    final LinearLayout layout;
    final TimelineCard card;
    final SpecialTimeSaleHandler owner;
}
