/*
 * Relays PojoCallback selections to an ActiveListActivity: a chosen ActiveInfo is stored as the
 * activity's pendingPojo, and menu item selections are ignored.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.callback.PojoCallback;
import com.jm.android.jumei.pojo.ActiveInfo;
import com.jm.android.jumei.pojo.MenuItem2;

class ActiveListSelectionListener implements PojoCallback {
    final ActiveListActivity activity;

    ActiveListSelectionListener(ActiveListActivity activeListActivity) {
        activity = activeListActivity;
    }

    @Override
    public void onProductSelected(ActiveInfo pojo) {
        activity.pendingPojo = pojo;
    }

    @Override
    public void onItemSelected(final MenuItem2 pojo) {
    }
}
