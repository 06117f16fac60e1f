/*
 * Keeps TimedItems ordered by time status, highest first, so ongoing items come before not-started
 * ones and ended items come last.
 */
package com.jm.android.jumei.promotion;

import java.util.ArrayList;

/**
 * 带有时间的商品列表，按时间优先级（即当前时间越靠近时间段，优先级越高）改变显示顺序
 *
 */
public class TimedItemList {
	private ArrayList<TimedItem> items = new ArrayList<TimedItem>();
	
	/**
	 * 按时间状态从高到低的顺序插入
	 * @param item
	 */
	public void insertSorted(TimedItem item){
	    int count = items.size();
	    if ( items.size() == 0 ){
	    	items.add(item);
	    } else {
	    	TimedItem timedItem;
	    	for (int i = 0; i < count; i++){
	    		timedItem = items.get(i);
	    		// Inserts before the first item with a lower status, so items with equal status
	    		// keep their arrival order; for example, inserting a 2 into [3, 2, 1] gives [3, 2,
	    		// 2, 1].
	    		if ( timedItem.compareByTime(timedItem, item) == -1) {
	    			items.add(i, item);
	    			return;
	    		}
	    	}
	    	items.add(item);
	    }
	}
	
	/**
	 * 返回列表
	 * @return
	 */
	public ArrayList<TimedItem> getItems() {
		// Returns the internal list itself, so changes made outside this class bypass the
		// ordering.
		return items;
	}
	
	
}
