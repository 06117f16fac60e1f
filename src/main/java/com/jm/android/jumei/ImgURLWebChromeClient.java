/*
 * Passes web view events to ImgURLActivity. Progress goes to the web view's bar, a non-empty page
 * title replaces the screen title, and file-upload requests open the system picker for images.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jumei.views.JsDialogChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

class ImgURLWebChromeClient extends JsDialogChromeClient {
   final ImgURLActivity activity;

   ImgURLWebChromeClient(ImgURLActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      super.onProgressChanged(view, progress);
      activity.webView.updateProgress(progress);
   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // An empty title is ignored, so the previous title stays.
      if(!TextUtils.isEmpty(title)) {
         activity.titleView.setText(title);
         activity.pageTitle = title;
      }

   }

   @Override
   public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
      // The callback is stored on the activity before the picker starts; the picker's answer
      // returns to the activity with request code 1.
      activity.filePathCallback = callback;
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setType("image/*");
      activity.startActivityForResult(intent, 1);
   }
}
