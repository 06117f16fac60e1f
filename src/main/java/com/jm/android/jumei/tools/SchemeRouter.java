/*
 * Turns in-app link URLs into screen launches, service starts, share requests and network calls. A
 * caller either hands a raw URL to openUrl, or passes an already parsed LinkInfo to openLink or
 * dispatch. parseUrl splits the URL into a page type and a map of query parameters. dispatch then
 * switches on that page type and calls one open or share method. Most of those methods check for
 * the parameters they need, show a shared invalid-link toast when one is missing, and send
 * logged-out users to the login screen with a distinct request code. The rest build an Intent and
 * launch it through startPage.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jm.android.jumei.ActiveListActivity;
import com.jm.android.jumei.AddresssManageActivity;
import com.jm.android.jumei.AllBrandActivity;
import com.jm.android.jumei.BrandDiscountDetailActivity;
import com.jm.android.jumei.BrandDiscountDetailSpringActivity;
import com.jm.android.jumei.BrandDiscountNewActivity;
import com.jm.android.jumei.CitySelectActivity;
import com.jm.android.jumei.FeedbackActivity;
import com.jm.android.jumei.FlowActivity;
import com.jm.android.jumei.HelpActivity;
import com.jm.android.jumei.ImgURLActivity;
import com.jm.android.jumei.JuMeiApplication;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JuMeiEntryActivity;
import com.jm.android.jumei.JuMeiHlpActivity;
import com.jm.android.jumei.JuMeiMallNewActivity;
import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.jumei.MagicProductActivity;
import com.jm.android.jumei.MallEffectDetailActivity;
import com.jm.android.jumei.MoreActivity;
import com.jm.android.jumei.MoreCardPageActivity;
import com.jm.android.jumei.MoreUserMemberActivity;
import com.jm.android.jumei.MyEnjoyActivity;
import com.jm.android.jumei.MyOrderNewActivity;
import com.jm.android.jumei.MySubscriptionActivity;
import com.jm.android.jumei.OrderDetailNewActivity;
import com.jm.android.jumei.PhoneRechargeActivity;
import com.jm.android.jumei.PraiseDetailsActivity;
import com.jm.android.jumei.PrivateActivity;
import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ProductListActivity;
import com.jm.android.jumei.PromoCardActivity;
import com.jm.android.jumei.ScanActivity;
import com.jm.android.jumei.ShopCarActivity;
import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.jumei.SubSetActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.alarm.GodRankingActivity;
import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdNavigator;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.ProductDetail;
import com.jm.android.jumei.service.DownloadService;
import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareInfo2;
import com.jm.android.jumei.zxing.CaptureActivity;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.WebTools;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemeRouter {

    /**
     * Used to show every toast, start every activity and service, and read shared preferences.
     * subscribeProduct casts it to JuMeiBaseActivity, and onGlobalAuthSuccess behaves differently
     * when it is an Activity.
     */
    Context context;

    /**
     * Built with a reference back to this router when the router is created; no method in this
     * class reads it.
     */
    Handler handler = new MagicMessageHandler(this);

    /**
     * The router-level launch type. Only openMagic assigns it, copying it from the link, and only
     * openActiveList reads it. It is separate from LinkInfo.launchType, which dispatch sets on
     * every call and which startPage checks.
     */
    int launchType = -1;

    String emptyText = "";

    String errorMessage = "";


    /**
     * Delegates with an empty second argument, so both constructors end up holding only the
     * context.
     */
    public SchemeRouter(Context context) {
        this(context, "");

    }

    public SchemeRouter(Context context, String emptyText) {
        this.context = context;

    }

    /**
     * A null or empty url is rejected here, before AdNavigator.isAppScheme sees it. Every other
     * string is passed to AdNavigator, which decides whether it carries the app's scheme.
     */
    public static boolean isSchemeUrl(String url) {
        return TextUtils.isEmpty(url) ? false : AdNavigator.isAppScheme(url);
    }

    /**
     * Returns null for a non-scheme url, for percent-escapes that URLDecoder rejects, and for any
     * exception while the page type is cut out. Parameter parsing failures do not produce null:
     * the link then carries an empty map, and getValidParams reports that map later.
     */
    public static LinkInfo parseUrl(String url) {
        if (!isSchemeUrl(url)) {
            return null;
        }

        // The page type is cut from the decoded string, so an escaped '?' or '/' in the raw url
        // counts as a separator here.
        String decodeUrl = "";
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogManager.getInstance().logError("URLSchemeEngine", " parseUrlToSchemeEntity() e1 = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            LogManager.getInstance().logError("URLSchemeEngine", " parseUrlToSchemeEntity() e1 = " + e.getMessage());
            return null;
        }

        LinkInfo result = new LinkInfo();
        HashMap<String, String> parameters = new HashMap<String, String>();

        try {
            String type = "";
            // The first '?' bounds the page type. Without a query, the type runs to the end of the
            // string, and only the page and action markers are looked for.
            int index = decodeUrl.indexOf("?");
            if (index == -1) {
                // Example: a decoded url ending in //page/search has no '?', so type becomes
                // search. When more than one marker matches, the later check overwrites the
                // earlier one.
                if (AdNavigator.hasAppLink(decodeUrl, "page")) {
                    type = decodeUrl.substring(decodeUrl.indexOf("//page/") + "//page/".length());
                }

                if (AdNavigator.hasAppLink(decodeUrl, "action")) {
                    type = decodeUrl.substring(decodeUrl.indexOf("//action/") + "//action/".length());
                }
            } else {
                // Example: for a url ending in //page/detail?productid=42, index points at the
                // '?', so the substring between //page/ and it yields detail. A marker that
                // appears only after the '?' makes substring throw, and the catch below returns
                // null.
                if (AdNavigator.hasAppLink(decodeUrl, "page")) {
                    type = decodeUrl.substring(decodeUrl.indexOf("//page/") + "//page/".length(), index);
                }

                if (AdNavigator.hasAppLink(decodeUrl, "action")) {
                    type = decodeUrl.substring(decodeUrl.indexOf("//action/") + "//action/".length(), index);
                }

                // The entry marker is only honoured when a query string is present; a query-less
                // //entry/ link keeps an empty type.
                if (AdNavigator.hasAppLink(decodeUrl, "entry")) {
                    type = decodeUrl.substring(decodeUrl.indexOf("//entry/") + "//entry/".length(), index);
                }

            }
            // The raw path segment is handed to LinkInfo, which turns it into the PageType that
            // dispatch switches on.
            result.setPageType(type);
        } catch (Exception e) {
            return null;
        }

        try {
            // Query parameters come from the original url, not decodeUrl, so the values are
            // whatever WebTools.parseQueryParams produces from the undecoded text.
            parameters = WebTools.parseQueryParams(url);
        } catch (Exception e) {
            LogManager.getInstance().logError("URLSchemeEngine", " parseUrlToSchemeEntity() e = " + e.getMessage());
        }
        result.setParams(parameters);

        return result;
    }

    /**
     * Shared guard for methods that need query parameters. It returns null both for a missing map
     * and for an empty one, after it has already shown the invalid-link toast. Callers therefore
     * only return and add no message of their own.
     */
    private HashMap<String, String> getValidParams(final LinkInfo linkInfo) {
        HashMap<String, String> params = linkInfo.getParams();
        if (params == null || params.size() <= 0) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            params = null;
        }
        return params;
    }

    /**
     * Accepts a link whose platform is empty, or equal to "android" after trimming and ignoring
     * case. A null link or any other platform shows the iPhone/iPad-only toast and stops dispatch.
     */
    private boolean isAndroidLink(final LinkInfo linkInfo) {
        boolean flag = true;
        if (linkInfo == null || (!TextUtils.isEmpty(linkInfo.platform) && !"android".equalsIgnoreCase(linkInfo.platform.trim()))) {
            showToast("此活动为iphone或者ipad活动，android暂不支持此活动。");
            flag = false;
        }
        return flag;
    }

    /**
     * The caller's intent, which already carries a request code and any target data such as
     * order_id or productid, becomes the login screen's intent. startPage then rewrites its target
     * class to LoginAndRegisterActivity.
     */
    private void requireLogin(final Context context, Intent intent, final LinkInfo linkInfo) {
        showToast("您需要先登录");
        startPage(context, LoginAndRegisterActivity.class, linkInfo, intent);
    }

    /**
     * Convenience form for targets that need no extras; it still receives enter_source and the
     * new-task flag from the four-argument overload.
     */
    private static void startPage(Context context, Class<?> cls, LinkInfo linkInfo) {
        startPage(context, cls, linkInfo, new Intent(context, cls));
    }

    /**
     * setClass replaces any component already on the intent, so callers may build a bare Intent.
     * Whenever dispatch was given a launch type other than -1, FLAG_ACTIVITY_NEW_TASK is added.
     * Android requires that flag when the context is not an Activity.
     */
    public static void startPage(Context context, Class<?> cls, LinkInfo linkInfo, Intent intent) {
        intent.setClass(context, cls);
        intent.putExtra("enter_source", linkInfo.enterSource);

        if (linkInfo.launchType != -1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    void showToast(String text) {
        ToastUtils.makeToast(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overload without a result callback. dispatch uses it with which_tab -1, 1, 2 or 3 depending
     * on the detail page type.
     */
    public void openProductDetail(final LinkInfo linkInfo, int which_tab, String entryType, AdItem ad, String fromUrl) {
        openProductDetail(linkInfo, which_tab, null, entryType, ad, fromUrl);
    }

    /**
     * Builds ProductDetailsActivity's id and type lists from either itemid/type or
     * hashid/productid, adds source-tracking extras taken from ad and fromUrl, and starts the
     * page. ad is dereferenced unconditionally; the openLink overloads pass a fresh AdItem for
     * that reason. The callback only runs once the activity has been started.
     */
    public void openProductDetail(final LinkInfo linkInfo, int which_tab, ResponseCallback callback, String entryType, AdItem ad, String fromUrl) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();

        String type = "";
        String itemid = params.get("itemid");
        List<String> typeList = new ArrayList<String>();
        List<String> idList = new ArrayList<String>();
        List<String> currentItemIdList = new ArrayList<String>();
        List<String> currentItemTypeList = new ArrayList<String>();
        String subscription_flag = "deal";

        // Without itemid the link must name a hashid or a productid. hashid wins when both are
        // present.
        if (TextUtils.isEmpty(itemid)) {
            String hashid = params.get("hashid");
            String productid = params.get("productid");
            if (!TextUtils.isEmpty(hashid) || !TextUtils.isEmpty(productid)) {

                String itemtype = "";

                if (!TextUtils.isEmpty(hashid)) {
                    itemtype = "hash_id";
                    subscription_flag = "deal";

                    idList.add(hashid);
                    typeList.add(itemtype);
                } else {
                    itemtype = "product_id";
                    subscription_flag = "mall";
                    idList.add(productid);
                    typeList.add(itemtype);
                }

                // This branch stores the type list under "typeList", while the itemid branch below
                // uses "type" and adds the currentitem lists and sourcetype. The receiving screen
                // therefore sees different keys depending on which branch built the intent.
                intent.putExtra("idList", (Serializable) idList);
                intent.putExtra("typeList", (Serializable) typeList);
                intent.putExtra("subscription", subscription_flag);
                intent.putExtra("point", String.valueOf(0));
                intent.putExtra("INTENT_WHICH_TAB", which_tab);
            } else {
                showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
                return;
            }

        } else {
            type = params.get("type");
            String currentItemId = params.get("currentitemid");
            String currentItemType = params.get("currentitemtype");
            // The deal or mall subscription flag is chosen by the channel type parsed from the
            // link's type parameter, not by which id parameter was present.
            ChannelType channelType = ChannelType.fromValue(type);
            if (channelType.containsMall()) {
                subscription_flag = "mall";
            } else {
                subscription_flag = "deal";
            }

            idList.add(itemid);
            typeList.add(type);
            // The current-item lists stay empty when their parameters are absent, but they are
            // always attached.
            if(!TextUtils.isEmpty(currentItemId)){
                currentItemIdList.add(currentItemId);
            }
            if(!TextUtils.isEmpty(currentItemType)){
                currentItemTypeList.add(currentItemType);
            }
            intent.putExtra("idList", (Serializable) idList);
            intent.putExtra("type", (Serializable) typeList);
            intent.putExtra("currentitemid", (Serializable) currentItemIdList);
            intent.putExtra("currentitemtype", (Serializable) currentItemTypeList);
            
            intent.putExtra("subscription", subscription_flag);
            intent.putExtra("point", String.valueOf(0));
            intent.putExtra("sourcetype", "WAP列表页");
            intent.putExtra("INTENT_WHICH_TAB", which_tab);

        }


        // When the ad has no fromPage, the link is attributed to the url scheme. It is attributed
        // to the webview instead, with a "fromurl=" attribute, when a non-empty fromUrl was given.
        // Otherwise fromId falls back from ad.fromId to ad.id to an empty string.
        String fromPage = ad.fromPage;
        if (TextUtils.isEmpty(fromPage)) {
            intent.putExtra("fromPage", "url_scheme");
            intent.putExtra("fromPageAttri", "");
            if (!TextUtils.isEmpty(fromUrl)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + fromUrl);
            }
            intent.putExtra("fromType", entryType);
            intent.putExtra("fromId", "");
        } else {
            intent.putExtra("fromPage", ad.fromPage);
            if (TextUtils.isEmpty(ad.fromId)) {
                if (TextUtils.isEmpty(ad.id)) {
                    intent.putExtra("fromId", "");
                } else {
                    intent.putExtra("fromId", ad.id);
                }
            } else {
                intent.putExtra("fromId", ad.fromId);
            }

            intent.putExtra("fromType", ad.fromType);
            intent.putExtra("fromPageAttri", "");

        }
        // A missing from parameter becomes an empty string, so the extra is never null.
        String from = params.get("from");
        from = TextUtils.isEmpty(from) ? "" : from;
        intent.putExtra("from", from);

        startPage(context, ProductDetailsActivity.class, linkInfo, intent);
        if (callback != null) {
            callback.onResult(linkInfo);
        }

    }

    /**
     * Overload without a result callback, used by dispatch for deal, mall, global-deal and
     * activity list links.
     */
    public void openActiveList(final LinkInfo linkInfo, AdItem ad, String fromUrl) {
        openActiveList(linkInfo, null, ad, fromUrl);
    }

    /**
     * Requires a label parameter. The label goes under "label" for deal, global-deal and activity
     * page types and under "labelMall" for mall lists. A page type outside those five gets no list
     * extras at all, only the source-tracking ones.
     */
    public void openActiveList(final LinkInfo linkInfo, ResponseCallback callback, AdItem ad, String fromUrl) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        String label = params.get("label");
        String type = params.get("type");
        if (TextUtils.isEmpty(label)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        Intent intent = new Intent();

        if (linkInfo.pageType == PageType.DEAL_LIST || linkInfo.pageType == PageType.GLOBAL_DEAL_LIST) {
            intent.putExtra("modelId", ViewIds.index);
            intent.putExtra("label", label);
            intent.putExtra("type", type);
            intent.putExtra("url", linkInfo.url);
        } else if (linkInfo.pageType == PageType.MALL_LIST) {
            intent.putExtra("modelId", ViewIds.index);
            intent.putExtra("labelMall", label);
            intent.putExtra("type", type);
            intent.putExtra("url", linkInfo.url);
        } else if (linkInfo.pageType == PageType.ACTIVITY_DETAIL || linkInfo.pageType == PageType.ACTIVITY_INFO) {
            intent.putExtra("modelId", ViewIds.index);
            intent.putExtra("label", label);
            intent.putExtra("type", type);
            intent.putExtra("url", linkInfo.url);
        }

        // Same source attribution as openProductDetail, except that fromType is empty rather than
        // the entry type when the ad has no fromPage.
        String fromPage = ad.fromPage;
        if (TextUtils.isEmpty(fromPage)) {
            intent.putExtra("fromPage", "url_scheme");
            intent.putExtra("fromPageAttri", "");
            if (!TextUtils.isEmpty(fromUrl)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + fromUrl);
            }

            intent.putExtra("fromType", "");
            intent.putExtra("fromId", "");

        } else {
            intent.putExtra("fromPage", ad.fromPage);
            if (TextUtils.isEmpty(ad.fromId)) {
                if (TextUtils.isEmpty(ad.id)) {
                    intent.putExtra("fromId", "");
                } else {
                    intent.putExtra("fromId", ad.id);
                }
            } else {
                intent.putExtra("fromId", ad.fromId);
            }

            intent.putExtra("fromType", ad.fromType);
            intent.putExtra("fromPageAttri", "");
        }

        // Reads the router field that openMagic sets, not the link's launch type. The launch
        // source is therefore only reported when an earlier openMagic call on this router stored a
        // value other than -1.
        if (launchType != -1) {
            JuMeiApplication.setLaunchSource(200);
        }

        startPage(context, ActiveListActivity.class, linkInfo, intent);

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openSearch(final LinkInfo linkInfo) {
        openSearch(linkInfo, null);
    }

    /**
     * The search term is normalised to an empty string and then rejected if empty, so a blank
     * search never opens ProductListActivity.
     */
    public void openSearch(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String search = params.get("search");
        search = TextUtils.isEmpty(search) ? "" : search;
        if (TextUtils.isEmpty(search)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("search", search);
        intent.putExtra("model_id", ViewIds.index);
        startPage(context, ProductListActivity.class, linkInfo, intent);

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openBrand(final LinkInfo linkInfo) {
        openBrand(linkInfo, null);
    }

    /**
     * Opens ProductListActivity in brand mode from a brandid and/or a label, and needs at least
     * one of the two. A missing one is replaced by an empty string before it is packed into the
     * extras.
     */
    public void openBrand(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String brandid = params.get("brandid");
        String label = params.get("label");

        brandid = TextUtils.isEmpty(brandid) ? "" : brandid;
        label = TextUtils.isEmpty(label) ? "" : label;
        if (TextUtils.isEmpty(brandid) && TextUtils.isEmpty(label)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        } else if (TextUtils.isEmpty(brandid)) {
            brandid = "";
        } else if (TextUtils.isEmpty(label)) {
            label = "";
        }

        // Every string key is filled, with empty strings where the link supplies nothing, and
        // to_list_type is fixed at 3 for this brand path.
        Bundle extra = new Bundle();
        extra.putString("brand_id", brandid);
        extra.putString("brand_name", "");
        extra.putString("function_id", "");
        extra.putString("category_id", "");
        extra.putString("search", label);
        extra.putString("mall_name", "");
        extra.putString("type", "brand");

        extra.putInt("to_list_type", 3);
        // The ProductDetail passed as "param" carries the brand id in its name field and the label
        // in its market-price field, with stock set to 3.
        ProductDetail productinfo = new ProductDetail();
        productinfo.setName(brandid);
        productinfo.setThumbnail("");
        productinfo.setImageUrl("");
        productinfo.setPrice("");
        productinfo.setSubtitle("");
        productinfo.setMarketPrice(label);
        productinfo.setStock(3);

        extra.putSerializable("param", productinfo);
        Intent intent = new Intent();
        intent.putExtra("modelId", ViewIds.index);
        intent.putExtras(extra);
        startPage(context, ProductListActivity.class, linkInfo, intent);

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openMagic(final LinkInfo linkInfo) {
        openMagic(linkInfo, null);
    }

    /**
     * Stores the link's launch type on the router before anything else, so a later openActiveList
     * on this router sees it. A logged-out user goes to login with request code 1987. Otherwise
     * the magic box is fetched in the background. The callback runs in both cases.
     */
    public void openMagic(final LinkInfo linkInfo, ResponseCallback callback) {

        launchType = linkInfo.launchType;
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1987);
            requireLogin(context, intent, linkInfo);

        } else {
            loadMagicBox();
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openSpecialTimeSale(final LinkInfo linkInfo) {
        openSpecialTimeSale(linkInfo, null);
    }

    /**
     * Needs no parameters; the home-page link always opens SpecialTimeSaleActivity.
     */
    public void openSpecialTimeSale(final LinkInfo linkInfo, ResponseCallback callback) {
        startPage(context, SpecialTimeSaleActivity.class, linkInfo);

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openSmartPush(final LinkInfo linkInfo) {
        openSmartPush(linkInfo, null);
    }

    /**
     * Only shows the unsupported-jump toast. The callback still runs, so callers cannot tell this
     * case apart from a successful launch.
     */
    public void openSmartPush(final LinkInfo linkInfo, ResponseCallback callback) {
        showToast("暂不支持改跳转类型");

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openOrderDetail(final LinkInfo linkInfo) {
        openOrderDetail(linkInfo, null);
    }

    /**
     * An empty orderid is rejected before the login check. The order id is placed on the login
     * intent too, next to request code 1988, so it travels with the redirect.
     */
    public void openOrderDetail(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String orderId = params.get("orderid");
        orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
        if (TextUtils.isEmpty(orderId)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        if (!JuMeiBaseActivity.isLoggedIn(context)) {

            Intent intent = new Intent();
            intent.putExtra("order_id", orderId);
            intent.putExtra("requestcode", 1988);
            requireLogin(context, intent, linkInfo);

        } else {

            Intent intent = new Intent();
            intent.putExtra("order_id", orderId);
            startPage(context, OrderDetailNewActivity.class, linkInfo, intent);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openWishlist(final LinkInfo linkInfo) {
        openWishlist(linkInfo, null);
    }

    /**
     * Logged-in users reach MyEnjoyActivity with the urlschemetomydesire flag;
     * openFavoriteProducts opens the same screen without it.
     */
    public void openWishlist(final LinkInfo linkInfo, ResponseCallback callback) {

        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1989);
            requireLogin(context, intent, linkInfo);
        } else {
            Intent intent = new Intent();
            intent.putExtra("urlschemetomydesire", true);
            startPage(context, MyEnjoyActivity.class, linkInfo, intent);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openPromoCard(final LinkInfo linkInfo) {
        openPromoCard(linkInfo, null);
    }

    /**
     * Logged-in users get PromoCardActivity with no extras; openRedEnvelope opens the same screen
     * with INTENT_IS_PROMOCARD set to false.
     */
    public void openPromoCard(final LinkInfo linkInfo, ResponseCallback callback) {

        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1990);
            requireLogin(context, intent, linkInfo);

        } else {
            startPage(context, PromoCardActivity.class, linkInfo);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openPrizeAccept(final LinkInfo linkInfo) {
        openPrizeAccept(linkInfo, null);
    }

    /**
     * Needs a hash or a product-name parameter. Both are forwarded to login, with request code
     * 1991, or to MagicProductActivity. Either value may be null when only the other was supplied.
     */
    public void openPrizeAccept(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        String hashid = params.get("hash");
        String productname = params.get("product-name");
        if (TextUtils.isEmpty(hashid) && TextUtils.isEmpty(productname)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }


        if (!JuMeiBaseActivity.isLoggedIn(context)) {

            Intent intent = new Intent();
            intent.putExtra("hashid", hashid);
            intent.putExtra("product-name", productname);
            intent.putExtra("requestcode", 1991);
            requireLogin(context, intent, linkInfo);
        } else {

            // Started directly rather than through startPage, so this intent carries no
            // enter_source. When the link has a launch type, it adds FLAG_ACTIVITY_CLEAR_TOP as
            // well as the new-task flag.
            Intent magic = new Intent(context, MagicProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type_magic_sauma", 0);
            bundle.putString("type", "product");
            bundle.putString("hash", hashid);
            bundle.putString("prize_name", productname);
            bundle.putString("surpries_price", "");
            bundle.putString("moment", "");
            magic.putExtras(bundle);

            if (linkInfo.launchType != -1) {
                magic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                magic.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            this.context.startActivity(magic);
        }
        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openWebview(final LinkInfo linkInfo) {
        openWebview(linkInfo, null);
    }

    /**
     * The url parameter must be non-empty; it is handed to ImgURLActivity under its EXTRA_URL key.
     */
    public void openWebview(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String url = params.get("url");
        url = TextUtils.isEmpty(url) ? "" : url;

        if (TextUtils.isEmpty(url)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(ImgURLActivity.EXTRA_URL, url);
        startPage(context, ImgURLActivity.class, linkInfo, intent);

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openGroupPurchase(final LinkInfo linkInfo) {
        openGroupPurchase(linkInfo, null);
    }

    /**
     * Like openSmartPush, this only shows the unsupported-jump toast and still reports the link
     * through the callback.
     */
    public void openGroupPurchase(final LinkInfo linkInfo, ResponseCallback callback) {
        showToast("暂不支持改跳转类型");

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openLogin(final LinkInfo linkInfo) {
        openLogin(linkInfo, null);
    }

    /**
     * Reads the parameter map directly instead of through getValidParams, so an empty map produces
     * no invalid-link toast. The callback runs only when the login screen is actually opened, not
     * when the user is already logged in.
     */
    public void openLogin(final LinkInfo linkInfo, ResponseCallback callback) {
        HashMap<String,String> params = linkInfo.getParams();

        String callBack = params.get("INTENT_KEY_CALLBACK");

        if (JuMeiBaseActivity.isLoggedIn(context)) {
            showToast("您已经是登录状态");

        } else {
            Intent intent = new Intent();
            // key_login_or_flag 0 opens the login side of LoginAndRegisterActivity. openRegister
            // sends 1 and its own request code, and both forward the INTENT_KEY_CALLBACK parameter
            // unchanged.
            intent.putExtra("key_login_or_flag", 0);
            intent.putExtra("requestcode", 1992);
            intent.putExtra("INTENT_KEY_CALLBACK", callBack);
            startPage(context, LoginAndRegisterActivity.class, linkInfo, intent);

            if (callback != null) {
                callback.onResult(linkInfo);
            }
        }
    }

    public void openRegister(final LinkInfo linkInfo) {
        openRegister(linkInfo, null);
    }

    /**
     * Mirrors openLogin, with key_login_or_flag 1 and request code 1993. An already logged-in user
     * only sees a toast, and the callback does not run.
     */
    public void openRegister(final LinkInfo linkInfo, ResponseCallback callback) {
        HashMap<String,String> params = linkInfo.getParams();
        String callBack = params.get("INTENT_KEY_CALLBACK");

        if (JuMeiBaseActivity.isLoggedIn(context)) {
            showToast("您已经是登录状态");

        } else {
            Intent intent = new Intent();
            intent.putExtra("key_login_or_flag", 1);
            intent.putExtra("requestcode", 1993);
            intent.putExtra("INTENT_KEY_CALLBACK", callBack);
            startPage(context, LoginAndRegisterActivity.class, linkInfo, intent);

            if (callback != null) {
                callback.onResult(linkInfo);
            }
        }
    }


    public void openPop(final LinkInfo linkInfo) {
        openPop(linkInfo, null);
    }

    /**
     * Opens BrandDiscountNewActivity by label; openPopType opens the same activity keyed by typeid
     * instead.
     */
    public void openPop(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String label = params.get("label");
        if (TextUtils.isEmpty(label)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("label", label);
        startPage(context, BrandDiscountNewActivity.class, linkInfo, intent);

        if (callback != null) {
            callback.onResult(linkInfo);
        }

    }


    public void openPopType(final LinkInfo linkInfo) {
        openPopType(linkInfo, null);
    }

    /**
     * A missing typeid stops the call with the invalid-link toast before any intent is built.
     */
    public void openPopType(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        String typeid = params.get("typeid");
        if (TextUtils.isEmpty(typeid)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("typeid", typeid);
        startPage(context, BrandDiscountNewActivity.class, linkInfo, intent);

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openPartner(final LinkInfo linkInfo, AdItem ad, String fromUrl) {
        openPartner(linkInfo, null, ad, fromUrl);
    }

    /**
     * The partner id comes from label when type is "partner", which is how dispatch forwards list
     * links. Otherwise it comes from partnerid. Either way it lands in the partner_id extra.
     */
    public void openPartner(final LinkInfo linkInfo, ResponseCallback callback, AdItem ad, String fromUrl) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        Intent intent = new Intent();
        String type = params.get("type");
        if (type != null && type.equals("partner")) {
            String partnerId = params.get("label");
            if (TextUtils.isEmpty(partnerId)) {
                showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
                return;
            }

            intent.putExtra("partner_id", partnerId);
        } else {
            String partnerId = params.get("partnerid");
            if (TextUtils.isEmpty(partnerId)) {
                showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
                return;
            }

            intent.putExtra("partner_id", partnerId);
        }
        // Source attribution follows the same three-way fallback as openActiveList, with an empty
        // fromType when the ad has no fromPage.
        String fromPage = ad.fromPage;
        if (TextUtils.isEmpty(fromPage)) {
            intent.putExtra("fromPage", "url_scheme");
            intent.putExtra("fromPageAttri", "");
            if (!TextUtils.isEmpty(fromUrl)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + fromUrl);
            }

            intent.putExtra("fromType", "");
            intent.putExtra("fromId", "");

        } else {
            intent.putExtra("fromPage", ad.fromPage);
            if (TextUtils.isEmpty(ad.fromId)) {
                if (TextUtils.isEmpty(ad.id)) {
                    intent.putExtra("fromId", "");
                } else {
                    intent.putExtra("fromId", ad.id);
                }
            } else {
                intent.putExtra("fromId", ad.fromId);
            }

            intent.putExtra("fromType", ad.fromType);
            intent.putExtra("fromPageAttri", "");
        }
        // ApiConfig.useSpringStyle picks between the two brand-discount detail screens; both
        // receive the same extras.
        if (ApiConfig.useSpringStyle) {
            startPage(context, BrandDiscountDetailSpringActivity.class, linkInfo, intent);
        } else {
            startPage(context, BrandDiscountDetailActivity.class, linkInfo, intent);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openMallFilter(final LinkInfo linkInfo) {
        openMallFilter(linkInfo, null);
    }

    /**
     * At least one of brandid, categoryid or functionid is required. Absent ids are sent as empty
     * strings rather than null.
     */
    public void openMallFilter(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String brandid = params.get("brandid");
        String categoryid = params.get("categoryid");
        String functionid = params.get("functionid");

        if (TextUtils.isEmpty(brandid) && TextUtils.isEmpty(categoryid) && TextUtils.isEmpty(functionid)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        // List type priority is brand (3), then category (1), then function (2). Example:
        // brandid=7 with categoryid=9 gives 3, while categoryid=9 alone gives 1.
        int celltype = 0;
        if (!TextUtils.isEmpty(brandid)) {
            celltype = 3;
        } else if (!TextUtils.isEmpty(categoryid)) {
            celltype = 1;
        } else if (!TextUtils.isEmpty(functionid)) {
            celltype = 2;
        }

        Bundle extra = new Bundle();
        extra.putString("brand_id", TextUtils.isEmpty(brandid) ? "" : brandid);
        extra.putString("category_id", TextUtils.isEmpty(categoryid) ? "" : categoryid);
        extra.putString("function_id", TextUtils.isEmpty(functionid) ? "" : functionid);
        extra.putString("search", "");
        extra.putString("mall_name", "");
        extra.putString("type", "");

        extra.putInt("to_list_type", celltype);


        Intent intent = new Intent();
        intent.putExtras(extra);

        startPage(context, ProductListActivity.class, linkInfo, intent);


        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void shareWeixin(final LinkInfo linkInfo) {
        shareWeixin(linkInfo, null);
    }

    /**
     * Builds a ShareInfo2 from link, img, des and title and hands it to ShareHelper.startWxEntry
     * with type 0. sharePengyouquan is identical apart from type 1.
     */
    public void shareWeixin(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        // item_id and item_type are appended to the share link as extra query parameters when
        // present, so the shared url carries the item reference.
        String link = params.get("link");
        if (!TextUtils.isEmpty(params.get("item_id")))
            link += "&item_id=" + params.get("item_id");

        if (!TextUtils.isEmpty(params.get("item_type")))
            link += "&item_type=" + params.get("item_type");

        String img = params.get("img");
        String des = params.get("des");
        String title = params.get("title");

        // The share is refused only when all four fields are empty; any single field is enough to
        // proceed.
        if (TextUtils.isEmpty(link)
                && TextUtils.isEmpty(img)
                && TextUtils.isEmpty(des)
                && TextUtils.isEmpty(title)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }
        ShareInfo2 info = new ShareInfo2();
        info.setTitle(title);
        info.setUrl(link);
        info.setContent(des);
        info.setPicUrl(img);
        // The link's launch type, set by dispatch, travels with the share info as its index.
        info.index = linkInfo.launchType;
        if (context != null) {
            info.type = 0;
            ShareHelper.startWxEntry(context, info);
        } else {
            ToastUtils.makeToast(context, "分享数据好像不对哦~", Toast.LENGTH_SHORT).show();
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void sharePengyouquan(final LinkInfo linkInfo) {
        sharePengyouquan(linkInfo, null);

    }

    /**
     * Same flow as shareWeixin, including link suffixing and the all-empty check, but it sends
     * info.type 1.
     */
    public void sharePengyouquan(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        String link = params.get("link");

        if (!TextUtils.isEmpty(params.get("item_id")))
            link += "&item_id=" + params.get("item_id");

        if (!TextUtils.isEmpty(params.get("item_type")))
            link += "&item_type=" + params.get("item_type");


        String img = params.get("img");
        String des = params.get("des");
        String title = params.get("title");

        if (TextUtils.isEmpty(link)
                && TextUtils.isEmpty(img)
                && TextUtils.isEmpty(des)
                && TextUtils.isEmpty(title)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }
        ShareInfo2 info = new ShareInfo2();
        info.setTitle(title);
        info.setUrl(link);
        info.setContent(des);
        info.setPicUrl(img);
        info.index = linkInfo.launchType;

        if (context != null) {
            info.type = 1;
            ShareHelper.startWxEntry(context, info);
        } else {
            ToastUtils.makeToast(context, "分享数据好像不对哦~", Toast.LENGTH_SHORT).show();
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openPrivilegeCodeList(final LinkInfo linkInfo) {
        openPrivilegeCodeList(linkInfo, null);
    }

    /**
     * Login-gated with request code 1994; logged-in users go to PrivateActivity.
     */
    public void openPrivilegeCodeList(final LinkInfo linkInfo, ResponseCallback callback) {

        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1994);
            requireLogin(context, intent, linkInfo);

        } else {
            startPage(context, PrivateActivity.class, linkInfo);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openPrizeList(final LinkInfo linkInfo) {
        openPrizeList(linkInfo, null);
    }

    /**
     * Requires a non-empty parameter map even though no parameter is read. A link with no query
     * string therefore stops at the invalid-link toast.
     */
    public void openPrizeList(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }


        Intent intent = new Intent();
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            intent.putExtra("requestcode", 1995);
            requireLogin(context, intent, linkInfo);

        } else {
            startPage(context, PromoCardActivity.class, linkInfo, intent);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }

    }


    public void openQrCode(final LinkInfo linkInfo) {
        openQrCode(linkInfo, null);
    }

    //qr_code
    public void openQrCode(final LinkInfo linkInfo, ResponseCallback callback) {

        // Login-gated with request code 1996 before the capture screen is opened.
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1996);
            requireLogin(context, intent, linkInfo);

        } else {
            startPage(context, CaptureActivity.class, linkInfo);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openShoppingCart(final LinkInfo linkInfo) {
        openShoppingCart(linkInfo, null);
    }

    //shopping_cart
    public void openShoppingCart(final LinkInfo linkInfo, ResponseCallback callback) {

        // Opens the cart without a login check and without reading parameters.
        startPage(context, ShopCarActivity.class, linkInfo);

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openFavoriteProducts(final LinkInfo linkInfo) {
        openFavoriteProducts(linkInfo, null);
    }

    //favorite_product_list
    public void openFavoriteProducts(final LinkInfo linkInfo, ResponseCallback callback) {

        // Login-gated with request code 1997. Logged-in users see MyEnjoyActivity with no extra
        // flag.
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1997);
            requireLogin(context, intent, linkInfo);

        } else {
            startPage(context, MyEnjoyActivity.class, linkInfo);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openRedEnvelope(final LinkInfo linkInfo) {
        openRedEnvelope(linkInfo, null);
    }

    //red_envelope
    public void openRedEnvelope(final LinkInfo linkInfo, ResponseCallback callback) {

        // Logged-in users reach PromoCardActivity with INTENT_IS_PROMOCARD false; the same
        // activity is used by openPromoCard and openPrizeList.
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1998);
            requireLogin(context, intent, linkInfo);

        } else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_IS_PROMOCARD", false);
            startPage(context, PromoCardActivity.class, linkInfo, intent);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void addFavoriteProduct(final LinkInfo linkInfo) {
        addFavoriteProduct(linkInfo, null);
    }


    /**
     * productid may be null here. On the login path it is forwarded with request code 1999, and on
     * the logged-in path addFavourite returns silently for null.
     */
    public void addFavoriteProduct(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        String productid = params.get("productid");

        if (!JuMeiBaseActivity.isLoggedIn(context)) {

            Intent intent = new Intent();
            intent.putExtra("productid", productid);
            intent.putExtra("requestcode", 1999);
            requireLogin(context, intent, linkInfo);

        } else {
            addFavourite(productid);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openInstall(final LinkInfo linkInfo) {
        openInstall(linkInfo, null);
    }

    /**
     * Starts DownloadService instead of an activity, so neither startPage's enter_source nor its
     * new-task flag applies. FLAG_DOWNLOAD_NOW is always true.
     */
    public void openInstall(final LinkInfo linkInfo, ResponseCallback callback) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String url = params.get("url");
        url = TextUtils.isEmpty(url) ? "" : url;
        if (TextUtils.isEmpty(url)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }


        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("FLAG_DOWNLOAD_NOW", true);
        context.startService(intent);


        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }

    public void openAlarmClock(final LinkInfo linkInfo) {
        openAlarmClock(linkInfo, null);
    }

    /**
     * The flagged intent and the launch-source call apply only when dispatch passed a launch type
     * other than -1.
     */
    public void openAlarmClock(final LinkInfo linkInfo, ResponseCallback callback) {
        Intent intent = new Intent();

        if (linkInfo.launchType != -1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            JuMeiApplication.setLaunchSource(1);

        }

        // An empty stored value sends the user to GodRankingActivity through a fresh intent, so
        // the flags prepared above are not used on that path. A non-empty value opens
        // GodWakeYouUpActivity with them.
        String selectedGodId = AddressStore.getVersion(context);
        if (TextUtils.isEmpty(selectedGodId)) {
            startPage(context, GodRankingActivity.class, linkInfo);

        } else {
            startPage(context, GodWakeYouUpActivity.class, linkInfo, intent);
        }

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }


    public void openClockList(final LinkInfo linkInfo) {
        openClockList(linkInfo, null);
    }

    /**
     * Builds and starts the intent itself instead of using startPage. It copies enter_source by
     * hand and adds the brought-to-front and single-top flags next to the new-task flag.
     */
    public void openClockList(final LinkInfo linkInfo, ResponseCallback callback) {

        Intent intent = new Intent(context, GodRankingActivity.class);
        intent.putExtra("enter_source", linkInfo.enterSource);

        if (linkInfo.launchType != -1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            JuMeiApplication.setLaunchSource(1);

        }

        context.startActivity(intent);

        if (callback != null) {
            callback.onResult(linkInfo);
        }
    }



    /**
     * Login-gated with request code 2019; logged-in users go to MoreActivity.
     */
    private void openAccount(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2019);
            requireLogin(context, intent, linkInfo);
        } else {
            startPage(context, MoreActivity.class, linkInfo);
        }
    }

    /**
     * Login-gated with request code 2010 before MoreUserMemberActivity.
     */
    private void openAccountInstruction(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2010);
            requireLogin(context, intent, linkInfo);
        } else {
            startPage(context, MoreUserMemberActivity.class, linkInfo);
        }
    }

    /**
     * Login-gated with request code 2011 before the order list.
     */
    private void openAccountOrder(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2011);
            requireLogin(context, intent, linkInfo);
        } else {
            startPage(context, MyOrderNewActivity.class, linkInfo);
        }
    }

    /**
     * The empty-params toast from getValidParams can appear, yet the method continues. category
     * stays "all" only when params are null. A non-empty map without a category key puts null into
     * INTENT_WHICH_TAB.
     */
    private void openAccountOrderStatus(LinkInfo linkInfo) {
        HashMap<String, String> params = getValidParams(linkInfo);
        Intent orderIntent = new Intent();
        String category = "all";
        if (params != null) {
            category = params.get("category");
        }
        orderIntent.putExtra("INTENT_WHICH_TAB", category);
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            orderIntent.putExtra("requestcode", 2012);
            requireLogin(context, orderIntent, linkInfo);
        } else {
            startPage(context, MyOrderNewActivity.class, linkInfo, orderIntent);
        }
    }

    /**
     * Login-gated with request code 2013 before FeedbackActivity.
     */
    private void openFeedback(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2013);
            requireLogin(context, intent, linkInfo);
        } else {
            startPage(context, FeedbackActivity.class, linkInfo);
        }
    }

    /**
     * Needs neither login nor parameters.
     */
    private void openAbout(LinkInfo linkInfo) {
        startPage(context, HelpActivity.class, linkInfo);
    }

    /**
     * Opens the help screen with a fixed label rather than one taken from the link.
     */
    private void openQuestion(LinkInfo linkInfo) {
        Intent intent = new Intent();
        intent.putExtra("label", "mobile_app_questions");
        startPage(context, JuMeiHlpActivity.class, linkInfo, intent);
    }

    /**
     * orderid, logistic and track must all be present. They are attached before the login check,
     * so they travel on the login intent as well.
     */
    private void openLogistics(LinkInfo linkInfo) {
        HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        Intent intent = new Intent();
        String orderid = params.get("orderid");
        String logistic = params.get("logistic");
        String track = params.get("track");

        if (!TextUtils.isEmpty(orderid) && !TextUtils.isEmpty(logistic) && !TextUtils.isEmpty(track)) {
            intent.putExtra("order_id", orderid);
            intent.putExtra("logistic_id", logistic);
            intent.putExtra("logistic_track_no", track);
        } else {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            intent.putExtra("requestcode", 2014);
            requireLogin(context, intent, linkInfo);
        } else {
            startPage(context, FlowActivity.class, linkInfo, intent);
        }
    }

    /**
     * Login-gated with request code 2015 before MySubscriptionActivity.
     */
    private void openSubscribe(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2015);
            requireLogin(context, intent, linkInfo);
        } else {
            startPage(context, MySubscriptionActivity.class, linkInfo);
        }
    }

    /**
     * Login-gated with request code 2016 before the address manager.
     */
    private void openAddressList(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2016);
            requireLogin(context, intent, linkInfo);
        } else {
            startPage(context, AddresssManageActivity.class, linkInfo);
        }
    }

    private void openMall(LinkInfo linkInfo) {
        startPage(context, JuMeiMallNewActivity.class, linkInfo);
    }

    private void openBrowseHistory(LinkInfo linkInfo) {
        startPage(context, ScanActivity.class, linkInfo);
    }

    /**
     * Logged-in users reach MyEnjoyActivity with INTENT_FROM_URL_SCHEME set, which distinguishes
     * this entry from openWishlist's urlschemetomydesire flag.
     */
    private void openFavoriteBrands(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2017);
            requireLogin(context, intent, linkInfo);
        } else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_FROM_URL_SCHEME", true);
            startPage(context, MyEnjoyActivity.class, linkInfo, intent);
        }
    }

    /**
     * Login-gated with request code 2018 before SubSetActivity.
     */
    private void openMobileBind(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2018);
            requireLogin(context, intent, linkInfo);
        } else {
            startPage(context, SubSetActivity.class, linkInfo);
        }
    }

    /**
     * Always asks CitySelectActivity to show its back button.
     */
    private void openSubstation(LinkInfo linkInfo) {
        Intent intent = new Intent();
        intent.putExtra("isShowBtnBack", true);
        startPage(context, CitySelectActivity.class, linkInfo, intent);
    }

    /**
     * hashid or productid must be present for the page to open. The intent itself carries
     * report_id (possibly null), request_code 1 and a fixed deal subscription.
     */
    private void openPraiseDetail(LinkInfo linkInfo) {
        HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String hashid = params.get("hashid");
        String productid = params.get("productid");
        String reportId = params.get("report_id");

        if (TextUtils.isEmpty(hashid) && TextUtils.isEmpty(productid)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("request_code", 1);
        intent.putExtra("report_id", reportId);
        intent.putExtra("subscription", "deal");
        startPage(context, PraiseDetailsActivity.class, linkInfo, intent);
    }

    /**
     * When logged out, it stores objects holding this router and the params in static fields of
     * LoginAndRegisterActivity and SubSetActivity before showing login. Those objects outlive this
     * call. When logged in, it subscribes at once.
     */
    private void openProductSubscribe(LinkInfo linkInfo) {
        HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            LoginAndRegisterActivity.finishCallback = new ParamsCallback(this, params);

            SubSetActivity.currentInstance = new ParamsCallbackAlt(this, params);

            Intent intent = new Intent();
            intent.putExtra("requestcode", 2020);
            requireLogin(context, intent, linkInfo);
        } else {
            subscribeProduct(params);
        }
    }

    /**
     * categoryid is required. The ProductDetail passed as "param" carries the category id in its
     * image-url field and the category name in its brand field.
     */
    private void openMallCategory(LinkInfo linkInfo) {
        HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String categoryId = params.get("categoryid");
        String categoryName = params.get("categoryname");

        if (TextUtils.isEmpty(categoryId)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        Intent intent = new Intent();
        ProductDetail productinfo = new ProductDetail();
        productinfo.setImageUrl(categoryId);
        productinfo.setBrand(categoryName);
        Bundle bundle = new Bundle();

        bundle.putSerializable("param", productinfo);
        intent.putExtras(bundle);
        startPage(context, MallEffectDetailActivity.class, linkInfo, intent);
    }

    /**
     * Sends a subscribe request for productid. context must be a JuMeiBaseActivity, because both
     * showProgress and executeRequest are reached through a cast that throws otherwise.
     */
    void subscribeProduct(HashMap<String, String> params) {
        String productId = params.get("productid");

        if (TextUtils.isEmpty(productId)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        ((JuMeiBaseActivity) context).showProgress("正在请求数据，请稍候...");

        SubscribeHandler handler = new SubscribeHandler();
        Map<String, String> sparams = new HashMap<String, String>();
        sparams.put("product_id", productId);
        sparams.put("platform", "android");
        // client_v and site come from the "httphead" preferences, with fixed defaults when the
        // keys were never written.
        sparams.put("client_v",
                context.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        sparams.put("source", ApiConfig.source);
        sparams.put("site",
                context.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        // The request goes to ApiConfig.secureHost at v1/subscription/subscribe with in-memory
        // caching. SubscribeHandler parses the response and SubscribeCallback reacts to it using
        // this router and context.
        RequestBuilder request = new RequestBuilder(context, ApiConfig.secureHost,
                "v1/subscription/subscribe", sparams, CacheMode.MEMORY);
        request.setCallback(handler);// handler add to callback
        request.setListener(new SubscribeCallback(this, context, handler));
        ((JuMeiBaseActivity) context).executeRequest(request);
    }

    /**
     * A null id returns without feedback. No network shows the network error instead. Otherwise
     * the request runs on a new background thread, so this method returns before the favourite is
     * saved.
     */
    public void addFavourite(String productid) {
        if (productid == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            NetworkUtils.showNetworkError(context, false);
            return;
        }

        AddMyFavouriteHandler handler = new AddMyFavouriteHandler();
        new Thread(new AddFavouriteTask(this, productid, handler)).start();
    }

    /**
     * Same network gate as addFavourite, then the magic box loads on its own thread. Nothing is
     * shown or returned to the caller here.
     */
    private void loadMagicBox() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            NetworkUtils.showNetworkError(context);
        } else {
            new Thread(new MagicBoxLoader(this)).start();
        }
    }

    /**
     * Login-gated with request code 2030 before PhoneRechargeActivity.
     */
    private void openPhoneRecharge(LinkInfo linkInfo) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent loginIntent = new Intent();
            loginIntent.putExtra("requestcode", 2030);
            requireLogin(context, loginIntent, linkInfo);

        } else {
            startPage(context, PhoneRechargeActivity.class, linkInfo);
        }
    }

    /**
     * Opens the order list on its presale tab with the given source fields. Request code 2031 is
     * used for the login redirect and is also put on the logged-in intent.
     */
    private void openPresale(final LinkInfo linkInfo, String fromPage, String fromType, String fromId) {
        if (!JuMeiBaseActivity.isLoggedIn(context)) {
            Intent loginIntent = new Intent();
            loginIntent.putExtra("requestcode", 2031);
            requireLogin(context, loginIntent, linkInfo);
        } else {
            Intent preSellIntents = new Intent();
            preSellIntents.putExtra("INTENT_WHICH_TAB", "presale");
            preSellIntents.putExtra("fromPage", fromPage);
            preSellIntents.putExtra("fromType", fromType);
            preSellIntents.putExtra("fromId", fromId);
            preSellIntents.putExtra("requestcode", 2031);
            startPage(context, MyOrderNewActivity.class, linkInfo, preSellIntents);
        }
    }


    /**
     * Static entry point for any url. A null context or empty url does nothing. Scheme links go
     * through parseUrl and openLink, and a parse failure shows a long invalid-link toast. Anything
     * else opens in ImgURLActivity directly, without startPage's extras or flags.
     */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        SchemeRouter schemeRouter = new SchemeRouter(context);
        if (isSchemeUrl(url)) {
            LinkInfo linkInfo = parseUrl(url);
            if (linkInfo == null) {
                ToastUtils.makeToast(context, "此链接无效或当前版本较低，请访问download.example下载最新版本！",
                        Toast.LENGTH_LONG)
                        .show();
                return;
            }
            schemeRouter.openLink(linkInfo);
        } else {
            Intent intent = new Intent(context, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.EXTRA_URL, url);
            context.startActivity(intent);
        }
    }

    /**
     * The three openLink overloads dispatch with no enter source, no stack clearing, launch type
     * -1 and an empty entry type. Only the ad or the fromUrl differs between them.
     */
    public void openLink(final LinkInfo linkInfo) {
        dispatch(linkInfo, "", false, -1, "", new AdItem(), "");
    }

    public void openLink(final LinkInfo linkInfo, AdItem ad) {
        dispatch(linkInfo, "", false, -1, "", ad, "");
    }

    public void openLink(final LinkInfo linkInfo, String fromUrl) {
        dispatch(linkInfo, "", false, -1, "", new AdItem(), fromUrl);
    }

    /** Opens the detail page of the mall product productId. */
    public void routeProduct(String productId) {
        // The hand-built link has no platform, so isAndroidLink accepts it. Its productid makes
        // openProductDetail choose product_id and the mall subscription.
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.setPageType(PageType.DETAIL.getPath());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", productId);
        linkInfo.setParams(params);
        openLink(linkInfo);
    }

    /**
     * Checks the platform, then writes launcheType and enterSource onto the caller's LinkInfo, so
     * any link reused later keeps these values. The switch below sends each page type to its
     * handler; several types share a handler.
     */
    public void dispatch(final LinkInfo linkInfo, String enterSource, boolean clearStack, int launcheType, String entryType, AdItem ad, String fromUrl) {
        if (!isAndroidLink(linkInfo)) {
            return;
        }

        linkInfo.launchType = launcheType;
        linkInfo.enterSource = enterSource;

        switch (linkInfo.pageType) {
            case MALL_DETAIL:
            case DETAIL:
            case DEAL_DETAIL:
                openProductDetail(linkInfo, -1, entryType,
                        ad, fromUrl);
                break;
            // DETAIL_DETAIL and ALL_DETAIL both open tab 1, DETAIL_PHOTO opens tab 2 and
            // DETAL_PRAISE tab 3. The plain detail types pass -1.
            case DETAIL_DETAIL:
                openProductDetail(linkInfo, 1, entryType,
                        ad, fromUrl);
                break;
            case DETAIL_PHOTO:
                openProductDetail(linkInfo, 2, entryType,
                        ad, fromUrl);
                break;
            case DETAL_PRAISE:
                openProductDetail(linkInfo, 3, entryType,
                        ad, fromUrl);
                break;
            case ALL_DETAIL:
                openProductDetail(linkInfo, 1, entryType,
                        ad, fromUrl);
                break;

            case DEAL_LIST:
            case MALL_LIST:
            case GLOBAL_DEAL_LIST:
            case ACTIVITY_DETAIL:
            case ACTIVITY_INFO:
                // List links are validated here first, because a type of "partner" diverts them to
                // openPartner. openActiveList validates the same map again, and an empty map stops
                // at this first check.
                final HashMap<String, String> params = getValidParams(linkInfo);
                if (params == null) {
                    break;
                }
                String type = params.get("type");
                if (type != null && type.equals("partner")) {
                    openPartner(linkInfo, ad, fromUrl);
                    break;
                }
                openActiveList(linkInfo, ad, fromUrl);
                break;

            case SEARCH:
                openSearch(linkInfo);
                break;
            case MALL_BRAND:
            case MALL_FLAGSHIP:
                openBrand(linkInfo);
                break;
            case MAGIC:
            case MAGIC_PAGE:
                openMagic(linkInfo);
                break;
            case HOME_PAGE:
                openSpecialTimeSale(linkInfo);
                break;
            case SMART_PUSH:
                openSmartPush(linkInfo);
                break;
            case ACCOUNT_ORDER_DETAIL:
                openOrderDetail(linkInfo);
                break;
            case FAVORITE_WISHLIST:
                openWishlist(linkInfo);
                break;
            case PROMOCARD_LIST:
                openPromoCard(linkInfo);
                break;
            case PRIZE_ACCEPT:
                openPrizeAccept(linkInfo);
                break;
            case WEBVIEW:
                openWebview(linkInfo);
                break;
            case GROUP_PURCHASE:
                openGroupPurchase(linkInfo);
                break;
            case LOGIN:
                openLogin(linkInfo);
                break;
            case REGISTER:
                openRegister(linkInfo);
                break;
            case POP:
                openPop(linkInfo);
                break;
            case POP_TYPE:
                openPopType(linkInfo);
                break;
            case POP_LIST:
            case POP_PARTNER:
                openPartner(linkInfo, ad, fromUrl);
                break;
            case MALL_FILTER:
                openMallFilter(linkInfo);
                break;
            case SHARE_WEIXIN:
                shareWeixin(linkInfo);
                break;
            case SHARE_PENGYOUQUAN:
                sharePengyouquan(linkInfo);
                break;

            // The three share-activity types open list or brand-discount screens directly instead
            // of sharing; each requires a label parameter.
            case SHARE_ACTIVITY_DEAL:
                shareActivityDeal(linkInfo);
                break;
            case GLOBAL_AUTH_SUCC:
                onGlobalAuthSuccess(linkInfo);
                break;
            case SHARE_ACTIVITY_MALL:
                shareActivityMall(linkInfo);
                break;
            case SHARE_ACTIVITY_POP:
                sharePopActivity(linkInfo);
                break;
            case PRIVILEGE_CODE_LIST:
                openPrivilegeCodeList(linkInfo);
                break;
            case PRIZE_LIST:
                openPrizeList(linkInfo);
                break;
            case QR_CODE:
                openQrCode(linkInfo);
                break;
            case SHOPPING_CART:
                openShoppingCart(linkInfo);
                break;
            case FAVORITE_PRODUCT_LIST:
                openFavoriteProducts(linkInfo);
                break;
            case RED_ENVELOPE:
                openRedEnvelope(linkInfo);
                break;
            case FAVORITE_PRODUCT_ADD:
                addFavoriteProduct(linkInfo);
                break;
            case INSTALL:
                openInstall(linkInfo);
                break;
            case ALARMCLOCK:
                openAlarmClock(linkInfo);
                break;
            case CLOCK_LIST:
                openClockList(linkInfo);
                break;

            case ABOUT_JUMEI:
                openAbout(linkInfo);
                break;
            case ACCOUNT:
                openAccount(linkInfo);
                break;
            case ACCOUNT_INSTRUCTION:
                openAccountInstruction(linkInfo);
                break;
            case ACCOUNT_ORDER:
                openAccountOrder(linkInfo);
                break;
            case ACCOUNT_ORDER_LIST_STATUS:
                openAccountOrderStatus(linkInfo);
                break;
            case ACCOUNT_ORDER_LOGISTICS:
                openLogistics(linkInfo);
                break;
            case ACCOUNT_SUBSCIBE:
                openSubscribe(linkInfo);
                break;
            case ADDRESS_LIST:
                openAddressList(linkInfo);
                break;
            case BROWSE_HISTORY:
                openBrowseHistory(linkInfo);
                break;
            case DETAIL_PRAISE_DETAIL:
                openPraiseDetail(linkInfo);
                break;
            case FAVORITE_BRAND_LIST:
                openFavoriteBrands(linkInfo);
                break;
            case FEEDBACK:
                openFeedback(linkInfo);
                break;
            case MALL:
                openMall(linkInfo);
                break;
            case MALL_ALL_BRAND:
                openAllBrand(linkInfo);
                break;
            case MOBILE_BIND:
                openMobileBind(linkInfo);
                break;
            case PRODUCT_SUBSCIBE:
                openProductSubscribe(linkInfo);
                break;
            case QUESTION:
                openQuestion(linkInfo);
                break;
            case SERACH_FILTER:
                openSearchFilter(linkInfo);
                break;
            case SUBSTATION:
                openSubstation(linkInfo);
                break;
            case MALL_CATEGORY:
                openMallCategory(linkInfo);
                break;
            case CARD_INDEX:
                openCardIndex(linkInfo);
                break;
            case PHONE_RECHARGE:
                openPhoneRecharge(linkInfo);
                break;
            case WEB_AUTH:
                openWebAuth(linkInfo);
                break;
            case ACCOUNT_PRESELL:
                openPresale(linkInfo, "url_scheme", "", "");
                break;
            // A NONE page type reopens SpecialTimeSaleActivity in a new task when clearStack is
            // set. Otherwise it shows the invalid-link toast.
            case NONE:
                if (clearStack) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, SpecialTimeSaleActivity.class);
                    context.startActivity(intent);
                } else {
                    showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
                    return;
                }
                break;
        }
    }

    /**
     * The token parameter, possibly null, is handed to JuMeiEntryActivity. The intent is started
     * directly, so it gets no enter_source or new-task flag.
     */
    private void openWebAuth(LinkInfo linkInfo) {
        HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        String token = params.get("token");
        Intent intent = new Intent(context, JuMeiEntryActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    /**
     * No parameter here is required. Any of search, brand_id, category_id or function_id may reach
     * ProductListActivity as null.
     */
    private void openSearchFilter(LinkInfo linkInfo) {
        final HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }

        String search = params.get("search");
        String brandid = params.get("brandid");
        String categoryid = params.get("categoryid");
        String functionid = params.get("functionid");
        Intent intent = new Intent();
        intent.putExtra("search", search);
        intent.putExtra("brand_id", brandid);
        intent.putExtra("category_id", categoryid);
        intent.putExtra("function_id", functionid);
        startPage(context, ProductListActivity.class, linkInfo, intent);
    }

    private void openAllBrand(LinkInfo linkInfo) {
        startPage(context, AllBrandActivity.class, linkInfo);
    }

    /**
     * Reads linkInfo.params directly, without the getValidParams guard, and always adds
     * FLAG_ACTIVITY_NEW_TASK whatever the launch type.
     */
    private void openCardIndex(LinkInfo linkInfo) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, MoreCardPageActivity.class);
        intent.putExtra("pageValue", linkInfo.params.get("pageflag"));
        context.startActivity(intent);
    }


    /**
     * These share handlers set fromType to "url_scheme" and leave fromPage empty, the reverse of
     * the attribution used by openPartner and openActiveList.
     */
    private void sharePopActivity(LinkInfo linkInfo) {
        HashMap<String, String> params = getValidParams(linkInfo);
        if (params == null) {
            return;
        }
        String label = params.get("label");
        if (TextUtils.isEmpty(label)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        Log.d("share", "pop label=" + label);
        Intent intent;
        if (ApiConfig.useSpringStyle) {
            intent = new Intent(context, BrandDiscountDetailSpringActivity.class);
        } else {
            intent = new Intent(context, BrandDiscountDetailActivity.class);
        }
        intent.putExtra("partner_id", label);
        intent.putExtra("fromPage", "");
        intent.putExtra("fromType", "url_scheme");
        intent.putExtra("fromId", "");
        intent.putExtra("fromPageAttri", "");

        context.startActivity(intent);

    }

    /**
     * Puts the label under "labelMall", matching what openActiveList uses for mall lists.
     */
    private void shareActivityMall(LinkInfo linkInfo) {
        HashMap<String, String> paraMap = getValidParams(linkInfo);
        if (paraMap == null) {
            return;
        }
        String label = paraMap.get("label");
        if (TextUtils.isEmpty(label)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        Log.d("share", "mall label=" + label);
        Intent pIntent = new Intent(context, ActiveListActivity.class);
        Bundle pExtras = new Bundle();
        pExtras.putString("labelMall", label);
        pIntent.putExtra("fromPage", "");
        pIntent.putExtra("fromType", "url_scheme");
        pIntent.putExtra("fromId", "");
        pIntent.putExtra("fromPageAttri", "");
        pIntent.putExtras(pExtras);
        context.startActivity(pIntent);

    }

    /**
     * Puts the label under "label", matching openActiveList's deal-list key.
     */
    private void shareActivityDeal(LinkInfo linkInfo) {
        HashMap<String, String> paraMap = getValidParams(linkInfo);
        if (paraMap == null) {
            return;
        }
        String label = paraMap.get("label");
        if (TextUtils.isEmpty(label)) {
            showToast("此链接无效或当前版本较低，请访问download.example下载最新版本！");
            return;
        }

        Log.d("share", "deal label=" + label);
        Intent pIntent = new Intent(context, ActiveListActivity.class);
        Bundle pExtras = new Bundle();
        pExtras.putString("label", label);
        pIntent.putExtra("fromPage", "");
        pIntent.putExtra("fromType", "url_scheme");
        pIntent.putExtra("fromId", "");
        pIntent.putExtra("fromPageAttri", "");
        pIntent.putExtras(pExtras);
        context.startActivity(pIntent);

    }

    /**
     * Inside an Activity, result code 2032 is set and the activity finishes, so whatever started
     * it receives that result. With any other context the shopping cart is opened instead.
     */
    private void onGlobalAuthSuccess(LinkInfo linkInfo) {
        if (context instanceof Activity) {
            ((Activity) context).setResult(2032);
            ((Activity) context).finish();
        } else {
            Intent intent = new Intent(context, ShopCarActivity.class);
            intent.putExtras(new Bundle());
            context.startActivity(intent);
        }
    }

}
