package com.jm.android.jumei;

import android.view.View;

/**
 * No-op click listener -- used for buttons with no action.
 */
class NoOpClickListener3 implements View.OnClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    NoOpClickListener3(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty body: a click is accepted and nothing happens.
     */
    @Override
    public void onClick(View v) {
    }
}
