/*
 * Runs the settings screen. initViews2 wires the rows and hides some of them according to
 * AppConfig flags. onStart loads each switch from the "alarm" and "weibo" preferences and
 * AppPreferences into both the views and ApiConfig statics. onTabClicked dispatches each tap by
 * view id: some toggles apply at once, others wait for a confirmation dialog whose listener gets
 * this activity. Cache sizing and clearing, binding checks and city refresh run on worker threads
 * or the inherited executor. onActivityResult continues the login-then-OAuth bind flow and applies
 * a newly picked city, while the static logout wipes stored credentials and cookies.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.baidu.android.pushservice.PushManager;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.jumei.address.HistoryManager;
import com.jm.android.jumei.callback.FinishCallback;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.ExtraSettingInfoHandler;
import com.jm.android.jumei.handler.RecommendHandler;
import com.jm.android.jumei.handler.TenPayHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.LocalCleaner;
import com.jm.android.jumei.digest.Md5Util;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.weibo.WeiboPrefs;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.HttpCookieUtils;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.WebTools;
import com.jm.android.session.SessionHolder;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.weibo.api.User_API;
import com.tencent.weibo.beans.OAuth;
import com.tenpay.android.oneclickpay.open.Tenpay;
import com.weibo.sdk.android.WeiboException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetActivity extends JuMeiBaseActivity implements FinishCallback {
    private TextView backButton;
    TextView sinaSwitch;
    private TextView orderSwitch;
    /**
     * Auto-share switch state, mirrored to "SharedSet_flag" in weiboPrefs; onStart overwrites this
     * initial true with the stored value, whose default is false.
     */
    private boolean orderEnabled = true;
    TextView qqSwitch;
    private TextView showPicSwitch;
    TextView soundsSwitch;
    /**
     * Mirrors ApiConfig.soundOn and the "sound_flag" preference; onStart reloads it on every
     * start.
     */
    boolean soundEnabled = true;
    TextView sysSwitch;
    boolean sysEnabled = true;
    TextView babyUserSwitch;
    /**
     * Set when a Sina or QQ bind completes in onActivityResult; the back row then returns result
     * 1001 to the caller before finishing.
     */
    private boolean bindChanged = false;
    /**
     * Assigned in onStart together with weiboPrefs, so both stay null until the first onStart,
     * which the lifecycle runs before any click arrives.
     */
    SharedPreferences alarmPrefs;
    SharedPreferences weiboPrefs;
    String sinaUserName = "";
    String qqUserName = "";
    TextView sinaUsername;
    TextView qqUsername;
    RelativeLayout logoutLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout cacheLayout;
    private TextView cacheSizeText;
    private RelativeLayout cityLayout;
    private TextView cityNameText;
    /**
     * Gets message 9995 from the Sina bind branch of onTabClicked; SetActivityHandler is built
     * with this activity.
     */
    Handler handler = new SetActivityHandler(this);
    /**
     * Set to this in onCreate; click handling, onStart and the Tenpay result path use it.
     */
    Context context;
    /**
     * Uid read from the "httphead" preferences while logged in, otherwise ""; closeOneClickPay
     * passes it to Tenpay and appends it to the "showpay_flag" key, so that flag is kept per user.
     */
    String payUid = "";
    HashMap<String, String> cacheFiles;
    ExtraSettingInfoHandler extraSettingHandler = null;
    String resultMessage = "";
    /**
     * Supplies bargainorId, timestamp and sign for the Tenpay unbind call in closeOneClickPay.
     */
    TenPayHandler tenPayHandler = new TenPayHandler();

    @Override
    public void initViews2() {
        // Passes the settings page path under ApiConfig.jmMobilePath to the app singleton before
        // any views are looked up.
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "setting");
        backButton = (TextView) findViewById(ViewIds.setBack);
        backButton.setOnClickListener(this);
        sinaSwitch = (TextView) findViewById(ViewIds.sinaButton);
        sinaSwitch.setOnClickListener(this);
        qqSwitch = (TextView) findViewById(ViewIds.qqButton);
        qqSwitch.setOnClickListener(this);
        orderSwitch = (TextView) findViewById(ViewIds.orderButton);
        orderSwitch.setOnClickListener(this);
        sysSwitch = (TextView) findViewById(ViewIds.sysButton);
        sysSwitch.setOnClickListener(this);
        soundsSwitch = (TextView) findViewById(ViewIds.sysSoundsButton);
        soundsSwitch.setOnClickListener(this);
        babyUserSwitch = (TextView) findViewById(ViewIds.sysBabyUser);
        babyUserSwitch.setOnClickListener(this);
        // The notification row is shown only when push is enabled. Its tip text and divider are
        // looked up and hidden only in the disabled branch, so with push enabled they keep
        // whatever visibility the layout gives them.
        View view = findViewById(ViewIds.notify_settings);
        if (view != null) {
            if (AppConfig.enablePush) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
                view = findViewById(ViewIds.push_tip_text);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                view = findViewById(ViewIds.notify_settings_line);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        // The baby-user row follows enableLogin in the same way, and its divider is hidden only
        // together with the row.
        view = findViewById(ViewIds.is_baby_user_settings);
        if (view != null) {
            if (!AppConfig.enableLogin) {
                view.setVisibility(View.GONE);
                view = findViewById(ViewIds.is_baby_user_settings_line);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        // The group holds three rows of equal height, so its height is scaled to the rows still
        // visible: both flags keep it whole, one flag keeps two thirds, none keeps one third. For
        // example 300 becomes 200 or 100; the division comes first, so 301 also gives 200 (301 / 3
        // = 100, times 2).
        ViewGroup group = (ViewGroup) findViewById(ViewIds.sysSet_layout);
        if (group != null) {
            if (AppConfig.enableLogin && AppConfig.enablePush) {
                // all rows shown: keep the full height
            } else if (AppConfig.enableLogin || AppConfig.enablePush) {
                group.getLayoutParams().height = (group.getLayoutParams().height / 3) * 2;
            } else {
                group.getLayoutParams().height = group.getLayoutParams().height / 3;
            }
        }

        // The Sina sound wrapper and the share section are both tied to AppConfig.enableCrash;
        // each is null-checked on its own because either may be absent from the layout.
        view = findViewById(ViewIds.sina_sound_wraper);
        View shareView = findViewById(ViewIds.shareSet);
        if (null != view) {
            if (AppConfig.enableCrash) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (null != shareView) {
            if (AppConfig.enableCrash) {
                shareView.setVisibility(View.VISIBLE);
            } else {
                shareView.setVisibility(View.GONE);
            }
        }
        logoutLayout = (RelativeLayout) findViewById(ViewIds.set_logout);
        logoutLayout.setOnClickListener(this);
        // payUid is filled only for a logged-in user; a logged-out user keeps "" and the logout
        // row is hidden.
        if (isLoggedIn(this)) {
            SharedPreferences preferences = getSharedPreferences("httphead", Context.MODE_PRIVATE);
            payUid = preferences.getString("uid", "");
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            logoutLayout.setVisibility(View.GONE);
        }
        sinaUsername = (TextView) findViewById(ViewIds.tv_sinausername);
        sinaUsername.setText("");
        qqUsername = (TextView) findViewById(ViewIds.tv_qqusername);
        qqUsername.setText("");
        showPicSwitch = (TextView) findViewById(ViewIds.sysShowPicBtn);
        showPicSwitch.setOnClickListener(this);
        addressLayout = (RelativeLayout) findViewById(ViewIds.address_settings);
        addressLayout.setOnClickListener(this);
        cityLayout = (RelativeLayout) findViewById(ViewIds.city_settings);
        cityLayout.setOnClickListener(this);
        cityNameText = (TextView) cityLayout.findViewById(ViewIds.city_name_now);
        // The current city label comes from "city_name" in the "httphead" preferences, with a
        // fixed default name when nothing is stored.
        cityNameText.setText(getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("city_name", "\u5317\u4eac\u5e02"));
        cacheLayout = (RelativeLayout) findViewById(ViewIds.catch_set_layout);
        cacheLayout.setOnClickListener(this);
        cacheSizeText = (TextView) cacheLayout.findViewById(ViewIds.cacth_size);
        // Sizing the cache folder ("jumei" on external storage) walks the disk, so it runs on a
        // CacheSizeCalculator thread instead of the UI thread.
        startCacheSizeTask(Environment.getExternalStorageDirectory().getPath() + "/jumei");
    }

    private void startCacheSizeTask(String name) {
        new CacheSizeCalculator(this, name).start();
    }

    /**
     * Recursively maps each regular file's name (the text after the last '/') to its absolute
     * path. Entries whose path ends with "clock" are skipped along with everything under them, and
     * an unreadable directory (listFiles returns null) adds nothing. Two files with the same name
     * in different folders share one key, so the one visited last wins.
     */
    void collectFiles(File parent, HashMap<String, String> files) {
        int i;
        if (parent.isDirectory()) {
            File[] fss = parent.listFiles();
            if (fss != null) {
                for (i = 0; i < fss.length; i++) {
                    if (!fss[i].getAbsolutePath().endsWith("clock")) {
                        collectFiles(fss[i], files);
                    }
                }
                return;
            }
            return;
        }
        String file = parent.getAbsolutePath();
        files.put(file.substring(file.lastIndexOf("/") + 1), file);
    }

    /**
     * Shows the loading indicator and deletes on a CacheClearTask thread; this method does not
     * hide the indicator again.
     */
    public void clearCache(String name) {
        showLoadingData();
        new Thread(new CacheClearTask(this, name)).start();
    }

    /**
     * Empties the folder first and then deletes the folder itself, because File.delete does not
     * remove a non-empty directory. Exceptions are printed and swallowed, and a false return from
     * delete goes unnoticed.
     */
    public void deleteFolder(String name) {
        try {
            deleteFolderContents(name);
            String myFilePath = name.toString();
            new File(myFilePath).delete();
        } catch (Exception e) {
            System.out.println("\u5220\u9664\u6587\u4ef6\u5939\u64cd\u4f5c\u51fa\u9519");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the path is an existing directory. Files are deleted directly, and each
     * subdirectory whose path does not end with "clock" is emptied and then removed through
     * deleteFolder. A kept "clock" directory stays non-empty, so every directory above it also
     * survives.
     */
    public void deleteFolderContents(String folderPath) {
        File dir = new File(folderPath);
        if (dir.exists() && dir.isDirectory()) {
            String[] tempList = dir.list();
            for (int i = 0; i < tempList.length; i++) {
                File temp;
                // Inserts a separator only when the given path lacks a trailing one, so both "a/b"
                // and "a/b/" resolve children as "a/b/child".
                if (folderPath.endsWith(File.separator)) {
                    temp = new File(folderPath + tempList[i]);
                } else {
                    temp = new File(folderPath + File.separator + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory() && !temp.getAbsolutePath().endsWith("clock")) {
                    deleteFolderContents(folderPath + "/" + tempList[i]);
                    deleteFolder(folderPath + "/" + tempList[i]);
                }
            }
        }
    }

    @Override
    protected void onTabClicked(int id) {
        // Clearing the cache first blanks "last_front_cover_save" in the "img" preferences, and
        // then deletes the same external "jumei" folder that initViews2 measured.
        if (id == ViewIds.catch_set_layout) {
            context.getSharedPreferences("img", Context.MODE_PRIVATE).edit().putString("last_front_cover_save", "").commit();
            clearCache(Environment.getExternalStorageDirectory().getPath() + "/jumei");
            StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u6e05\u9664\u7f13\u5b58\u70b9\u51fb\u91cf");
        } else if (id == ViewIds.address_settings) {
            startActivity(new Intent(context, AddresssManageActivity.class));
            StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u6536\u8d27\u5730\u5740\u7ba1\u7406\u70b9\u51fb\u91cf");
        } else if (id == ViewIds.city_settings) {
            Intent intent = new Intent(context, CitySelectActivity.class);
            intent.putExtra("isShowBtnBack", true);
            // Request code 1 is matched in onActivityResult, which reloads the chosen city and
            // clears city-dependent data.
            startActivityForResult(intent, 1);
        } else if (id == ViewIds.setBack) {
            // Result 1001 tells the caller that a weibo binding changed on this screen; without a
            // change the default result is left as is.
            if (bindChanged) {
                setResult(1001);
            }
            finish();
        } else if (id == ViewIds.sinaButton) {
            // isUserActive serves as the Sina-bound test: when bound, unbinding waits for
            // SinaUnbindDialogListener; when not, binding starts by posting message 9995 to the
            // handler.
            if (isUserActive(context)) {
                showDialog(this, AppConfig.tipTitle, "\u60a8\u662f\u5426\u786e\u8ba4\u89e3\u9664\u7ed1\u5b9a\u5fae\u535a", "\u786e\u5b9a", new SinaUnbindDialogListener(this), "\u53d6\u6d88", null);
            } else {
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u65b0\u6d6a\u5fae\u535a", "\u7ed1\u5b9a\u4e0e\u89e3\u9664", "\u7ed1\u5b9a");
                this.handler.sendMessage(this.handler.obtainMessage(9995));
            }
        } else if (id == ViewIds.qqButton) {
            if (isQqBound(context)) {
                showDialog(this, AppConfig.tipTitle, "\u60a8\u662f\u5426\u786e\u8ba4\u89e3\u9664\u7ed1\u5b9a\u5fae\u535a", "\u786e\u5b9a", new QqUnbindDialogListener(this), "\u53d6\u6d88", null);
            } else {
                // QQ binding takes two steps: the login screen under request 3, then
                // onActivityResult launches OAuthActivity under request 993 if the user is logged
                // in by then.
                startActivityForResult(new Intent(context, LoginAndRegisterActivity.class), 3);
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u817e\u8baf\u5fae\u535a", "\u7ed1\u5b9a\u4e0e\u89e3\u9664", "\u7ed1\u5b9a");
            }
        } else if (id == ViewIds.orderButton) {
            // Turning auto-share off applies at once. Turning it on requires a Sina bind; without
            // one a dialog offers binding through ResetDialogListener, and the switch stays off.
            if (this.orderEnabled) {
                this.orderSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
                this.orderEnabled = false;
                this.weiboPrefs.edit().putBoolean("SharedSet_flag", false).commit();
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u81ea\u52a8\u5206\u4eab", "\u5f00\u5173", "\u5173\u95ed");
            } else if (isUserActive(this)) {
                this.orderSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
                this.orderEnabled = true;
                this.weiboPrefs.edit().putBoolean("SharedSet_flag", true).commit();
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u81ea\u52a8\u5206\u4eab", "\u5f00\u5173", "\u6253\u5f00");
            } else {
                showDialog(context, AppConfig.tipTitle, "\u81ea\u52a8\u5206\u4eab\u9700\u8981\u5148\u7ed1\u5b9a\u4e00\u4e2a\u5fae\u535a\u5e10\u53f7\uff0c\u8981\u7ed1\u5b9a\u65b0\u6d6a\u5fae\u535a\u5417\uff1f", "\u7ed1\u5b9a", new ResetDialogListener(this), "\u53d6\u6d88", new DismissDialogListener(this));
            }
        } else if (id == ViewIds.sysSoundsButton) {
            // Turning sound off waits for a dialog confirmation in SoundFlagDialogListener, while turning
            // it on takes effect at once. ApiConfig.soundOn is re-read from the just-committed
            // preference so the static and the stored value agree.
            if (this.soundEnabled) {
                showDialog(context, AppConfig.tipTitle, "\u7537\u795e\u95f9\u949f\u548c\u4e8c\u7ef4\u7801\u626b\u63cf\u58f0\u97f3\u4e0d\u53d7\u6b64\u5f00\u5173\u5f71\u54cd\uff0c\u786e\u8ba4\u5173\u95ed\u63d0\u793a\u97f3\u5417\uff1f", "\u5173\u95ed", new SoundFlagDialogListener(this), "\u53d6\u6d88", new DismissDialogListener(this));
            } else {
                this.soundsSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
                this.soundEnabled = true;
                this.alarmPrefs.edit().putBoolean("sound_flag", true).commit();
                ApiConfig.soundOn = this.alarmPrefs.getBoolean("sound_flag", true);
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u63d0\u793a\u97f3", "\u5f00\u5173", "\u6253\u5f00");
            }
        } else if(id == ViewIds.sysBabyUser) {
            // The switch image and stored flag are not changed here; setBabyUser only sends the
            // new value to the server, and onStart reads the flag back from AppPreferences.
            if (AppPreferences.getInstance(this).isBabyUser()) {
                setBabyUser(false);
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u662f\u5426\u5173\u6ce8\u6bcd\u5a74\u5546\u54c1", "\u5f00\u5173", "\u5173\u95ed");
            } else {
                setBabyUser(true);
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u662f\u5426\u5173\u6ce8\u6bcd\u5a74\u5546\u54c1", "\u5f00\u5173", "\u6253\u5f00");
            }
        }else if (id == ViewIds.sysButton) {
            // Disabling push waits for PushDisableDialogListener, while enabling it resumes
            // PushManager work and stores the receive flag at once.
            if (this.sysEnabled) {
                showDialog(context, AppConfig.tipTitle, "\u5173\u95ed\u4e4b\u540e\u53ef\u80fd\u9519\u8fc7\u6700\u65b0\u5b9d\u8d1d\u4fe1\u606f\uff0c\u786e\u8ba4\u5173\u95ed\u5417\uff1f", "\u5173\u95ed", new PushDisableDialogListener(this), "\u53d6\u6d88", new DismissDialogListener(this));
            } else {
                PushManager.resumeWork(getApplicationContext());
                this.sysSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
                this.sysEnabled = true;
                AppPreferences.getInstance(context).setReceivePushMessage(true);
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u63a5\u53d7\u901a\u77e5", "\u5f00\u5173", "\u6253\u5f00");
            }
        } else if (id == ViewIds.sysShowPicBtn) {
            // Turning pictures off also clears autoLoadImages, but only while the device is on a
            // mobile network. Turning them on sets autoLoadImages back to true on any network.
            if (ApiConfig.showPicture) {
                this.showPicSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
                ApiConfig.showPicture = false;
                this.alarmPrefs.edit().putBoolean("showpic_flag", false).commit();
                if (WebTools.isMobileNetwork(context)) {
                    ApiConfig.autoLoadImages = false;
                }
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "2G/3G\u7f51\u7edc\u663e\u793a\u56fe\u7247", "\u5f00\u5173", "\u5173\u95ed");
                ToastUtils.makeToast(context, "\u5df2\u8bbe\u4e3a2G/3G\u7f51\u7edc\u65e0\u56fe\u6a21\u5f0f\uff0c\u5982\u8981\u6d4f\u89c8\u67d0\u5f20\u56fe\u7247\u5355\u51fb\u5373\u53ef.", Toast.LENGTH_LONG).show();
            } else {
                this.showPicSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
                ApiConfig.showPicture = true;
                this.alarmPrefs.edit().putBoolean("showpic_flag", true).commit();
                ApiConfig.autoLoadImages = true;
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "2G/3G\u7f51\u7edc\u663e\u793a\u56fe\u7247", "\u5f00\u5173", "\u6253\u5f00");
            }
        } else if (id == ViewIds.set_logout) {
            // Login state is cleared by the confirm listener.
            showDialog(this, "\u5c0f\u7f8e\u63d0\u793a", "\u786e\u5b9a\u9000\u51fa\u8d26\u6237\uff1f", "\u786e\u5b9a", new LogoutDialogListener(this), "\u53d6\u6d88", new LogoutCancelListener(this));
        }
    }

    /**
     * Without network this only shows an error and sends nothing. Otherwise it posts is_baby_user
     * as "1" or "0" along with time and token fields to v1/account/setting.
     * ExtraSettingInfoHandler parses the reply and BabyUserSettingCallback receives it.
     */
    private void setBabyUser(boolean isBabyUser) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this,false);
        } else {
            showLoadingData();
            extraSettingHandler = new ExtraSettingInfoHandler(this);
            Map<String, String> map = new HashMap<String, String>();
            if (isBabyUser) {
                map.put("is_baby_user", "1");
            }else {
                map.put("is_baby_user", "0");
            }
            SharedPreferences prefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
            // imei and mac come from the "httphead" preferences and fall back to the live device
            // values when they are missing.
            String imei = prefs.getString("imei", WebTools.getImei(this));
            // Time is whole seconds: a millisecond clock of 1000999 gives "1000", and the token is
            // then the GBK MD5 of imei + "1000" + mac.
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String  mac = prefs.getString("mac", WebTools.getMac(this));
            String token = Md5Util.md5Gbk(imei + time + mac);
            map.put("token", token);
            map.put("time", time);
            RequestBuilder request = new RequestBuilder(this, ApiConfig.secureUrlDefault, "v1/account/setting", map, CacheMode.MEMORY);
            request.setCallback(extraSettingHandler);
            request.setListener(new BabyUserSettingCallback(this, this));
            executeRequest(request);
        }
    }

    /**
     * Static so any context can end the session. It clears the login flag, the account and session
     * values in "httphead", the in-memory session and favourites, the last address in "user"
     * (userTagId is set back to "0"), the stored wallet keys, the Sina and QQ-connect entries in
     * "weibo", local data, both cookie stores and the recommendation cache.
     */
    public static void logout(Context context) {
        AppPreferences.getInstance(context).setLoggedIn(false);
        context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putString("account", "").commit();
        context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putString("nickname", "").commit();
        context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putString("PHPSESSID", "").commit();
        context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putString("JHC", "").commit();
        context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putString("uid", "").commit();
        context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putString("tk", "").commit();
        SessionHolder.setSession("");
        AddMyFavouriteHandler.dealFavourites.clear();
        SharedPreferences spf = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        spf.edit().putString("Last_address_id", "").commit();
        spf.edit().putString("Last_address_uid", "").commit();
        spf.edit().putString("Last_address_receiver_name", "").commit();
        spf.edit().putString("Last_address_addr", "").commit();
        spf.edit().putString("Last_address_mobile", "").commit();
        spf.edit().putString("Last_address_phone", "").commit();
        spf.edit().putString("tk", "").commit();
        spf.edit().putString("userTagId", "0").commit();
        SharedPreferences.Editor editor = context.getSharedPreferences("alipay_wallet", Context.MODE_PRIVATE).edit();
        editor.putString("KEY_ALIPAY_CLIENT_VERSION", "");
        editor.putString("KEY_SOURCE", "");
        editor.putString("KEY_ALIPAY_USER_ID", "");
        editor.putString("KEY_AUTH_CODE", "");
        editor.putString("KEY_APP_ID", "");
        editor.putString("KEY_VERSION", "");
        editor.commit();
        // Setting this static to false marks the session as gone for code that reads it.
        ApiConfig.sessionActive = false;
        SharedPreferences tempPrefs2 = context.getSharedPreferences("weibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor weiboEditor = tempPrefs2.edit();
        weiboEditor.putString("SINA_ACCESS_TOKEN", "");
        weiboEditor.putString("SINA_REMIND_IN", "");
        weiboEditor.putLong("SINA_EXPIRES_IN", 0);
        weiboEditor.putString("SINA_UID", "");
        weiboEditor.putString("SINA_USER_NAME", "");
        // qqconnect_auth_succ is kept as the string "false", not as a boolean.
        weiboEditor.putString("qqconnect_auth_succ", "false");
        weiboEditor.putString("qqconnect_oauth_verifier", "");
        weiboEditor.putString("qqconnect_username", "");
        weiboEditor.commit();
        // UI follow-up runs only when the context is a JuMeiBaseActivity; it is posted to that
        // activity's UI thread because logout may be called from a worker thread.
        if (context instanceof JuMeiBaseActivity) {
            ((JuMeiBaseActivity) context).runOnUiThread(new LogoutRunnable((JuMeiBaseActivity) context));
        }
        // Failures in LocalCleaner are swallowed so the cookie and recommendation clearing below
        // still runs.
        try {
            LocalCleaner.getInstance(context).clearLocalData(context);
        } catch (Exception e) {
        }
        HttpCookieUtils.clearCookies(context);
        // The CookieSyncManager instance is created before CookieManager is used to remove every
        // cookie from the WebView store.
        CookieSyncManager.createInstance(context).startSync();
        CookieManager.getInstance().removeAllCookie();
        RecommendHandler.getInstance().clearAll();
    }

    /**
     * The local state is changed as soon as Tenpay.closePayBind returns: showOneClickPay is
     * cleared, the per-user "showpay_flag" entry is stored, and a success toast is shown. The
     * asynchronous outcome arrives later through TenpayCloseCallback into handleTenpayCloseResult.
     * Only an exception thrown during the call itself produces the failure toast.
     */
    public void closeOneClickPay() {
        TenpayCloseCallback closeCallback = new TenpayCloseCallback(this);
        try {
            Tenpay.closePayBind(getApplicationContext(), this.tenPayHandler.bargainorId, this.payUid, this.tenPayHandler.timestamp, this.tenPayHandler.sign, closeCallback);
            ApiConfig.showOneClickPay = false;
            this.alarmPrefs.edit().putBoolean("showpay_flag" + this.payUid, false).commit();
            ToastUtils.makeToast(this, "\u94f6\u884c\u5361\u4e00\u952e\u652f\u4ed8\u53d6\u6d88\u6210\u529f", Toast.LENGTH_SHORT).show();
            StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u4e00\u952e\u652f\u4ed8\u529f\u80fd", "\u5173");
        } catch (Exception e) {
            ToastUtils.makeToast(this, "\u94f6\u884c\u5361\u4e00\u952e\u652f\u4ed8\u53d6\u6d88\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignored once context is null or the activity is finishing. A non-null result is shown in a
     * dialog: its own resultMessage, or the fixed success text when resultCode is "0" (for example
     * a code of "1" shows the server's message). A null result shows the default failure text as a
     * toast.
     */
    void handleTenpayCloseResult(TenpayCloseResult result) {
        if (this.context != null) {
            if (!isFinishing()) {
                String message = "\u5c0f\u7f8e\u63d0\u793a\uff1a\u5173\u95ed\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                if (result != null) {
                    String code = result.resultCode;
                    message = result.resultMessage;
                    if (code != null && "0".equals(code)) {
                        message = "\u5df2\u6210\u529f\u5173\u95ed\u4e00\u952e\u652f\u4ed8";
                    }
                    showDialog(this.context, AppConfig.tipTitle, message, "\u786e\u5b9a", new PayFlagDialogListener(this), null, null);
                    return;
                }
                ToastUtils.makeToast(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the screen for the stored login: the logout row, and the uid one-click pay is kept
     * under, follow it.
     */
    void updateLoginState() {
        if (isLoggedIn(this)) {
            payUid = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("uid", "");
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            payUid = "";
            logoutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Reloads every switch from storage each time the screen becomes visible, so changes made on
     * other screens or by the bind flows appear on return. Statics such as ApiConfig.showPicture
     * and ApiConfig.soundOn are refreshed here with a default of true.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
        this.weiboPrefs = getSharedPreferences("weibo", 32768);
        this.orderSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        this.orderEnabled = this.weiboPrefs.getBoolean("SharedSet_flag", false);
        if (this.orderEnabled) {
            this.orderSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
        } else {
            this.orderSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        }
        ApiConfig.showPicture = this.alarmPrefs.getBoolean("showpic_flag", true);
        if (ApiConfig.showPicture) {
            this.showPicSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
        } else {
            this.showPicSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        }
        ApiConfig.soundOn = this.alarmPrefs.getBoolean("sound_flag", true);
        this.soundEnabled = ApiConfig.soundOn;
        if (this.soundEnabled) {
            this.soundsSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
        } else {
            this.soundsSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        }

        // The baby-user image follows the stored AppPreferences flag, which is why onTabClicked
        // does not set the image itself.
        if (AppPreferences.getInstance(this).isBabyUser()) {
            this.babyUserSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
        } else {
            this.babyUserSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        }
        this.sysEnabled = AppPreferences.getInstance(context).isReceivePushMessage();
        if (this.sysEnabled) {
            this.sysSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
        } else {
            this.sysSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        }
        // The Sina switch reflects isUserActive right away; the Sina and QQ binding checks then
        // run on their own threads with this activity and context.
        if (isUserActive(context)) {
            sinaSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
        } else {
            sinaSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        }
        checkSinaBinding(context);
        checkQqBinding(context);
        if (isQqBound(context)) {
            qqSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
        } else {
            qqSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.set_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String cityName;
        // For 32973 the result goes to ProductLoader first, and only after that is the Sina bind
        // state read. When the user is also logged in, a successful bind turns auto-share on as
        // well. checkSinaBinding runs again in either case.
        if (requestCode == 32973) {
            ProductLoader.getInstance(this).handleActivityResult(requestCode, resultCode, data);
            if (isUserActive(context)) {
                this.sinaSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
                this.bindChanged = true;
                StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u65b0\u6d6a\u5fae\u535a", "\u7ed1\u5b9a");
                if (isLoggedIn(this)) {
                    this.orderSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
                    this.weiboPrefs.edit().putBoolean("SharedSet_flag", true).commit();
                    this.orderEnabled = true;
                    StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u81ea\u52a8\u5206\u4eab", "\u5f00");
                }
            } else {
                this.sinaSwitch.setBackgroundResource(DrawableRes.set_switch_normal);
            }
            checkSinaBinding(context);
        }
        // A return from the login screen (request 3) goes on to the QQ OAuth bind only if the user
        // is now logged in; otherwise the flow stops here.
        if (requestCode == 3 && isLoggedIn(this)) {
            Intent intent = new Intent(context, OAuthActivity.class);
            intent.putExtra("from", "set");
            intent.putExtra("bind", "qq");
            startActivityForResult(intent, 993);
        }
        // After the QQ OAuth screen, a confirmed bind turns auto-share on and sets bindChanged so
        // the caller is told when this screen closes.
        if (requestCode == 993 && isLoggedIn(this) && isQqBound(context)) {
            this.bindChanged = true;
            this.orderEnabled = true;
            this.orderSwitch.setBackgroundResource(DrawableRes.set_switch_selected);
            this.weiboPrefs.edit().putBoolean("SharedSet_flag", true).commit();
            StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u81ea\u52a8\u5206\u4eab", "\u5f00");
            StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u817e\u8baf\u5fae\u535a", "\u89e3\u9664\u7ed1\u5b9a");
        }
        // Runs on any return from the city picker, whatever the resultCode. It shows the stored
        // city (a different default than initViews2 uses), refreshes the city list, zeroes the
        // stored cart count, starts CityChangeTask and clears address history; exceptions from the
        // last two are swallowed.
        if (requestCode == 1) {
            cityName = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("city_name", "\u5317\u4eac");
            this.cityNameText.setText(cityName);
            refreshCityList();
            getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("KEY_SHOPCARTNUM", 0).commit();
            StatTracker.trackEvent(this, "\u8bbe\u7f6e", "\u9009\u62e9\u5206\u7ad9", "\u8bbe\u7f6e\u9875\u9009\u62e9\u5206\u7ad9", cityName);
            try {
                new Thread(new CityChangeTask(this)).start();
                new HistoryManager(this).clearHistory();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Needs network. The task runs on the inherited executor only while it is neither shut down
     * nor terminated; otherwise it is dropped without notice. The Thread wrapper is used only as a
     * Runnable, so its run method executes on a pool thread.
     */
    private void refreshCityList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            Thread createTask = new Thread(new CityRefreshTask(this));
            if (!(this.executor.isShutdown() || this.executor.isTerminated())) {
                this.executor.execute(createTask);
            }
        }
    }

    private void checkSinaBinding(Context ctx) {
        new SinaBindingChecker(this, ctx).start();
    }

    /**
     * Reads SINA_UID and hands it to ProductLoader as a long; a value that does not parse leaves
     * 0, and an empty id skips the hand-off. It then returns the stored SINA_USER_NAME, or "" when
     * none is stored.
     */
    final String getSinaUserName() throws WeiboException {
        long uid = 0;
        String userId = WeiboPrefs.getInstance(this.context).getString("SINA_UID", "");
        if (!TextUtils.isEmpty(userId)) {
            try {
                uid = Long.parseLong(userId);
            } catch (Exception e) {
            }
            ProductLoader.getInstance(this.context).setUserId(uid);
        }
        return WeiboPrefs.getInstance(this.context).getString("SINA_USER_NAME", "");
    }

    private void checkQqBinding(Context ctx) {
        new QqBindingChecker(this, ctx).start();
    }

    /**
     * Builds OAuth credentials from the stored QQ token and secret and makes a blocking User_API
     * request. It returns data.name from the JSON reply, for example "abc" from
     * {"data":{"name":"abc"}}. That name, or "" when data is missing, is saved as qq_screenname.
     * Any exception is logged and "" is returned without writing anything.
     */
    final String getQqUserName() {
        String userName = "";
        SharedPreferences preferences = getSharedPreferences("weibo", 32768);
        String tw_accessToken = preferences.getString("qq_accesstoken", "");
        String tw_tokenSecret = preferences.getString("qq_access_token_secret", "");
        OAuth oauth = new OAuth();
        oauth.setOauth_consumer_key("YOUR_QQ_CONSUMER_KEY");
        oauth.setOauth_consumer_secret("YOUR_QQ_CONSUMER_SECRET");
        oauth.setOauth_token(tw_accessToken);
        oauth.setOauth_token_secret(tw_tokenSecret);
        User_API userApi = new User_API();
        try {
            String userInfo = userApi.info(oauth, "json");
            JSONObject jsonObject = new JSONObject(userInfo).optJSONObject("data");
            if (null != jsonObject) {
                userName = jsonObject.optString("name");
            }
            preferences.edit().putString("qq_screenname", userName).commit();
            return userName;
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logError("QQ Exception", e + "");
            return userName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must point at this activity before onStart and the click handlers run, and they
        // use it for preferences, dialogs and intents.
        this.context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AnalyticsAgent.onResume here is paired with AnalyticsAgent.onPause in onPause.
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    /**
     * Callback from FinishCallback; this screen takes no action when it is called.
     */
    @Override
    public void onFinish() {

    }
}
