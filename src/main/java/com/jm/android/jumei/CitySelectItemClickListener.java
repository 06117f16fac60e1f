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
        SortableItem item = (SortableItem)this.activity.allCities.get(position);
        // Tapping the city that is already checked does nothing.
        if (!item.checked) {
            SharedPreferences prefs = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
            // postcode and city_name reach "httphead" before the site lookup starts.
            prefs.edit().putString("postcode", String.valueOf(item.postcode)).commit();
            prefs.edit().putString("city_name", item.cityName).commit();
            switchCity();
        }
    }

    private void switchCity() {
        // showLoading runs first, then the site lookup runs off the UI thread.
        activity.showLoading();
        new Thread(new CurrentSiteRunnable(this)).start();
    }
}
