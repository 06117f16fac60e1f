/*
 * Carries one serializable page layer: display text, image and link URLs, state flags, and
 * optional lists of ads, deals and timeline cards. The content string holds JSON that getLayerInfo
 * parses through parseLayerInfo on first request and then caches in layerInfo. Strings start
 * empty, flags start false and lists start null.
 */
package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import com.jm.android.jumei.handler.HotTimeLineHandler;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class LayerData
  implements Serializable
{
  /**
   * The three lists start null, not empty, so check them before iterating.
   */
  private List<AdItem> ads = null;
  private boolean checked = false;
  private String content = "";
  private boolean enabled = false;
  private String imageUrl = "";
  private List<DealDetail> items = null;
  private String key = "";
  private String label = "";
  /**
   * Built lazily by getLayerInfo; a later setContent does not refresh it.
   */
  private LayerInfo layerInfo;
  private String linkUrl = "";
  private boolean locked = false;
  private String subtitle = "";
  public String tag = "";
  private List<HotTimeLineHandler.TimelineCard> timelineCards = null;
  private String title = "";
  private String type = "";
  private String url = "";
  public String name = "";
  private boolean visible = false;

  public String getContent()
  {
    return this.content;
  }

  public List<AdItem> getAds()
  {
    return this.ads;
  }

  public List<DealDetail> getItems()
  {
    return this.items;
  }

  public LayerInfo getLayerInfo()
  {
    // Only the first call parses; later calls return the same LayerInfo even if content has since
    // changed.
    if (this.layerInfo == null)
      this.layerInfo = parseLayerInfo(this);
    return this.layerInfo;
  }

  public String getImageUrl()
  {
    return this.imageUrl;
  }

  public String getKey()
  {
    return this.key;
  }

  public String getLinkUrl()
  {
    return this.linkUrl;
  }

  public String getSubtitle()
  {
    return this.subtitle;
  }

  public List<HotTimeLineHandler.TimelineCard> getTimelineCards()
  {
    return this.timelineCards;
  }

  public String getTitle()
  {
    return this.title;
  }

  public String getType()
  {
    return this.type;
  }

  public String getUrl()
  {
    return this.url;
  }

  public boolean isChecked()
  {
    return this.checked;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public boolean isLocked()
  {
    return this.locked;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  // Reads the layer settings from the JSON held in content; fields stay empty if it is missing or malformed.
  public synchronized LayerInfo parseLayerInfo(LayerData layer)
  {
    // The new LayerInfo points back at this object while its fields are read from layer;
    // getLayerInfo passes this, so both are the same object.
    LayerInfo info = new LayerInfo(this);
    // Empty or null content skips parsing, giving a LayerInfo with three empty strings whose
    // isValid is false.
    if (!TextUtils.isEmpty(layer.content))
    {
      try
      {
        // Example: {"content":"c","event":"e","layer_type":"t"} gives content c, event e and
        // layerType t; a missing key yields "", and text that is not a JSON object throws, is
        // logged below, and leaves all three empty.
        JSONObject json = new JSONObject(layer.content);
        info.content = json.optString("content");
        info.event = json.optString("event");
        info.layerType = json.optString("layer_type");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return info;
  }

  public void setAds(List<AdItem> ads)
  {
    this.ads = ads;
  }

  public void setChecked(boolean checked)
  {
    this.checked = checked;
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public void setItems(List<DealDetail> items)
  {
    this.items = items;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  /**
   * The label has a setter but no getter in this class.
   */
  public void setLabel(String label)
  {
    this.label = label;
  }

  public void setLinkUrl(String linkUrl)
  {
    this.linkUrl = linkUrl;
  }

  public void setLocked(boolean locked)
  {
    this.locked = locked;
  }

  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }

  public void setTimelineCards(List<HotTimeLineHandler.TimelineCard> timelineCards)
  {
    this.timelineCards = timelineCards;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }
}
