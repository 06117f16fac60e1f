/*
 * Chooses per-application settings from the running package name and writes them into the shared
 * static fields of ApiConfig and the network-layer AppConfig. applyPackageConfig matches by
 * substring and fills in flags, display texts, channel list, key id and path for two variant
 * packages; any other package gets only its package name and one channel. setupActivityHandlers
 * uses an exact match to install observers on two activity classes for the same two variants. The
 * installed init handler calls applyPackageConfig again each time it is notified of entry.
 */
package com.jm.android.jumei.activityutil;

import android.content.Context;

import com.jm.android.jumei.ShoppingBaseActivity;
import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.net.ApiConfig;

public class AppConfig {

    // 按包名设置各应用的配置
    public static void applyPackageConfig(Context ctx) {
        String currentPackage = ctx.getApplicationInfo().packageName;
        // Uses contains rather than equals, so a package name that merely includes a variant name
        // also takes that branch. The global check runs first and wins if both names match.
        if(currentPackage.contains("com.jm.android.global")) {
            ApiConfig.packageName = "com.jm.android.global";
            com.jm.android.net.AppConfig.enableShare = false;
            com.jm.android.net.AppConfig.wxAppId = "YOUR_GLOBAL_WX_APP_ID";
            com.jm.android.net.AppConfig.showTips = false;
            com.jm.android.net.AppConfig.lastNotice = "您可以使用悦购账号登录";
            com.jm.android.net.AppConfig.pendingNotice = "使用悦购账号登录";
            com.jm.android.net.AppConfig.enablePush = false;
            com.jm.android.net.AppConfig.tabTitleMine = "我的";
            com.jm.android.net.AppConfig.enableAnalytics = false;
            com.jm.android.net.AppConfig.enableCrash = false;
            com.jm.android.net.AppConfig.enableCache = false;
            com.jm.android.net.AppConfig.insuranceTitle = "悦购极速免税店保证";
            com.jm.android.net.AppConfig.enableLogin = false;
            com.jm.android.net.AppConfig.enableGuide = false;

            com.jm.android.net.AppConfig.emptyCartText = "购物车还空的呢，快去逛逛吧";
            com.jm.android.net.AppConfig.backHomeText = "返回首页";

            com.jm.android.net.AppConfig.enableBanner = false;
            com.jm.android.net.AppConfig.enableUpdate = false;

            // Replaces the channel array with a new single-entry array rather than editing the
            // existing one.
            ApiConfig.appChannels = new String[]{
                    "jmglobal"
            };
            com.jm.android.net.AppConfig.debugMode = true;
            ApiConfig.appKeyId = "YOUR_GLOBAL_APP_KEY";

            com.jm.android.net.AppConfig.jumeiPath = "/jmglobal";
        }
        else if(currentPackage.contains("com.jm.android.baby")) {
            // Same assignments as the global branch except packageName, wxAppId, insuranceTitle,
            // enableGuide (true here), channel, key id and jumeiPath.
            ApiConfig.packageName = "com.jm.android.baby";
            com.jm.android.net.AppConfig.enableShare = false;
            com.jm.android.net.AppConfig.wxAppId = "YOUR_BABY_WX_APP_ID";
            com.jm.android.net.AppConfig.showTips = false;
            com.jm.android.net.AppConfig.lastNotice = "您可以使用悦购账号登录";
            com.jm.android.net.AppConfig.pendingNotice = "使用悦购账号登录";
            com.jm.android.net.AppConfig.enablePush = false;
            com.jm.android.net.AppConfig.tabTitleMine = "我的";
            com.jm.android.net.AppConfig.enableAnalytics = false;
            com.jm.android.net.AppConfig.enableCrash = false;
            com.jm.android.net.AppConfig.enableCache = false;
            com.jm.android.net.AppConfig.insuranceTitle = "悦购宝贝保证";
            com.jm.android.net.AppConfig.enableLogin = false;
            com.jm.android.net.AppConfig.enableGuide = true;

            com.jm.android.net.AppConfig.emptyCartText = "购物车还空的呢，快去逛逛吧";
            com.jm.android.net.AppConfig.backHomeText = "返回首页";

            com.jm.android.net.AppConfig.enableBanner = false;
            com.jm.android.net.AppConfig.enableUpdate = false;

            ApiConfig.appChannels = new String[]{
                    "jmbaby"
            };
            com.jm.android.net.AppConfig.debugMode = true;
            ApiConfig.appKeyId = "YOUR_BABY_APP_KEY";

            com.jm.android.net.AppConfig.jumeiPath = "/jmbaby";
        }
        else {
            // Fallback for every other package: only the package name and channel are set. All
            // other static fields keep whatever values they already hold, including any left by an
            // earlier call in the same process.
            ApiConfig.packageName = "com.jm.android.jumei";
            ApiConfig.appChannels = new String[]{
                    "jumeimall"
            };
        }
    }

    public static void setupActivityHandlers(Context ctx) {
        // Uses getPackageName with exact equals, unlike the substring test in applyPackageConfig.
        // A package name with extra text therefore passes the contains test there but installs no
        // handlers here.
        String currentPackage = ctx.getPackageName();
        if("com.jm.android.global".equals(currentPackage) || "com.jm.android.baby".equals(currentPackage)) {
            // These are static fields, so the handlers apply to every instance of these activity
            // classes and overwrite any observers set before.
            ShoppingBaseActivity.sActivityObserver = new ConfigInitHandler();
            SpecialTimeSaleActivity.sTitleObserver = new SaleTitleHandler();
        }
    }
}
