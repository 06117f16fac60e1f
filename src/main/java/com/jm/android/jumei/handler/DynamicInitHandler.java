/*
 * Handles the startup configuration reply and mostly saves it to local storage rather than
 * returning it. The user tag id, login tabs, third-party login sites and tab bar entries go into
 * SharedPreferences files. The baby-user and SMS flags go through AppPreferences. Every write
 * needs the activity passed to the constructor. Each section is handled only when its object is
 * present in "result". The tab bar entries are also kept in tabs for the caller.
 */
package com.jm.android.jumei.handler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.ItemRecord;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;
import com.jm.android.net.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicInitHandler implements JsonCallback {

    /** 返回码 */
    public String code = "";

    /** 返回提示信息 */
    public String message = "";

    public List<ItemRecord> tabs;

    public Activity activity;

    /** 返回的userTagId */
    public String userTagId = "";

    /**
     * The activity must not be null, because every preference read and write below goes through
     * it.
     */
    public DynamicInitHandler(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {

            code = jsonObject.optString("code");
            message = jsonObject.optString("message");
            JSONObject resultObject = jsonObject.optJSONObject("result");
            if (resultObject != null) {
                JSONObject userObject = resultObject.optJSONObject("user");
                if (userObject != null) {
                    userTagId = userObject.optString("user_tag_id");

                    // An empty tag id is not saved, so an earlier saved value survives a reply
                    // without one.
                    if (!TextUtils.isEmpty(userTagId)) {
                        SharedPreferences spUser = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                        // 保存用户的userTagId
                        spUser.edit().putString("userTagId", userTagId).commit();
                    }
                }

                // 保存app配置信息
                JSONObject settingObject = resultObject.optJSONObject("setting");
                if (settingObject != null) {
                    // Only the exact string "1" marks a baby user. Any other value, and a missing
                    // "setting" object, resets the flag to false.
                    if (!TextUtils.isEmpty(settingObject.optString("is_baby_user")) && settingObject.optString("is_baby_user").equals("1")) {// 是宝宝用户
                        AppPreferences.getInstance(activity).setBabyUser(true);
                    } else {
                        AppPreferences.getInstance(activity).setBabyUser(false);
                    }
                } else {
                    AppPreferences.getInstance(activity).setBabyUser(false);
                }

                JSONObject smsObject = resultObject.optJSONObject("send_sms");// 发送短信验证码需要的数据
                // When "send_sms" is absent, both SMS preferences keep their earlier values. When
                // it is present, the image-code flag is true only for the exact text "true".
                if (smsObject != null) {
                    String smsString = smsObject.optString("sms_str");
                    if (!TextUtils.isEmpty(smsString))
                        AppPreferences.getInstance(activity).setSmsConfuseStr(smsString);

                    String sms_show_imgcode = smsObject.optString("sms_show_imgcode");// 是否显示图片验证码
                    if ("true".equals(sms_show_imgcode)) {
                        AppPreferences.getInstance(activity).setSmsShowImgcode(true);
                    } else {
                        AppPreferences.getInstance(activity).setSmsShowImgcode(false);
                    }
                }

                JSONArray tabArray = resultObject.optJSONArray("login_tab");
                if (tabArray != null) {
                    // Each login tab gets its own preferences file named "loginTab" plus its
                    // index; for example, the second tab goes to "loginTab1".
                    for (int index = 0; index < tabArray.length(); index++) {
                        JSONObject obj = tabArray.optJSONObject(index);
                        SharedPreferences mSharedPreferences = activity.getSharedPreferences("loginTab" + index, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.putString("type", obj.optString("type"));
                        editor.putString("show", obj.optString("show"));
                        editor.putString("show_img_code", obj.optString("show_img_code"));
                        editor.commit();

                    }

                }

                // 第三方登录: the login screen reads the status, the count and one site per index.
                JSONObject extLoginObject = resultObject.optJSONObject("ext_login");
                if (extLoginObject != null) {
                    JSONArray sites = extLoginObject.optJSONArray("list");
                    SharedPreferences.Editor editor = activity.getSharedPreferences("ext_login", Context.MODE_PRIVATE).edit();
                    // The status defaults to "enabled" when the key is missing. The count is 0
                    // when there is no "list" array, and sites are stored under the keys "0", "1"
                    // and so on up to that count.
                    editor.putString("ext_login_status", extLoginObject.optString("status", "enabled"));
                    editor.putInt("ext_login_size", sites == null ? 0 : sites.length());
                    for (int i = 0; sites != null && i < sites.length(); i++) {
                        editor.putString("" + i, sites.optString(i));
                    }
                    editor.commit();
                }

                JSONObject initDataObject = resultObject.optJSONObject("init_data");
                if (initDataObject != null) {
                    SharedPreferences mSharedPreferences = activity.getSharedPreferences("tab_bar", Context.MODE_PRIVATE);
                    JSONArray iconsArray = initDataObject.optJSONArray("tab_bar");
                    if (iconsArray != null && iconsArray.length() > 0) {
                        // tabs is created only for a non-empty array. Otherwise it keeps its
                        // earlier value, which starts as null.
                        tabs = new ArrayList<ItemRecord>();
                        // The size stored is the full array length. Null entries are skipped
                        // below, so some index keys can be missing even though the count includes
                        // them.
                        mSharedPreferences.edit().putInt("tab_bar_size", iconsArray.length()).commit();
                        JSONObject iconObject;
                        for (int i = 0; i < iconsArray.length(); ++i) {
                            iconObject = iconsArray.optJSONObject(i);
                            if (iconObject != null) {
                                ItemRecord record = new ItemRecord();
                                record.name = iconObject.optString("type");
                                record.unit = iconObject.optString("content");
                                record.note = iconObject.optString("title");
                                JSONObject picObject = iconObject.optJSONObject("icon");
                                if (picObject != null) {
                                    JSONObject urlsObject = picObject.optJSONObject("normal");
                                    if (urlsObject != null) {
                                        // Both icon URLs are chosen by ShareUtils.findClosestKey
                                        // on the "normal" or "selected" object and the screen
                                        // width. A missing object leaves code or value null.
                                        record.code = urlsObject.optString(String.valueOf(ShareUtils.findClosestKey(urlsObject, ScreenUtils.getScreenWidth())));
                                    }
                                    urlsObject = picObject.optJSONObject("selected");
                                    if (urlsObject != null) {
                                        record.value = urlsObject.optString(String.valueOf(ShareUtils.findClosestKey(urlsObject, ScreenUtils.getScreenWidth())));
                                    }
                                }
                                tabs.add(record);
                                // The "tab_bar" file maps each index to the tab title, and a
                                // second preferences file named after that title holds the tab's
                                // details. Two tabs with the same title therefore share one file,
                                // and the later tab overwrites it.
                                mSharedPreferences.edit().putString("" + i, record.note).commit();
                                SharedPreferences.Editor editor = activity.getSharedPreferences(record.note, Context.MODE_PRIVATE).edit();
                                editor.putString("type", record.name);
                                editor.putString("content", record.unit);
                                editor.putString("title", record.note);
                                editor.putString("normal", record.code);
                                editor.putString("selected", record.value);
                                editor.commit();
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }

}
