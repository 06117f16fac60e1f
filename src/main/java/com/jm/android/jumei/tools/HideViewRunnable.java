package com.jm.android.jumei.tools;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final AlphabetListView listView;

    HideViewRunnable(AlphabetListView alphaList) {
        this.listView = alphaList;
    }

    @Override
    public void run() {
        // The view keeps its layout space, unlike GONE. This must run on the
        // thread that owns the view.
        this.listView.overlayView.setVisibility(View.INVISIBLE);
    }
}
