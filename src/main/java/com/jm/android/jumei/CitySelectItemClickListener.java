/*
 * On a city row tap, saves the city's id as postcode and its label as city_name in the httphead
 * preferences. It then shows loading and starts CurrentSiteRunnable on a new thread to fetch the
 * site.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.SortableItem;

class CitySelectItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectActivity activity;
    CitySelectItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position is used directly as an index into allCities, with no header offset.
        SortableItem item = this.activity.allCities.get(position);
        // Tapping a letter header does nothing.
        if (!item.isHeader) {
            SharedPreferences prefs = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
            // The two values are committed separately, each through its own editor.
            prefs.edit().putString("postcode", String.valueOf(item.id)).commit();
            prefs.edit().putString("city_name", item.label).commit();
            switchCity();
        }
    }

    private void switchCity() {
        activity.showLoading();
        new Thread(new CurrentSiteRunnable(this)).start();
    }
}
