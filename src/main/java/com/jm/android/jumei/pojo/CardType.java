/*
 * Maps eight card kinds to lowercase text values and resolves text back to a constant through a
 * map built on first lookup.
 */
package com.jm.android.jumei.pojo;

import java.util.HashMap;
import java.util.Map;

public enum CardType
{
  PRODUCT("product"),
  PROMO_CARDS("promo_cards"),
  LOTTERY_CUSTOM("lottery_custom"),
  RED_PACKET("coupon"),
  MEDIA("media"),
  SECOND_KILL("second_kill"),
  LIXURY("luxury"),
  NONE("null");

  private static Map<String, CardType> lookup = new HashMap<>();
  private String value;

  private CardType(String value)
  {
    this.value = value;
  }

  // The lookup table is filled on first use; matching ignores case.
  public static CardType fromValue(String value)
  {
    if (lookup.isEmpty())
      for (CardType type : values())
        lookup.put(type.getValue(), type);
    // Unknown text returns null, not NONE; NONE matches the text "null"; the argument must not be
    // null.
    return lookup.get(value.toLowerCase());
  }

  public String getValue()
  {
    return this.value;
  }
}
