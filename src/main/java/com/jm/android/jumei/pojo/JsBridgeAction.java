/*
 * Enumerates eleven bridge actions, each paired with a lowercase snake_case name that getValue
 * exposes.
 */
package com.jm.android.jumei.pojo;

import java.util.HashMap;
import java.util.Map;

public enum JsBridgeAction
{
  SET_NAV("set_nav"),
  SET_BANNER("set_banner"),
  SET_METRO("set_metro"),
  SET_DEAL("set_deal"),
  CALL_DEAL("call_deal"),
  CALL_METRO("call_metro"),
  INPUT_DEAL("input_deal"),
  CALL_HOT_TIMELINE("call_hot_timeline"),
  CALL_ACTIVITY_LIST("call_activity_list"),
  SET_SEARCH_BAR("set_search_bar"),
  SHOW_CUSTOM_LAYER("show_custom_layer");

  private static Map<String, JsBridgeAction> actionsByValue = new HashMap<>();
  /**
   * Fixed at construction, for example "call_hot_timeline" for CALL_HOT_TIMELINE, and returned
   * unchanged by getValue.
   */
  private String value;

  private JsBridgeAction(String paramString)
  {
    this.value = paramString;
  }

  public String getValue()
  {
    return this.value;
  }
}
