/*
 * A click listener whose onClick does nothing, so a view using it reacts to taps without any
 * effect.
 */
package com.jm.android.jumei;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {

    @SuppressWarnings("unused")
    final BrandDiscountDetailActivity activity;

    NoOpClickListener2(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
