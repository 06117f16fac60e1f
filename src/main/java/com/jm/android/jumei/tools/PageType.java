/*
 * Lists the page types a link can open, each tied to a lowercase path, and maps a path back to its
 * constant. fromPath fills a shared path-to-constant map on its first call, then lowercases the
 * input and looks it up. So "DealDetail" finds DEAL_DETAIL, and an unknown path returns null.
 */
package com.jm.android.jumei.tools;

import java.util.HashMap;
import java.util.Map;

public enum PageType {
    ALL_DETAIL("alldetail"),
    DEAL_DETAIL("dealdetail"),
    DEAL_LIST("deallist"),
    GLOBAL_DEAL_LIST("globaldeallist"),
    ACTIVITY_DETAIL("activity/detail"),
    MALL_DETAIL("malldetail"),
    MALL_LIST("malllist"),
    SEARCH("search"),
    MALL_BRAND("mallbrand"),
    MAGIC("magic"),
    MAGIC_PAGE("magicpage"),
    HOME_PAGE("homepage"),
    SMART_PUSH("smartpush"),
    ACCOUNT_ORDER_DETAIL("account/order/detail"),
    FAVORITE_WISHLIST("favorite/wish-list"),
    PROMOCARD_LIST("promocard-list"),
    PRIZE_ACCEPT("prize-accept"),
    WEBVIEW("web"),
    DETAIL("detail"),
    GROUP_PURCHASE("detail/group-purchase"),
    LOGIN("login"),
    REGISTER("register"),
    POP("pop"),
    POP_TYPE("pop/type"),
    POP_LIST("pop/list"),
    POP_PARTNER("pop/partner"),
    MALL_FILTER("mall/filter"),
    SHARE_WEIXIN("share/weixin"),
    GLOBAL_AUTH_SUCC("global-auth-succ"),
    SHARE_PENGYOUQUAN("share/weixin/pengyouquan"),
    SHARE_ACTIVITY_DEAL("share/activity/deal"),
    SHARE_ACTIVITY_MALL("share/activity/mall"),
    SHARE_ACTIVITY_POP("share/activity/pop"),
    PRIVILEGE_CODE_LIST("privilege-code-list"),
    PRIZE_LIST("prize-list"),
    QR_CODE("qr-code"),
    SHOPPING_CART("shopping-cart"),
    FAVORITE_PRODUCT_LIST("favorite/product-list"),
    RED_ENVELOPE("red-envelope"),
    ACTIVITY_MOBLIE("activity/mobile"),
    FAVORITE_PRODUCT_ADD("favorite/product/add"),
    INSTALL("install"),
    ALARMCLOCK("alarmclock"),
    CLOCK_LIST("clock-list"),
    ACCOUNT_PRESELL("account/presale"),
    DETAIL_DETAIL("detail/detail"),
    DETAIL_PHOTO("detail/photo"),
    DETAL_PRAISE("detail/praise"),
    DETAIL_PRAISE_DETAIL("detail/praise/detail"),
    MALL("mall"),
    MALL_ALL_BRAND("mall/all-brand"),
    MALL_HOT_PRODUCT_LIST("mall/hot-product-list"),
    MALL_FLAGSHIP("mall/flagship"),
    MALL_GUIDE("mall/guide"),
    SERACH_FILTER("search/filter"),
    ACCOUNT("account"),
    ACCOUNT_ORDER("account/order"),
    ACCOUNT_ORDER_LOGISTICS("account/order/logistics"),
    ACCOUNT_ORDER_LIST_STATUS("account/order/type"),
    FAVORITE_BRAND_LIST("favorite/brand-list"),
    MOBILE_BIND("mobile/bind"),
    ACCOUNT_INSTRUCTION("account/instruction"),
    ACCOUNT_SUBSCIBE("account/subscibe"),
    BROWSE_HISTORY("browse-history"),
    FEEDBACK("feedback"),
    QUESTION("question"),
    ABOUT_JUMEI("about-jumei"),
    NETWORK_STATISTICS("network-statistics"),
    SUBSTATION("substation"),
    ACTIVITY_INFO("activity/info"),
    SHOPPING_CART_ADD("shopping-cart/add"),
    PRODUCT_SUBSCIBE("product/subscibe/add"),
    PRAISE_CENTER("raise-center"),
    ADDRESS_LIST("address-list"),
    MALL_CATEGORY("mall/category"),
    CARD_INDEX("card/index"),
    PHONE_RECHARGE("phone-recharge"),
    WEB_AUTH("web-auth"),
    /**
     * NONE's path is the text "null", so fromPath("NULL") returns NONE rather than null.
     */
    NONE("null");
    
    /**
     * Keys are the paths exactly as declared. The map stays empty until fromPath first runs.
     */
    private static Map<String, PageType> pathLookup;
    private String path;

    static {
        pathLookup = new HashMap<>();
    }

    /**
     * Every declared path is lowercase, and fromPath depends on this because it lowercases only
     * its argument. A mixed-case path added here could never be found.
     */
    private PageType(String type) {
        this.path = type;
    }

    public String getPath() {
        return this.path;
    }

    public static PageType fromPath(String path) {
        // Each constant adds one entry, so after the first call the map is never empty and is not
        // rebuilt.
        if (pathLookup.isEmpty()) {
            for (PageType pageType : values()) {
                pathLookup.put(pageType.getPath(), pageType);
            }
        }
        // path must not be null, or toLowerCase throws NullPointerException. An empty string
        // matches no key and gives null.
        return pathLookup.get(path.toLowerCase());
    }
}
