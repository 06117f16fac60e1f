package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

/**
 * Opens {@link ImgURLActivity} with its default url.
 */
class BrandDiscountImageClickListener implements View.OnClickListener {

    /**
     * Instance of {@link BrandDiscountActivity}.
     */
    final BrandDiscountActivity activity;

    /**
     * Create a new <code>BrandDiscountImageClickListener</code> instance
     * for specified {@link BrandDiscountActivity} instance.
     *
     * @param activity specified {@link BrandDiscountActivity} instance
     */
    BrandDiscountImageClickListener(BrandDiscountActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // Always opens the fixed shake page; nothing from the clicked view is passed on.
        Intent intent = new Intent(activity, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.EXTRA_URL, ShakeSensiveActivity.assetShakeUrl);
        activity.startActivity(intent);
    }
}
