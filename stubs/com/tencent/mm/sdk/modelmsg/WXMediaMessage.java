// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): a message shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /**
     * The content of a message: a web page, an image or app data.
     */
    public interface IMediaObject {
    }

    public String title;

    public String description;

    public byte[] thumbData;

    public IMediaObject mediaObject;
}
