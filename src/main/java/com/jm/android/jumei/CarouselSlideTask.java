/*
 * Updates the carousel's focus index and its point indicator for the position held by a
 * SpinnerSelectRunnable.
 */
package com.jm.android.jumei;

class CarouselSlideTask
        implements Runnable {

    CarouselSlideTask(SpinnerSelectRunnable timerTask) {
        holder = timerTask;
    }

    @Override
    public void run() {
        // The position wraps by the image count, so position 7 with 3 images gives index 1, and
        // focusImages must be non-empty.
        holder.owner.activity.focusIndex = holder.position % holder.owner.activity.focusImages.size();
        holder.owner.activity.pointView.setImageBitmap(holder.owner.activity.createPointBitmap(holder.owner.activity.focusImages.size(), holder.position % holder.owner.activity.focusImages.size()));
    }

    final SpinnerSelectRunnable holder;
}
