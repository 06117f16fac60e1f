package com.jm.android.jumei;

/**
 * The task OAuthV2ForLoginActivity.loadCategoryData starts: it has nothing to load.
 */
class EmptyRunnable implements Runnable {
    final OAuthV2ForLoginActivity activity;

    EmptyRunnable(OAuthV2ForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
