package com.jm.android.jumei.pojo;

/**
 * Fields stay null until set. This class has setters only.
 */
public class TitledText
{
  private String description;
  private String subtitle;
  private String title;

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
