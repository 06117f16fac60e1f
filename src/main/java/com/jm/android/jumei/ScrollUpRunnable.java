/*
 * Mirrors the scroll-down restore with the two saved offsets swapped. The summed height of the
 * visible shop content and ad layouts is used as the header offset.
 */
package com.jm.android.jumei;

import android.view.View;

class ScrollUpRunnable implements Runnable {
  final ShopCarActivity activity;

  ScrollUpRunnable(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    int currentScrollY = 0;
    if (activity.shopContentLayout.getVisibility() == View.VISIBLE) {
      currentScrollY += activity.shopContentLayout.getHeight();
    }
    if (activity.adLayout.getVisibility() == View.VISIBLE) {
      currentScrollY += activity.adLayout.getHeight();
    }
    // With headers totalling 300, savedGlobalScroll 500 and savedNormalScroll 200 scroll to 300,
    // savedGlobalScroll 100 scrolls to 100, and every other case uses savedNormalScroll.
    if (activity.savedGlobalScroll > currentScrollY && activity.savedNormalScroll <= currentScrollY) {
      activity.scrollView.scrollTo(0, currentScrollY);
    } else if (activity.savedGlobalScroll < currentScrollY ){
      activity.scrollView.scrollTo(0, activity.savedGlobalScroll);
    } else {
      activity.scrollView.scrollTo(0, activity.savedNormalScroll);
    }
  }
}
