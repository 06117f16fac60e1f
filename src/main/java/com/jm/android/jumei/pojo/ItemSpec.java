/*
 * Plain holder of a spec's name, colour, size, price, stock, brand and image URL as strings, all
 * null until set. Only price and stock can be read back through methods of this class.
 */
package com.jm.android.jumei.pojo;

public class ItemSpec {

	private String name;
	private String color;
	private String size;
	private String price;
	private String stock;
	private String brand;
	private String imageUrl;
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

}
