package com.jm.android.jumei.alipay;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * What the bound Alipay service calls back while it pays: it asks the app to open its pay screen,
 * from the activity that started the payment, and tells when the payment ends.
 */
class AlipayRemoteCallback extends IRemoteServiceCallback.Stub {
    final AlipayServiceConnector connector;

    AlipayRemoteCallback(AlipayServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("CallingPid", callingPid);
        intent.putExtras(bundle);
        intent.setClassName(packageName, className);
        connector.activity.startActivity(intent);
    }

    @Override
    public boolean isHideLoadingScreen() {
        return false;
    }

    @Override
    public void payEnd(boolean success, String result) {
    }
}
