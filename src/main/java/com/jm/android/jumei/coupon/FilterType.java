/*
 * Maps three filter kinds to their string values and back. fromValue fills its lookup map on the
 * first call and returns null for any string it does not know.
 */
package com.jm.android.jumei.coupon;

import java.util.HashMap;
import java.util.Map;

public enum FilterType {
	
	BRAND("brand"),CATEGORY("category"), EFFECT("effect");
	
	private String value;
	private static Map<String, FilterType> valueLookup = new HashMap<String, FilterType>();
	
	FilterType(String value){
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
	
	public static FilterType fromValue (String _v){
		if(valueLookup.isEmpty()){
			for(FilterType type : FilterType.values()){
				valueLookup.put(type.getValue(), type);
			}
		}
		return valueLookup.get(_v);
	}
}
