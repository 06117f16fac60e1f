/*
 * Serializable product bean built on BaseDeal. It holds display strings such as name, image URL,
 * price, original price, brand and tag, which are set and read through plain accessors.
 */
package com.jm.android.jumei.promotion;

import com.jm.android.jumei.pojo.BaseDeal;

import java.io.Serializable;

/**
 * 商品基本类
 */
public class ProductItem extends BaseDeal implements Serializable {

	protected String name;
	protected String imageUrl;
	/**
	 * Prices are kept as text, so any number formatting or parsing is left to callers.
	 */
	protected String price;
	protected String originalPrice;
	protected String brand;
	protected String tag;

	protected String label;
	
	private String extra;
	/**
	 * Only subtitle defaults to an empty string; the other fields stay null until set.
	 */
	protected String subtitle = "";

	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
