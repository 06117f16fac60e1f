/*
 * Reloads a row's image when its icon frame in HotProductPairAdapter is tapped, taking the URL
 * from the frame's tag.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.jumei.ViewIds;

class HotProductPairClickListener implements View.OnClickListener {
    final HotProductPairAdapter adapter;

    HotProductPairClickListener(HotProductPairAdapter hotProductPairAdapter) {
        this.adapter = hotProductPairAdapter;
    }

    @Override
    public void onClick(View v) {
        ProgressBar imageBar = (ProgressBar) v.findViewById(ViewIds.goods_icon_progressBar);
        String imgUrl = (String) v.getTag();
        ImageView imageView = (ImageView) v.findViewById(ViewIds.goods_icon);
        // A padding row has a null tag and does nothing; otherwise the bar is shown and passed to
        // the load, with true where getView passes autoLoadImages.
        if (imgUrl != null && !"".equals(imgUrl)) {
            imageBar.setVisibility(View.VISIBLE);
            this.adapter.activity.loadImageWithProgress(imgUrl, imageView, true, v, true, imageBar, true);
        }
    }
}
