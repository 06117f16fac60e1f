/*
 * Caches the views of one subscription row; SubscriptionAdapter.getView fills them when it
 * inflates a row and reads them back from the row's tag on reuse.
 */
package com.jm.android.jumei.adapter;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

class SubscriptionViewHolder {
    public TextView cancelSub;
    public TextView jumeiPrice;
    public TextView marketPrice;
    public TextView name;
    public UrlImageView goodsStatus;
    public UrlImageView goodsIcon;
    public FrameLayout goodsIconLayout;
    public ProgressBar goodsIconProgress;
    public RelativeLayout goodsImageOverlay;
}
