package com.jm.android.jumei.tools;

final class HideViewRunnable implements Runnable {
    final AlphabetListView listView;

    HideViewRunnable(AlphabetListView alphaList) {
        this.listView = alphaList;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE. The view keeps its layout space, unlike GONE. This must run on the
        // thread that owns the view.
        this.listView.overlayView.setVisibility(4);
    }
}
