/*
 * Runs on the fragment's looper and routes each loader result to the fragment. It hides any
 * progress first, then sends code 0 to showBrands and codes 1 and 2 to showErrorMessage with the
 * same list handler. Any other code only hides the progress.
 */
package com.jm.android.jumei.coupon;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.handler.BrandDiscountListHandler;

class BrandDiscountHandler extends Handler
{
  final BrandDiscountFragment fragment;
  
  BrandDiscountHandler(BrandDiscountFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void handleMessage(Message msg)
  {
    if ((fragment.getActivity() != null) && ((fragment.getActivity() instanceof JuMeiBaseActivity))) {
      ((JuMeiBaseActivity)fragment.getActivity()).hideProgress();
    }
    BrandDiscountListHandler listHandler;
    // 0: loaded, 1: server reported failure, 2: request failed
    switch (msg.what)
    {
    case 0: 
      listHandler = (BrandDiscountListHandler)msg.obj;
      fragment.showBrands(listHandler);
      break;
    case 1: 
      listHandler = (BrandDiscountListHandler)msg.obj;
      fragment.showErrorMessage(listHandler);
      break;
    case 2: 
      listHandler = (BrandDiscountListHandler)msg.obj;
      fragment.showErrorMessage(listHandler);
    }
  }
}
