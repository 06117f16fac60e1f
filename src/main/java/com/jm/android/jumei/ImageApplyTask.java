/*
 * Main-thread step of the image loader that sets the fetched bitmap as the background of the load
 * task's TextView. A null bitmap is skipped, so the old background stays.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class ImageApplyTask implements Runnable {
    final ImageLoadTask2 loadTask;
    final Bitmap bitmap;

    ImageApplyTask(ImageLoadTask2 loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.bitmap != null) {
            this.loadTask.view.setBackgroundDrawable(new BitmapDrawable(this.bitmap));
        }
    }
}
