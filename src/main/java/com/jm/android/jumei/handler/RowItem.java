/*
 * Extends BaseDeal with an item type, an id that defaults to "-1", a tag and a row subtitle.
 */
package com.jm.android.jumei.handler;

import com.jm.android.jumei.pojo.BaseDeal;

public class RowItem extends BaseDeal {
	/** 单品，品牌 逛逛 **/
	public static enum ItemType {
		product, brand, desire;
	}

	public ItemType itemType;
	public String itemId = "-1";
	public String itemTag = "";
	public String rowSubtitle;
}
