/*
 * The horizontal offset is fixed at construction. Each run scrolls the given horizontal list to
 * that same offset.
 */
package com.jm.android.jumei.tools;

import com.jm.android.jumei.controls.HorizontialListView;

final class HorizontalScrollResetRunnable implements Runnable {
    final HorizontialListView view;
    final int scrollX;

    HorizontalScrollResetRunnable(HorizontialListView view, int scrollX) {
        this.view = view;
        this.scrollX = scrollX;
    }

    public final void run() {
        this.view.scrollTo(this.scrollX);
    }
}
