/*
 * Supplies the hooks PullDownView asks for: the header view, whether it is ready, whether the
 * scroll view is at its top, the release height, and a reaction to each status change.
 * setPullDownElastic must be called before pulling can work, because until then there is no header
 * and isReady is false. Status changes switch the header's label among mStatusLabels and start the
 * flip animations on the header. A refresh is reported through the callback given to
 * setRefreshListener.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jm.android.jumei.controls.PullDownView;

/**
 * Pull-to-refresh around the scroll view of a page (its child in the layout), with a header
 * given by the page (setPullDownElastic). At the top of the scroll view a downward drag
 * uncovers the header; a pull past the header's release height refreshes and tells the
 * callback; refreshComplete() closes the header again.
 */
public class PullDownScrollView extends PullDownView {

    private PageController elastic;
    /**
     * Returned by getHeaderHeight; taken from the header's getWidth() when the header is set.
     */
    private int releaseHeight;
    /**
     * Found lazily by isContentAtTop and then kept.
     */
    private ScrollView scrollView;
    private PullDownScrollCallback callback;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;

    public PullDownScrollView(Context context) {
        super(context);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(PullDownScrollCallback callback) {
        this.callback = callback;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The callback is read when the refresh happens and skipped when it is null.
                if (PullDownScrollView.this.callback != null) {
                    PullDownScrollView.this.callback.onScrolled(PullDownScrollView.this);
                }
            }
        });
    }

    /**
     * Puts the header above the scroll view. Its release height is read once here.
     */
    public void setPullDownElastic(PageController header) {
        // A second header replaces the first, so the old view is removed before the new one is
        // added.
        if (elastic != null) {
            removeView(elastic.getView());
        }
        elastic = header;
        int height = header.getHeight();
        releaseHeight = header.getWidth();
        // Index 0 puts the header above the scroll view. Its layout height comes from the header's
        // getHeight(), while the release height above comes from its getWidth().
        addView(header.getView(), 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        initHeader();
        // Turns the header half a turn about its centre in 250 ms; fillAfter keeps it at -180
        // degrees afterwards.
        flipAnimation = new RotateAnimation(0F, -180F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250L);
        flipAnimation.setFillAfter(true);
        // The reverse turn, back from -180 to 0 degrees.
        reverseFlipAnimation = new RotateAnimation(-180F, 0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250L);
        reverseFlipAnimation.setFillAfter(true);
        header.setTitle(mStatusLabels[0]);
        // The same call receives View.VISIBLE while refreshing and View.GONE again afterwards.
        header.setBackgroundColor(View.GONE);
    }

    /**
     * Shows text (e.g. the time of the last update) in the header.
     */
    public void setUpdateText(String text) {
        // Has no effect until a header is set.
        if (elastic != null) {
            elastic.setTitle(text);
        }
    }

    public void refreshComplete() {
        notifyRefreshComplete();
    }

    @Override
    protected View getPullHeader() {
        return elastic != null ? elastic.getView() : null;
    }

    @Override
    protected boolean isReady() {
        // False until setPullDownElastic has been called.
        return elastic != null;
    }

    @Override
    protected boolean isContentAtTop() {
        // Only children that are ScrollViews count; if several exist, the last one found is kept.
        if (scrollView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ScrollView) {
                    scrollView = (ScrollView) getChildAt(i);
                }
            }
        }
        // With no ScrollView child, the content always counts as being at its top.
        return scrollView == null || scrollView.getScrollY() == 0;
    }

    @Override
    protected int getHeaderHeight() {
        return releaseHeight;
    }

    @Override
    protected void onPullStatusChanged(EPullStatus old, EPullStatus status) {
        if (elastic == null) {
            return;
        }
        // Refreshing: label 2 is shown and the header's setHeight and setBackgroundColor receive
        // View.GONE and View.VISIBLE.
        if (status == EPullStatus.PULL_REFRESHING) {
            elastic.setTitle(mStatusLabels[2]);
            elastic.hide();
            elastic.setHeight(View.GONE);
            elastic.setBackgroundColor(View.VISIBLE);
        } else if (status == EPullStatus.PULL_RELEASE) {
            elastic.setTitle(mStatusLabels[1]);
            elastic.startAnimation(flipAnimation);
        } else {
            elastic.setTitle(mStatusLabels[0]);
            elastic.setHeight(View.VISIBLE);
            elastic.setBackgroundColor(View.GONE);
            // The reverse flip runs only when leaving the release state, so a pull released short
            // of it just hides the header.
            if (old == EPullStatus.PULL_RELEASE) {
                elastic.startAnimation(reverseFlipAnimation);
            } else {
                elastic.hide();
            }
        }
    }
}
