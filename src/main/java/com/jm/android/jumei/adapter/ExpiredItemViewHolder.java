/*
 * Caches the views of one expired cart row, so ShopCartExpiredAdapter looks them up only on
 * inflation.
 */
package com.jm.android.jumei.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class ExpiredItemViewHolder {
    FrameLayout iconLayout;
    ProgressBar progressBar;
    ImageView iconView;
    TextView titleView;
    TextView salePriceView;
    TextView beforePriceView;
    
    UnableQuickClickTextView addButton;
    TextView deleteButton;

}
