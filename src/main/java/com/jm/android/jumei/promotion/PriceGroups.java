/*
 * Buckets prices into fixed ranges and keeps every added price in a list under its range label.
 */
package com.jm.android.jumei.promotion;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceGroups{
	public static String[] PRICE_RANGE_LABELS = {
		"1-49", "50-99", "100-199", "200-299", "300-399", "400-599", "600-799", "800以上"	
	};
	
	/**
	 * Matches PRICE_RANGE_LABELS index by index, with "|" between the bounds and "*" for no upper
	 * bound.
	 */
	public static String[] PRICE_RANGE_KEYS = {
		"1|49", "50|99", "100|199", "200|299", "300|399", "400|599", "600|799", "800|*"
	};
	
	/**
	 * Maps each range label to the prices added in that range; a list is created on the first
	 * price in that range.
	 */
	private HashMap<String, ArrayList<Float>> priceCounts = new HashMap<String, ArrayList<Float>>();
	
	public void addPrice(float price) {
		String label = getPriceRangeLabel(price);
		if(priceCounts.get(label)==null){
			ArrayList<Float> list = new ArrayList<Float>();
			list.add(price);
			priceCounts.put(label, list);
		} else {
			ArrayList<Float> list = priceCounts.get(label);
			list.add(price);
		}
	}
	
	public static String getPriceRangeLabel(float price) {
		// A negative price yields a message string containing the price instead of a range label,
		// so addPrice files it under that string as its own key.
		if(price<0){
			return "定价错误，price="+price;
		} else {
			// Each range includes its lower bound and excludes its upper one, and prices from 0 up
			// to 1 also land in the first range: 0.5 and 49.99 give "1-49", 50 gives "50-99", and
			// 800 gives the last label.
			if(price<50)
				return "1-49";
			else if(price>=50 && price<100)
				return "50-99";
			else if(price>=100 && price<200)
				return "100-199";
			else if(price>=200 && price<300)
				return "200-299";
			else if(price>=300 && price<400)
				return "300-399";
			else if(price>=400 && price<600)
				return "400-599";
			else if(price>=600 && price<800)
				return "600-799";
			else
				return "800以上";
		}
	}
}
