/*
 * Routes a tapped ad to the screen it points at, by switching on the type of the AdItem given to
 * the constructor. Product, deal, category, activity and image-pop ads start an activity at once
 * with extras built from the item's fields. Image-URL ads go through parseLink and SchemeRouter
 * when the link uses an app scheme, and otherwise open ImgURLActivity as a web page. Store-domain
 * and mobile-webview ads first check the network and the label. They then start a FlagshipLoader
 * or WebviewLoader thread, which posts its outcome back to the main looper; the flagship success
 * path calls back into openFlagshipSearch.
 */
package com.jm.android.jumei.pojo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.ActiveListActivity;
import com.jm.android.jumei.BrandDiscountDetailActivity;
import com.jm.android.jumei.BrandDiscountDetailSpringActivity;
import com.jm.android.jumei.ImgURLActivity;
import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ProductListActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.FlagShipServerDataHandler;
import com.jm.android.jumei.tools.LinkInfo;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.WebTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告点击导航
 * 
 * 
 */
public class AdNavigator {
    /**
     * The ad being opened. When it is null, openTarget returns without doing anything.
     */
    private AdItem config;

    public AdNavigator(AdItem config) {
        this.config = config;
    }

    /**
     * 跳转到广告指向的目标
     * 
     * @param from 当前 Activity
     */
    public void openTarget(Context from) {
        if (config == null)
            return;

        AdItem item = config;
        AdType type = config.type;

        // Each case reads only the item fields it needs, so an ad only has to fill the fields for
        // its own type.
        switch (type) {
            case PRODUCT:
            case DEAL:
                openProductDetail(from, type, item);
                break;
            case CATEGORY:
                // 跳转商品列表
                openProductList(from, type, item);
                break;
            case STORE_DOMAIN:
                loadFlagshipData(from, item.storeDomain);
                break;
            // A channel of "mall" sends the category model id and puts the label under
            // "labelMall". Any other channel, including "deal" or a null channel, sends the index
            // model id with the label under "label". The equals calls are made on the literals, so
            // a null channel needs no separate check.
            case ACTIVITY:
                Intent intent = new Intent(from, ActiveListActivity.class);
                Bundle bundle = new Bundle();

                if ("mall".equals(config.channel)) {
                    intent.putExtra("modelId", ViewIds.category);
                    bundle.putString("labelMall", item.label);
                } else if ("deal".equals(config.channel)) {
                    intent.putExtra("modelId", ViewIds.index);
                    bundle.putString("label", item.label);

                } else {
                    intent.putExtra("modelId", ViewIds.index);
                    bundle.putString("label", item.label);
                }
                intent.putExtras(bundle);
                from.startActivity(intent);
                break;
            case IMG_POP:
                Intent detailIntent;
                // ApiConfig.useStagingM only picks which of the two detail activities to start;
                // both get the same partner_id extra.
                if (ApiConfig.useStagingM) {
                    detailIntent = new Intent(from, BrandDiscountDetailSpringActivity.class);
                } else {
                    detailIntent = new Intent(from, BrandDiscountDetailActivity.class);
                }
                detailIntent.putExtra("partner_id", item.partnerId);
                from.startActivity(detailIntent);
                break;
            case IMG_URL:
                // isAppUrl is false for a null or empty link, so such links fall through to the
                // web-page branch below. parseLink returns null when pulling out the page type
                // throws, and a long toast is shown instead of routing.
                if (isAppUrl(item.link)) {
                    LinkInfo linkInfo = parseLink(item.link);
                    if (linkInfo == null) {
                        ToastUtils.makeToast(from, "此链接无效或当前版本较低，请访问download.example下载最新版 本！", 1).show();
                    } else {
                        SchemeRouter router = new SchemeRouter(from);
                        router.openLink(linkInfo);
                    }
                } else {
                    // Any link that is not an app-scheme link is shown as a page, with the ad's
                    // page title passed along.
                    Intent i = new Intent(from, ImgURLActivity.class);
                    i.putExtra(ImgURLActivity.EXTRA_URL, item.link);
                    i.putExtra(ImgURLActivity.EXTRA_PAGE_TITLE, item.pageTitle);
                    from.startActivity(i);
                }
                break;
            case MOBILE_WEBVIEW:
                // 通过条目标签获取移动页面数据
                loadWebviewData(from, item.webviewLabel);
                break;

            case NONE:
                Toast.makeText(from, "不支持的跳转类型 " + item.getType(),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public static boolean isAppScheme(String url) {
        boolean isAppScheme = false;
        for (String scheme : ApiConfig.appChannels) {
            if (url.startsWith(scheme)) {
                isAppScheme = true;
                break;
            }
        }
        return isAppScheme;
    }

    public static boolean hasAppLink(String url, String name) {
        boolean hasAppLink = false;
        for (String scheme : ApiConfig.appChannels) {
            if (url.contains(scheme + "://" + name + "/")) {
                hasAppLink = true;
                break;
            }
        }
        return hasAppLink;
    }

    // 若url非法，则返回null
    public LinkInfo parseLink(String url) {
        // Only links that start with an app scheme are parsed; all others get null here.
        if (isAppUrl(url) == false) {
            return null;
        }

        LinkInfo linkInfo = new LinkInfo();

        HashMap<String, String> params = new HashMap<String, String>();

        try {
            String pageType = "";
            int pos = url.indexOf("?");

            // Without a query string the page type is everything after "//page/" or "//action/",
            // and "entry" links are not recognised. The checks run in order, so when several
            // match, the later one overwrites pageType.
            if (pos == -1) {
                // 没参数
                if (hasAppLink(url, "page")) {
                    // indexOf finds the first "//page/" in the url, whichever scheme came before
                    // it.
                    pageType = url.substring(url.indexOf("//page/") + "//page/".length());
                }

                if (hasAppLink(url, "action")) {
                    pageType = url.substring(url.indexOf("//action/")
                            + "//action/".length());
                }
            } else {
                if (hasAppLink(url, "page")) {
                    // 有参数
                    pageType = url.substring(url.indexOf("//page/") + "//page/".length(), pos);
                }

                if (hasAppLink(url, "action")) {
                    pageType = url.substring(url.indexOf("//action/")
                            + "//action/".length(), pos);
                }

                if (hasAppLink(url, "entry")) {
                    pageType = url.substring(url.indexOf("//entry/")
                            + "//entry/".length(), pos);
                }
            }

            // When no pattern matched, the page type stays "" and a LinkInfo is still returned.
            linkInfo.setPageType(pageType);
        } catch (Exception e) {
            return null;
        }

        // If query parsing throws, params keeps the empty map created above and the LinkInfo is
        // still returned.
        try {
            // 取参数
            params = WebTools.parseQueryParams(url);
        } catch (Exception e) {
            // 忽略
        }

        linkInfo.setParams(params);

        return linkInfo;
    }

    /**
     * Rejects null and empty links before isAppScheme, so isAppScheme never gets a null link from
     * this path.
     */
    public boolean isAppUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        return isAppScheme(link);
    }

    /**
     * Order of checks: with no network, only the network error is shown. With an empty label, only
     * a failure toast is shown. Otherwise a loading toast is shown and a WebviewLoader thread is
     * started; its result arrives later on the main looper.
     */
    private void loadWebviewData(Context from, String label) {
        if (NetworkUtils.isNetworkAvailable(from)) {
            // 验证网络是否可用
            if (!TextUtils.isEmpty(label)) {
                Toast.makeText(from, "正在加载，请稍候...", Toast.LENGTH_SHORT).show();
                new WebviewLoader(this, label, from).start();
            } else {
                Toast.makeText(from, "获取数据失败，请稍后刷新重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            NetworkUtils.showNetworkError(from);
        }
    }

    /**
     * listType is only set when title is non-empty, and it prefers categoryId, then functionId,
     * then brandId. The bundle below instead prefers brandId, then categoryId, then functionId.
     * For example, title "X" with categoryId "5" and brandId "9" gives to_list_type 1 but a bundle
     * carrying brand_id "9".
     */
    private void openProductList(Context from, AdType type, AdItem item) {
        int listType = 0; // 0 商城children分类 1 列表页 2 专题页 3 品牌页
        if (!TextUtils.isEmpty(item.title)) {
            if (!TextUtils.isEmpty(item.categoryId)) {
                listType = 1;
            } else if (!TextUtils.isEmpty(item.functionId)) {
                listType = 2;
            } else if (!TextUtils.isEmpty(item.brandId)) {
                listType = 3;
            }
        }

        Intent intent = new Intent(from, ProductListActivity.class);
        intent.putExtra("modelId", ViewIds.index);
        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(item.brandId)) {
            // 品牌列表
            bundle.putString("brand_id", item.brandId);
            bundle.putString("brand_name", item.title);
        } else if (!TextUtils.isEmpty(item.categoryId)) {
            // 根据分类id
            bundle.putString("category_id", item.categoryId);
            bundle.putString("category_name", item.title);
        } else if (!TextUtils.isEmpty(item.functionId)) {
            // 根据专题id
            bundle.putString("function_id", item.functionId);
            bundle.putString("function_name", item.title);
        }

        // These four extras are added on every path, even when no id branch above matched.
        bundle.putString("search", item.search);
        bundle.putString("mall_name", item.title);
        bundle.putString("type", item.getType());
        bundle.putInt("to_list_type", listType);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    /**
     * Same checks as loadWebviewData, but starts a FlagshipLoader, whose success task later calls
     * openFlagshipSearch.
     */
    private void loadFlagshipData(Context from, String label) {
        // 根据label获取cn_name
        if (NetworkUtils.isNetworkAvailable(from)) {
            // 验证网络是否可用
            if (!TextUtils.isEmpty(label)) {
                Toast.makeText(from, "正在加载，请稍候...", Toast.LENGTH_SHORT).show();
                new FlagshipLoader(this, label, from).start();
            } else {
                Toast.makeText(from, "获取数据失败，请稍后刷新重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            NetworkUtils.showNetworkError(from);
        }
    }

    // 返回中存在cn_name时，通过关键字cn_name进入搜索列表
    void openFlagshipSearch(Context from, FlagShipServerDataHandler handler) {
        // Runs on the main looper from FlagshipSuccessTask, once the request status and the
        // handler result were both 1.
        String cn_name = handler.chineseName;
        if (!TextUtils.isEmpty(cn_name)) {
            // 跳商品列表
            Intent intent = new Intent(from, ProductListActivity.class);
            intent.putExtra("search", cn_name);
            from.startActivity(intent);
        } else {
            Toast.makeText(from, "请求数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds parallel one-element lists: typeList holds the id kind and idList holds the id at the
     * same index. DEAL pairs "hash_id" with hashId, and every other type reaching here pairs
     * "product_id" with productId.
     */
    private void openProductDetail(Context from, AdType type, AdItem item) {
        // idList, typeList, point, fromPage
        Intent intent = new Intent(from, ProductDetailsActivity.class);
        ArrayList<String> s = new ArrayList<String>();
        ArrayList<String> t = new ArrayList<String>();
        if (type == AdType.DEAL) {
            t.add("hash_id");
            s.add(item.hashId);
        } else {
            t.add("product_id");
            s.add(item.productId);
        }
        intent.putExtra("idList", s);
        intent.putExtra("typeList", t);
        intent.putExtra("point", "0");
        intent.putExtra("fromPage", "clock");
        intent.putExtra("fromType", "ad");
        intent.putExtra("fromId", item.fromId);
        intent.putExtra("fromPageAttri", "");
        from.startActivity(intent);
    }
}
