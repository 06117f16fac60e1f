/*
 * Runs on a worker thread: it requests "magic_box/history.json" over HTTPS for the fragment's
 * current status, leaves the response in fragment.listHandler, and signals the handler with 0, 1
 * or 2.
 */
package com.jm.android.jumei.coupon;

import com.jm.android.jumei.handler.MagicHostoryListHandler;
import com.jm.android.net.NetworkRequest;

class MagicBoxLoader implements java.lang.Runnable
{
  final MagicBoxFragment fragment;
  
  MagicBoxLoader(MagicBoxFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    java.util.Map<String, String> args = new java.util.HashMap();
    
    fragment.listHandler = new MagicHostoryListHandler();
    args.put("status", fragment.status);
    int rCode = NetworkRequest.requestApiHttps(fragment.getActivity(), "magic_box/history.json", args, fragment.listHandler);
    // When the activity is gone or finishing, no message is sent and no fragment callback runs.
    if ((fragment.handler == null) || (fragment.getActivity() == null) || (fragment.getActivity().isFinishing())) {
      return;
    }
    // rCode 1 with result 1 sends 0, rCode 1 with any other result sends 1, and any other rCode
    // sends 2.
    if (rCode == 1)
    {
      if (1 == fragment.listHandler.result) {
        fragment.handler.sendMessage(fragment.handler.obtainMessage(0));
      } else {
        fragment.handler.sendMessage(fragment.handler.obtainMessage(1));
      }
    }
    else {
      fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
    }
  }
}
