/*
 * Runs a once-a-minute loop for CheckCouponService. On the first pass and on each check minute,
 * once the service is loaded, it creates and starts the check thread. When the fourth value of
 * getDateParts(now) is from 9 to 22 and it is not a check minute, it posts 888 to the service
 * handler. Interrupting the sleep ends the loop.
 */
package com.jm.android.jumei;

import android.os.Message;

class PeriodicCheckTask implements Runnable {
    final CheckCouponService service;
    PeriodicCheckTask(CheckCouponService service) {
        this.service = service;
    }

    @Override
    public void run() {
        boolean firstTime = true;
        while (true) {
            // firstTime stays true until a pass finds the service loaded, so the first check runs
            // within a minute of loading finishing.
            if ((firstTime || service.isCheckMinute()) && service.loaded) {
                if (firstTime) {
                    firstTime = false;
                }
                service.startCheckThread();
                // startCheckThread must run first, since checkThread is started right after it.
                service.checkThread.start();
            }
            long now = System.currentTimeMillis();
            if (service.getDateParts(now)[3] >= 9 && service.getDateParts(now)[3] <= 22
                    && !service.isCheckMinute()) {
                Message message = service.handler.obtainMessage(888);
                service.handler.sendMessage(message);
            }
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
