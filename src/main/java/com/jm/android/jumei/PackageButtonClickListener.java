/*
 * Click listener for one package-level button: each click passes that button's action and label to
 * the activity's noopTrack, so what happens depends only on those two fields.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.handler.OrderDetailNewHandler;

class PackageButtonClickListener
  implements View.OnClickListener
{
  final OrderDetailNewActivity activity;
  final OrderDetailNewHandler.PackageButtons buttons;

  PackageButtonClickListener(OrderDetailNewActivity activity, OrderDetailNewHandler.PackageButtons buttons)
  {
    this.activity = activity;
    this.buttons = buttons;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.noopTrack(this.buttons.action, this.buttons.label);
  }
}
