/*
 * Handles the two choices of the avatar menu popup, dismissing the popup in every case. It shows a
 * message when no storage directory is known; otherwise it starts either the camera or the image
 * picker, both with request code 2.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

class AvatarPickClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    AvatarPickClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.menuWindow.dismiss();
        if (TextUtils.isEmpty(this.activity.storageDir)) {
            this.activity.showMessage("SD\u5361\u4e0d\u80fd\u4f7f\u7528\uff0c\u4e0d\u80fd\u4fee\u6539\u5934\u50cf\u54e6..");
        } else if (v.getId() == ViewIds.btn_take_photo) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Any old file of that name is removed first, so the camera writes a fresh image to
            // the path passed as the output extra.
            this.activity.deleteFileInDir(this.activity.storageDir, this.activity.avatarFileName);
            intent.putExtra("output", Uri.fromFile(new File(this.activity.storageDir, this.activity.avatarFileName)));
            this.activity.startActivityForResult(intent, 2);
        } else if (v.getId() == ViewIds.btn_pick_photo) {
            Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Both branches use request code 2, so the activity receives camera and gallery
            // results under the same code.
            this.activity.startActivityForResult(pickIntent, 2);
        }
    }
}
