// Stand-in for the Alipay SDK (com.alipay.sdk, not served): what an Alipay sign-in asks for, and
// the address the answer is sent to.
package com.alipay.sdk.auth;

public class APAuthInfo {

    private final String appId;

    private final String productId;

    private final String redirectUri;

    private final String pid;

    public APAuthInfo(String appId, String productId, String redirectUri, String pid) {
        this.appId = appId;
        this.productId = productId;
        this.redirectUri = redirectUri;
        this.pid = pid;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
