/*
 * Holds a product row's views so getView looks each one up only once per inflated row. dealLayout
 * and globalLayout are alternatives. globalLayout2 with jumeiPrice2View is the second-line price
 * used when the global price text is long.
 */
package com.jm.android.jumei.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

class ProductViewHolder2 {
	TextView nameView;
	UrlImageView iconView;
	TextView salePriceView;
	TextView beforePriceView;
	TextView timeView;
	TextView discountView;
	UrlImageView statusView;
	TextView buyerCountView;
    LinearLayout itemLayout;

    LinearLayout dealLayout;
    LinearLayout globalLayout;

    LinearLayout globalLayout2;
    TextView jumeiPrice2View;

    TextView globalPriceSymbolView;
    TextView globalPriceView;
    TextView jumeiPriceView;
}
