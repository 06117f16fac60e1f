/*
 * Applies commands from the web page to ImgURLActivity's native views, keyed by message code, with
 * the argument as a string in message.obj. These codes show or hide the top bar and the empty tip,
 * recolour the bar, store share fields, or finish a pending web payment.
 */
package com.jm.android.jumei;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImgURLHandler extends Handler {
   final ImgURLActivity activity;

   ImgURLHandler(ImgURLActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      String text = null;

      try {
         // A non-string obj is ignored and leaves text null.
         text = (String)message.obj;
      } catch (Exception e) {
      }

      switch(message.what) {
      case 14519:
         if(text.equals("hidden")) {
            activity.topBar.setVisibility(View.GONE);
            return;
         }

         if(text.equals("show")) {
            activity.topBar.setVisibility(View.VISIBLE);
         }
         return;
      case 14520:
         try {
            // The colour arrives without its #, so "ff0000" becomes "#ff0000". A value that
            // Color.parseColor cannot read leaves the bar unchanged.
            activity.topBar.setBackgroundColor(Color.parseColor("#" + text));
            break;
         } catch (Exception e) {
            break;
         }
      case 14521:
         break;
      case 14528:
         if(text.equals("show")) {
            activity.emptyTip.setVisibility(View.VISIBLE);
            return;
         }

         if(text.equals("hidden")) {
            activity.emptyTip.setVisibility(View.GONE);
         }
         return;
      case 14529:
         // Share parameters arrive as "title=...&description=...&webpageUrl=...&image=..."
         if(text != null && !text.equals("")) {
            try {
               // Each field runs from the end of its key to the start of the next key, so the keys
               // must come in this order. The four fields are assigned only after all four
               // substrings succeed, so an IndexOutOfBoundsException leaves every share field
               // unchanged. The webpageUrl value goes to shareImageUrl, and the image value, read
               // to the end of the text, goes to shareLink.
               String title = text.substring(text.indexOf("title=") + 6, text.indexOf("&description"));
               String content = text.substring(text.indexOf("description=") + 12, text.indexOf("&webpageUrl"));
               String imageUrl = text.substring(text.indexOf("webpageUrl=") + 11, text.indexOf("&image"));
               activity.shareLink = text.substring(text.indexOf("image=") + 6, text.length());
               activity.shareTitle = title;
               activity.shareContent = content;
               activity.shareImageUrl = imageUrl;
            } catch (IndexOutOfBoundsException e) {
            }
         }
         return;
      case 14532:
         // Payment is finished only when both the current pay struct and its web view are set;
         // otherwise an incomplete-data toast appears. With no callback object at all, nothing
         // happens.
         if(activity.functionCallBack != null) {
            if(activity.functionCallBack.mCurrentPayStruct != null && activity.functionCallBack.mJMWebView != null) {
               activity.webView.payFinish(activity.functionCallBack.mCurrentPayStruct);
               return;
            }

            activity.showErrorToast("请求数据不完整");
         }
         return;
      default:
         return;
      }
   }
}
