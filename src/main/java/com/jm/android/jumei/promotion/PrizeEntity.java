/*
 * Prize record filled through setters; its string fields start empty and its quantities start at
 * 0.
 */
package com.jm.android.jumei.promotion;

import com.jm.android.net.LogManager;

public class PrizeEntity  {
	private String title = "";
	private String code = "";
	private String imageUrl = "";
	private String description = "";
	
	private int totalQuantity = 0;
	private int winQuantity = 0;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Parses the count from text; a null or non-numeric value sets 0 and logs the bad input
	 * instead of throwing.
	 */
	public void setTotalQuantity(String quantityStr) {
		try {
			this.totalQuantity = Integer.parseInt(quantityStr);
		} catch(Exception e) {
			this.totalQuantity = 0;
			LogManager.getInstance().logTrace("PrizeListEntity","setTotalQuantity error,quantityStr=" + quantityStr);
		}
	}

	/**
	 * Applies the same parsing rule as setTotalQuantity to the won count.
	 */
	public void setWinQuantity(String quantityStr) {
		try {
			this.winQuantity = Integer.parseInt(quantityStr);
		} catch(Exception e) {
			this.winQuantity = 0;
			LogManager.getInstance().logTrace("PrizeListEntity", "setWinQuantity error,quantityStr=" + quantityStr);
		}
	}

	public String getCode() {
		return code;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		return description;
	}

}
