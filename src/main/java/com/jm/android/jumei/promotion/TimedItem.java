/*
 * List row for an item whose start, end and current times are numeric strings. It classifies the
 * item as ended, not started or ongoing, and orders items by that status.
 */
package com.jm.android.jumei.promotion;

import android.util.Log;

import com.jm.android.jumei.handler.RowItem;

import java.util.Comparator;

public class TimedItem extends RowItem implements Comparator{
	public String id;
	public String type;
	
	public String name;
	public String icon;
	public String image;
	public String label;
	public String content;
	public String remark;
	public String price;
	public String quantity;
	public String unit;
	public String rank;
	public String source;
	
	public String startTime;
	public String endTime;
	public String currentTime;

	public String link;
	
	public String summary;
	public String detail;
	public String tag;
	public String extra;

	public String state;
	public String owner;
	public String code;
	public String address;
	public String phone;
	public String version;
	public String note;
	
	public boolean selected = false;

	public TimedItem(){
		itemType = ItemType.desire;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Both arguments are cast, so comparing anything other than a TimedItem throws
	 * ClassCastException.
	 */
	public int compare(Object lhs, Object rhs) {
		return compareByTime((TimedItem)lhs, (TimedItem)rhs);
	}
	
	public int compareByTime(TimedItem lhs, TimedItem rhs){
		// Only the status matters, so items with the same status compare equal whatever their
		// times; for example, ongoing (3) against ended (1) returns 1.
		long lts = lhs.getTimeStatus();
		long rts = rhs.getTimeStatus();

	    int ret = 0;
	    if ( lts > rts){
	    	ret = 1;
	    } else if (lts < rts){
	    	ret = -1;
	    } else {
	    	ret = 0;
	    }

	   return ret;
	}

	/**
	 * 获得当前商品的时间状态，用(1,2,3)代表
	 * 1,已结束
	 * 2,未开始
	 * 3,正在进行
	 */
	public int getTimeStatus(){
		int state = 0;

		long sTime = 0, eTime = 0, cTime = 0;
		// If a string is null or not a number, parsing stops there, and that value and any after
		// it stay 0.
		try {
			sTime = Long.valueOf(startTime);
			eTime = Long.valueOf(endTime);
			cTime = Long.valueOf(currentTime);
		} catch (NumberFormatException e) {
			Log.e("JuMeiErrorLog", "服务器给的时间格式错误，startTime=" + startTime + ";endTime=" + endTime + ";currenTime=" + currentTime);
		}
		
		// Both ends of the period count as ongoing: with start 100 and end 200, a current time of
		// 100 or 200 gives 3, 99 gives 2 and 201 gives 1. If nothing parses, all three values are
		// zero, which also gives 3.
		if (cTime < sTime) {
			state = 2;
		} else if (cTime > eTime) {
			state = 1;
		} else {
			state = 3;
		}
		
		return state;
	}
}
