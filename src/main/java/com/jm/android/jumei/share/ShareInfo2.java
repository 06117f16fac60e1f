/*
 * Mutable, serializable description of one share: its text, link, image reference and stat event.
 * It is built from a product or from a ShareInfo entry. Constructors copy values through
 * DensityUtils.safeString. When the product has a "wechat" share entry, that entry overrides the
 * product's own fields. getThumbnail turns the image reference into thumbnail bytes through
 * ShareImageUtil. resolveShareType picks webpage or photo from url and imageRes and resets an
 * invalid url to the default link.
 */
package com.jm.android.jumei.share;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.jumei.pojo.Attribute;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.Share;

import java.io.Serializable;

public class ShareInfo2 implements Serializable {
    public static ShareInfo2 sInstance = null;
    public int type = 1;
    public String title = "";
    public String content = "";
    public String url = "http://d.shop.example";
    public String imageUrl = "";
    /**
     * The default -1 means no resource. resolveShareType treats only positive values as a photo.
     */
    public int imageRes = -1;
    public int channel = -1;
    public String picUrl = "";
    public ProductInfo product;
    public int index = -1;
    public String tag = "";
    public String extra = "";
    public StatEvent statEvent = null;
    /**
     * Stays WEBPAGE until resolveShareType recomputes it.
     */
    private ShareType shareType = ShareType.WEBPAGE;

    public ShareInfo2() {
    }

    /**
     * Fields come from the product first. A "wechat" entry matched among its share entries then
     * replaces title, content, picUrl and url.
     */
    public ShareInfo2(ProductInfo productInfo, String content) {
        this();
        this.product = productInfo;
        // A null product leaves every field at its default.
        if (this.product != null) {
            this.title = DensityUtils.safeString(productInfo.getSellerId());
            this.content = DensityUtils.safeString(productInfo.getName());
            this.picUrl = DensityUtils.safeString(productInfo.getCode());
            this.url = DensityUtils.safeString(productInfo.getTitle());
            ShareInfo info = Share.findMatchingItem("wechat", this.product.getShareConfigs());
            if (info == null) {
                this.title = DensityUtils.safeString(productInfo.getSellerId());
                this.content = DensityUtils.safeString(productInfo.getName());
                this.picUrl = DensityUtils.safeString(productInfo.getCode());
                this.url = DensityUtils.safeString(productInfo.getTitle());
            } else {
                this.title = DensityUtils.safeString(info.subject);
                this.content = DensityUtils.safeString(info.content);
                this.picUrl = DensityUtils.safeString(info.imageUrl);
                this.url = DensityUtils.safeString(info.url);
            }
        }
    }

    /**
     * Works like the two-argument form, but builds the title from the price and the first
     * attribute's unit. For example, price "99" and unit "1瓶" give "仅售99元,1瓶". Without a price or
     * attributes, a fixed title is used instead.
     */
    public ShareInfo2(ProductInfo productInfo, int type, String content) {
        this();
        this.type = type;
        this.product = productInfo;
        if (this.product != null) {
            if (!TextUtils.isEmpty(productInfo.getPrice()) && productInfo.getAttributes() != null
                    && productInfo.getAttributes().size() > 0) {
                this.title = DensityUtils.safeString("仅售" + productInfo.getPrice() + "元,"
                        + ((Attribute) productInfo.getAttributes().get(0)).getUnit());
            } else {
                this.title = "分享个超值应用给你";
            }
            this.content = DensityUtils.safeString(content);
            this.picUrl = DensityUtils.safeString(productInfo.getCode());
            this.url = DensityUtils.safeString(productInfo.getTitle());
            ShareInfo info = Share.findMatchingItem("wechat", this.product.getShareConfigs());
            if (info == null) {
                // Without a wechat entry, content is stored exactly as passed and may be null,
                // unlike the safeString copy made above.
                this.content = content;
                this.picUrl = DensityUtils.safeString(productInfo.getCode());
                this.url = DensityUtils.safeString(productInfo.getTitle());
            } else {
                this.title = DensityUtils.safeString(info.subject);
                this.content = DensityUtils.safeString(info.content);
                this.picUrl = DensityUtils.safeString(info.imageUrl);
                this.url = DensityUtils.safeString(info.url);
            }
        }
    }

    /**
     * Field names differ: imageUrl goes to picUrl and imageUrl, and price to extra. A null info
     * keeps all defaults.
     */
    public ShareInfo2(ShareInfo info, int type) {
        if (info != null) {
            this.title = DensityUtils.safeString(info.subject);
            this.content = DensityUtils.safeString(info.content);
            this.type = type;
            this.url = DensityUtils.safeString(info.url);
            this.channel = info.channelId;
            this.picUrl = DensityUtils.safeString(info.imageUrl);
            this.imageUrl = DensityUtils.safeString(info.imageUrl);
            this.imageRes = info.sourceId;
            this.tag = DensityUtils.safeString(info.extra2);
            this.extra = DensityUtils.safeString(info.price);
            this.statEvent = info.getStatInfo();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setPicUrl(String imagePath) {
        this.picUrl = imagePath;
    }

    /**
     * Falls back to imageUrl when picUrl is null or empty.
     */
    public String getPicUrl() {
        return TextUtils.isEmpty(this.picUrl)?this.imageUrl:this.picUrl;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * The picture url is tried first. The channel value is passed as the fallback resource id, and
     * loadResourceBytes returns null for ids at or below zero, so the default channel -1 leaves no
     * fallback.
     */
    public byte[] getThumbnail(Context context) {
        return ShareImageUtil.loadImageBytes(context,getPicUrl(),getChannel(), null);
    }

    /**
     * A valid url wins even when imageRes is set. Otherwise a positive imageRes means photo. With
     * neither, the url field itself is overwritten with the default link.
     */
    public ShareType resolveShareType() {
        if (URLUtil.isValidUrl(url)) {
            shareType = ShareType.WEBPAGE;
        } else if (imageRes > 0) {
            shareType = ShareType.PHOTO;
        } else {
            url = "http://d.shop.example";
            shareType = ShareType.WEBPAGE;
        }
        return shareType;
    }
}
