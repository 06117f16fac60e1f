/*
 * Enum of refund or return states, each carrying the exact string used for it in data, where NONE
 * carries "0". fromValue maps such a string back to its constant through a lookup map that is
 * filled on the first call.
 */
package com.jm.android.jumei.pojo;

import java.util.HashMap;
import java.util.Map;

/**
 *  退货状态
 */
public enum RefundStatus {

	/**
	 * apply_rma
	 */
	APPLY_RMA("apply_rma"),

	/**
	 * canceled
	 */
	CANCELED("canceled"),

	/**
	 * new
	 */
	NEW("new"),

    /**
     * no
     */
    NO("no"),

    /**
     * processed
     */
    PROCESSED("processed"),

	/**
	 * processing
	 */
	PROCESSING("processing"),

	/**
	 * user_rejected
	 */
	USER_REJECT("user_rejected"),

    /**
     * 0
     */
    NONE("0");

	private String value;

	private RefundStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Starts empty and is filled with every constant, keyed by value, the first time fromValue
	 * runs.
	 */
	private static Map<String, RefundStatus> valueMap = new HashMap<String, RefundStatus>();

	/**
	 * 根据 value 获取相应的枚举类型
	 * 
	 * @param value
	 * @return
	 */
	public static RefundStatus fromValue(String value) {
		// For example, "processed" returns PROCESSED and "0" returns NONE. A string that matches
		// no value, or null, returns null. Keys are case-sensitive, so "Processed" also returns
		// null.
		if (valueMap.isEmpty()) {
			for (RefundStatus status : values()) {
				valueMap.put(status.getValue(), status);
			}
		}
		return valueMap.get(value);
	}

}
