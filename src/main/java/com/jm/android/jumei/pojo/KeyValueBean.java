/*
 * Serializable triple of strings; each starts empty rather than null.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

public class KeyValueBean
  implements Serializable
{
  public String desc = "";
  public String key = "";
  public String value = "";
}
