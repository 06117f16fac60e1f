/*
 * Builds its whole layout in code as three children of a RelativeLayout: a list that fills the
 * space to the left of a letter bar 24 dp wide on the right edge, and an overlay text 80 dp square
 * in the centre that starts invisible. Touches on the bar go to an AlphabetTouchListener, which
 * gets this view and the LETTERS array. The handler, hideOverlayTask, overlayDuration, indexer and
 * child-view fields are package-private, so helper classes in this package such as that listener
 * and HideViewRunnable can reach them. setIndexedAdapter supplies both the rows and the indexer.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A list with a bar of the letters A to Z on its right side: touching a letter scrolls the list
 * to the first row of that letter (found by the indexer) and shows the letter large in the
 * middle for a moment.
 */
public class AlphabetListView extends RelativeLayout {

    /**
     * The bar gets one TextView per entry, in this order. The touch listener receives the same
     * array, so the 26 entries and the bar's children line up index by index.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    final Context context;
    final ListView contentList;
    final LinearLayout letterBar;
    final TextView overlayView;
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread whichever thread
     * posts them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable hideOverlayTask = new HideViewRunnable(this);
    /**
     * In milliseconds: 1000 is one second.
     */
    final long overlayDuration = 1000;
    /**
     * Null until setIndexedAdapter is called.
     */
    ToIntConverter indexer;

    public AlphabetListView(Context context) {
        this(context, null);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Converts the dp sizes below to pixels: at density 2.0 the bar is 48 px wide and the
        // overlay is 160 by 160 px.
        float density = context.getResources().getDisplayMetrics().density;

        letterBar = new LinearLayout(context);
        // The list's LEFT_OF rule finds the bar by its id, so the bar needs a generated id before
        // that rule is added.
        letterBar.setId(View.generateViewId());
        letterBar.setOrientation(LinearLayout.VERTICAL);
        for (String letter : LETTERS) {
            TextView text = new TextView(context);
            text.setText(letter);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // Height 0 with weight 1 gives each letter an equal share of the bar's height.
            letterBar.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        letterBar.setOnTouchListener(new AlphabetTouchListener(this, LETTERS));
        // The cast truncates: at density 1.5 the width is 36 px.
        LayoutParams barParams = new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT);
        barParams.addRule(ALIGN_PARENT_RIGHT);

        contentList = new ListView(context);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.addRule(LEFT_OF, letterBar.getId());

        overlayView = new TextView(context);
        overlayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        overlayView.setTextColor(Color.WHITE);
        // Black with alpha 0x99 out of 0xFF, so the list shows through the overlay.
        overlayView.setBackgroundColor(0x99000000);
        overlayView.setGravity(Gravity.CENTER);
        overlayView.setVisibility(View.INVISIBLE);
        LayoutParams overlayParams = new LayoutParams((int) (80 * density), (int) (80 * density));
        overlayParams.addRule(CENTER_IN_PARENT);

        // Children draw in the order they are added, so the overlay, added last, draws over the
        // list and the bar.
        addView(contentList, listParams);
        addView(letterBar, barParams);
        addView(overlayView, overlayParams);
    }

    /** Shows the rows of adapter; indexer gives the first row of a letter, or -1. */
    public void setIndexedAdapter(ListAdapter adapter, ToIntConverter indexer) {
        // Stored before the adapter is set, so the indexer is already in place once the rows
        // appear.
        this.indexer = indexer;
        contentList.setAdapter(adapter);
    }

    /**
     * Clicks are reported by the inner list, with positions in the adapter passed to
     * setIndexedAdapter.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        contentList.setOnItemClickListener(listener);
    }
}
