/*
 * Listens for the needupgrade broadcast for the base activity; a matching action is logged and
 * then handed to activity.onPayCancel.
 */
package com.jm.android.jumei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.net.LogManager;

class UpgradeBroadcastReceiver extends BroadcastReceiver {
   final JuMeiBaseActivity activity;

   UpgradeBroadcastReceiver(JuMeiBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // The constant is compared first, so a null action is simply ignored.
      if("com.jm.android.jumei.action.needupgrade".equals(intent.getAction())) {
         LogManager.getInstance().logTrace("JuMeiBaseActivity", "action = " + intent.getAction());
         activity.onPayCancel();
      }

   }
}
