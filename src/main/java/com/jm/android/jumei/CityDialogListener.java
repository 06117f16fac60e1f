/*
 * Applies the city picked in the city dialog: its name is appended to the region text, its id and
 * name are stored, the county is cleared, and the county picker opens.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class CityDialogListener implements DialogInterface.OnClickListener {

	final WatchAddressActitvity activity;

	CityDialogListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.provinceValue.append(activity.cityNames[which]);
		activity.provinceValue.append("");
		
		// which indexes both cityNames and cities, so the two must be in the same order.
		activity.heightUnused = which;
		activity.indexUnused = 0;
		
		activity.countyName ="";
		
		activity.cityId = activity.cities.get(which).id;
		activity.cityName = activity.cityNames[which];
		dialog.dismiss();
	
		activity.showCountyPicker();
	}
}
