package com.jm.android.jumei;

/**
 * Hides letterHint; 8 is View.GONE.
 */
class HidePriceProgressRunnable implements Runnable {
    final ProductListActivity activity;

    HidePriceProgressRunnable(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.letterHint.setVisibility(8);
    }
}
