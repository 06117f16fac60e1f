// Stand-in for the Alipay client's service interface (com.alipay.android.app, not served): what
// the bound Alipay service calls back in the app while it pays.
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

    void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

    boolean isHideLoadingScreen() throws RemoteException;

    void payEnd(boolean success, String result) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
