// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): a request between the app and
// WeChat, carried in an Intent's extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;

    public String openId;

    /**
     * The command: 1 sign-in, 2 share, 3 WeChat asks for a message, 4 WeChat shows one, 5 pay.
     */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
        bundle.putString("_wxapi_basereq_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
        openId = bundle.getString("_wxapi_basereq_openid");
    }
}
