/*
 * Stores an ad list that can be set but not read back.
 */
package com.jm.android.jumei.pojo;

import java.util.List;

public class AdListHolder
{
  private List<AdItem> ads;

  public void setAds(List<AdItem> ads)
  {
    this.ads = ads;
  }
}
