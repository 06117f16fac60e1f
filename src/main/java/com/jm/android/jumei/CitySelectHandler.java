/*
 * Finishes the site lookup started by a city selection, on the UI thread. Every message hides the
 * progress, sets result 999999 and finishes the activity. Only what 0 first stores the site from
 * siteHandler, if non-empty, in the httphead preferences and in ApiConfig.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jm.android.net.ApiConfig;

class CitySelectHandler extends Handler {
    final CitySelectActivity activity;
    CitySelectHandler(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.hideProgress();
                String current_site = activity.siteHandler.site;
                // A null or empty site leaves the saved site unchanged, but the screen still
                // closes.
                if (current_site != null && !current_site.equals("")) {
                    SharedPreferences.Editor editor = activity.httpHeadPrefs
                            .edit();
                    editor.putString("site",
                            current_site);
                    // commit writes synchronously, so the new site is stored before ApiConfig
                    // changes and the activity finishes.
                    editor.commit();

                    ApiConfig.setSite(current_site);
                }
                activity.setResult(999999);
                activity.finish();
                break;
            default:
                activity.hideProgress();
                activity.setResult(999999);
                activity.finish();
                break;
        }
    }
}
