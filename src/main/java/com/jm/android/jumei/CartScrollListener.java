/*
 * Shows the floating tab bar while the scroll offset is past the top of the in-content tab layout
 * and hides it otherwise.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.controls.JuMeiScrollView;

class CartScrollListener implements JuMeiScrollView.ScrollViewListener {
  final ShopCarActivity activity;

  CartScrollListener(ShopCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    // Only the vertical offset t is compared, and at exactly the top the hover bar is hidden.
    if (t > activity.tabLayout.getTop()) {
      activity.tabLayoutHover.setVisibility(View.VISIBLE);
    } else {
      activity.tabLayoutHover.setVisibility(View.GONE);
    }
  }
}
