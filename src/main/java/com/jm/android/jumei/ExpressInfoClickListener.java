/*
 * Click handler that opens the logistics URL of the activity's current express info through
 * SchemeRouter.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.tools.SchemeRouter;

class ExpressInfoClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ExpressInfoClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // appContext is pointed at the activity before use, so the router is built with the
        // activity itself.
        activity.appContext = activity;
        new SchemeRouter(activity.appContext).openLink(SchemeRouter.parseUrl(activity.expressInfoHandler.logisticsUrl));

    }
}
