// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): a web page in a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
