/*
 * Reloads an expired item's image when its icon frame is tapped. The frame's tag, set on every
 * bind, holds the image URL; if that URL is non-empty, the progress bar is shown and the image is
 * loaded into the icon with progress.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.jumei.ViewIds;

class GoodsIconClickListener2 implements View.OnClickListener {
    final ShopCartExpiredAdapter adapter;

    GoodsIconClickListener2(ShopCartExpiredAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ProgressBar progressBar = (ProgressBar) v.findViewById(ViewIds.goods_icon_progressBar);
        String imgURL = (String) v.getTag();
        ImageView iconView = (ImageView) v.findViewById(ViewIds.goods_icon);
        if (imgURL != null && !"".equals(imgURL)) {
            progressBar.setVisibility(View.VISIBLE);
            adapter.activity.loadImageWithProgress(imgURL, iconView, true, v, true, progressBar, false);
        }
    }
}
