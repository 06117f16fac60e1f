package com.jm.android.jumei.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;

/**
 * The list of product reviews, which asks its listener for the next page when it is scrolled to
 * its end or its footer is tapped. The footer shows "loading" until stopLoadMore(), and
 * setFootHide() removes it once there is nothing more.
 */
public class PraisePullToLoadListView extends ListView implements AbsListView.OnScrollListener {

    private IXListViewListener listener;
    private View footerView;
    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    private boolean footerAdded = false;
    private boolean loading = false;
    private boolean footHidden = false;

    public PraisePullToLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PraisePullToLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PraisePullToLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footerView = LayoutInflater.from(context).inflate(JumeiLayoutIds.praise_pull_to_load_list_view_footer, null);
        footerContent = footerView.findViewById(ViewIds.xlistview_footer_content);
        footerProgress = footerView.findViewById(ViewIds.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(ViewIds.xlistview_footer_hint_textview);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, as older lists require.
        if (!footerAdded && !footHidden) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a page load: the footer offers more again.
     */
    public void stopLoadMore() {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerHint.setVisibility(View.VISIBLE);
        footerHint.setText(getContext().getString(StringIds.msp_xlistview_footer_hint_normal));
    }

    /**
     * There is nothing more to load: the footer goes away and no more loads are asked for.
     */
    public void setFootHide() {
        footHidden = true;
        loading = false;
        footerContent.setVisibility(View.GONE);
        if (footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    private void startLoadMore() {
        if (loading || footHidden || listener == null) {
            return;
        }
        loading = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerHint.setText(getContext().getString(StringIds.msp_xlistview_header_hint_loading));
        listener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onLoadMore();
    }
}
