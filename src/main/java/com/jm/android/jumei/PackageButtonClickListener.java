package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.handler.OrderDetailNewHandler;

/**
 * Holds one package button's action and label so that a click passes them to the activity's
 * noopTrack.
 */
class PackageButtonClickListener
  implements View.OnClickListener
{
  final OrderDetailNewActivity activity;
  final OrderDetailNewHandler.PackageButtons buttons;

  PackageButtonClickListener(OrderDetailNewActivity paramOrderDetailNewActivity, OrderDetailNewHandler.PackageButtons paramPackageButtons)
  {
    this.activity = paramOrderDetailNewActivity;
    this.buttons = paramPackageButtons;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.noopTrack(this.buttons.action, this.buttons.label);
  }
}
