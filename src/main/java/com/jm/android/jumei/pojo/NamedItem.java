/*
 * Each public setter keeps its value in a local field and also forwards it to a BaseItem setter:
 * code goes to description, name2 to label, and tag to name.
 */
package com.jm.android.jumei.pojo;

public class NamedItem extends BaseItem
{
  public String code;
  public String name2;
  public boolean selected3 = false;
  private String tag;

  public String getCode()
  {
    return this.code;
  }

  /**
   * Returns name2, not whatever setName or setTag passed to the base class.
   */
  public String getName()
  {
    return this.name2;
  }

  @Override
  protected void setName(String name)
  {
    super.setName(name);
  }

  public void setCode(String code)
  {
    this.code = code;
    setDescription(code);
  }

  @Override
  protected void setDescription(String description)
  {
    super.setDescription(description);
  }

  public void setName2(String name2)
  {
    this.name2 = name2;
    setLabel(name2);
  }

  @Override
  protected void setLabel(String label)
  {
    super.setLabel(label);
  }

  @Override
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
  }

  public void setTag(String tag)
  {
    this.tag = tag;
    setName(tag);
  }
}
