// Stand-in for the Alipay SDK (com.alipay.sdk, not served): paying an order. pay() blocks as the
// real one does and answers in Alipay's result format; it answers unpaid (6001, cancelled by the
// user) unless a test has called setPaid(true), then paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: whether payments answer paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
