/*
 * Scrolls the pay center scroll view to its bottom, using the first child's measured height minus
 * the view's own height as the offset.
 */
package com.jm.android.jumei;

class ScrollToBottomTask implements Runnable {

    final PayCenterMessageHandler handler;

    ScrollToBottomTask(PayCenterMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        int offset = handler.activity.scrollView.getChildAt(0).getMeasuredHeight()
                - handler.activity.scrollView.getHeight();
        // Content shorter than the view, such as 800 inside a view 1000 high, gives -200, which is
        // clamped to 0.
        if (offset < 0)
            offset = 0;
        handler.activity.scrollView.scrollTo(0, offset);
        handler.activity.scrollView.smoothScrollTo(0, offset);
    }
}
