/*
 * Turns an order-list page into nested rows: orders, each order with its buttons and packages, and
 * each package with its buttons and products. handleJsonObject reads the page numbers and tabs,
 * then walks "orders" and delegates each package to parsePackage. parseButtons serves both orders
 * and packages. Fields are set only on success, so items stays null after a failed call on a fresh
 * handler and is non-null, possibly empty, after a successful one.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.KeyValueBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a page of the order list. "code" "0" is success and the page is in "result":
 * "page_index", "page_count" and "orders". An order has "order_id", "package_id", "order_prefix",
 * "order_text", "price_prefix", "price", "status_text", "status_color", "message", "buttons" and
 * "packages"; a package has "name", "status", "status_color", "text", "buttons" and "products"; a
 * product has "icon", "corner_tag", "name", "sku_text", "price" and "quantity". A button is
 * {"title", "url"}: key holds the title, value and desc the url. The tabs are in "tabs". On any
 * other code items stays null.
 */
public class OrderListNewHandler implements JsonCallback {
    public String code = "";
    public String message = "";
    /**
     * The defaults "1" and "1" remain until a successful response, and optString falls back to
     * them again when the keys are absent.
     */
    public String pageIndex = "1";
    public String pageCount = "1";
    /**
     * Null until a successful call, then a new list for each one.
     */
    public List<OrderItem> items;
    /**
     * The order categories shown as tabs, from "tabs": category, title, name, link, label and
     * image each.
     */
    public List<AdItem> tabs;

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        JSONObject result = json.optJSONObject("result");
        if (!"0".equals(code) || result == null) {
            return;
        }
        pageIndex = result.optString("page_index", "1");
        pageCount = result.optString("page_count", "1");
        // Created before the tabs and orders are read, so a response without "orders" still leaves
        // an empty list rather than null.
        items = new ArrayList<OrderItem>();
        JSONArray tabList = result.optJSONArray("tabs");
        if (tabList != null) {
            // tabs is only replaced when "tabs" is an array; otherwise the list from an earlier
            // call, or null, remains.
            tabs = new ArrayList<AdItem>();
            for (int i = 0; i < tabList.length(); i++) {
                JSONObject t = tabList.optJSONObject(i);
                if (t != null) {
                    AdItem tab = new AdItem();
                    tab.category = t.optString("category");
                    tab.title = t.optString("title");
                    tab.name = t.optString("name");
                    tab.link = t.optString("link");
                    tab.label = t.optString("label");
                    tab.imageUrl = t.optString("image");
                    tabs.add(tab);
                }
            }
        }
        JSONArray orders = result.optJSONArray("orders");
        // An absent "orders" ends parsing with the tabs and page numbers already stored.
        if (orders == null) {
            return;
        }
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.optJSONObject(i);
            if (o == null) {
                continue;
            }
            OrderItem order = new OrderItem();
            order.orderId = o.optString("order_id");
            order.packageId = o.optString("package_id");
            order.orderPrefix = o.optString("order_prefix");
            order.orderText = o.optString("order_text");
            order.pricePrefix = o.optString("price_prefix");
            order.price = o.optString("price");
            order.statusText = o.optString("status_text");
            // has() decides between null and a string: an absent key gives null, while a present
            // empty value gives "".
            order.statusColor = o.has("status_color") ? o.optString("status_color") : null;
            order.message = o.optString("message");
            order.buttons = parseButtons(o.optJSONArray("buttons"));
            JSONArray packages = o.optJSONArray("packages");
            if (packages != null) {
                for (int j = 0; j < packages.length(); j++) {
                    JSONObject p = packages.optJSONObject(j);
                    if (p != null) {
                        order.packages.add(parsePackage(p));
                    }
                }
            }
            items.add(order);
        }
    }

    /**
     * Builds one package: its status colour follows the same null rule as the order's, its buttons
     * come from parseButtons, and its products skip entries that are not objects.
     */
    private static PackageItem parsePackage(JSONObject p) {
        PackageItem pack = new PackageItem();
        pack.name = p.optString("name");
        pack.status = p.optString("status");
        pack.statusColor = p.has("status_color") ? p.optString("status_color") : null;
        pack.text = p.optString("text");
        pack.buttons = parseButtons(p.optJSONArray("buttons"));
        JSONArray products = p.optJSONArray("products");
        if (products != null) {
            for (int k = 0; k < products.length(); k++) {
                JSONObject r = products.optJSONObject(k);
                if (r != null) {
                    ProductItem product = new ProductItem();
                    product.iconUrl = r.optString("icon");
                    product.cornerTagUrl = r.optString("corner_tag");
                    product.name = r.optString("name");
                    product.skuText = r.optString("sku_text");
                    product.price = r.optString("price");
                    product.quantity = r.optString("quantity");
                    pack.products.add(product);
                }
            }
        }
        return pack;
    }

    /**
     * Shared by orders and packages; a null array gives an empty list, never null. For example,
     * [{"title": "Pay", "url": "x"}] gives one bean with key "Pay", value "x" and desc "x".
     */
    static List<KeyValueBean> parseButtons(JSONArray array) {
        List<KeyValueBean> buttons = new ArrayList<KeyValueBean>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject b = array.optJSONObject(i);
                if (b != null) {
                    KeyValueBean bean = new KeyValueBean();
                    bean.key = b.optString("title");
                    bean.value = b.optString("url");
                    // MyOrderNewActivity.handleButtonEvent opens the url it finds in desc.
                    bean.desc = bean.value;
                    buttons.add(bean);
                }
            }
        }
        return buttons;
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * One order row.
     */
    public static class OrderItem implements Serializable {
        public String orderId = "";
        public String packageId = "";
        public String orderPrefix = "";
        public String orderText = "";
        public String pricePrefix = "";
        public String price = "";
        public String statusText = "";
        /**
         * Null when the order has no "status_color" key.
         */
        public String statusColor;
        public String message = "";
        public List<KeyValueBean> buttons = new ArrayList<KeyValueBean>();
        public List<PackageItem> packages = new ArrayList<PackageItem>();
    }

    /**
     * One package of an order.
     */
    public static class PackageItem implements Serializable {
        public String name = "";
        public String status = "";
        /**
         * Null when the package has no "status_color" key.
         */
        public String statusColor;
        public String text = "";
        public List<KeyValueBean> buttons = new ArrayList<KeyValueBean>();
        public List<ProductItem> products = new ArrayList<ProductItem>();
    }

    /**
     * One product of a package.
     */
    public static class ProductItem implements Serializable {
        public String iconUrl = "";
        public String cornerTagUrl = "";
        public String name = "";
        public String skuText = "";
        public String price = "";
        public String quantity = "";
    }
}
