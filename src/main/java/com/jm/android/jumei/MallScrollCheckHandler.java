/*
 * Polls a view's vertical scroll position for MallScrollTouchListener, sharing that listener's
 * lastScrollY, message code and handler.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MallScrollCheckHandler extends Handler {
    final MallScrollTouchListener owner;

    MallScrollCheckHandler(final MallScrollTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        final View view = (View) message.obj;
        // Messages with any other what code are ignored.
        if (message.what == this.owner.scrollMessageWhat) {
            // When two checks read the same scrollY, the scroll has settled and the metro layout
            // is asked to update its items. Otherwise the check is reposted after 1 ms and the new
            // position recorded, so polling continues until the view stops moving.
            if (this.owner.lastScrollY == view.getScrollY()) {
                if (this.owner.activity.metroLayout != null)
                    this.owner.activity.metroLayout.onItemUpdated(null);
            } else {
                // still scrolling: check again shortly
                this.owner.scrollHandler.sendMessageDelayed(
                        this.owner.scrollHandler.obtainMessage(
                                this.owner.scrollMessageWhat, view), 1L);
                this.owner.lastScrollY = view.getScrollY();
            }
        }
    }
}
