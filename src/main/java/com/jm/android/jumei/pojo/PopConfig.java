/*
 * Keeps a pop configuration as plain public strings, numbers and flags included, with nothing
 * parsed or validated here.
 */
package com.jm.android.jumei.pojo;

public class PopConfig
{
  /**
   * The fields from here through weight carry preset values until they are overwritten.
   */
  public String bigImageUrl = "http://images.example/dev_test/pop_feature/35/big_pic.png";
  public String brandImageUrl = "http://images.example/dev_test/pop_feature/35/brand.png";
  /**
   * Times are digit strings; convert them before comparing, since text order differs from numeric
   * order when lengths differ.
   */
  public String createTime = "1356228000";
  public String enabled = "1";
  public String endTime = "1357783199";
  public String extra = "";
  public String keyword = "秋冬男装场间房间卡懂撒坏福将抗四大行附近";
  public String layout = "1";
  public String minVersion = "2.2";
  public String popId = "35";
  public String priority = "0";
  public String remark = "";
  public String sdkVersion = "3.2";
  public String showTimes = "0";
  public String startTime = "1355932800";
  public String status = "1";
  public String type = "0";
  public String updateTime = "1357623342";
  public String weight = "99";
  /**
   * From here on fields start as "", so an unset value never reads as null.
   */
  public String partnerId = "";
  public String title = "";
  public String maxDiscount = "";
  public String minDiscount = "";
  public String discountLabel = "";
  public String planSellTime = "";
  public String productQuantity = "";
  public String isEnd = "";
  public String isNew = "";
  public String hasImg = "";
  public String showStatus = "";
  public String tagIcon = "";
  public String serverCurrentTime = "";
  public String brandImage = "";
  public String middlePic = "";
}
