package com.jm.android.jumei.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

/**
 * Pull-to-refresh around a scroll view instead of a list (the "my account" page): at the top of
 * the scroll view, dragging down uncovers the header, and a pull of 60 dp refreshes. The page's
 * layout holds the header (pull_down_general_headerview, a tall one with a picture) and the scroll
 * view (pull_down_general_scrollview); without a header, init() adds the one of
 * pull_down_general_view.
 */
public class PullDownGeneralView extends PullDownView {

    private ScrollView mScrollView;

    public PullDownGeneralView(Context context) {
        super(context);
    }

    public PullDownGeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        if (findViewById(ViewIds.pull_down_general_headerview) == null) {
            View header = LayoutInflater.from(getContext()).inflate(JumeiLayoutIds.pull_down_general_view, this, false);
            addView(header, 0);
        }
        mHeaderView = (HeaderView) findViewById(ViewIds.pull_down_general_headerview);
        View content = findViewById(ViewIds.pull_down_general_scrollview);
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ScrollView) {
                    content = getChildAt(i);
                }
            }
        }
        mScrollView = (ScrollView) content;
        initHeader();
    }

    @Override
    protected boolean isReady() {
        return mHeaderView != null;
    }

    @Override
    protected boolean isContentAtTop() {
        return mScrollView == null || mScrollView.getScrollY() == 0;
    }

    @Override
    protected int getHeaderHeight() {
        return dipToPx(60);
    }
}
