/*
 * Handles the confirm button of the error dialog that HistorySearchHandler shows for message 444.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class HistorySearchDialogListener implements JuMeiDialog.OnClickListener {
   final HistorySearchHandler handler;

   HistorySearchDialogListener(HistorySearchHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onClick() {
      // Only server code 31500 opens the settings screen, with its dialog turned off; other codes
      // do nothing here. The screen is started without asking for a result.
      if(handler.activity.subscribeHandler != null && handler.activity.subscribeHandler.code != null && handler.activity.subscribeHandler.code.equals("31500")) {
         Intent intent = new Intent(handler.activity, SubSetActivity.class);
         intent.putExtra("ifshowDialog", false);
         handler.activity.startActivity(intent);
      }

   }
}
