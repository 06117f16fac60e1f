/*
 * Handler tied to the guide page that adds no message handling of its own.
 */
package com.jm.android.jumei;

import android.os.Handler;

class DownAppGuideHandler extends Handler {
    final DownAppGuidePageActivity activity;

    DownAppGuideHandler(DownAppGuidePageActivity activity) {
        this.activity = activity;
    }

}
