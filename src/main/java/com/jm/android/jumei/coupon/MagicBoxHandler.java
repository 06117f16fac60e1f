/*
 * Maps loader codes to fragment callbacks, each of which hides the progress itself; codes other
 * than 0 to 2 are ignored.
 */
package com.jm.android.jumei.coupon;

import android.os.Handler;
import android.os.Message;

class MagicBoxHandler extends Handler
{
  final MagicBoxFragment fragment;
  
  MagicBoxHandler(MagicBoxFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // 0: loaded, 1: server reported failure, 2: request failed
    switch (msg.what)
    {
    case 0: 
      fragment.onLoadSuccess();
      break;
    case 1: 
      fragment.showEmptyState();
      break;
    case 2: 
      fragment.onLoadFailed();
    }
  }
}
