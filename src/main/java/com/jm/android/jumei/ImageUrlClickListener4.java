/*
 * Opens ImgURLActivity on each click, handing it the image URL captured at construction under
 * ImgURLActivity.EXTRA_URL, so every click opens the same URL.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class ImageUrlClickListener4 implements View.OnClickListener {
    final PayCenterActivity activity;
    final String imgUrl;

    ImageUrlClickListener4(PayCenterActivity activity, String imgUrl) {
        this.activity = activity;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.EXTRA_URL, this.imgUrl);
        activity.startActivity(intent);
    }
}
