package com.jm.android.jumei;

/**
 * Started on its own thread when the banner gallery settles on a position; it hands the dot update
 * for that position to the screen's UI handler.
 */
class SpinnerSelectRunnable implements Runnable {

    final SpinnerSelectListener owner;
    final int position;

    SpinnerSelectRunnable(SpinnerSelectListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.uiHandler.post(new CarouselSlideTask(this));
    }
}
