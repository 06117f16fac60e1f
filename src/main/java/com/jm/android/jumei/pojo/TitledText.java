/*
 * Groups a title, subtitle and description; title and description have getters, while subtitle can
 * only be written and nothing here reads it back.
 */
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

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }
}
