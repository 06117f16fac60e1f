package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import com.jm.android.jumei.handler.HotTimeLineHandler;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * The list fields and layerInfo start as null. The String fields start as "".
 */
public class LayerData
  implements Serializable
{
  private List<AdItem> ads = null;
  private boolean checked = false;
  private String content = "";
  private boolean enabled = false;
  private String imageUrl = "";
  private List<DealDetail> items = null;
  private String key = "";
  private String label = "";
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

  /**
   * Parses content on the first call and caches the result. A later setContent does not refresh a
   * LayerInfo already built.
   */
  public LayerInfo getLayerInfo()
  {
    // This check is not synchronized, so two threads can each parse once. Either result holds the
    // same values.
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
  public synchronized LayerInfo parseLayerInfo(LayerData paramLayerData)
  {
    // The result is linked to this object even when another LayerData's content is parsed.
    LayerInfo localLayerInfo = new LayerInfo(this);
    // Empty or null content returns a LayerInfo whose fields are all "", which isValid rejects.
    if (!TextUtils.isEmpty(paramLayerData.content))
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(paramLayerData.content);
        // Missing keys give "". Invalid JSON is logged, and fields already read keep their values.
        localLayerInfo.content = localJSONObject.optString("content");
        localLayerInfo.event = localJSONObject.optString("event");
        localLayerInfo.layerType = localJSONObject.optString("layer_type");
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return localLayerInfo;
  }

  public void setAds(List<AdItem> paramList)
  {
    this.ads = paramList;
  }

  public void setChecked(boolean paramBoolean)
  {
    this.checked = paramBoolean;
  }

  /**
   * Set this before the first getLayerInfo call, or the cached LayerInfo keeps the old values.
   */
  public void setContent(String paramString)
  {
    this.content = paramString;
  }

  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }

  public void setImageUrl(String paramString)
  {
    this.imageUrl = paramString;
  }

  public void setItems(List<DealDetail> paramList)
  {
    this.items = paramList;
  }

  public void setKey(String paramString)
  {
    this.key = paramString;
  }

  public void setLabel(String paramString)
  {
    this.label = paramString;
  }

  public void setLinkUrl(String paramString)
  {
    this.linkUrl = paramString;
  }

  public void setLocked(boolean paramBoolean)
  {
    this.locked = paramBoolean;
  }

  public void setSubtitle(String paramString)
  {
    this.subtitle = paramString;
  }

  public void setTimelineCards(List<HotTimeLineHandler.TimelineCard> paramList)
  {
    this.timelineCards = paramList;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public void setType(String paramString)
  {
    this.type = paramString;
  }

  public void setUrl(String paramString)
  {
    this.url = paramString;
  }

  public void setVisible(boolean paramBoolean)
  {
    this.visible = paramBoolean;
  }
}
