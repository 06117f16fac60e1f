/*
 * Item record that pairs a map of string attributes with a PriceGroups that buckets its prices.
 */
package com.jm.android.jumei.promotion;

import java.util.HashMap;

public class ItemInfo{
	public HashMap<String, String> attributes;
	public PriceGroups priceGroups;
	
	public ItemInfo() {
		attributes = new HashMap<String, String>();
		priceGroups = new PriceGroups();
	}
}
