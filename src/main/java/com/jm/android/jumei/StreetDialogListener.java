/*
 * Applies the street picked in the street dialog: its name, id, index and name text are stored,
 * the street is marked required, and the street row and its divider are made visible.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;
import android.view.View;

class StreetDialogListener implements DialogInterface.OnClickListener {

	final WatchAddressActitvity activity;

	StreetDialogListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			activity.streetValue.setText(activity.streetNames[which]);
			// which indexes both streetNames and streets, so the two must be in the same order.
			activity.streetId = activity.streets.get(which).id;
			activity.selectedStreetIndex = which;
			activity.streetName = activity.streetNames[which];
			dialog.dismiss();
			
			activity.streetRequired = true;
			activity.layStreet.setVisibility(View.VISIBLE);
			activity.layStreetLine.setVisibility(View.VISIBLE);
	}
}
