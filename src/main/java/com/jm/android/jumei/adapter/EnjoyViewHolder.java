/*
 * Caches one product row's child views; EnjoyListAdapter stores it as the row's tag so a recycled
 * row is rebound without findViewById.
 */
package com.jm.android.jumei.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

class EnjoyViewHolder {

    TextView nameText;
    
    TextView jumeiPriceText;
    
    TextView marketPriceText;
    
    TextView statusText;

    UrlImageView goodsIcon;

    UrlImageView statusIcon;
    
    RelativeLayout imageOverlay;
    
    RelativeLayout productLayout;
    
}
