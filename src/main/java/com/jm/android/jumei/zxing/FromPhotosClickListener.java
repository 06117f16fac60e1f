package com.jm.android.jumei.zxing;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Lets the user choose a picture from the photos; it comes back to onActivityResult with request
 * code 1, where the code in it is read.
 */
class FromPhotosClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    FromPhotosClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1);
    }
}
