/*
 * Fetches config/forbidden.json on a background thread and records in AppPreferences whether the
 * app is forbidden. A forbidden answer also saves the full info and opens the queue screen in
 * pause mode. A failed request, an empty body or a not-forbidden answer all leave the app marked
 * as not forbidden.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.handler.ForbiddenHandler;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.ForbiddenInfo;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class ForbiddenConfigThread extends Thread {
   final JuMeiBaseActivity activity;
   final AppPreferences settings;

   ForbiddenConfigThread(JuMeiBaseActivity activity, AppPreferences settings) {
      this.activity = activity;
      this.settings = settings;
   }

   @Override
   public void run() {
      ForbiddenHandler handler = new ForbiddenHandler();
      HashMap<String, String> params = new HashMap<>();
      int status = NetworkRequest.getApi(activity, "config/forbidden.json", params, handler);
      // Status 1 is the only success value checked, so a network error never marks the app
      // forbidden.
      if(status == 1) {
         if(handler.forbiddenInfo != null) {
            ForbiddenInfo info = handler.forbiddenInfo;
            this.settings.setAppForbidden(info.isForbidden);
            this.settings.saveForbiddenInfo(info);
            if(info.isForbidden) {
               Intent intent = new Intent(activity, AppQueueActivity.class);
               intent.putExtra("pause", true);
               activity.startActivity(intent);
            }
         } else {
            this.settings.setAppForbidden(false);
         }
      } else {
         this.settings.setAppForbidden(false);
      }

   }
}
