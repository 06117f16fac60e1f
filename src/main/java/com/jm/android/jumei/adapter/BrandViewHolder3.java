package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the label, icon, letter and container views of one row.
 */
class BrandViewHolder3{
    TextView label;
    ImageView icon;
    TextView letter;
    RelativeLayout container;
}
