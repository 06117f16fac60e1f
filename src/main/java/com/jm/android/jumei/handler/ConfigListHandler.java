/*
 * Parses the app configuration reply into three hot-label lists (brands, categories, functions),
 * an optional BootstrapConfig and an optional Contact. The top-level result, message and error are
 * always read. Everything else comes from the "data" object, and each section is skipped when its
 * key is absent. The lists are never cleared here, so calling handleJsonObject again appends to
 * the labels already held.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.BootstrapConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigListHandler implements JsonCallback {

    public String result;

    public String error;

    public String message;

    /**
     * Stays null until a reply containing "bootstrap_config" is parsed. It is exposed only through
     * getBootstrapConfig.
     */
    private BootstrapConfig bootstrapConfig;

    /**
     * 热门品牌列表
     */
    public ArrayList<HotLabel> hotBrands = new ArrayList<HotLabel>();

    /**
     * 热门分类列表
     */
    public ArrayList<HotLabel> hotCategories = new ArrayList<HotLabel>();

    /**
     * 热门功效列表
     */
    public ArrayList<HotLabel> hotFunctions = new ArrayList<HotLabel>();

    /**
     * 联系方式
     */
    public Contact contact;

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        result = jsonObject.optString("result");
        message = jsonObject.optString("message");
        error = jsonObject.optString("error");
        // Without a "data" object there is nothing more to parse.
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return;
        }

        // 品牌列表
        JSONArray jsonArray = data.optJSONArray("hot_brand");
        if (jsonArray != null && jsonArray.length() > 0) {
            // A HotLabel is added for every index, even when getJSONObject throws. Such an entry
            // keeps null id and name, so the list length always matches the array length.
            for (int i = 0; i < jsonArray.length(); ++i) {
                HotLabel meta = new HotLabel();
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (null != obj) {
                        meta.id = TextUtils.isEmpty(obj.optString("id")) ? "" : obj.optString("id");
                        meta.name = TextUtils.isEmpty(obj.optString("name")) ? "" : obj.optString("name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hotBrands.add(meta);
            }
        }

        // 分类列表
        jsonArray = data.optJSONArray("hot_category");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                HotLabel meta = new HotLabel();
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (null != obj) {
                        meta.id = TextUtils.isEmpty(obj.optString("id")) ? "" : obj.optString("id");
                        meta.name = TextUtils.isEmpty(obj.optString("name")) ? "" : obj.optString("name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hotCategories.add(meta);
            }
        }

        // 功效列表
        jsonArray = data.optJSONArray("hot_function");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                HotLabel meta = new HotLabel();
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (null != obj) {
                        meta.id = TextUtils.isEmpty(obj.optString("id")) ? "" : obj.optString("id") ;
                        meta.name = TextUtils.isEmpty(obj.optString("name")) ? "" : obj.optString("name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hotFunctions.add(meta);
            }
        }

        // 启动配置
        JSONObject bootstarpConfigObj = data.optJSONObject("bootstrap_config");
        if(bootstarpConfigObj!=null){
            // A new BootstrapConfig replaces any earlier one. Each promotion field is assigned
            // only when its key is present, so an absent key leaves that field at its default.
            bootstrapConfig=new BootstrapConfig();
            bootstrapConfig.showBootDownloadPage = TextUtils.isEmpty(bootstarpConfigObj.optString("show_boot_download_page")) ? "" : bootstarpConfigObj.optString("show_boot_download_page");
            if(bootstarpConfigObj.has("promotion")){
                JSONObject promotion=bootstarpConfigObj.optJSONObject("promotion");
                if(promotion!=null){
                    if(promotion.has("images")){
                        JSONObject images=promotion.optJSONObject("images");
                        if(images.has("img")){
                            bootstrapConfig.promotionImage=images.optString("img");
                        }
                    }
                    if(promotion.has("download_text")){
                        bootstrapConfig.downloadText=promotion.optString("download_text");
                    }
                    if(promotion.has("download_url")){
                        bootstrapConfig.downloadUrl=promotion.optString("download_url");
                    }
                    if(promotion.has("package_name")){
                        bootstrapConfig.packageName=promotion.optString("package_name");
                    }
                }
            }
        }

        // 联系方式
        JSONObject aboutObj = data.optJSONObject("about");
        if (aboutObj != null) {
            JSONObject contactObj = aboutObj.optJSONObject("contact");
            if (contactObj != null) {
                // A Contact is created only when both "about" and its "contact" object exist;
                // otherwise contact keeps its previous value, which starts as null.
                contact = new Contact(this);
                contact.phoneNumber = contactObj.optString("phone_number");
                contact.title = contactObj.optString("title");
                contact.description = contactObj.optString("description");
            }
        }
    }

    /**
     * Array replies carry nothing for this handler and are ignored.
     */
    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }

    /**
     * Returns null if no parsed reply has contained "bootstrap_config".
     */
    public BootstrapConfig getBootstrapConfig(){
        return bootstrapConfig;
    }

    /**
     * 联系方式
     */
    public static class Contact {
        public String phoneNumber;
        public String title;
        public String description;
        /**
         * A back-reference to the handler that created this contact; it is set once in the
         * constructor.
         */
        final ConfigListHandler handler;

        public Contact(ConfigListHandler handler) {
            this.handler = handler;
        }
    }

    /**
     * 热门标签
     */
    public static class HotLabel {
        public String id;
        public String name;
    }
}
