/*
 * Holds a list of ads through a plain getter and setter pair.
 */
package com.jm.android.jumei.pojo;

import java.util.List;

public class AdList
{
  private List<AdItem> ads;

  public List<AdItem> getAds()
  {
    return this.ads;
  }

  public void setAds(List<AdItem> ads)
  {
    this.ads = ads;
  }
}
