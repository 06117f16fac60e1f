/*
 * Parses a product-detail JSON response into ProductInfo objects kept in an ItemModel, plus
 * combination-level fields stored on this handler. handleJsonObject always reads result, error and
 * message first, and parses product data only when message is empty. A type of "combination" sends
 * each entry of the combinations array through parseProduct and sorts the entries by
 * current_item_id; any other type parses the whole object as one product. parseProduct fills a
 * ProductInfo field by field, then hands off to applyDescriptionUrls, applyFallbackFields and
 * applyExtraFields, and applyExtraFields in turn calls applyPriceExtras. Callers read the results
 * through the getters and public fields after handleJsonObject returns.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.jumei.JuMeiApplication;
import com.jm.android.jumei.carddata.ItemModel;
import com.jm.android.jumei.pojo.Attribute;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.pojo.PurchaseType;
import com.jm.android.jumei.pojo.SaleStatus;
import com.jm.android.jumei.pojo.SaleType;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.pojo.UserSession;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将接口的数据解析成ProductInfo
 */
public class ProductInfoHandler2 implements JsonCallback {
    /**
     * Set from the result key. optInt gives 0 when the key is absent, and the field also stays 0
     * until handleJsonObject runs.
     */
    private int resultCode;//返回的结果
    /**
     * A non-empty message makes handleJsonObject stop after the three status fields, so no product
     * data is parsed for that response.
     */
    private String message = "";//返回的描述
    public String error = ""; //错误原因

    /**
     * Holds the product to display: the combination entry whose item id equals current_item_id, or
     * the single parsed product. setInfo is never called when no combination entry matches.
     */
    private ItemModel infoHolder = new ItemModel();


    /**
     * Compared with "combination" to choose the parsing path, and copied onto the single product
     * through setType on the other path.
     */
    public String type = "";//类型
    /**
     * itemId and the price and text fields below are written only on the combination path. On the
     * other path they keep these defaults unless this handler was used before, so setMainItemId
     * there receives that value.
     */
    public String itemId = "";
    public String jumeiPrice = "0";
    public String marketPrice = "0";
    public String presalePrice = "0";
    public String currentItemId = "";
    public String currentItemType = "";
    public String combinationWarmTips = "";
    public String combinationText = "";
    public String combinationPriceText = "";
    /**
     * Parsed from the combination's top-level status. It is copied onto the default-displayed
     * entry and overrides the status parseProduct read from that entry.
     */
    public SaleStatus status = SaleStatus.ONSELL;

    /**
     * Holds the path taken by the most recent handleJsonObject call that got past the message
     * check.
     */
    public boolean isCombination = false;
    /**
     * Stays null until the first non-matching entry arrives. It holds every combination entry
     * except the current item, so callers must check for null.
     */
    public List<ProductInfo> combinations = null;
    /**
     * Also null until the first parsed entry. It gets every entry, including the current item, in
     * array order.
     */
    public List<ProductInfo> allCombinations = null;

    /**
     * Maps each quantity entry's item_id to its number string. A duplicate item_id keeps the later
     * number, and entries from earlier calls are kept because the map is never cleared.
     */
    public Map<String, String> quantityMap = new HashMap<>();

    /**
     * Replaced during parsing. It becomes null when share_info is absent or empty or when parsing
     * throws; otherwise it has one ShareInfo for each array slot.
     */
    public List<ShareInfo> shareInfoList = new ArrayList<>();

    public String shortName = "";

    /**
     * 原始的预售价格
     */
    public String presalePriceRaw = "";

    /**
     * Set only on the combination path, from selling_forms.
     */
    public SaleType sellingForm = SaleType.NORMAL;

    public ItemModel getInfoHolder() {
        return infoHolder;
    }

    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Array responses are ignored, so all parsing goes through handleJsonObject.
     */
    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    /**
     * Fills the status fields, then either the combination fields and lists or a single product in
     * infoHolder.
     */
    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject == null) {
            return;
        }
        // optString returns "" for absent keys, so a response with no message key counts as
        // error-free and is parsed.
        resultCode = jsonObject.optInt("result");
        error = jsonObject.optString("error");
        message = jsonObject.optString("message");
        if (TextUtils.isEmpty(message)) {//1.没有错误描述
            type = jsonObject.optString("type");
            try {
                // Share info is parsed before the branch so that both paths can attach the same
                // list to the product they display.
                shareInfoList = parseShareInfo(jsonObject.optJSONArray("share_info"));
            } catch (JSONException ex) {
                LogManager.getInstance().logTrace("Product", "共享解析错误");
                shareInfoList = null;
            }
            //2.看本次请求属不属于组合购！
            if (!TextUtils.isEmpty(type) && type.equals("combination")) {
                {//2.1以下为专属组合购的字段
                    // Combination-level prices, texts and status come from the top-level object.
                    // The per-product data comes from the combinations array further down.
                    isCombination = true;
                    currentItemId = jsonObject.optString("current_item_id");
                    itemId = jsonObject.optString("item_id");
                    jumeiPrice = jsonObject.optString("jumei_price");
                    currentItemType = jsonObject.optString("current_item_type");
                    marketPrice = jsonObject.optString("market_price");
                    presalePrice = jsonObject.optString("presale_price");
                    combinationWarmTips = jsonObject.optString("combination_warm_tips");
                    combinationText = jsonObject.optString("combination_text");
                    combinationPriceText = jsonObject.optString("combination_price_text");
                    status = SaleStatus.fromValue(jsonObject.optString("status"));
                    shortName = jsonObject.optString("short_name");
                    // Reads the same presale_price key as presalePrice, so on this path both
                    // fields hold the same string.
                    presalePriceRaw = jsonObject.optString("presale_price");
                    sellingForm = SaleType.fromValue(jsonObject.optString("selling_forms"));

                    JSONArray quantityArrays = jsonObject.optJSONArray("quantity");
                    // The null check in the loop guard makes a missing quantity array skip the
                    // loop entirely.
                    for (int i = 0; quantityArrays != null && i < quantityArrays.length(); i++) {
                        JSONObject quantityObj = null;
                        try {
                            quantityObj = (JSONObject) quantityArrays.get(i);
                        } catch (JSONException ex) {
                        }
                        // A slot that yields no object is skipped and adds nothing to quantityMap.
                        if (quantityObj != null) {
                            quantityMap.put(quantityObj.optString("item_id"), quantityObj.optString("number"));
                        }
                    }
                }
                //2.2这是商品组合本质的信息
                JSONArray array = jsonObject.optJSONArray("combinations");
                // Each entry is parsed with needDetail false, so every combination entry ends up
                // with an empty size list, global or not.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        ProductInfo info = parseProduct((JSONObject) array.get(i), false);
                        info.setCombination(true);
                        if (info == null) {
                            infoHolder.setInfo(null);
                        } else {
                            // Example: with current_item_id "A" and entries A, B, C, entry A goes
                            // to infoHolder, B and C go to combinations, and allCombinations gets
                            // A, B, C. If two entries match, the later one replaces the earlier in
                            // infoHolder.
                            if (info.getItemId().equals(currentItemId)) {//如果与当前的产品id相等,则为默认显示的商品数据
                                // Only the displayed entry gets the share list and the
                                // combination-level status; the other entries keep what
                                // parseProduct set.
                                info.setShareInfos(shareInfoList);
                                info.setStatus(status);
                                infoHolder.setInfo(info);
                            } else {
                                if (combinations == null) {
                                    combinations = new ArrayList<ProductInfo>();
                                }
                                combinations.add(info);
                            }
                            if (allCombinations == null) {
                                allCombinations = new ArrayList<ProductInfo>();
                            }
                            allCombinations.add(info);
                        }
                    } catch (JSONException ex) {
                    }
                }
            } else {//不属于组合购
                // Single-product path: the whole response object is itself the product.
                isCombination = false;

                // needDetail is true here, so the size array is read into the product's sizes.
                ProductInfo info = (parseProduct(jsonObject, true));
                info.setCombination(false);
                info.setType(type);
                info.setMainItemId(itemId);
                info.setShareInfos(shareInfoList);
                infoHolder.setInfo(info);
            }
        }
    }

    /**
     * @param needDetail 详情的接口中有些内容和列表的接口描述的内容不一样
     */
    public ProductInfo parseProduct(JSONObject jsonObject, boolean needDetail) {
        // Builds a fresh ProductInfo from one product object. An absent optional sub-object just
        // skips its setters, leaving those fields at whatever ProductInfo starts with.
        ProductInfo info = new ProductInfo();
        //0.服务条款
        JSONArray userSessionArray = jsonObject.optJSONArray("guarantee");
        // Each guarantee becomes a UserSession. The screen-width-resolved image URL goes into
        // token, and text, name and label go into loginType, userId and nickname.
        if (userSessionArray != null) {
            ArrayList<UserSession> userSessions = new ArrayList<>();
            int len = userSessionArray.length();
            for (int i = 0; i < len; i++) {
                UserSession userSession = new UserSession();
                JSONObject subsetJSONObj = userSessionArray.optJSONObject(i);
                JSONObject img = subsetJSONObj.optJSONObject("img");
                if (img != null) {
                    userSession.setToken((img.optString(String.valueOf(ShareUtils.findClosestKey(img, ScreenUtils.getScreenWidth())))));
                }
                userSession.setLoginType(subsetJSONObj.optString("text"));
                userSession.setUserId(subsetJSONObj.optString("name"));
                userSession.setNickname(subsetJSONObj.optString("label"));
                userSessions.add(userSession);
            }
            info.setGuarantees(userSessions);
        }
        //0.折扣
        if (TextUtils.isEmpty(jsonObject.optString("discount"))) {
            // A missing or empty discount is stored as -1. Any other string goes through
            // NumberParser.parseDouble.
            info.setDiscount((double) (-1));
        } else {
            info.setDiscount(NumberParser.parseDouble(jsonObject.optString("discount")));
        }
        // A fixed label is always set. The matching presale rule URL, if any, comes later from
        // applyDescriptionUrls.
        info.setPresaleRuleText("查看详细预售规则");
        //1.0.是否是预售 电商的结算方式
        SaleType saleType = SaleType.fromValue(jsonObject.optString("selling_forms"));
        info.setSaleType(saleType);
        info.setPurchaseType(PurchaseType.fromValue(jsonObject.optString("settling_accounts_forms")));
        //1.上一个竞拍商品，下一个竞拍商品
        info.setPrevHashId(jsonObject.optString("prev_hash_id"));
        info.setNextHashId(jsonObject.optString("next_hash_id"));
        info.setDealListCount(jsonObject.optString("deal_list_count"));
        //2.商品ID
        info.setHashId(jsonObject.optString("hash_id"));
        info.setItemId(jsonObject.optString("item_id"));
        info.setProductId(jsonObject.optString("product_id"));
        info.setShowSku(jsonObject.optBoolean("show_sku"));
        // 转变为绝对的时间
        info.setStartTime(jsonObject.optString("start_time"));
        info.setEndTime(jsonObject.optString("end_time"));
        info.setSecondKillTime(jsonObject.optString("second_kill_time"));
        // Current time in seconds plus the server offset, stored as a string. Example: 10,500 ms
        // gives 10 s, and with an offset of 3 the stored value is "13".
        info.setCurrentTime(String.valueOf((System.currentTimeMillis() / 1000 + CurrentTimeHandler.serverTimeOffset)));
        //3.name 与 商品状态
        info.setSellable(jsonObject.optString("is_sellable"));
        info.setName(jsonObject.optString("name"));
        // displayName starts equal to name. It is the fallback for displayTitle below, and
        // applyExtraFields keeps it because it is non-empty.
        info.setDisplayName(jsonObject.optString("name"));
        info.setShortName(jsonObject.optString("short_name"));
        info.setStatus(SaleStatus.fromValue(jsonObject.optString("status")));

        // Fills the five description page URLs from description_url_set.
        applyDescriptionUrls(info, jsonObject);

        info.setReportsNumber(jsonObject.optString("product_reports_number"));


        //4.图集
        JSONObject image_url_set = jsonObject.optJSONObject("image_url_set");
        if (image_url_set != null) {
            //商品图url里
            JSONObject dx_image = image_url_set.optJSONObject("dx_image");
            if (dx_image != null) {
                JSONObject dx_imageUrl = dx_image.optJSONObject("url");
                if (dx_imageUrl != null) {
                    // Every width-keyed URL object is resolved the same way: findClosestKey picks
                    // a key of that object given the screen width, and the string under that key
                    // is stored.
                    info.setDxImageUrl((dx_imageUrl.optString(String.valueOf(ShareUtils.findClosestKey(dx_imageUrl, ScreenUtils.getScreenWidth())))));
                }
            }
            //主图url
            JSONObject single = image_url_set.optJSONObject("single");
            if (single != null) {
                JSONObject singleUrl = single.optJSONObject("url");
                if (singleUrl != null) {
                    info.setSingleImageUrl((singleUrl.optString(String.valueOf(ShareUtils.findClosestKey(singleUrl, ScreenUtils.getScreenWidth())))));
                }
            }
            //4.1缩略图的url
            JSONObject thumb = image_url_set.optJSONObject("single_thumb");
            if (thumb != null) {
                JSONObject thumbUrl = thumb.optJSONObject("url");
                if (thumbUrl != null) {
                    info.setThumbUrl(thumbUrl.optString(String.valueOf(ShareUtils.findClosestKey(thumbUrl, ScreenUtils.getScreenWidth()))));
                }
            }
            //4.2相册的url
            JSONArray gallery = image_url_set.optJSONArray("gallery");
            // gallery wins when it has at least one slot; product_gallery is used only when
            // gallery is absent or empty. originGallery records which source filled galleryUrls,
            // and with neither source galleryUrls is never set.
            if (gallery != null && gallery.length() > 0) {
                List<String> urls = new ArrayList<>();
                // Slots without a url object are skipped, so the URL list can be shorter than the
                // array.
                for (int i = 0; i < gallery.length(); i++) {
                    JSONObject galleryObject = gallery.optJSONObject(i);
                    if (galleryObject != null) {
                        JSONObject galleryUrlObject = galleryObject.optJSONObject("url");
                        if (galleryUrlObject != null) {
                            urls.add(galleryUrlObject.optString(String.valueOf(ShareUtils.findClosestKey(galleryUrlObject, ScreenUtils.getScreenWidth()))));
                        }
                    }
                }
                info.setGalleryUrls(urls);
                info.setOriginGallery(false);
            } else {
                //4.3没有相册时使用商品原始相册
                JSONArray oGallery = image_url_set.optJSONArray("product_gallery");
                if (oGallery != null && oGallery.length() > 0) {
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < oGallery.length(); i++) {
                        JSONObject oGalleryObject = oGallery.optJSONObject(i);
                        if (oGalleryObject != null) {
                            JSONObject oGalleryUrlObject = oGalleryObject.optJSONObject("url");
                            if (oGalleryUrlObject != null) {
                                urls.add(oGalleryUrlObject.optString(String.valueOf(ShareUtils
                                        .findClosestKey(oGalleryUrlObject, ScreenUtils
                                                .getScreenWidth()))));
                            }
                        }
                    }
                    info.setGalleryUrls(urls);
                    info.setOriginGallery(true);
                }
            }
        }
        // foreign_language_name takes priority. For example, "" with name "X" gives the title "X".
        // When both are empty, displayTitle is never set.
        if (!TextUtils.isEmpty(jsonObject.optString("foreign_language_name"))) {
            info.setDisplayTitle(jsonObject.optString("foreign_language_name"));
        } else if (!TextUtils.isEmpty(info.getDisplayName())) {
            info.setDisplayTitle(info.getDisplayName());//如果外文描述为空， 拿中文描述填上一份
        }

        //5.价格
        info.setJumeiPrice(jsonObject.optString("jumei_price"));
        info.setMarketPrice(jsonObject.optString("market_price"));
        info.setJumeiPrice(jsonObject.optString("jumei_price"));
        //1.1.1预售价格
        info.setPresalePrice(jsonObject.optString("presale_price"));
        //5.1评分
        info.setRating(jsonObject.optString("rating"));
        //6.购买数
        info.setBuyerNumber(jsonObject.optString("buyer_number"));
        //7.描述也就是简介
        info.setNote(jsonObject.optString("note"));
        //8.接口的url
        info.setAppUrl(jsonObject.optString("app_url"));
        //9.1尺码对应尺码库存
        if (needDetail) {
            // Plain size parsing. For global products applyPriceExtras later replaces this list
            // with entries that also carry prices.
            JSONArray size = jsonObject.optJSONArray("size");
            if (size != null) {
                List<PromotionInfo> promotionInfos = new ArrayList<>();
                for (int i = 0; i < size.length(); i++) {
                    PromotionInfo promotionInfo = new PromotionInfo();
                    JSONObject subsetJSONObj = size.optJSONObject(i);
                    promotionInfo.setName(subsetJSONObj.optString("name"));
                    promotionInfo.setStock(subsetJSONObj.optString("stock"));
                    promotionInfo.setSku(subsetJSONObj.optString("sku"));
                    promotionInfos.add(promotionInfo);
                }
                info.setSizes(promotionInfos);
            }
        } else {
            // List-style parsing gets an empty list rather than null.
            info.setSizes(new ArrayList<PromotionInfo>());
        }
        //9.2商品评论
        info.setComment(jsonObject.optString("comment"));
        //10.规格参数
        JSONArray dealProductProperties = jsonObject.optJSONArray("deal_product_properties");
        // deal_product_properties is preferred; properties is read only when that array is missing
        // or has no slots.
        if (dealProductProperties == null || dealProductProperties.length() <= 0) {
            dealProductProperties = jsonObject.optJSONArray("properties");
        }
        if (dealProductProperties != null) {
            List<Attribute> attributes = new ArrayList<>();
            for (int i = 0; i < dealProductProperties.length(); i++) {
                JSONObject subsetJSONObj = dealProductProperties.optJSONObject(i);
                Attribute attribute = new Attribute();
                // Slots that are not objects are skipped, so the attribute list can be shorter
                // than the array.
                if (subsetJSONObj != null) {
                    attribute.setPropertyId(subsetJSONObj.optString("property_id"));
                    attribute.setName(subsetJSONObj.optString("name"));
                    attribute.setValue(subsetJSONObj.optString("value"));
                    attributes.add(attribute);
                }
            }
            info.setAttributes(attributes);
        }
        //11.类别
        info.setShowCategory(jsonObject.optString("show_category"));
        info.setWishToBuy(jsonObject.optString("is_wish_to_buy"));
        info.setDisplayPrice(jsonObject.optString("display_price"));
        info.setWishNumber(jsonObject.optString("wish_number"));
        info.setRefundPolicy(jsonObject.optString("refund_policy"));
        JSONObject tag = jsonObject.optJSONObject("tag");
        if (tag != null) {
            // Tag image URL, resolved by screen width like the other image objects.
            info.setTagUrl((tag.optString(String.valueOf(ShareUtils.findClosestKey(tag, ScreenUtils.getScreenWidth())))));
        }
        JSONObject navJSONObject = jsonObject.optJSONObject("nav");
        if (null != navJSONObject) {
            // The nav URL depends on the network at parse time: the wifi key on Wi-Fi, the default
            // key otherwise. Parsing again after the connection changes can therefore give a
            // different URL.
            if (NetworkUtils.isWifi(JuMeiApplication.appContext)) {
                info.setNavUrl(navJSONObject.optString("wifi"));
            } else {
                info.setNavUrl(navJSONObject.optString("default"));
            }
        }
        // Must run before the applyExtraFields call, which reads getChannelType().
        info.setChannelType(ChannelType.fromValue(jsonObject.optString("type")));
        // Runs after the main fields are set, so its empty-checks see what parseProduct already
        // wrote.
        applyFallbackFields(info, jsonObject);
        // applyExtraFields sets the global flag before it calls applyPriceExtras, which is what
        // replaces sizes for global products.
        applyExtraFields(info, jsonObject, needDetail, info.getChannelType().isGlobal(), info.getBannerUrl());
        // 物流描述直接输出
        info.setLogisticsText(jsonObject.optString("wuliu_text"));
        // 发货及到货时间
        info.setShippingTime(jsonObject.optString("shipping_time"));
        //19 商品底部价格描述
        JSONObject ext_desc = jsonObject.optJSONObject("ext_desc");
        // Bottom-of-page discount and price texts, set only when ext_desc exists.
        if (ext_desc != null) {
            info.setDiscountDesc(ext_desc.optString("discount"));
            info.setPriceBottom(ext_desc.optString("price_bottom"));
        }
        return info;
    }

    /**
     * @param info       商品数据模型
     * @param jsonObject 可能解析出的数据源
     * @param needDetail 是否需要属性信息
     * @param isForeige  是否是海淘商
     * @param bannerUrl  bannerUrl
     */
    public static void applyExtraFields(ProductInfo info, JSONObject jsonObject,
                                        boolean needDetail, boolean isForeige, String bannerUrl) {
        //1.海外价
        info.setJumeiPriceForeign(jsonObject.optString("jumei_price_foreign"));
        // Further down, setGlobal marks the product global when type contains "global" anywhere in
        // the string. applyPriceExtras reads that flag, so setGlobal must stay before that call.
        info.setAbroadPrice(jsonObject.optString("abroad_price"));
        info.setAbroadPriceForeign(jsonObject.optString("abroad_price_foreign"));
        info.setCurrencySymbol(jsonObject.optString("area_currency_symbol"));
        //2.标识是否是标准符号
        info.setNonStandardCurrency(isNonStandardType(jsonObject.optString("area_currency_symbol_location")));
        //3.名称为空时用name填上
        if (TextUtils.isEmpty(info.getDisplayName())) {
            // Keeps any displayName already set; only an empty one is filled from name.
            info.setDisplayName(jsonObject.optString("name"));
        }
        //4.品牌名
        info.setBrandName(jsonObject.optString("brand_name"));
        //5.type中是否包含global
        info.setGlobal(jsonObject.optString("type").contains("global"));
        //6.长外文描述
        info.setForeignLanguageName(jsonObject.optString("foreign_language_name"));
        //7.是否收藏过
        info.setWished(jsonObject.optBoolean("is_wish_to_buy"));
        //8.商店名
        info.setShopName(jsonObject.optString("shopname"));
        //8.0 发货系统id
        info.setShippingSystemId(jsonObject.optString("shipping_system_id"));
        //8.1国旗图片
        JSONObject area_icon = jsonObject.optJSONObject("area_icon");
        if (area_icon != null) {
            // Region flag image, resolved by screen width.
            info.setAreaIconUrl(area_icon.optString(String.valueOf(ShareUtils.findClosestKey(area_icon, ScreenUtils.getScreenWidth()))));
        }
        //9.价格信息
        applyPriceExtras(info, jsonObject, needDetail, isForeige, bannerUrl);
        // Region and shipping-fee fields are copied as raw strings.
        info.setAreaCode(jsonObject.optString("area_code"));
        info.setAreaName(jsonObject.optString("area_name"));
        info.setFreeShippingDesc(jsonObject.optString("baoyou_desc"));
        info.setFreeShippingText(jsonObject.optString("baoyou_text"));
        info.setFare(jsonObject.optString("fare"));
    }

    /**
     * Each of the three steps writes a field only when its checked getter returns an empty value.
     * The first step checks reviewCount but writes note, so a note that parseProduct already set
     * is replaced by product_note whenever reviewCount is empty.
     */
    public static void applyFallbackFields(ProductInfo info, JSONObject jsonObject) {

        //1.为空时用product_note填上
        if (TextUtils.isEmpty(info.getReviewCount())) {
            info.setNote(jsonObject.optString("product_note"));
        }

        //2.显示的状态
        if (TextUtils.isEmpty(info.getShowStatus())) {
            info.setShowStatus(jsonObject.optString("show_status"));
        }

        //3.好评率
        if (TextUtils.isEmpty(info.getPraiseRate())) {
            info.setPraiseRate(jsonObject.optString("praise_rate"));
        }
    }

    /**
     * 是否标准或非标类型
     *
     * @param str "area_currency_symbol_location" params
     * @return Non Standard    boolean type
     */
    public static boolean isNonStandardType(String str) {
        // Returns false only for the exact string "2". Null, empty, or any other value, such as
        // "1" or " 2", counts as non-standard.
        return (TextUtils.isEmpty(str) || !str.equals("2")) ? true : false;
    }

    /**
     * 价格信息
     *
     * @param info       商品数据模型
     * @param jsonObject 可能解析出的数据源
     * @param needDetail 是否需要属性信息
     * @param isForeige  是否是海淘商
     * @param bannerUrl  bannerUrl
     */
    public static void applyPriceExtras(ProductInfo info, JSONObject jsonObject,
                                        boolean needDetail, boolean isForeige, String bannerUrl) {
        // Non-global products are left untouched here. For global products the sizes list is
        // always replaced: overseas entries when needDetail is true and size exists, otherwise an
        // empty list.
        if (info.isGlobal()) {
            info.setPriceExtTitle(jsonObject.optString("price_ext_title"));
            if (needDetail) {
                JSONArray size = jsonObject.optJSONArray("size");
                if (size != null) {
                    List<PromotionInfo> promotionInfos = new ArrayList<>();
                    for (int i = 0; i < size.length(); i++) {
                        PromotionInfo promotionInfo = new PromotionInfo();
                        // Overseas entries carry per-size prices, currency and discount, which
                        // plain entries from parseProduct lack.
                        promotionInfo.setOverseas(true);
                        JSONObject subsetJSONObj = size.optJSONObject(i);
                        promotionInfo.setName(subsetJSONObj.optString("name"));
                        promotionInfo.setStock(subsetJSONObj.optString("stock"));
                        promotionInfo.setSku(subsetJSONObj.optString("sku"));
                        promotionInfo.setPriceExtDesc(subsetJSONObj.optString("price_ext_desc"));
                        promotionInfo.setJumeiPrice(subsetJSONObj.optString("jumei_price"));
                        promotionInfo.setForeignPrice(subsetJSONObj.optString("jumei_price_foreign"));
                        promotionInfo.setAbroadPrice(subsetJSONObj.optString("abroad_price"));
                        promotionInfo.setForeignMarketPrice(subsetJSONObj.optString("abroad_price_foreign"));
                        promotionInfo.setMarketPrice(subsetJSONObj.optString("market_price"));
                        promotionInfo.setDeposit(subsetJSONObj.optString("presale_price"));
                        promotionInfo.setCurrency(subsetJSONObj.optString("area_currency_symbol"));
                        promotionInfo.setNonStandardCurrency(isNonStandardType(subsetJSONObj
                                .optString("area_currency_symbol_location")));
                        // Same rule as the product-level discount: empty gives -1, otherwise it is
                        // parsed as a double.
                        if (TextUtils.isEmpty(subsetJSONObj.optString("discount"))) {
                            promotionInfo.setDiscount((double) (-1));
                        } else {
                            promotionInfo.setDiscount(NumberParser.parseDouble(subsetJSONObj.optString("discount")));
                        }
                        promotionInfos.add(promotionInfo);
                    }
                    info.setSizes(promotionInfos);
                } else {
                    info.setSizes(new ArrayList<PromotionInfo>());
                }
            } else {
                info.setSizes(new ArrayList<PromotionInfo>());
            }
            // Set for every global product, whether or not sizes were parsed.
            info.setDefaultSku(jsonObject.optString("default_sku"));
        }
    }

    /**
     * True only when infoHolder has a product with a non-empty item id. For a combination, that
     * means some entry matched current_item_id.
     */
    public boolean hasCurrentItemId() {
        return getInfoHolder() != null &&
                getInfoHolder().getInfo() != null && !TextUtils.isEmpty(getInfoHolder().getInfo().getItemId());
    }

    /**
     * Each of the five page URLs is set only when its object exists under description_url_set.
     * Without description_url_set, none of them is set.
     */
    private void applyDescriptionUrls(ProductInfo info, JSONObject jsonObject) {

        JSONObject product = null;
        JSONObject union = null;
        JSONObject pictures = null;
        JSONObject usage = null;
        JSONObject presaleRuleUrl = null;

        JSONObject descriptionUrlSet = jsonObject.optJSONObject("description_url_set");
        if (descriptionUrlSet != null) {
            product = descriptionUrlSet.optJSONObject("product");
            union = descriptionUrlSet.optJSONObject("union");
            pictures = descriptionUrlSet.optJSONObject("pictures");
            usage = descriptionUrlSet.optJSONObject("usage");
            presaleRuleUrl = descriptionUrlSet.optJSONObject("presale_rule_url");
        }

        if (product != null) {
            info.setProductDescUrl(product.optString(String.valueOf(ShareUtils.findClosestKey(product, ScreenUtils.getScreenWidth()))));
        }

        if (pictures != null) {
            info.setPicturesDescUrl(pictures.optString(String.valueOf(ShareUtils.findClosestKey(pictures, ScreenUtils.getScreenWidth()))));
        }

        if (union != null) {
            info.setUnionDescUrl(union.optString(String.valueOf(ShareUtils.findClosestKey(union, ScreenUtils.getScreenWidth()))));
        }

        if (usage != null) {
            info.setUsageDescUrl(usage.optString(String.valueOf(ShareUtils.findClosestKey(usage, ScreenUtils.getScreenWidth()))));
        }

        if (presaleRuleUrl != null) {
            info.setPresaleRuleUrl(presaleRuleUrl.optString(String.valueOf(ShareUtils.findClosestKey(presaleRuleUrl, ScreenUtils.getScreenWidth()))));
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty array; handleJsonObject stores that
     * null as is.
     */
    private List<ShareInfo> parseShareInfo(JSONArray shareInfoJSONArray) throws JSONException {

        List<ShareInfo> shareInfoList = null;

        if (null != shareInfoJSONArray && shareInfoJSONArray.length() > 0) {

            shareInfoList = new ArrayList<>();

            for (int i = 0; i < shareInfoJSONArray.length(); i++) {

                ShareInfo shareInfo = new ShareInfo();

                JSONObject shareObj = shareInfoJSONArray.optJSONObject(i);

                // A slot that is not an object still adds a ShareInfo with default fields, so list
                // positions match the array.
                if (null != shareObj) {

                    shareInfo.channel = shareObj.optString("platform");
                    shareInfo.url = shareObj.optString("link");

                    JSONObject shareImageUrlObj = shareObj.optJSONObject("image_url_set");
                    if (null != shareImageUrlObj) {
                        JSONObject shareImageUrlInnoObj = shareImageUrlObj.optJSONObject("url");
                        if (null != shareImageUrlInnoObj) {
                            // Share image URL, resolved by screen width like the product images.
                            shareInfo.imageUrl = shareImageUrlInnoObj.optString(String.valueOf(ShareUtils.findClosestKey(shareImageUrlInnoObj, ScreenUtils.getScreenWidth())));

                        }
                    }
                    shareInfo.subject = shareObj.optString("title");
                    shareInfo.content = shareObj.optString("text");
                }
                shareInfoList.add(shareInfo);

            }
        }

        return shareInfoList;
    }
}
