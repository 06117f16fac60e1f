/*
 * Wipes the scan history when the dialog button is pressed: empties and drops the in-memory
 * records, invalidates the adapter, clears the stored history, then swaps the list for the empty
 * view.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.controls.JuMeiDialog;

class ScanClearDialogListener implements JuMeiDialog.OnClickListener {
	ScanClearDialogListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onClick() {
		activity.records.clear();
		// records is null from here on, so later code reading it must check for null.
		activity.records = null;
		activity.adapter.notifyDataSetInvalidated();
		activity.dbHelper.clearHistory();
		// The right button and the list hide, and the empty view appears.
		activity.rightButton.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}

	final ScanActivity activity;
}
