/*
 * Item-click listener that holds a FriendlinkActivity; onItemClick has no body, so tapping a row
 * runs no code here.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class FriendlinkItemClickListener implements AdapterView.OnItemClickListener {
    final FriendlinkActivity activity;

    FriendlinkItemClickListener(FriendlinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
