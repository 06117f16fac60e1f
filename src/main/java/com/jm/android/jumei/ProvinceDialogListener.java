/*
 * Applies the province picked in the province dialog: the region text is replaced by its name, the
 * city and county names are cleared, its id and name are stored, and the city picker opens.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class ProvinceDialogListener implements DialogInterface.OnClickListener {

	final WatchAddressActitvity activity;

	ProvinceDialogListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.provinceValue.setText(activity.provinceNames[which]);
		activity.provinceValue.append("");
		activity.provinceValue.append("");
		
		// which is recorded, and the two deeper index fields are reset to 0 along with it.
		activity.widthUnused = which;
		activity.heightUnused = 0;
		activity.indexUnused = 0;
		
		activity.cityName = "";
		activity.countyName = "";
		
		activity.provinceId = activity.provinces.get(which).id;
		activity.provinceName = activity.provinceNames[which];
		dialog.dismiss();
		
		activity.showCityPicker();
	}
}
