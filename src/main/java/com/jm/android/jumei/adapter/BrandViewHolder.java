/*
 * Caches one brand row's child views; EnjoyBrandAdapter stores it as the row's tag so a recycled
 * row is rebound without findViewById.
 */
package com.jm.android.jumei.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

class BrandViewHolder {

    TextView brandNameText;

    UrlImageView brandIcon;

    FrameLayout iconLayout;

    ProgressBar progressBar;

    CheckBox chooseBox;

    RelativeLayout chooseLayout;
}
