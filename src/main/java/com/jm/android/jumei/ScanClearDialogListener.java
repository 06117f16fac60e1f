package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

/**
 * Confirming the dialog clears the records in memory and in the database, then shows the empty
 * view.
 */
class ScanClearDialogListener implements JuMeiDialog.OnClickListener {
	ScanClearDialogListener(ScanActivity activity1) {
		activity = activity1;
	}

	public void onClick() {
		activity.records.clear();
		activity.records = null;
		activity.adapter.notifyDataSetInvalidated();
		activity.dbHelper.clearHistory();
		// 8 is GONE and 0 is VISIBLE. The right button and the list hide, and the empty view
		// appears.
		activity.rightButton.setVisibility(8);
		activity.emptyView.setVisibility(0);
		activity.listView.setVisibility(8);
	}

	final ScanActivity activity;
}
