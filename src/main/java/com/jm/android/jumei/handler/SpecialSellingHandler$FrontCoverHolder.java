package com.jm.android.jumei.handler;

public class SpecialSellingHandler$FrontCoverHolder
{
  /**
   * The parent handler passed in at construction.
   */
  final SpecialSellingHandler handler;
  public String startTime;
  public String endTime;
  public String downloadTime;
  public String imageUrl;
  public String priority;

  public SpecialSellingHandler$FrontCoverHolder(SpecialSellingHandler paramSpecialSellingHandler)
  {
    this.handler = paramSpecialSellingHandler;
    // Defaults to "" so keys missing from the JSON read as empty, not null.
    this.startTime = "";
    this.endTime = "";
    this.downloadTime = "";
    this.imageUrl = "";
    this.priority = "";
  }
}
