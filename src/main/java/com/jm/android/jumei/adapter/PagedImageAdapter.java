/*
 * Base adapter that holds paging options: an offset, a visible count that defaults to 5, an
 * animation flag and an unlimited flag. Its own adapter methods report no rows and no views, so
 * the options take effect only through isItemVisible.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jm.android.jumei.widget.UrlImageView;

import java.util.HashMap;
import java.util.Map;

public class PagedImageAdapter extends BaseAdapter {
    protected int offset = 0;
    protected int visibleCount = 5;
    protected boolean animated = false;
    protected boolean unlimited = false;
    protected Map<Integer, UrlImageView> imageCache = new HashMap<Integer, UrlImageView>();

    public void setVisibleCount(int pageSize) {
        this.visibleCount = pageSize;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }
    
    public void setOffset(int startPosition) {
        this.offset = startPosition;
    }
    
    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    
    public boolean isItemVisible(int position, int size) {
        // Unlimited overrides the limit. Otherwise, with visibleCount 5 and size 2 the bound is 4,
        // so positions 0 to 3 are visible and 4 upward are not.
        return unlimited || (position < visibleCount + 1 - size);
    }
}
