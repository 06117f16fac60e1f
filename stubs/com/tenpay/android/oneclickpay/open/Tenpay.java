// Stand-in for the Tenpay one-click pay SDK (com.tenpay, not served). A payment answers unpaid
// (code "1", cancelled by the user) unless a test has called setPaid(true); closing one-click pay
// succeeds. Answers come on the main thread.
package com.tenpay.android.oneclickpay.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tenpay {

    private static volatile boolean paid;

    /**
     * For tests only: whether payments answer paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void pay(Context context, String bargainorId, String userId, String tokenId, String timestamp,
            String sign, IPayCallback callback) {
        if (paid) {
            answer(callback, "0", "支付成功");
        } else {
            answer(callback, "1", "用户取消支付");
        }
    }

    public static void closePayBind(Context context, String bargainorId, String userId, String timestamp, String sign,
            IPayCallback callback) {
        answer(callback, "0", "关闭成功");
    }

    private static void answer(final IPayCallback callback, final String code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayCallback(code, message);
            }
        });
    }
}
