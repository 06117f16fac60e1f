package com.jm.android.jumei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jm.android.jumei.adapter.PagedImageAdapter;

/**
 * A list that tells its ListScrollListener, besides the usual scroll callbacks, when scrolling
 * has come to rest (onScrollIdle), which is when the pages load the pictures of the rows now in
 * view (refreshVisibleItems).
 */
public class ScroolListView extends ListView implements AbsListView.OnScrollListener {

    private ListScrollListener customScrollListener;
    private OnScrollListener scrollListener;

    public ScroolListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public ScroolListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public ScroolListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setOnCustomonScrollListener(ListScrollListener listener) {
        this.customScrollListener = listener;
    }

    /**
     * A plain scroll listener set here is told as well; it does not replace the custom one.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Lets the adapter load the pictures of the rows in view: the first data row shown (header
     * rows not counted) and the number of rows shown.
     */
    public void refreshVisibleItems(PagedImageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        adapter.isItemVisible(first < 0 ? 0 : first, getChildCount());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (customScrollListener != null) {
            customScrollListener.onScrollStateChanged(view, scrollState);
            if (scrollState == SCROLL_STATE_IDLE) {
                customScrollListener.onScrollIdle();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (customScrollListener != null) {
            customScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
