/*
 * Runs on a worker thread: it requests "pop/home.json" through the disk-cached request, filtered
 * by the fragment's typeId when that is non-empty, and reports back through the fragment's
 * handler. Nothing is sent once the activity is gone or finishing.
 */
package com.jm.android.jumei.coupon;

import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.BrandDiscountListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class BrandDiscountLoader implements Runnable {
   final BrandDiscountFragment fragment;
   final Boolean refresh;

   BrandDiscountLoader(BrandDiscountFragment fragment, Boolean refresh) {
      this.fragment = fragment;
      this.refresh = refresh;
   }

   public void run() {
      Map args = new HashMap();
      if(!TextUtils.isEmpty(this.fragment.typeId)) {
         args.put("type_id", this.fragment.typeId);
      }

      BrandDiscountListHandler listHandler = new BrandDiscountListHandler();
      // The negated refresh flag and the value 30 are passed through unchanged.
      int rCode = NetworkRequest.requestDiskCached(this.fragment.getActivity(), ApiConfig.webApiUrl, "pop/home.json", args, listHandler, !this.refresh.booleanValue(), 30L, true);
      if(this.fragment.handler != null && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
         Message message = new Message();
         message.obj = listHandler;
         // rCode 1 with result 1 gives 0, and rCode 1 with any other result gives 1. Any other
         // rCode gives 2, with a message from getErrorMessage, which also gets a StatSender for
         // that code and path.
         if(rCode == 1) {
            if(1 == listHandler.result) {
               message.what = 0;
            } else {
               message.what = 1;
            }
         } else {
            listHandler.message = NetworkRequest.getErrorMessage(rCode, new StatSender(this.fragment.getActivity(), rCode, "pop/home.json"));
            message.what = 2;
         }

         this.fragment.handler.sendMessage(message);
      }

   }
}
