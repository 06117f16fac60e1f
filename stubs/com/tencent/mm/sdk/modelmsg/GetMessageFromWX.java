// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): WeChat asking the app for a
// message, and the app's answer.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class GetMessageFromWX {

    public static class Req extends BaseReq {

        public Req(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 3;
        }
    }

    public static class Resp extends BaseResp {

        public WXMediaMessage message;

        @Override
        public int getType() {
            return 3;
        }
    }
}
