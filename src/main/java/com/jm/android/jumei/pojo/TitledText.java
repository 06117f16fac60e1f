package com.jm.android.jumei.pojo;

/**
 * Fields stay null until set.
 */
public class TitledText
{
  private String description;
  private String subtitle;
  private String title;

  public String getDescription()
  {
    return this.description;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setDescription(String paramString)
  {
    this.description = paramString;
  }

  public void setSubtitle(String paramString)
  {
    this.subtitle = paramString;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }
}
