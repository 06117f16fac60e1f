/*
 * Builds a lookup from each AdType constant's ordinal to a fixed case number from 1 to 12, so a
 * switch can branch on stable numbers whatever order the enum declares its constants in. The
 * static initializer fills the table once, when the class is first used, and any slot it never
 * assigns stays 0.
 */
package com.jm.android.jumei.pojo;

class ActionTypeSwitchMap
{
  /**
   * Sized from AdType.values() at class load, so it always has one slot per constant present at
   * run time.
   */
  static final int[] $SwitchMap$com$jm$android$jumei$pojo$AdType = new int[AdType.values().length];

  static
  {
    try
    {
      // Each assignment has its own try, so a constant absent at run time leaves only its own slot
      // at 0 instead of failing class setup.
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.IMG.ordinal()] = 1;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.TEXT.ordinal()] = 2;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.PRODUCT.ordinal()] = 3;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.DEAL.ordinal()] = 4;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.ACTIVITY.ordinal()] = 5;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.CATEGORY.ordinal()] = 6;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.STORE_DOMAIN.ordinal()] = 7;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.IMG_POP.ordinal()] = 8;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.MOBILE_FLOW.ordinal()] = 9;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.MOBILE_WEBVIEW.ordinal()] = 10;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.IMG_URL.ordinal()] = 11;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      $SwitchMap$com$jm$android$jumei$pojo$AdType[AdType.NONE.ordinal()] = 12;
    }
    catch (NoSuchFieldError ignored)
    {
    }
  }
}
