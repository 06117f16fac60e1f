/*
 * Opens the full-screen gallery when a product image is tapped. After logging a tracking event, it
 * passes the tapped index and a list of the adapter's image URLs.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.adapter.GalleryAdapter2;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailsActivity activity;

    GalleryItemClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ArrayList<String> itemUrl = new ArrayList<String>();
        // The cast requires productGallery's adapter to be a GalleryAdapter2. Its items are added
        // to a new list, so the extra does not hand over the adapter's own list object.
        itemUrl.addAll(((GalleryAdapter2) activity.productGallery.getAdapter()).getItems());
        Intent intent = new Intent(activity.self,PopLargeGalleryActivity.class);
        StatTracker.trackEvent(activity,"详情页","名品滑动多图点击量","详情页分类", activity.productType.getDisplayName());
        intent.putExtra("index",i);
        intent.putStringArrayListExtra("imgs",itemUrl);
        activity.startActivity(intent);
    }
}
