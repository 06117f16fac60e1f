/*
 * Handles the confirm button of the dialog that JuMeiBaseHandler shows when adding to the wishlist
 * fails (message 11).
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class AddToWishlistDialogListener implements JuMeiDialog.OnClickListener {
   final JuMeiBaseHandler handler;

   AddToWishlistDialogListener(JuMeiBaseHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onClick() {
      // Only server code 31400 acts: the settings screen opens without its own dialog, for a
      // result with request code 2000. appContext must be an Activity for the cast; other codes do
      // nothing here.
      if(handler.activity.addWishHandler != null && handler.activity.addWishHandler.code != null && handler.activity.addWishHandler.code.equals("31400")) {
         Intent intent = new Intent(handler.activity.appContext, SubSetActivity.class);
         intent.putExtra("ifshowDialog", false);
         ((Activity)handler.activity.appContext).startActivityForResult(intent, 2000);
      }

   }
}
