package com.jm.android.jumei;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;

/**
 * Fills province, city and county from a location fix. A lookup result of -1 means no match.
 */
class AddressLocationListener implements BDLocationListener {

	final WatchAddressActitvity activity;

	AddressLocationListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

	@Override
	public void onReceiveLocation(BDLocation poiLocation) {
		// A null location only shows a toast, and no fields change.
		if (poiLocation == null) {
			ToastUtils.makeToast(activity.getApplicationContext(), "定位出错了..", 0).show();
			return;
		}
		int code = poiLocation.getLocType();
		String province = poiLocation.getProvince();
		String city = poiLocation.getCity();
		String district = poiLocation.getDistrict();
		Long provinceId = activity.queryProvinceId(province);
		Long cityId = activity.queryCityId(city, provinceId + "");
		Long countyId = activity.queryCountyId(district, cityId + "");
		// Without a province name, the toast shows the location type code.
		if (province == null) {
			ToastUtils.makeToast(activity.getApplicationContext(), AppConfig.APP_NAME + " : 自动定位失败(错误代码:" + code + ")", 0).show();
		} else if (provinceId.longValue() == -1) {
			ToastUtils.makeToast(activity.getApplicationContext(), activity.missedAddressText, 0).show();
		} else {
			activity.provinceId = provinceId;
			activity.provinceValue.setText(province);
			activity.provinceName = province;
			activity.cityName = "";
			activity.countyName = "";
			// Region text is built by appending each matched level onto the province name.
			if (cityId.longValue() != -1) {
				activity.cityId = cityId;
				activity.provinceValue.append(city);
				activity.cityName = city;
				if (countyId.longValue() != -1) {
					activity.provinceValue.append(district);
					activity.countyName =  district;
					activity.detailValue.requestFocus();
					activity.detailValue.setSelection(activity.detailValue.getText().toString().length());
					activity.countyId = countyId;
					activity.showStreetPicker();
				} else {
					activity.provinceValue.append("");
					activity.countyName = "";
					ToastUtils.makeToast(activity.getApplicationContext(), activity.missedAddressText, 0).show();
				}
			} else {
				// When the city name has no match, a city is looked up from province and district,
				// and both city and county are filled from it.
				String missedCity = activity.queryMissedCity(province, district);
				if (missedCity!=null) {
					Long cityId1 = activity.queryCityId(missedCity, activity.provinceId + "");
					Long countyId1 = activity.queryCountyId(district, cityId1 + "");
					activity.cityId = cityId1;
					activity.provinceValue.append(missedCity);
					activity.provinceValue.append(district);
					activity.cityName = missedCity;
					activity.countyName = district;
					activity.detailValue.requestFocus();
					activity.detailValue.setSelection(activity.detailValue.getText().toString().length());
					activity.countyId = countyId1;
					activity.showStreetPicker();
				} else {
					activity.provinceValue.append("");
					activity.provinceValue.append("");
					activity.cityName = "";
					activity.countyName = "";
					ToastUtils.makeToast(activity.getApplicationContext(),
							activity.missedAddressText, 0).show();
				}
			}
		}
	}
}
