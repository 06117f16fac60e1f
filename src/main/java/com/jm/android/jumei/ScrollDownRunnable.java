package com.jm.android.jumei;

import android.view.View;

class ScrollDownRunnable implements Runnable {
  final ShopCarActivity activity;

  ScrollDownRunnable(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The target offset is the summed height of the visible top and bottom bars. For example, 120
    // + 96 = 216.
    int currentScrollY = 0;
    if (activity.topBar.getVisibility() == View.VISIBLE) {
      currentScrollY += activity.topBar.getHeight();
    }
    if (activity.bottomBar.getVisibility() == View.VISIBLE) {
      currentScrollY += activity.bottomBar.getHeight();
    }
    if (activity.minScrollY > currentScrollY && activity.maxScrollY <= currentScrollY) {
      activity.scrollView.scrollTo(0, currentScrollY);
    } else if (activity.minScrollY < currentScrollY) {
      activity.scrollView.scrollTo(0, activity.minScrollY);
    } else {
      activity.scrollView.scrollTo(0, activity.maxScrollY);
    }
  }
}
