/*
 * Animates a horizontal scroll of BgScrollableSurfaceView's background image. Each frame cuts a
 * view-sized slice from the background bitmap at the next offset, recycling the previous slice. It
 * draws the slice on the surface holder's canvas, then sleeps for the view's scroll interval. On
 * completion it records the target as the view's scroll position.
 */
package com.jm.android.jumei.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class ScrollRunnable implements Runnable {
    final BgScrollableSurfaceView view;

    private int targetX = 0;
    private int startX = 0;

    public ScrollRunnable(BgScrollableSurfaceView view, int startX, int targetX) {
        this.view = view;
        this.targetX = targetX;
        this.startX = startX;
    }

    @Override
    public void run() {
        Paint p = new Paint();
        // Pages are the bitmap width divided by scrollStep. For example, width 1000 and scrollStep
        // 5 give 200px pages; startX 1 then starts at 200, and steps of 20 give ten frames.
        int step = this.view.backgroundBitmap.getWidth() / this.view.scrollStep;
        int start = step * this.startX;
        for (int i = 0; i < step; i += step / 10) {

            if (view.stopped) {
                // A stop request ends the animation without updating scrollX.
                return;
            }

            if (this.view.cachedBitmap != null
                    && !this.view.cachedBitmap.isRecycled()) {
                this.view.cachedBitmap.recycle();
            }

            int x = 0;
            if (targetX > startX) {
                x = start + i;
            } else {
                x = start - i;
            }

            // Clamps x to the range 0 to bitmap width minus view width. When the bitmap is
            // narrower than the view, the lower clamp wins and x is 0.
            if (x >= this.view.backgroundBitmap.getWidth()
                    - this.view.getWidth()) {
                x = this.view.backgroundBitmap.getWidth() - this.view.getWidth();
            }

            if (x < 0) {
                x = 0;
            }

            int w = this.view.backgroundBitmap.getWidth() < this.view
                    .getWidth() ? this.view.backgroundBitmap.getWidth()
                    : this.view.getWidth();
            int h = this.view.backgroundBitmap.getHeight() < this.view
                    .getHeight() ? this.view.backgroundBitmap.getHeight()
                    : this.view.getHeight();

            try {
                this.view.cachedBitmap = Bitmap.createBitmap(
                        this.view.backgroundBitmap, x, 0, w, h);
            } catch (Exception e) {
                // If the slice cannot be cut at x, a slice from the left edge is used instead.
                this.view.cachedBitmap = Bitmap.createBitmap(
                        this.view.backgroundBitmap, 0, 0, w, h);
            }

            Canvas canvas = this.view.holder.lockCanvas();
            if (this.view.cachedBitmap != null
                    && !this.view.cachedBitmap.isRecycled()) {
                canvas.drawBitmap(this.view.cachedBitmap, 0, 0, p);
            } else if (this.view.backgroundBitmap != null
                    && !this.view.backgroundBitmap.isRecycled()) {
                canvas.drawBitmap(this.view.backgroundBitmap, 0, 0, p);
            }
            this.view.holder.unlockCanvasAndPost(canvas);

            try {
                Thread.sleep(this.view.scrollInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.view.scrollX = targetX;
    }

}
