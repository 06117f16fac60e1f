/*
 * Fetches red envelopes and then promo cards for CheckCouponService on this thread, reporting each
 * outcome to service.handler. The red envelope list of type newMarker is parsed into a new
 * RedEnvelopeHandler and reported as 555, 666 or 777. The promo card list with status unusedMarker
 * is parsed into a new PromoCardListHandler and reported as 222, 333 or 444. In each triple, the
 * first code means a parsed result of 1, the second any other result, and the third a failed
 * request. Nothing runs without a network.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.PromoCardListHandler;
import com.jm.android.jumei.handler.RedEnvelopeHandler;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class CouponLoadThread extends Thread {
    final CheckCouponService service;
    CouponLoadThread(CheckCouponService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(service)) {
            int result;
            Map<String, String> requestParams = new HashMap<String, String>();

            // A new parser is stored on the service before each request, so the handler reads this
            // run's results.
            service.redEnvelopeHandler = new RedEnvelopeHandler();
            requestParams.put("type", service.newMarker);
            // Both lists ask for up to 1000 rows in a single page.
            requestParams.put("rows_per_page", "1000");
            result = NetworkRequest.postApi(service, "red_envelope/list.json", requestParams, service.redEnvelopeHandler);
            // The promo card request runs only when service.handler is set, and only after the red
            // envelope outcome has been posted.
            if (service.handler != null && service != null) {
                if (result == 1) {
                    if ( 1 == service.redEnvelopeHandler.result) {
                        Message message = service.handler.obtainMessage(555);
                        service.handler.sendMessage(message);
                    } else {
                        Message message = service.handler.obtainMessage(666);
                        service.handler.sendMessage(message);
                    }
                } else {
                    Message message = service.handler.obtainMessage(777);
                    service.handler.sendMessage(message);
                }

                // A fresh map keeps the red envelope type key out of the promo card request.
                requestParams = new HashMap<String, String>();
                service.promoHandler = new PromoCardListHandler();
                requestParams.put("status", service.unusedMarker);
                requestParams.put("rows_per_page", "1000");
                result = NetworkRequest.postApi(service, "promo_cards/list.json", requestParams, service.promoHandler);
                if (service.handler != null && service != null) {
                    if (result == 1) {
                        if (1 == service.promoHandler.result) {
                            Message message = service.handler.obtainMessage(222);
                            service.handler.sendMessage(message);
                        } else {
                            Message message = service.handler.obtainMessage(333);
                            service.handler.sendMessage(message);
                        }
                    } else {
                        Message message = service.handler.obtainMessage(444);
                        service.handler.sendMessage(message);
                    }
                }
            }
        }
    }
}
