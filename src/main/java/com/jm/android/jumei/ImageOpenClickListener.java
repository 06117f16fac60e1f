/*
 * Click listener that opens ImgURLActivity for one image. The URL given at construction is passed
 * as the ImgURLActivity.EXTRA_URL extra, and the activity is started from GlobalPayCenterActivity.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class ImageOpenClickListener
implements View.OnClickListener {
    final GlobalPayCenterActivity activity;
    final String imageUrl;

    ImageOpenClickListener(GlobalPayCenterActivity globalPayCenterActivity, String imageUrl) {
        this.activity = globalPayCenterActivity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.EXTRA_URL, this.imageUrl);
        this.activity.startActivity(intent);
    }
}
