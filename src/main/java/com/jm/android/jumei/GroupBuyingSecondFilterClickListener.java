package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the effect popup. The button label and effectFilter are both taken from the
 * same effectItems row.
 */
class GroupBuyingSecondFilterClickListener implements AdapterView.OnItemClickListener {
    final GroupBuyingActivity activity;

    GroupBuyingSecondFilterClickListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        this.activity.effectButton.setText(this.activity.effectItems.get(arg2).name);
        this.activity.effectFilter = this.activity.effectItems.get(arg2).id;
        // The viewer is opened before the popup closes, so it sees the updated effectFilter.
        this.activity.openImageViewer();
        this.activity.effectPopup.dismiss();
    }
}
