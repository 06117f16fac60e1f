/*
 * No-op implementation of both page callbacks, so a subclass overrides only the one it needs.
 */
package com.jm.android.jumei.slidingmenu;

public class SimpleOnPageChangeListener
  implements OnPageChangeListener
{
  public void onPageScrolled(int position, float offset, int offsetPixels)
  {
  }

  public void onPageSelected(int position)
  {
  }
}
