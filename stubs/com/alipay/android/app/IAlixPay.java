// Stand-in for the Alipay client's service interface (com.alipay.android.app, not served): the
// pay service the app binds to. AlixPayService is the stand-in service behind it.
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {

    String Pay(String orderInfo) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAlixPay {

        /**
         * The service runs in the app's own process, so its binder is the interface itself; any
         * other binder is none of its.
         */
        public static IAlixPay asInterface(IBinder binder) {
            return binder instanceof IAlixPay ? (IAlixPay) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
