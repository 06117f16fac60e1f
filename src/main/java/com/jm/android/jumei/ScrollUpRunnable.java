package com.jm.android.jumei;

import android.view.View;

class ScrollUpRunnable implements Runnable {
  final ShopCarActivity activity;

  ScrollUpRunnable(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The target offset is the summed height of the visible bars. For example, 120 + 96 = 216.
    int currentScrollY = 0;
    if (activity.topBar.getVisibility() == View.VISIBLE) {
      currentScrollY += activity.topBar.getHeight();
    }
    if (activity.bottomBar.getVisibility() == View.VISIBLE) {
      currentScrollY += activity.bottomBar.getHeight();
    }
    if (activity.maxScrollY > currentScrollY && activity.minScrollY <= currentScrollY) {
      activity.scrollView.scrollTo(0, currentScrollY);
    } else if (activity.maxScrollY < currentScrollY ){
      activity.scrollView.scrollTo(0, activity.maxScrollY);
    } else {
      activity.scrollView.scrollTo(0, activity.minScrollY);
    }
  }
}
