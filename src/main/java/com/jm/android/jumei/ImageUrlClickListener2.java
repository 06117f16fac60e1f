/*
 * Click listener that opens ImgURLActivity from GlobalOrderRepayActivity and passes it the URL
 * captured at construction as the EXTRA_URL extra.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class ImageUrlClickListener2 implements View.OnClickListener {
    final GlobalOrderRepayActivity activity;
    final String imageUrl;

    ImageUrlClickListener2(GlobalOrderRepayActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.EXTRA_URL, this.imageUrl);
        activity.startActivity(intent);
    }
}
