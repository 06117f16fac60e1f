/*
 * Stores the menu item the user picks as the activity's pendingFilter and ignores product
 * selections. Nothing is applied here, so the activity has to read pendingFilter later.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.callback.PojoCallback;
import com.jm.android.jumei.pojo.ActiveInfo;
import com.jm.android.jumei.pojo.MenuItem2;

class ActiveListListener implements PojoCallback {
    final ActiveListActivity activity;

    ActiveListListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductSelected(ActiveInfo acList) {
    }

    @Override
    public void onItemSelected(MenuItem2 item) {
        this.activity.pendingFilter = item;
    }
}
