// Stand-in for the Tenpay one-click pay SDK (com.tenpay, not served): the answer to a payment or
// to closing one-click pay; code "0" is success.
package com.tenpay.android.oneclickpay.open;

public interface IPayCallback {

    void onPayCallback(String code, String message);
}
