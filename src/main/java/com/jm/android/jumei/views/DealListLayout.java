package com.jm.android.jumei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.jm.android.jumei.JuMeiBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The deals of a page card, one row under another, built from a deal adapter. Unlike a list it
 * does not scroll, so a card can sit inside the page's own scrolling list. A tap on a row opens
 * that deal (DealCardClickListener).
 */
public class DealListLayout extends LinearLayout {

    /**
     * The adapter's items, in row order.
     */
    List<Object> items = new ArrayList<Object>();

    public DealListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DealListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with one row per adapter item. fromPage, cardId and pageFlag go into the
     * click statistics and the product page's extras.
     */
    public void fillItems(JuMeiBaseActivity activity, ListAdapter adapter, String fromPage, String cardId,
            String pageFlag) {
        removeAllViews();
        items.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
            View row = adapter.getView(i, null, this);
            if (row == null) {
                continue;
            }
            row.setOnClickListener(new DealCardClickListener(this, fromPage, cardId, i, activity, pageFlag));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
