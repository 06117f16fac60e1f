/*
 * Serializable holder for one name; it offers a setter but no getter.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

public class NamedBean
  implements Serializable
{
  private String name;

  public void setName(String name)
  {
    this.name = name;
  }
}
