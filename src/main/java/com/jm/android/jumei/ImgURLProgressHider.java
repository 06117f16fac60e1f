/*
 * Delayed task, posted by ImgURLNotifyListener, that hides the web view's progress bar after a
 * page finishes loading.
 */
package com.jm.android.jumei;

class ImgURLProgressHider implements Runnable {
   final ImgURLNotifyListener owner;

   ImgURLProgressHider(ImgURLNotifyListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      owner.activity.webView.hideProgress();
   }
}
