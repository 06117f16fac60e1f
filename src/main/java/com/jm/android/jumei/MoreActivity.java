/*
 * Builds and runs the "more" / personal-center tab screen, covering login state, account balances,
 * order shortcuts, advert rows, the latest-parcel strip and links to settings, help and contact
 * pages. initViews2 binds every view once and starts the advert request. onStart then registers a
 * broadcast receiver, picks the logged-in or logged-out layout and queues background loaders onto
 * the inherited executor. Those loaders feed AccountInfoHandler, MyJMAdHandler and
 * MyJMExpressInfoHandler state, which refreshAdArea and bindExpressInfo later draw. onTabClicked
 * routes taps to other activities with request codes, and onActivityResult reads those codes back
 * to resume the tapped target after a login or to set needRefreshOnStart.
 */
package com.jm.android.jumei;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.controls.PullDownGeneralView;
import com.jm.android.jumei.handler.AccountInfoHandler;
import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.handler.MyJMAdHandler;
import com.jm.android.jumei.handler.MyJMExpressInfoHandler;
import com.jm.android.jumei.handler.PullDownBgHandler;
import com.jm.android.jumei.handler.ShowMoheHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.jumei.zxing.CaptureActivity;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.WebTools;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each clickable view registers this activity as its listener, so every tap arrives in
 * onTabClicked keyed by view id.
 */
public class MoreActivity extends JuMeiBaseActivity {

    /**
     * Static, so it is shared by all instances; any code may set it and the next onStart clears it
     * and reloads account info once.
     */
    public static boolean needReload = false;
    PullDownGeneralView pullDownView;
    private RelativeLayout loggedOutLayout;
    private TextView loginButton;
    private TextView registButton;
    private LayoutInflater layoutInflater;

    private TextView orderAllText;
    
    private View wishOrderLayout;//收藏/心愿单
    private View subscribeLayout;//我的订阅
    private View recordLayout;//浏览记录
    private View aboutLayout;//关于聚美
    private View contactLayout;//联系客服电话
    private View cashCouponLayout;//现金劵
    private View redBagLayout;//红包
    private View balanceLayout;//余额
    private View feedbackLayout;//意见反馈
    private View friendlinkLayout;//精品软件

    private RelativeLayout expressInfoLayout;

    MyJMExpressInfoHandler expressInfoHandler;
    TextView cashCouponValue;
    TextView redBagValue;
    TextView balanceValue;

    /**
     * Not assigned anywhere in this class; the nickname and mobile number passed on to other
     * screens come from accountInfo.
     */
    String nickname;
    String mobileNumber;

    ImageView avatarImage;
    RelativeLayout loggedInLayout;
    TextView memberText;
    TextView phoneCaptchaText;//我的手机验证码显示
    LinearLayout adContent;
    private NewPromorOrRedPointBroadcastReceiver promoReceiver;
    TextView contactDescription;

    /**
     * Stays null when the advert request was never sent because the network was down;
     * refreshAdArea treats that as "no adverts".
     */
    MyJMAdHandler adHandler;

    View adTopLine;
    View adBottomLine;

    private TextView upgradeNewDot;

    private TextView cashCouponDotTip;
    private TextView redBagDotTip;
    
    /**
     * Points at the red dot of the "待付款" order shortcut built in showOrderTypes, and stays null
     * when no shortcut has that label.
     */
    private TextView pendingPayDot;
    View magicLayout;
    View magicBottomLine;

    AccountInfoHandler accountInfo;
    /**
     * Set by onActivityResult and read once by onStart, which then sends message 222 to
     * refreshHandler instead of calling the loaders directly, and resets it.
     */
    private boolean needRefreshOnStart = false;

    MagicListHandler magicListHandler;

    /**
     * Set in onDestroy before the superclass teardown runs.
     */
    boolean isDestroyed = false;

    private TextView settingText;

    ShowMoheHandler moheHandler = new ShowMoheHandler();
    /**
     * refreshHandler receives the 222 refresh message from onStart; both handlers are created per
     * instance with this activity passed in.
     */
    Handler refreshHandler = new MoreActivityHandler(this);
    Handler messageHandler = new MoreActivityStatusHandler(this);

    @Override
    public void initViews2() {

        // Used by the StatTracker.logDuration call in onResume; onStart and onResume set the same
        // value again.
        searchKeyword = "more";

        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "more");
        layoutInflater = LayoutInflater.from(this);

        //意见反馈
        feedbackLayout = findViewById(ViewIds.feedback);
        feedbackLayout.setOnClickListener(this);
        
        //关于聚美
        aboutLayout = findViewById(ViewIds.aboutJM_Layout);
        aboutLayout.setOnClickListener(this);
        
        upgradeNewDot = (TextView) findViewById(ViewIds.upgrade_new);
        SharedPreferences sp = getSharedPreferences("app", MODE_PRIVATE);
        // The "new version" dot shows only when the stored value is exactly 1; a missing key reads
        // as 0 and hides it.
        int statue = sp.getInt("KEY_HAS_UPDATE", 0);
        if (statue == 1) {
            upgradeNewDot.setVisibility(View.VISIBLE);
        } else {
            upgradeNewDot.setVisibility(View.GONE);
        }
        friendlinkLayout = findViewById(ViewIds.friendlinksoft_Layout);
        // The recommended-software row needs both the runtime flag and the show_friendly boolean
        // resource to be true; either one false hides it.
        if (PullDownBgHandler.recommandEnabled) {
            if (getResources().getBoolean(BoolRes.show_friendly))
                friendlinkLayout.setVisibility(View.VISIBLE);
            else
                friendlinkLayout.setVisibility(View.GONE);
        } else {
            friendlinkLayout.setVisibility(View.GONE);
        }
        friendlinkLayout.setOnClickListener(this);

        contactLayout = findViewById(ViewIds.myjumei_contact_layout);
        // 电视模式下不设置点击
        if (((UiModeManager) getSystemService(UI_MODE_SERVICE)).getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            contactLayout.setOnClickListener(this);
        }
        // All three contact strings must be non-empty: the title shows the secondary one, the
        // description shows the tertiary one and a tap dials the primary one. If any is empty, the
        // row, both divider lines and the description are hidden together.
        if (TextUtils.isEmpty(ApiConfig.contactPrimary)
                || TextUtils.isEmpty(ApiConfig.contactSecondary)
                || TextUtils.isEmpty(ApiConfig.contactTertiary)) {
            contactLayout.setVisibility(View.GONE);
            findViewById(ViewIds.myjumei_contact_layout_topline).setVisibility(View.GONE);
            findViewById(ViewIds.myjumei_contact_layout_bottomline).setVisibility(View.GONE);
            findViewById(ViewIds.myjumei_contact_description).setVisibility(View.GONE);
        } else {
            contactLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.myjumei_contact_title)).setText("客服电话 " + ApiConfig.contactSecondary);
            contactDescription = (TextView) findViewById(ViewIds.myjumei_contact_description);
            contactDescription.setText(ApiConfig.contactTertiary);
        }

        loggedInLayout = (RelativeLayout) findViewById(ViewIds.myJuMeiLay);
        loggedOutLayout = (RelativeLayout) findViewById(ViewIds.myJuMeiLayFalse);

        registButton = (TextView) loggedOutLayout.findViewById(ViewIds.regist_btn);
        registButton.setOnClickListener(this);

        loginButton = (TextView) loggedOutLayout.findViewById(ViewIds.login_btn);
        loginButton.setOnClickListener(this);

        //我的魔盒点击
        magicLayout = findViewById(ViewIds.myjumei_magic);
        magicLayout.setOnClickListener(this);
        // Outside debug mode the magic-box row is always hidden; in debug mode onStart still hides
        // it for logged-in users.
        if (!AppConfig.debugMode) {
            magicLayout.setVisibility(View.GONE);
        }

        adContent = (LinearLayout) findViewById(ViewIds.myjumei_ad_content);
        settingText = (TextView) findViewById(ViewIds.myjumei_setting_textview);
        settingText.setOnClickListener(this);

        avatarImage = (ImageView) findViewById(ViewIds.photo);
        avatarImage.setOnClickListener(this);

        phoneCaptchaText = (TextView) findViewById(ViewIds.phone_captcha);
        memberText = (TextView) findViewById(ViewIds.member);
        memberText.setOnClickListener(this);

        orderAllText = (TextView) findViewById(ViewIds.myjumei_order_all);
        orderAllText.setOnClickListener(this);

        wishOrderLayout = findViewById(ViewIds.myjumei_wishorder_favorite);
        wishOrderLayout.setOnClickListener(this);
        
        subscribeLayout = findViewById(ViewIds.myjumei_subscibe);
        subscribeLayout.setOnClickListener(this);
        
        recordLayout = findViewById(ViewIds.myjumei_record);
        recordLayout.setOnClickListener(this);
        
        cashCouponLayout = findViewById(ViewIds.myjumei_my_account_cash_coupon_layout);
        cashCouponLayout.setOnClickListener(this);
        redBagLayout = findViewById(ViewIds.myjumei_my_account_red_bag_layout);
        redBagLayout.setOnClickListener(this);
        balanceLayout = findViewById(ViewIds.myjumei_my_account_banlance_layout);
        balanceLayout.setOnClickListener(this);

        cashCouponValue = (TextView) findViewById(ViewIds.myjumei_my_account_cash_coupon_value);
        redBagValue = (TextView) findViewById(ViewIds.myjumei_my_account_red_bag_value);
        balanceValue = (TextView) findViewById(ViewIds.myjumei_my_account_banlance_value);

        adTopLine = findViewById(ViewIds.myjumei_ad_content_topline);
        adBottomLine = findViewById(ViewIds.myjumei_ad_content_bottomline);
        magicBottomLine = findViewById(ViewIds.myjumei_magic_botoomline);

        cashCouponDotTip = (TextView) findViewById(ViewIds.myjumei_cashcoupon_dot_tip);
        redBagDotTip = (TextView) findViewById(ViewIds.myjumei_redbag_dot_tip);

        expressInfoLayout = (RelativeLayout) findViewById(ViewIds.myjumei_order_express_info);

        // init must run before the refresh listener is set; pulling down calls back through
        // MoreActivityRefreshListener with this activity.
        pullDownView = (PullDownGeneralView) findViewById(ViewIds.myjumei_pull_down_general_view);
        pullDownView.init();
        pullDownView.setOnRefreshListener(new MoreActivityRefreshListener(this));

        // The advert request is sent before the progress dialog appears. When the network is down
        // it only shows an error, and adHandler stays null.
        loadAdPlacement();
        showProgress("正在请求数据，请稍候...");

        showOrderTypes();

        ((TextView) findViewById(ViewIds.myjumei_title_textview)).setText(AppConfig.tabTitleMine);

        // A non-empty notice turns the login tip line on; an empty one leaves the tip line as the
        // layout sets it.
        if (!TextUtils.isEmpty(AppConfig.lastNotice)) {
            TextView loginTipText = (TextView) findViewById(ViewIds.login_tip_text);
            loginTipText.setVisibility(View.VISIBLE);
            loginTipText.setText(AppConfig.lastNotice);
        }
    }

    /**
     * Builds one row of equal-width order shortcuts from bannerList, each from the shared advert
     * item layout with only its order part visible.
     */
    private void showOrderTypes() {
        //显示配置数据
        ArrayList<AdItem> adContent = bannerList;
        LinearLayout lay = (LinearLayout) findViewById(ViewIds.myjumei_order_type_list);
        View lineView = findViewById(ViewIds.myjumei_order_type_list_topline);

        // bannerList must be non-null here. An empty list hides the whole row and its top line.
        if (adContent.size() > 0) {
            // Clearing first means calling this again rebuilds the row instead of adding a second
            // copy of each item.
            lay.removeAllViewsInLayout();
            int len = adContent.size();
            // The usable width is the screen width minus 26.66dp of margins, split evenly.
            // Example: 1080px wide at density 3 gives 1080 − 79.98 = 1000.02, so with four items
            // each gets (int)250.005 = 250px, and every item is (int)(70.33 × 3) = 210px tall.
            float triWidth = (float) (ScreenUtils.getScreenWidth() - 26.66 * displayMetrics2.density);
            int width = (int) (triWidth / (len));

            for (int i = 0; i < adContent.size(); i++) {

                final AdItem item = adContent.get(i);

                LinearLayout linearAdContent = (LinearLayout) layoutInflater.inflate(JumeiLayoutIds.myjumei_activity_ad_item, null);
                View orderItem = linearAdContent.findViewById(ViewIds.myjumei_ad_order_item);
                orderItem.setVisibility(View.VISIBLE);
                View otherItem = linearAdContent.findViewById(ViewIds.myjumei_ad_other_item);
                otherItem.setVisibility(View.GONE);
                View adOtherBottomLine = linearAdContent.findViewById(ViewIds.myjumei_ad_other_item_bottomline);
                adOtherBottomLine.setVisibility(View.GONE);
                LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
                linearAdContent.setLayoutParams(itemParams);
                linearAdContent.setGravity(Gravity.CENTER);

                UrlImageView iconView = (UrlImageView) linearAdContent.findViewById(ViewIds.myjumei_ad_order_item_top);
                iconView.loadImage(item.imageUrl, getImageCache(), false);

                TextView titleView = (TextView) linearAdContent.findViewById(ViewIds.myjumei_ad_order_item_bottom);
                titleView.setText(item.label);

                // Only the item labelled "待付款" keeps its red dot view, and it is remembered for
                // showUnpaidOrderDot. Every other item has the dot removed from its layout.
                // If several items carry that label, the last one wins.
                if ("待付款".equals(item.label)) {
                    pendingPayDot = (TextView) linearAdContent.findViewById(ViewIds.myjumei_ad_order_item_top_red);
                } else {
                    RelativeLayout dotLayout = (RelativeLayout) linearAdContent.findViewById(ViewIds.myjumei_ad_order_item_top_layout);
                    View textView = linearAdContent.findViewById(ViewIds.myjumei_ad_order_item_top_red);
                    dotLayout.removeView(textView);
                }

                // Each shortcut captures its own AdItem, so a tap acts on that item's data alone.
                linearAdContent.setOnClickListener(new MyJmAdClickListener(this, item));
                lay.addView(linearAdContent, width, (int) (70.33 * displayMetrics2.density));
            }
        } else {
            lay.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the unpaid-order count stored under "app"; any count above zero shows the dot and zero
     * or a missing key hides it. With no "待付款" shortcut built, pendingPayDot is null and nothing
     * changes.
     */
    private void showUnpaidOrderDot() {
        SharedPreferences sp = getSharedPreferences("app", MODE_PRIVATE);
        int unPaiedOnCount = sp.getInt("KEY_HAS_UNPAID_ORDER", 0);
        if (unPaiedOnCount > 0) {
            if (pendingPayDot != null) {
                pendingPayDot.setVisibility(View.VISIBLE);
            }
        } else {
            if (pendingPayDot != null) {
                pendingPayDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tab title bar hides both side buttons but keeps their space, since INVISIBLE still takes
     * up layout room.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        backButton.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.INVISIBLE);
        titleView.setText("更多");
    }

    /**
     * Opens the login form (flag 0) with request code 105; onActivityResult for 105 only swaps the
     * two header layouts to match the new login state and clears needRefreshOnStart.
     */
    public void gotoLogin() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(MoreActivity.this, LoginAndRegisterActivity.class);
        bundle.putInt("key_login_or_flag", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, 105);
        // track
        StatTracker.trackEvent(this,
                "我的聚美",
                "登录点击量");
    }

    /**
     * Dispatches by view id. Targets that need a user send logged-out users to login with their
     * own request code (102 magic box, 103 favourites, 104 coupons and red bags, 115
     * subscriptions, 116 orders), so that a login returning 1001 can open the target in
     * onActivityResult. Other targets use 1000, or 0 for feedback.
     */
    @Override
    protected void onTabClicked(int id) {
        Bundle bundle = new Bundle();

        if (id == ViewIds.member) {
            // Until an account load has created accountInfo the tap opens nothing, but the
            // tracking event below is still sent.
            if (accountInfo != null) {
                Intent intent = new Intent(this, MoreUserMemberActivity.class);
                intent.putExtra("uid", accountInfo.uid);
                intent.putExtra("nickname", accountInfo.nickname);
                intent.putExtra("privilege_group_name", accountInfo.privilegeGroupName);
                intent.putExtra("next_group_level_name", accountInfo.nextGroupLevelName);
                intent.putExtra("avatar", accountInfo.avatar);
                intent.putExtra("rules", accountInfo.rules);
                intent.putExtra("upgrade_info", accountInfo.upgradeInfo);
                intent.putExtra("tips", accountInfo.tips);
                intent.putExtra("order_amount", accountInfo.orderAmount);
                intent.putExtra("target_amount", accountInfo.targetAmount);
                intent.putExtra("mobile", accountInfo.mobile);
                startActivity(intent);
            }

            StatTracker.trackEvent(this,
                    "我的聚美",
                    "会员说明点击量");
        } else if (id == ViewIds.login_btn) {
            gotoLogin();
        } else if (id == ViewIds.regist_btn) {
            // The register form is the same activity with flag 1. Its request code 1001 matches no
            // branch in onActivityResult, so the final else marks a refresh and reloads account
            // info.
            Intent intent = new Intent(MoreActivity.this, LoginAndRegisterActivity.class);
            bundle.putInt("key_login_or_flag", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1001);

            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "注册点击量");
        } else if (id == ViewIds.myjumei_magic) {
            if (!isLoggedIn(this)) {
                startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 102);
            } else {
                this.openMagicBox();
            }
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "魔盒点击量");
        } else if (id == ViewIds.myjumei_contact_layout) {
            if (!TextUtils.isEmpty(ApiConfig.contactPrimary)) {
                // ACTION_DIAL only fills the dialer with the number, so the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ApiConfig.contactPrimary));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // track
                StatTracker.trackEvent(this,
                        "我的聚美",
                        "客服电话点击量");
            }
        } else if (id == ViewIds.myjumei_record) {
            startActivityForResult(new Intent(this, ScanActivity.class), 1000);
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "浏览记录点击量");
        }else if(id == ViewIds.feedback){
            startActivityForResult(new Intent(this, FeedbackActivity.class), 0);
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "意见反馈点击量");
        }else if(id == ViewIds.friendlinksoft_Layout){
            startActivityForResult(new Intent(this, FriendlinkActivity.class), 1000);
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "精品软件点击量");
        }
        else if (id == ViewIds.myjumei_order_all) {
            if (!isLoggedIn(this)) {
                startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 116);
            } else {
                startActivityForResult(new Intent(this, MyOrderNewActivity.class), 1000);
            }
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "查看全部订单点击量");
        } else if (id == ViewIds.go_to_bind_phone) {
            startActivity(new Intent(this, BindPhoneFirstActivity.class));
        } else if (id == ViewIds.myjumei_subscibe) {
            if (!isLoggedIn(this)) {
                startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 115);
            } else {
                startActivityForResult(new Intent(this, MySubscriptionActivity.class), 1000);
            }
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "我的订阅点击量");
        } else if (id == ViewIds.myjumei_wishorder_favorite) {
            if (!isLoggedIn(this)) {
                startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 103);
            } else {
                startActivityForResult(new Intent(this, MyEnjoyActivity.class), 1000);
            }
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "收藏/心愿单点击量");
        } else if (id == ViewIds.myjumei_my_account_cash_coupon_layout) {
            if (!isLoggedIn(this)) {
                startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 104);
            } else {
                Intent intent = new Intent(this, PromoCardActivity.class);
                intent.putExtra("fromMyPage", "cashcoupon");
                startActivityForResult(intent, 1000);
            }
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "现金券点击量");
        } else if (id == ViewIds.myjumei_my_account_red_bag_layout) {
            if (!isLoggedIn(this)) {
                startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 104);
            } else {
                Intent intent = new Intent(this, PromoCardActivity.class);
                intent.putExtra("fromMyPage", "redbag");
                startActivityForResult(intent, 1000);
            }
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "红包点击量");
        }else if (id == ViewIds.myjumei_setting_textview) {
            startActivityForResult(new Intent(this, SetActivity.class), 1000);
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "设置按钮点击量");
        }else if (id == ViewIds.aboutJM_Layout) {
            startActivityForResult(new Intent(this, HelpActivity.class), 1000);
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "关于聚美点击量");
        }else if (id == ViewIds.photo) {
            // The personal center opens even without accountInfo, in which case it gets no extras
            // at all.
            Intent intent = new Intent(this, PersonalCenterActivity.class);
            if(accountInfo != null){
                intent.putExtra("uid", accountInfo.uid);
                intent.putExtra("avatar", accountInfo.avatar);
                intent.putExtra("privilege_group_name",accountInfo.privilegeGroupName);
                intent.putExtra("next_group_level_name",accountInfo.nextGroupLevelName);
                intent.putExtra("order_amount",accountInfo.orderAmount);
                intent.putExtra("target_amount",accountInfo.targetAmount);
                intent.putExtra("upgrade_info", accountInfo.upgradeInfo);
                intent.putExtra("tips", accountInfo.tips);
                intent.putExtra("nickname", accountInfo.nickname);
                intent.putExtra("mobile", accountInfo.mobile);
                intent.putExtra("rules",accountInfo.rules);
            }

            startActivityForResult(intent, 1000);
            // track
            StatTracker.trackEvent(this,
                    "我的聚美",
                    "个人中心点击量");
        }
    }

    /**
     * Returns early with an error when offline and does nothing for logged-out users. A fresh,
     * empty AccountInfoHandler replaces the old one before the loader is queued, so a tap on the
     * member text in between sees an unfilled object.
     */
    public void loadAccountInfo() {
        if (!NetworkUtils.isNetworkAvailable(MoreActivity.this)) {
            NetworkUtils.showNetworkError(MoreActivity.this);
            return;
        }

        if (WebTools.isLoggedIn(this)) {
            accountInfo = new AccountInfoHandler();
            // The Thread is only used as a Runnable: the executor runs its run method on a worker
            // and the thread itself is never started. If the executor is already shut down, the
            // task is dropped silently.
            Thread thread = new Thread(new AccountInfoLoader(this));

            if (!executor.isShutdown() && !executor.isTerminated()) {
                executor.execute(thread);
            }
        }
    }

    public void loadPromoData() {
        if (!NetworkUtils.isNetworkAvailable(MoreActivity.this)) {
            NetworkUtils.showNetworkError(MoreActivity.this);
            return;
        } else {
            // Queued whenever the network is up, without a login check; onStart calls it only on
            // the logged-out path.
            Thread thread = new Thread(new MagicBoxOpenLoader(this));
            if (!executor.isShutdown() && !executor.isTerminated())
                executor.execute(thread);
        }
    }

    /**
     * Runs on every return to the foreground, so the receiver registered here pairs with the
     * unregister in onStop.
     */
    @Override
    protected void onStart() {

        super.onStart();
        searchKeyword = "more";

        // track
        StatTracker.trackEvent(this,
                "我的聚美",
                "我的聚美PV");

        promoReceiver = new NewPromorOrRedPointBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NewPromorOrRedPointBroadcastReceiver.updateRedPointAction);
        registerReceiver(promoReceiver, filter);

        // The service is started at the end either way, and the log_out extra tells it which state
        // the screen found.
        Intent intent = new Intent(this, CheckCouponService.class);
        if (!isLoggedIn(this)) {
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
            if (contactDescription != null)
                contactDescription.setText(ApiConfig.contactTertiary);
            intent.putExtra("log_out", true);
            loadPromoData();
            // Logged-out users see zero coupons, red bags and balance at once instead of the
            // values from an earlier session.
            cashCouponValue.setText("0张");
            redBagValue.setText("0个");
            balanceValue.setText("0");
        } else {

            loggedOutLayout.setVisibility(View.GONE);

            magicLayout.setVisibility(View.GONE);
            magicBottomLine.setVisibility(View.GONE);
            intent.putExtra("log_out", false);
            // Normally both loaders run. After a result that set needRefreshOnStart, message 222
            // goes to refreshHandler instead and the flag is cleared, so the next start loads
            // normally.
            if (!needRefreshOnStart) {
                loadAccountInfo();
                loadMemberInfo();
            } else {
                refreshHandler.sendMessage(refreshHandler.obtainMessage(222));
                needRefreshOnStart = false;
            }
        }

        isTopActivityOther();
        startService(intent);
        // The flag is cleared before loading, so it triggers at most one extra load per set. On
        // the logged-in path this can be a second account load in the same onStart.
        if (MoreActivity.needReload) {
            MoreActivity.needReload = false;
            loadAccountInfo();
        }
    }

    /**
     * Refreshes the unpaid-order dot from stored preferences and then the order badge; onStart
     * calls it on both login paths.
     */
    final void isTopActivityOther() {
        showUnpaidOrderDot();
        updateOrderBadge();
    }


    @Override
    protected void onResume() {
        super.onResume();
        searchKeyword = "more";
        // Logs the screen visit with the current time and the inherited filter fields.
        StatTracker.logDuration(searchKeyword, brandFilter, categoryFilter, functionFilter, System.currentTimeMillis(), priceFilter, sortFilter);

        com.e.a.f.b(this);
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.more_layout_new;
    }

    @Override
    protected void onDestroy() {
        // The flag is set and the progress dialog closed before the superclass teardown.
        isDestroyed = true;
        this.hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Repeats the path call made in initViews2 whenever the activity comes back from the
        // stopped state.
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "more");
        super.onRestart();
    }


    /**
     * Result code 1001 marks a successful login from LoginAndRegisterActivity. Example: a
     * logged-out tap on favourites starts login with 103, and a 1001 result then opens
     * MyEnjoyActivity. Any other result for 103 falls through to the final else, which sets
     * needRefreshOnStart and reloads account info.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens opened with 1000 mark a refresh for the next onStart unless they return 1001.
        if (requestCode == 1000 && resultCode != 1001) {
            needRefreshOnStart = true;
        } else if (requestCode == 101) {

            if (1001 == resultCode) {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivity(intent);
            }

        } else if (requestCode == 102 && resultCode == 1001) {
            openMagicBox();
        } else if (requestCode == 103 && resultCode == 1001) {
            startActivityForResult(new Intent(this, MyEnjoyActivity.class), 0);
        } else if (requestCode == 104 && resultCode == 1001) {
            // After a login from either the coupon or the red-bag row, PromoCardActivity opens
            // without the fromMyPage extra that a direct tap sends.
            startActivityForResult(new Intent(this, PromoCardActivity.class), 0);
        } else if (requestCode == 116 && resultCode == 1001) {
            startActivityForResult(new Intent(this, MyOrderNewActivity.class), 0);
        } else if (requestCode == 117 && resultCode == 1001) {
            Intent intent = new Intent(this, MyOrderNewActivity.class);
            // Request 117 reopens the order list on its "presale" tab; no tap in this class starts
            // a request with that code.
            intent.putExtra("INTENT_WHICH_TAB", "presale");
            startActivityForResult(intent, 0);
        }else if (requestCode == 115 && resultCode == 1001) {
			startActivityForResult(new Intent(this, MySubscriptionActivity.class), 0);
        } else if (requestCode == 105) {
            //登录界面
            loggedOutLayout.setVisibility(isLoggedIn(this) ? View.GONE : View.VISIBLE);
            loggedInLayout.setVisibility(isLoggedIn(this) ? View.VISIBLE : View.GONE);
            needRefreshOnStart = false;
        } else {
            needRefreshOnStart = true;
            loadAccountInfo();
        }
    }

    /**
     * Shows a progress dialog with an empty message and queues the magic-box loader on the shared
     * executor if it is still accepting work.
     */
    private void openMagicBox() {

        if (!NetworkUtils.isNetworkAvailable(MoreActivity.this)) {
            NetworkUtils.showNetworkError(MoreActivity.this);
        }
        this.showProgress("");
        Thread thread = new Thread(new MagicBoxShowLoader(this));
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(thread);


    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registerReceiver call in onStart, so the receiver only listens while the
        // screen is visible.
        unregisterReceiver(promoReceiver);
    }

    /**
     * Redraws the advert list from adHandler. Without a handler or container both divider lines
     * are hidden. When the handler exists but its adList is null, the old rows are removed and the
     * divider lines keep their current visibility.
     */
    final void refreshAdArea() {
        if (adHandler == null || adContent == null) {
            adTopLine.setVisibility(View.GONE);
            adBottomLine.setVisibility(View.GONE);
        } else {
            adContent.removeAllViews();
            if (adHandler.adList != null) {
                adTopLine.setVisibility(View.VISIBLE);
                adBottomLine.setVisibility(View.VISIBLE);
                bindAdData(adHandler.adList);
            }
        }
    }

    /**
     * An empty or null list hides the whole container. Otherwise each usable item becomes a
     * full-width row (int)(46.66 × density) tall, for example 139px at density 3.
     */
    private void bindAdData(AdList model) {
        List<AdItem> list = model.getAds();
        if (list == null || list.size() == 0) {
            adContent.setVisibility(View.GONE);
            return;
        }
        int len = list.size();
        adContent.setVisibility(View.VISIBLE);
        for (int i = 0; i < len; i++) {
            AdItem ad = list.get(i);
            // Items that are null or have no text are skipped.
            if (ad == null || TextUtils.isEmpty(ad.text)) {
                continue;
            }
            LinearLayout linearAdContent = (LinearLayout) layoutInflater.inflate(JumeiLayoutIds.myjumei_activity_ad_item, null);
            linearAdContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (46.66 * displayMetrics2.density)));
            ImageView ivIcon = (ImageView) linearAdContent.findViewById(ViewIds.myjumei_ad_other_item_icon);
            if (!TextUtils.isEmpty(ad.imageUrl)) {
                loadImage(ad.imageUrl, ivIcon, false);
            }
            TextView tvTitle = (TextView) linearAdContent.findViewById(ViewIds.myjumei_ad_other_item_title);
            tvTitle.setText(ad.text);
            linearAdContent.setOnClickListener(new AdClickListener2(this, ad));

            // Only the row at the list's last index loses its bottom line. If that last item was
            // skipped for having no text, every drawn row keeps its line.
            if (i == len - 1)
                linearAdContent.findViewById(ViewIds.myjumei_ad_other_item_bottomline).setVisibility(View.GONE);

            adContent.addView(linearAdContent);
        }
    }

    private void loadAdPlacement() {
        if (!NetworkUtils.isNetworkAvailable(MoreActivity.this)) {
            NetworkUtils.showNetworkError(MoreActivity.this, false);
        } else {
            adHandler = new MyJMAdHandler();
            // Asks for the "membership_list" ad position. adHandler parses the response and
            // MoreActivityRequestCallback gets the request events with this activity.
            final Map<String, String> params = new HashMap<String, String>();
            params.put("position", "membership_list");
            params.put("appfirstinstall", ApiConfig.defaultFalse);
            RequestBuilder builder = new RequestBuilder(MoreActivity.this,
                    ApiConfig.imageUrlDefault,
                    "api/v1/ad/position".toString(),
                    params, CacheMode.DEFAULT);
            builder.setCallback(adHandler);
            builder.setListener(new MoreActivityRequestCallback(this, this));
            executeRequest(builder);
        }
    }


    /**
     * Queues the recent-order loader for logged-in users; when offline it only shows the network
     * error.
     */
    final void loadMemberInfo() {
        if (!NetworkUtils.isNetworkAvailable(MoreActivity.this)) {
            NetworkUtils.showNetworkError(MoreActivity.this);
        } else {
            if (WebTools.isLoggedIn(this)) {
                Thread thread = new Thread(new RecentOrderLoader(this));
                executor.execute(thread);
            }
        }
    }

    /**
     * Needs expressInfoHandler and its imageUrls to be set. The first call makes the strip and its
     * bottom line visible. At most three thumbnails show, and more than three images also shows
     * the "more" dot. Example: five URLs show img0 to img2 plus the dot, and zero URLs show no
     * image and only the text.
     */
    final void bindExpressInfo() {
        if (expressInfoLayout.isShown() == false) {
            expressInfoLayout.setVisibility(View.VISIBLE);
            View view = findViewById(ViewIds.myjumei_order_express_info_bottomline);
            view.setVisibility(View.VISIBLE);
        }

        List<String> imgs = expressInfoHandler.imageUrls;
        final int imgLen = imgs.size();
        if (imgLen > 3) {
            View dotImg = findViewById(ViewIds.myjumei_order_express_info_dot);
            dotImg.setVisibility(View.VISIBLE);
        }
        UrlImageView img0 = (UrlImageView) findViewById(ViewIds.myjumei_order_express_info_img0);
        UrlImageView img1 = (UrlImageView) findViewById(ViewIds.myjumei_order_express_info_img1);
        UrlImageView img2 = (UrlImageView) findViewById(ViewIds.myjumei_order_express_info_img2);

        if (imgLen == 1) {
            img0.setVisibility(View.VISIBLE);
            img0.loadImage(imgs.get(0), getImageCache(), false);
        } else if (imgLen == 2) {
            img0.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            img0.loadImage(imgs.get(0), getImageCache(), false);
            img1.loadImage(imgs.get(1), getImageCache(), false);
        } else if (imgLen >= 3) {
            img0.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img0.loadImage(imgs.get(0), getImageCache(), false);
            img1.loadImage(imgs.get(1), getImageCache(), false);
            img2.loadImage(imgs.get(2), getImageCache(), false);
        }

        TextView textView = (TextView) findViewById((ViewIds.myjumei_order_express_info_txt));
        // Missing logistics text falls back to a placeholder. Text longer than 22 characters also
        // shows the trailing dot view, so 23 characters turns it on and exactly 22 does not.
        if (TextUtils.isEmpty(expressInfoHandler.simpleLogistics)) {
            textView.setText("暂无物流信息哦..");
        } else {
            textView.setText(expressInfoHandler.simpleLogistics);
        }
        if (!TextUtils.isEmpty(expressInfoHandler.simpleLogistics) && expressInfoHandler.simpleLogistics.length() > 22) {
            findViewById((ViewIds.myjumei_order_express_info_txt_dot)).setVisibility(View.VISIBLE);
        }
        // The strip only becomes clickable when a logistics URL exists; without one a tap does
        // nothing.
        if (!TextUtils.isEmpty(expressInfoHandler.logisticsUrl)) {
            expressInfoLayout.setOnClickListener(new ExpressInfoClickListener(this));
        }

    }

    /**
     * Gives outside code, such as the red-point receiver, the coupon dot view so it can change its
     * visibility.
     */
    public TextView getCashCouponDotTip() {
        return this.cashCouponDotTip;
    }

    /**
     * Returns the red-bag dot tip view; it creates nothing new.
     */
    public TextView createAnimLayer() {
        return this.redBagDotTip;
    }


}
