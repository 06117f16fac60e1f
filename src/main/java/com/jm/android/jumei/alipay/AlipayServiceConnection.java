/*
 * Hands the bind result to the pay thread: on connection it wraps the binder as IAlixPay under the
 * connector's refCount lock and wakes the waiter; on disconnection it clears the reference.
 */
package com.jm.android.jumei.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

class AlipayServiceConnection implements ServiceConnection {
    final AlipayServiceConnector payTask;

    AlipayServiceConnection(AlipayServiceConnector connector) {
        this.payTask = connector;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Setting the field inside the lock the pay thread checks means that thread either sees it
        // non-null or is already waiting when notify runs.
        synchronized (this.payTask.refCount) {
            this.payTask.alixPay = IAlixPay.Stub.asInterface(service);
            // wake the pay thread waiting for the binding
            this.payTask.refCount.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        this.payTask.alixPay = null;
    }
}
