/*
 * Maps product status strings to enum constants, with OTHER as the fallback.
 */
package com.jm.android.jumei.tools;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @Description @Decription 商品状态
 */
public enum ItemStatus {
	WISH("wish"),//心愿商品
	ONSELL("onsell"),//在售商品
	SOLDOUT("soldout"),//约光商品
	EXPIRED("expired"),//购买期限已结束
	OFFSHELF("offshelf"),//商品已下架
	OTHER("other");//其它状态
	private String value;
	private static Map<String,ItemStatus> lookupMap = new HashMap<String,ItemStatus>();
	private ItemStatus(String status){
		this.value = status;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The lookup map is filled on the first call that has content; null, empty or unknown values,
	 * including other letter cases such as "OnSell", give OTHER.
	 */
	public static ItemStatus fromValue(String value){
		if(TextUtils.isEmpty(value))
			return OTHER;

		if(lookupMap.isEmpty()) {
			for (ItemStatus status : ItemStatus.values())
				lookupMap.put(status.getValue(), status);
		}
		if(lookupMap.get(value) != null)
			return lookupMap.get(value);
		return OTHER;
	}

}
