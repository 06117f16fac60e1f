/*
 * Three outcomes of a sign request, each passed the AlipaySignHandler for that request.
 */
package com.jm.android.jumei.alipay;

import com.jm.android.jumei.handler.AlipaySignHandler;

public interface AlipaySignCallback {
    public void onSucc(AlipaySignHandler handler);
    public void onFail(AlipaySignHandler handler);
    public void onError(AlipaySignHandler handler);
}
