// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): app data in a message that
// WeChat shows in the app.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;

    public String filePath;
}
