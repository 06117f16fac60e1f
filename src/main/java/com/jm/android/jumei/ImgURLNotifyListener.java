/*
 * Mirrors page loads in the screen's indicators. A load start shows the loading view. A load
 * finish hides it at once and hides the web view's own progress bar one second later.
 */
package com.jm.android.jumei;

import android.os.Handler;

import com.jm.android.jumei.controls.IWebViewNotify;

class ImgURLNotifyListener implements IWebViewNotify {
   final ImgURLActivity activity;

   ImgURLNotifyListener(ImgURLActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean doLoadFinish() {
      activity.hideProgress();
      (new Handler()).postDelayed(new ImgURLProgressHider(this), 1000L);
      return true;
   }

   @Override
   public boolean doLoadStart() {
      activity.showLoadingData();
      return false;
   }
}
