/*
 * Delegates a click on the attached view to CitySelectActivity.saveCityAndFinish, without checking
 * which view was clicked.
 */
package com.jm.android.jumei;

import android.view.View;

class CitySelectClickListener implements View.OnClickListener {
    final CitySelectActivity activity;
    CitySelectClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveCityAndFinish();
    }

}
