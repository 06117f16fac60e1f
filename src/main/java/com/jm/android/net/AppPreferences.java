/*
 * Keeps small client settings in one private SharedPreferences file behind a process-wide
 * singleton, with paired setters and getters for payment, push, login, cookie and startup state.
 * Every write opens an editor and calls commit, which writes synchronously. Some reads also write:
 * getUserAgent builds and stores a default, hasVersionChanged records the current version, and
 * updateInstallFlags sets static fields of ApiConfig. Cookies are kept as one delimited string,
 * and server time is kept only as an offset from the device clock.
 */
package com.jm.android.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jm.android.core.image.CookieParser;
import com.jm.android.core.image.ParsedCookie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 用来管理客户端保存服务器返回数据的类
 */
public class AppPreferences{

    /**
     * Created on the first getInstance call and then shared for the life of the process.
     */
    private static AppPreferences instance = null;
    /**
     * 此首选项文件包含应用程序设置
     */
    private final String prefName = "jumei_preference";// 首选项文件名称
    private SharedPreferences prefs;
    /**
     * Context from the first caller only. getUserAgent and hasVersionChanged use it again to open
     * other preference files and the package manager.
     */
    private Context context;

    private AppPreferences(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance. A context passed
     * after the first call has no effect.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if(instance == null){
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * The key is the prefix followed by the uid, so each user keeps a separate value.
     * getLastPayMethod returns an empty string for a user with none stored.
     */
    public void saveLastPayMethod(String uid , String payMethod) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("lastpaymethod"+uid, payMethod);
        edit.commit();
    }

    public String getLastPayMethod(String uid) {
        return prefs.getString("lastpaymethod"+uid, "");
    }

    public void clearFirstBuy() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_first_buy", false);
        edit.commit();
    }

    public boolean isFirstBuy() {
        // Defaults to true, so a user counts as a first buyer until clearFirstBuy runs, and
        // nothing in this class sets it back.
        return prefs.getBoolean("is_first_buy", true);
    }

    public void setSpecialTimeNeedRefresh(boolean needFresh) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_specialtime_needrefresh", needFresh);
        edit.commit();
    }

    public boolean isSpecialTimeNeedRefresh() {
        return prefs.getBoolean("is_specialtime_needrefresh", false);
    }

    public void saveSetupSource(String value) {
        // Write-once: the value is stored only while nothing, or an empty string, is stored, so
        // the first non-empty source recorded wins.
        String src = prefs.getString("setup_source", "");
        if (TextUtils.isEmpty(src)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("setup_source", value);
            edit.commit();
        }
    }

    public String getSetupSource() {
        return prefs.getString("setup_source", "");
    }

    public void saveUserAgent(String userAgent) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("user_agent", userAgent);
        edit.commit();
    }

    public String getUserAgent() {
        // On first use, builds a default agent from the client version and language in the
        // "httphead" file plus ApiConfig's device model and OS version, and stores it. Later calls
        // return the stored string even if those inputs change. Example: client 1.0, model M, OS 9
        // and language zh give "<prefix>/1.0 (M; Android; Android OS ; 9; zh)
        // ApacheHttpClient/4.0".
        if (TextUtils.isEmpty(prefs.getString("user_agent", ""))) {
            SharedPreferences headerPrefs = this.context.getSharedPreferences(
                    "httphead", Context.MODE_PRIVATE);
            String client = headerPrefs.getString("client_v", "3.174") + " ";
            String devicemodel = ApiConfig.deviceModel + "; ";
            String platformv = ApiConfig.osVersion + "; ";
            String language = headerPrefs.getString("language", "zh");
            saveUserAgent("JuMei/" + client + "(" + devicemodel
                    + "Android; Android OS ; " + platformv
                    + language + ") ApacheHttpClient/4.0");
        }
        return prefs.getString("user_agent", "");
    }

    public void savePushResponse(StringTriple pushResponse) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("push_response_appid", pushResponse.first);
        edit.putString("push_response_userid", pushResponse.second);
        edit.putString("push_response_channelid", pushResponse.third);
        edit.commit();
    }

    /**
     * Returns a new triple on each call, and parts never saved come back as empty strings rather
     * than null.
     */
    public StringTriple getPushResponse() {
        StringTriple pushResponse = new StringTriple();
        pushResponse.first = prefs.getString("push_response_appid", "");
        pushResponse.second = prefs.getString("push_response_userid", "");
        pushResponse.third = prefs.getString("push_response_channelid", "");
        return pushResponse;
    }

    public void setSendToServerResult(String channelId, boolean pushResult) {
        SharedPreferences.Editor edit = prefs.edit();
        // Keyed per channel id, so a channel id that has not been set reads as false.
        edit.putBoolean("send_to_server_result"+channelId, pushResult);
        edit.commit();
    }

    public boolean isSendToServerResult(String channelId) {
        return prefs.getBoolean("send_to_server_result"+channelId, false);
    }

    public void saveForbiddenInfo(ForbiddenInfo info) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("forbidden_is_forbidden", info.isForbidden);
        edit.putString("forbidden_url", info.url);
        edit.putLong("forbidden_interval", info.interval);
        edit.putLong("forbidden_server_time", info.saveTime);
        edit.commit();
    }

    /**
     * saveTime round-trips through the key named for server time. All numbers default to 0 and
     * isForbidden defaults to false.
     */
    public ForbiddenInfo getForbiddenInfo() {
        ForbiddenInfo info = new ForbiddenInfo();
        info.isForbidden = prefs.getBoolean("forbidden_is_forbidden", false);
        info.url = prefs.getString("forbidden_url", "");
        info.interval = prefs.getLong("forbidden_interval", 0);
        info.saveTime = prefs.getLong("forbidden_server_time", 0);
        return info;
    }

    public void setAppForbidden(boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_app_forbidden", value);
        edit.commit();
    }

    public boolean isAppForbidden() {
        return prefs.getBoolean("is_app_forbidden", false);
    }

    public void setLastAppPauseTime(long time) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("last_app_pause_time", time);
        edit.commit();
    }

    public long getLastAppPauseTime() {
        // With nothing stored, this returns the current time, so an elapsed-time check against it
        // gives about zero instead of the whole epoch.
        return prefs.getLong("last_app_pause_time", System.currentTimeMillis());
    }

    /**
     * 设置http请求最后执行时间
     *
     * @param time System.currentTimeMillis
     */
    public void setLastHttpRequestTime(long time) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("last_http_request_time", time);
        edit.commit();
    }

    /**
     * 获取http请求时间，单位ms
     */
    public long getLastHttpRequestTime() {
        // A result of 0 means no request was recorded, and buildHttpHeaders then skips the session
        // expiry check.
        return prefs.getLong("last_http_request_time", 0);
    }

    public String getHasShowGuideView() {
        String current = "";
        try {
            // The catch makes a value stored under this key with another type read as an empty
            // string.
            current = prefs.getString("has_show_guide_view", "");
        } catch (Exception e) {
        }
        LogManager.getInstance().logTrace("JuMeiPreference", "getHasShowGuideView="+current);
        return current;
    }

    public void setHasShowGuideView() {
        SharedPreferences.Editor edit = prefs.edit();
        // Marks the guide as shown by storing a fixed version string, so getHasShowGuideView
        // returns that string instead of an empty one.
        edit.putString("has_show_guide_view", "3.174");
        edit.commit();
    }

    public void incrementMagicBoxErrorTimes() {
        // Adds one to the count from getMagicBoxErrorTimes, which reads 0 when unset, so the first
        // call stores 1.
        int times = getMagicBoxErrorTimes();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("key_magic_box_error_times", times+1);
        edit.commit();
    }

    public int getMagicBoxErrorTimes() {
        int current = 0;
        try {
            current = prefs.getInt("key_magic_box_error_times", 0);
        } catch (Exception e) {
        }
        LogManager.getInstance().logTrace("JuMeiPreference", "getMagicBoxFailTimes="+current);
        return current;
    }

    public void setReceivePushMessage(boolean t) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("receive_push_message", t);
        edit.commit();
    }

    public boolean isReceivePushMessage() {
        return prefs.getBoolean("receive_push_message", true);
    }

    /**
     * 标志只执行一次的方法
     *
     * @param flag 标志
     */
    public void setFlag(String flag) {
        // The flag name is used directly as a key in the same file as every other setting, so it
        // must not match those keys. Flags only become true here; getFlag reads false for any flag
        // never set.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(flag, true);
        edit.commit();
    }

    public boolean getFlag(String flag) {
        return prefs.getBoolean(flag, false);
    }

    public void disableNotifyClock() {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("should_notify_clock", false);
        e.commit();
    }

    public boolean shouldNotifyClock() {
        return prefs.getBoolean("should_notify_clock", true);
    }

    public void setBottomDataSuccess(boolean success) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("is_bottom_data_success", success);
        e.commit();
    }

    public boolean isBottomDataSuccess() {
        return prefs.getBoolean("is_bottom_data_success", false);
    }

    public void saveAppFirstSuccTime() {
        SharedPreferences.Editor edit = prefs.edit();
        // Overwrites the time on each call, so the 24-hour window in updateInstallFlags restarts
        // from the latest call.
        edit.putLong("app_first_succ_time", System.currentTimeMillis());
        edit.commit();
    }

    public void updateInstallFlags() {
        // The app counts as first-opened while under 86,400,000 ms (24 hours) have passed since
        // saveAppFirstSuccTime. That result is published into three ApiConfig statics as
        // "1"/"true"/"1" or "0"/"false"/"0". If the time was never saved, it reads 0, the elapsed
        // time is the full epoch time, and the not-first values are set.
        long lastSuccTime = prefs.getLong("app_first_succ_time", 0);
        boolean isFirstOpen = (System.currentTimeMillis() - lastSuccTime) < 24 * 60 * 60 * 1000;
        if (isFirstOpen) {
            ApiConfig.firstOpenFlag = "1";
            ApiConfig.defaultFalse = "true";
            ApiConfig.firstOpenFlagText = "1";
        } else {
            ApiConfig.firstOpenFlag = "0";
            ApiConfig.defaultFalse = "false";
            ApiConfig.firstOpenFlagText = "0";
        }
    }

    /**
     * 设置当前成功登录的用户名
     */
    public void setLastUserName(String userName) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("last_user_name", userName);
        edit.commit();
    }

    /**
     * 获取当前上次登录成功的用户名
     */
    public String getLastUserName() {
        return prefs.getString("last_user_name", "");
    }

    public void setPullDownBackgrounds(ArrayList<String> bgUrls) {
        ArrayList<String> xbgUrls = new ArrayList<String>();
        for (String str : bgUrls) {
            // Null and empty entries are dropped before joining with commas. Entries must not
            // contain commas, because getPullDownBackgrounds splits on them.
            if (!TextUtils.isEmpty(str)) {
                xbgUrls.add(str);
            }
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("pull_down_bg", TextUtils.join(",", xbgUrls.toArray()));
        edit.commit();
    }

    public ArrayList<String> getPullDownBackgrounds() {
        String bgUrls = prefs.getString("pull_down_bg", "");
        // With nothing stored, splitting the empty string gives a one-element list holding an
        // empty string, not an empty list.
        return new ArrayList<String>(Arrays.asList(bgUrls.split(",")));
    }

    public void setLoggedIn(boolean loggedIn) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_logged_in", loggedIn);
        edit.commit();
    }

    public String getTempLoginName() {
        return prefs.getString("temp_login_name", "");
    }

    public void setTempLoginName(String name) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("temp_login_name", name);
        edit.commit();
    }

    /**
     * 读取本地保存的未过期cookie
     */
    @Deprecated
    public Map<String, ParsedCookie> getCookies() {
        // Splits the stored string on a fixed separator token and parses each piece. Pieces that
        // fail to parse are skipped, and a later cookie with the same name replaces an earlier
        // one. Only cookies that are unexpired at server time and have a non-empty name and value
        // are returned, in a new map the caller may change.
        String cookiesString = prefs.getString("local_cookies", "");
        Map<String, ParsedCookie> allCookies = new HashMap<String, ParsedCookie>();
        Map<String, ParsedCookie> cookies = new HashMap<String, ParsedCookie>();
        if (!TextUtils.isEmpty(cookiesString)) {
            String[] cookieStrings = cookiesString.split(";jumeicookie;");
            for (String s : cookieStrings) {
                ParsedCookie jmCookie = null;
                try {
                    jmCookie = CookieParser.parseCookie(s);
                } catch (Exception e) {
                }
                if (jmCookie != null) {
                    allCookies.put(jmCookie.getName(), jmCookie);
                }
            }
        }
        for (String s : allCookies.keySet()) {
            // Expiry is checked against getServerDate, the device clock shifted by the stored
            // server offset, not the raw device clock.
            if (allCookies.get(s) != null && !allCookies.get(s).isExpired(getServerDate())) {
                if (!TextUtils.isEmpty(allCookies.get(s).getValue())
                        && !TextUtils.isEmpty(allCookies.get(s).getName())) {
                    cookies.put(allCookies.get(s).getName(), allCookies.get(s));
                }
            }
        }
        return cookies;
    }

    /**
     * 把cookie保存到本地
     */
    @Deprecated
    public void setCookies(Map<String, ParsedCookie> cookies) {
        // Writes each non-null cookie's toString form followed by the separator token, replacing
        // the whole stored set. Callers must therefore pass the full map, as HttpCookieUtils does
        // after merging. A cookie survives the round trip only if CookieParser can parse its
        // toString output.
        StringBuilder builder = new StringBuilder();
        for (String s : cookies.keySet()) {
            if (cookies.get(s) != null) {
                builder.append(cookies.get(s).toString() + ";jumeicookie;");
            }
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("local_cookies", builder.toString());
        edit.commit();
    }

    public void clearCookies() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("local_cookies", "");
        edit.commit();
    }

	private void setServerTimeDiff(long diff){
		SharedPreferences.Editor edit = prefs.edit();
		// Offset in milliseconds: server time minus device time, positive when the server is
		// ahead.
		edit.putLong("server_time_diff", diff);
		edit.commit();
	}
	
	private long getServerTimeDiff(){
		return prefs.getLong("server_time_diff", 0);
	}
	
	public Date getServerDate(){
		long nowTime = System.currentTimeMillis();
		nowTime += getServerTimeDiff();
		return new Date(nowTime);
	}

    public long getServerTimeSeconds() {
        long nowTime = System.currentTimeMillis();
        nowTime += getServerTimeDiff();
        // Same value as getServerDate, in whole seconds truncated by integer division; 1,500 ms
        // reads as 1.
        return nowTime / 1000;
    }

    public void setServerDate(Date date) {
        long nowTime = System.currentTimeMillis();
        // Only the offset is stored, so later reads keep advancing with the device clock. Example:
        // server 10,000 ms while the device reads 9,000 stores 1,000.
        setServerTimeDiff(date.getTime() - nowTime);
    }

    public static String getAddressCode(Context context) {
        // Reads a separate preferences file through the caller's context rather than the
        // singleton's. Defaults to "000" when unset.
        SharedPreferences prefs = context.getSharedPreferences("jumei_address", Context.MODE_PRIVATE);
        return prefs.getString("idontknowcode", "000");
    }

    public static String getAddressText(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jumei_address", Context.MODE_PRIVATE);
        return prefs.getString("idontknowtext", "我不知道");
    }

    /** 版本号有变化 */
    public boolean hasVersionChanged() throws PackageManager.NameNotFoundException {
        // Returns true and stores the installed version name when it differs from the one stored
        // at the last call, also setting ApiConfig.useStagingP. So it is true once per version
        // change, and on the first call unless the version name is empty. It throws if the package
        // manager cannot find this package.
        boolean changed = false;
        String lastVersion = prefs.getString("is_first_open_by_version", "");
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
        String currentVersion = "";
        if (packageInfo != null) {
            currentVersion = packageInfo.versionName;
        }
        if (!lastVersion.equals(currentVersion)) {
            changed = true;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("is_first_open_by_version", currentVersion);
            edit.commit();

            ApiConfig.useStagingP = true;
        }
        return changed;
    }

    /**
     * 保存已通知的订单号，最多保留最近的50个
     *
     * @param orderIds 订单号
     * @return true for new OrderId, false for no OrderId;
     */
    public boolean saveNotifiedOrderIds(String[] orderIds) {
        boolean newId = false;
        // Keeps a comma-joined queue of at most 50 ids, oldest first. Stored ids are reloaded,
        // keeping the last 50, and then each incoming id not already present is appended, evicting
        // the oldest when full. Example: stored "1,2" with input {"2","3"} stores "1,2,3" and
        // returns true. A null or empty array writes nothing and returns false.
        if (orderIds != null && orderIds.length != 0) {
            String storedIds = prefs.getString("notificated_order_ids", "");
            String[] storedIdArray = storedIds.split(",");

            String orderIdsString = null;
            if (storedIdArray != null && storedIdArray.length != 0) {
                final int maxLen = 50;
                LinkedList<String> ids = new LinkedList<String>();
                for (String s : storedIdArray) {
                    if (ids.size() < maxLen) {
                        ids.offer(s);
                    } else {
                        ids.poll();
                        ids.offer(s);
                    }
                }
                // An id repeated within orderIds is added once, because the contains check sees
                // the copy added earlier in this loop.
                for (String s : orderIds) {
                    if (!ids.contains(s)) {
                        newId = true;
                        if (ids.size() < maxLen) {
                            ids.offer(s);
                        } else {
                            ids.poll();
                            ids.offer(s);
                        }
                    }
                }

                // Joined oldest first, so after any eviction the most recent 50 ids remain.
                orderIdsString = TextUtils.join(",", ids);
            } else {
                orderIdsString = TextUtils.join(",", orderIds);
            }

            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("notificated_order_ids", orderIdsString);
            edit.commit();
        }
        return newId;
    }

    /** 是否打开了宝宝用户对话框 */
    public void setBabyUserDialogOpened(boolean opened) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_baby_user_dialog_opened", opened);
        edit.commit();
    }

    /** 是否打开了宝宝用户对话框 */
    public boolean isBabyUserDialogOpened() {
        return prefs.getBoolean("is_baby_user_dialog_opened", false);
    }

    /** 是否确定是宝宝用户 */
    public void setBabyUser(boolean isBabyUser) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_baby_user", isBabyUser);
        edit.commit();
    }

    /** 是否确定是宝宝用户 */
    public boolean isBabyUser() {
        return prefs.getBoolean("is_baby_user", false);
    }

    /** 短信验证是否显示图片验证码 */
    public void setSmsShowImgcode(boolean needImgCode) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("sms_show_imgcode", needImgCode);
        edit.commit();
    }

    /** 短信验证图片验证码是否已处理 */
    public boolean isSmsShowImgcodeHandler() {
        // Tracked apart from sms_show_imgcode, so whether the image code is needed and whether it
        // was handled change independently.
        return prefs.getBoolean("sms_show_imgcode_handler", false);
    }

    /** 短信验证图片验证码是否已处理 */
    public void setSmsShowImgcodeHandler(boolean isHandle) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("sms_show_imgcode_handler", isHandle);
        edit.commit();
    }

    /** 短信验证是否显示图片验证码 */
    public boolean isSmsShowImgcode() {
        return prefs.getBoolean("sms_show_imgcode", false);
    }

    /** 短信验证混淆字符串 */
    public void setSmsConfuseStr(String smsConfuseStr) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("sms_confuse_str", smsConfuseStr);
        edit.commit();
    }

    /** 短信验证混淆字符串 */
    public String getSmsConfuseStr() {
        return prefs.getString("sms_confuse_str", "");
    }

}
