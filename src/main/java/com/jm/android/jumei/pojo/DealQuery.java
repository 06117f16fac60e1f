package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * cardType starts as NONE and dealAction as DEAL_BUY. Only setCardTypeName and setTypeKey change
 * cardType.
 */
public class DealQuery
  implements Serializable
{
  private String brand;
  private String category;
  private CardType cardType = CardType.NONE;
  private String cardTypeName;
  private String channel;
  private String city;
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

  public void setBrand(String paramString)
  {
    this.brand = paramString;
  }

  // A promo-cards card type falls back to the type key when one is set.
  public void setCardTypeName(String paramString)
  {
    this.cardTypeName = paramString;
    // A null or empty name leaves cardType unchanged.
    if (!TextUtils.isEmpty(paramString))
    {
      // An unknown name makes cardType null, because fromValue returns null when nothing matches.
      this.cardType = CardType.fromValue(paramString);
      // Either call order gives the same result. Name "promo_cards" plus type key "media" gives
      // MEDIA.
      if ((CardType.PROMO_CARDS == this.cardType) && (!TextUtils.isEmpty(this.typeKey)))
        this.cardType = CardType.fromValue(this.typeKey);
    }
  }

  public void setCategory(String paramString)
  {
    this.category = paramString;
  }

  public void setChannel(String paramString)
  {
    this.channel = paramString;
  }

  public void setCity(String paramString)
  {
    this.city = paramString;
  }

  public void setExtraParams(String paramString)
  {
    this.extraParams = paramString;
  }

  public void setFilterBy(String paramString)
  {
    this.filterBy = paramString;
  }

  public void setMaxPrice(String paramString)
  {
    this.maxPrice = paramString;
  }

  public void setMinPrice(String paramString)
  {
    this.minPrice = paramString;
  }

  public void setOnlyAvailable(boolean paramBoolean)
  {
    this.onlyAvailable = paramBoolean;
  }

  public void setPage(String paramString)
  {
    this.page = paramString;
  }

  public void setPageSize(String paramString)
  {
    this.pageSize = paramString;
  }

  public void setRegion(String paramString)
  {
    this.region = paramString;
  }

  public void setShowEmpty(boolean paramBoolean)
  {
    this.showEmpty = paramBoolean;
  }

  public void setSortBy(String paramString)
  {
    this.sortBy = paramString;
  }

  public void setSource(String paramString)
  {
    this.source = paramString;
  }

  public void setTag(String paramString)
  {
    this.tag = paramString;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  // The type key only decides the card type while it is unset or promo cards.
  public void setTypeKey(String paramString)
  {
    this.typeKey = paramString;
    // A null or empty key leaves cardType unchanged.
    if (!TextUtils.isEmpty(paramString))
    {
      // A concrete type such as PRODUCT is kept. A null cardType also returns here.
      if ((CardType.PROMO_CARDS != this.cardType) && (CardType.NONE != this.cardType))
        return;
      CardType localCardType = CardType.fromValue(this.typeKey);
      this.cardType = localCardType;
    }
  }
}
