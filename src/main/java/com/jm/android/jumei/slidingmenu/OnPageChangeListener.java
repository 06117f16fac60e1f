/*
 * Callback contract for page scroll progress (position, fractional offset, pixel offset) and for
 * page selection.
 */
package com.jm.android.jumei.slidingmenu;

public abstract interface OnPageChangeListener
{
  public abstract void onPageScrolled(int position, float offset, int offsetPixels);

  public abstract void onPageSelected(int position);
}
