/*
 * Collects serializable filter, paging and sort settings for a deal query, all write-only in this
 * class, and derives cardType from two inputs, cardTypeName and typeKey. The two setters cooperate
 * so that a typeKey refines a generic promo-cards name whichever is set first, while a specific
 * card name wins over the key.
 */
package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class DealQuery
  implements Serializable
{
  private String brand;
  private String category;
  /**
   * Starts as NONE; CardType.fromValue can also leave it null for unrecognized text.
   */
  private CardType cardType = CardType.NONE;
  private String cardTypeName;
  private String channel;
  private String city;
  /**
   * Defaults to DEAL_BUY, and no setter in this class changes it.
   */
  private DealAction dealAction = DealAction.DEAL_BUY;
  private String extraParams;
  private String filterBy;
  private String maxPrice;
  private String minPrice;
  private boolean onlyAvailable;
  private String page;
  private String pageSize;
  private String region;
  private String source;
  private String sortBy;
  private boolean showEmpty;
  private String tag;
  private String title;
  private String typeKey;

  public void setBrand(String brand)
  {
    this.brand = brand;
  }

  // A promo-cards card type falls back to the type key when one is set.
  public void setCardTypeName(String cardTypeName)
  {
    this.cardTypeName = cardTypeName;
    // Empty or null names keep the current card type. Example: typeKey "coupon" followed by name
    // "promo_cards" first gives PROMO_CARDS, then RED_PACKET.
    if (!TextUtils.isEmpty(cardTypeName))
    {
      this.cardType = CardType.fromValue(cardTypeName);
      if ((CardType.PROMO_CARDS == this.cardType) && (!TextUtils.isEmpty(this.typeKey)))
        this.cardType = CardType.fromValue(this.typeKey);
    }
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public void setChannel(String channel)
  {
    this.channel = channel;
  }

  public void setCity(String city)
  {
    this.city = city;
  }

  public void setExtraParams(String extraParams)
  {
    this.extraParams = extraParams;
  }

  public void setFilterBy(String filterBy)
  {
    this.filterBy = filterBy;
  }

  public void setMaxPrice(String maxPrice)
  {
    this.maxPrice = maxPrice;
  }

  public void setMinPrice(String minPrice)
  {
    this.minPrice = minPrice;
  }

  public void setOnlyAvailable(boolean onlyAvailable)
  {
    this.onlyAvailable = onlyAvailable;
  }

  public void setPage(String page)
  {
    this.page = page;
  }

  public void setPageSize(String pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setRegion(String region)
  {
    this.region = region;
  }

  public void setShowEmpty(boolean showEmpty)
  {
    this.showEmpty = showEmpty;
  }

  public void setSortBy(String sortBy)
  {
    this.sortBy = sortBy;
  }

  public void setSource(String source)
  {
    this.source = source;
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  // The type key only decides the card type while it is unset or promo cards.
  public void setTypeKey(String typeKey)
  {
    this.typeKey = typeKey;
    if (!TextUtils.isEmpty(typeKey))
    {
      // A specific or null type blocks the key: after name "xyz", cardType is null and any later
      // typeKey is ignored.
      if ((CardType.PROMO_CARDS != this.cardType) && (CardType.NONE != this.cardType))
        return;
      // Example: with cardType NONE, typeKey "product" sets PRODUCT, and an unknown key sets null.
      this.cardType = CardType.fromValue(this.typeKey);
    }
  }
}
