/*
 * Menu entry whose label and link start null and whose level starts at -1.
 */
package com.jm.android.jumei.pojo;

public class MenuItem2
{
  public String label = null;
  public int level = -1;
  public String link = null;
}
