/*
 * Holds a product's brand name, image URL, shop name and SKU as plain strings with matching
 * getters and setters; all four stay null until set, and nothing checks or converts them.
 */
package com.jm.android.jumei.pojo;

public class ProductInfo2
{
  private String brandName;
  private String imageUrl;
  private String shopName;
  private String sku;

  public String getBrandName()
  {
    return this.brandName;
  }

  public String getImageUrl()
  {
    return this.imageUrl;
  }

  public String getShopName()
  {
    return this.shopName;
  }

  public String getSku()
  {
    return this.sku;
  }

  public void setBrandName(String brandName)
  {
    this.brandName = brandName;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public void setShopName(String shopName)
  {
    this.shopName = shopName;
  }

  public void setSku(String sku)
  {
    this.sku = sku;
  }
}
