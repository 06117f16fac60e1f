package com.jm.android.jumei.pojo;

/**
 * Each setter here also writes a BaseItem field: code goes to description, name2 to label, tag to
 * name.
 */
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
   * Returns name2, not the value passed to setTag.
   */
  public String getName()
  {
    return this.name2;
  }

  @Override
  protected void setName(String paramString)
  {
    super.setName(paramString);
  }

  public void setCode(String paramString)
  {
    this.code = paramString;
    // The same string is also stored as the base description.
    setDescription(paramString);
  }

  @Override
  protected void setDescription(String paramString)
  {
    super.setDescription(paramString);
  }

  public void setName2(String paramString)
  {
    this.name2 = paramString;
    setLabel(paramString);
  }

  @Override
  protected void setLabel(String paramString)
  {
    super.setLabel(paramString);
  }

  @Override
  public void setSelected(boolean paramBoolean)
  {
    super.setSelected(paramBoolean);
  }

  public void setTag(String paramString)
  {
    this.tag = paramString;
    // The tag is also stored as the base name.
    setName(paramString);
  }
}
