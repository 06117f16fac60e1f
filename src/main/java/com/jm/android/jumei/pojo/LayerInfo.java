/*
 * Holds layer settings parsed from LayerData content, plus a link back to that layer; all three
 * strings start empty.
 */
package com.jm.android.jumei.pojo;

import android.text.TextUtils;

public class LayerInfo
{
  public String content;
  public String event;
  public String layerType;
  final LayerData layerData;

  public LayerInfo(LayerData paramLayerData)
  {
    this.layerData = paramLayerData;
    this.event = "";
    this.layerType = "";
    this.content = "";
  }

  public boolean isValid()
  {
    // The event is not checked, so a layer with an empty event can still be valid.
    return (!TextUtils.isEmpty(this.layerType)) && (!TextUtils.isEmpty(this.content));
  }
}
