/*
 * Serializable page payload pairing a list of deal items with an optional layer; both stay null
 * until their setters run.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;
import java.util.List;

public class PageData
  implements Serializable
{
  private List<DealDetail> items;
  private LayerData layer = null;

  public LayerData getLayer()
  {
    return this.layer;
  }

  public List<DealDetail> getItems()
  {
    return this.items;
  }

  public void setLayer(LayerData layer)
  {
    this.layer = layer;
  }

  public void setItems(List<DealDetail> items)
  {
    this.items = items;
  }
}
