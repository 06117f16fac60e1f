/*
 * Turns the behind view's children on when page 0 or 2 is selected and off when page 1 is
 * selected, and does nothing while viewBehind is null.
 */
package com.jm.android.jumei.slidingmenu;

class ChildEnablingPageListener extends SimpleOnPageChangeListener
{
  final CustomViewAbove viewAbove;

  ChildEnablingPageListener(CustomViewAbove customViewAbove)
  {
    this.viewAbove = customViewAbove;
  }

  @Override
  public void onPageSelected(int position)
  {
    if (this.viewAbove.viewBehind != null)
      switch (position)
      {
      case 0:
      case 2:
        this.viewAbove.viewBehind.setChildrenEnabled(true);
        break;
      case 1:
        this.viewAbove.viewBehind.setChildrenEnabled(false);
        break;
      // Any other position leaves the children's enabled state as it was.
      default:
        break;
      }
  }
}
