/*
 * Turns a Baidu location fix into a region choice on one of two address screens. The province,
 * city and district names are resolved to ids one level at a time, and each id is passed on as a
 * string to the next lookup. Whatever resolves is written into the screen's region text and id
 * fields. A level that fails stops the chain with a toast, and a full match moves focus to the
 * detail field and opens the next picker. Only one of the two activity fields is non-null, chosen
 * by which constructor ran.
 */
package com.jm.android.jumei;

import android.widget.Toast;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;

class AddressLocationListener implements BDLocationListener {

	/**
	 * Set only by the first constructor; null when the listener serves the new-address form.
	 */
	final WatchAddressActitvity activity;
	/**
	 * Set only when the listener fills the form of a new address.
	 */
	final NewAddressActivity newAddressActivity;

	AddressLocationListener(WatchAddressActitvity actitvity) {
		activity = actitvity;
		newAddressActivity = null;
	}

	AddressLocationListener(NewAddressActivity newActivity) {
		activity = null;
		newAddressActivity = newActivity;
	}

	/**
	 * POI results are ignored; only onReceiveLocation drives the form.
	 */
	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

	@Override
	public void onReceiveLocation(BDLocation poiLocation) {
		// With no fix, the toast uses whichever activity is set, since only one of them is
		// non-null.
		if (poiLocation == null) {
			ToastUtils.makeToast(activity != null ? activity.getApplicationContext() : newAddressActivity.getApplicationContext(), "定位出错了..", Toast.LENGTH_SHORT).show();
			return;
		}
		int code = poiLocation.getLocType();
		String province = poiLocation.getProvince();
		String city = poiLocation.getCity();
		String district = poiLocation.getDistrict();
		// The new-address form has its own lookups and text format, so it takes a separate path.
		if (newAddressActivity != null) {
			fillNewAddress(code, province, city, district);
			return;
		}
		// A lookup that finds nothing yields -1, which is passed on as the string "-1" to the next
		// level's query.
		Long provinceId = activity.queryProvinceId(province);
		Long cityId = activity.queryCityId(city, provinceId + "");
		Long countyId = activity.queryCountyId(district, cityId + "");
		// A fix without a province name is reported with its location type code rather than the
		// missing-address text.
		if (province == null) {
			ToastUtils.makeToast(activity.getApplicationContext(), AppConfig.APP_NAME + " : 自动定位失败(错误代码:" + code + ")", Toast.LENGTH_SHORT).show();
		} else if (provinceId.longValue() == -1) {
			ToastUtils.makeToast(activity.getApplicationContext(), activity.missedAddressText, Toast.LENGTH_SHORT).show();
		} else {
			// Once the province is known, the region text restarts from the province name and the
			// city and county names are cleared, so a failure below leaves only the province
			// filled.
			activity.provinceId = provinceId;
			activity.provinceValue.setText(province);
			activity.provinceName = province;
			activity.cityName = "";
			activity.countyName = "";
			if (cityId.longValue() != -1) {
				activity.cityId = cityId;
				activity.provinceValue.append(city);
				activity.cityName = city;
				// A full match appends city and district, moves focus to the detail field with the
				// cursor at its end, and then opens the street picker.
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
					ToastUtils.makeToast(activity.getApplicationContext(), activity.missedAddressText, Toast.LENGTH_SHORT).show();
				}
			} else {
				// When the reported city is not found, the activity derives a city name from
				// province and district; its lookup uses activity.provinceId, which was set to the
				// same id above.
				String missedCity = activity.queryMissedCity(province, district);
				if (missedCity!=null) {
					Long missedCityId = activity.queryCityId(missedCity, activity.provinceId + "");
					Long missedCountyId = activity.queryCountyId(district, missedCityId + "");
					activity.cityId = missedCityId;
					activity.provinceValue.append(missedCity);
					activity.provinceValue.append(district);
					activity.cityName = missedCity;
					activity.countyName = district;
					activity.detailValue.requestFocus();
					activity.detailValue.setSelection(activity.detailValue.getText().toString().length());
					activity.countyId = missedCountyId;
					activity.showStreetPicker();
				} else {
					activity.provinceValue.append("");
					activity.provinceValue.append("");
					activity.cityName = "";
					activity.countyName = "";
					ToastUtils.makeToast(activity.getApplicationContext(),
							activity.missedAddressText, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * The same lookups for the new-address form, whose region text reads "province-city-county".
	 * A city that does not match is looked up from province and district.
	 */
	private void fillNewAddress(int code, String province, String city, String district) {
		NewAddressActivity newActivity = newAddressActivity;
		if (province == null) {
			ToastUtils.makeToast(newActivity.getApplicationContext(), AppConfig.APP_NAME + " : 自动定位失败(错误代码:" + code + ")", Toast.LENGTH_SHORT).show();
			return;
		}
		// Province first: a province of -1 ends here, before any field of the form is changed.
		long provinceId = newActivity.findProvinceId(province);
		if (provinceId == -1) {
			ToastUtils.makeToast(newActivity.getApplicationContext(), newActivity.missedAddress, Toast.LENGTH_SHORT).show();
			return;
		}
		// The region fields are reset to the province alone before the city is tried, so a later
		// failure leaves just the province shown.
		newActivity.provinceId = provinceId;
		newActivity.province = province;
		newActivity.city = "";
		newActivity.country = "";
		newActivity.provinceValue.setText(province);
		long cityId = newActivity.findCityId(city, provinceId + "");
		// Example: when findCityId returns -1 for the reported city, the name from queryMissedCity
		// replaces it; if that name is null, cityId stays -1 and the toast below fires.
		if (cityId == -1) {
			city = newActivity.queryMissedCity(province, district);
			cityId = city == null ? -1 : newActivity.findCityId(city, provinceId + "");
		}
		// The county is only looked up under a found city; otherwise it is -1 without a query.
		long countyId = cityId == -1 ? -1 : newActivity.findCountyId(district, cityId + "");
		if (cityId == -1 || countyId == -1) {
			ToastUtils.makeToast(newActivity.getApplicationContext(), newActivity.missedAddress, Toast.LENGTH_SHORT).show();
			return;
		}
		newActivity.cityId = cityId;
		newActivity.city = city;
		newActivity.countyId = countyId;
		newActivity.country = district;
		// The three names are joined with hyphens, e.g. province "A", city "B", district "C" gives
		// "A-B-C".
		newActivity.provinceValue.setText(province + "-" + city + "-" + district);
		newActivity.detailValue.requestFocus();
		newActivity.detailValue.setSelection(newActivity.detailValue.getText().toString().length());
		newActivity.showUpgradeDialog();
	}
}
