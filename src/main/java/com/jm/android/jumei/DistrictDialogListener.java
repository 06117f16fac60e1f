/*
 * Applies the county picked in the county dialog. Its name is appended to the region text, its
 * name and id are stored, focus moves to the detail field, and the street choice is reset before
 * the street picker opens.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class DistrictDialogListener implements DialogInterface.OnClickListener {

	final WatchAddressActitvity activity;

	DistrictDialogListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			activity.provinceValue.append(activity.countyNames[which]);
			activity.indexUnused = which;
			activity.countyName = activity.countyNames[which];
			dialog.dismiss();
			
			activity.detailValue.requestFocus();
			// The cursor is put after the last character of the existing detail text.
			activity.detailValue.setSelection(activity.detailValue.getText()
					.toString().length());
			activity.countyId = activity.counties.get(which).id;
			activity.streetValue.setText("");
			// A street id of -1 marks no street chosen, which SaveAddressTask sends as nine zeros.
			activity.streetId = -1;
			activity.showStreetPicker();
	}
}
