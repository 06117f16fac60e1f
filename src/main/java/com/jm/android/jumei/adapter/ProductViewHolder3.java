/*
 * Holds the views of one ranked product row, found once in ProductListAdapter3.getView and kept as
 * the row's tag. The sale-rule views, tagMap, selectedKey and bindTags it uses come from
 * ProductTagView.
 */
package com.jm.android.jumei.adapter;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.ProductTagView;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;

class ProductViewHolder3 extends ProductTagView {
    TextView beforePrice;
    UrlImageView icon;
    FrameLayout iconLayout;
    ProgressBar iconProgress;
    TextView buyNum;
    TextView imageOverlay;
    TextView marketPrice;
    TextView name;
    TextView salePrice;
    TextView salePriceYuan;
    UnableQuickClickTextView addShopcart;
    TextView rankingText;
    final ProductListAdapter3 adapter;

    ProductViewHolder3(ProductListAdapter3 adapter) {
        this.adapter = adapter;
    }
}
