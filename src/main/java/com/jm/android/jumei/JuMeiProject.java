package com.jm.android.jumei;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdListResponse;
import com.jm.android.jumei.pojo.BootstrapConfig;
import com.jm.android.jumei.pojo.NamedItem;
import com.jm.android.jumei.tools.ShareUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;

import java.util.ArrayList;

/**
 * The launcher: shows the splash (and the start-up ad when the server has one), runs the start-up
 * work on background threads and, once every waiter is satisfied, routes to the home screen, with
 * the guide on top on the first run or the queue page while the app is closed by the server.
 *
 * The start-up work reports through the static flags below. Each is cleared when a launcher is
 * created and set by one task:
 * guideReady (the environment is chosen), skipGuide (ConfigListLoader), skipPlayAnim (the splash
 * video is done or skipped), splashPending (the splash is up), displayReady (DisplayInitTask),
 * cityCacheReady (ProjectStartupTask), initialized (initServices ran), preloadReady (the home
 * data and the dynamic config are fetched), earlyExitReady (ReadyWaiter's message 10) and
 * touchReleased (TouchFlagListener; no finger is down).
 */
public class JuMeiProject extends JuMeiBaseActivity {

    public static volatile boolean guideReady = false;
    public static volatile boolean skipGuide = false;
    public static volatile boolean skipPlayAnim = false;
    public static volatile boolean splashPending = false;
    public static volatile boolean cityCacheReady = false;
    public static volatile boolean displayReady = false;
    public static volatile boolean initialized = false;
    public static volatile boolean touchReleased = true;
    public static volatile boolean preloadReady = false;
    public static volatile boolean earlyExitReady = false;
    /** True once a preview date is picked in the environment dialog (position 3). */
    public static volatile boolean previewDateSelected = false;
    /** "pushJump" when a push notification started the launcher; empty for a normal start. */
    public static volatile String launchType = "";
    /** Resumes of a launcher started by a push; it routes on the second, when the user is back. */
    public static volatile int pushJumpCount = 0;

    Handler uiHandler;
    SharedPreferences httpHeadPrefs;
    SharedPreferences userPrefs;
    /** The bootstrap config from config/list.json: the app the guide offers to download. */
    BootstrapConfig adItem;
    ArrayList<NamedItem> adList = new ArrayList<NamedItem>();
    View adsLayout;
    volatile boolean adsShown = false;
    volatile boolean adsSkipped = false;
    /** Set by ForbiddenConfigThread2 once the forbidden switch is fetched, whatever the answer. */
    volatile boolean offline = false;
    volatile boolean destroyed = false;
    String cachedPostcode;
    View videoLayout;
    VideoView videoView;
    ProgressDialog loadingDialog;
    int savedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        guideReady = false;
        skipGuide = false;
        skipPlayAnim = false;
        splashPending = false;
        cityCacheReady = false;
        displayReady = false;
        initialized = false;
        touchReleased = true;
        preloadReady = false;
        earlyExitReady = false;
        pushJumpCount = 0;
        launchType = getIntent().getStringExtra("launchType");
        if (launchType == null) {
            launchType = "";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useTabBar() {
        return false;
    }

    @Override
    protected void onTabClicked(int id) {
    }

    /**
     * Called from onCreate once the splash layout is set: starts the splash and the start-up
     * threads. Choosing the production environment is what the environment dialog does at
     * position 0: guideReady, then message 88888.
     */
    @Override
    public void initViews2() {
        uiHandler = new ProjectMessageHandler(this);
        httpHeadPrefs = getSharedPreferences("httphead", MODE_PRIVATE);
        userPrefs = getSharedPreferences("user", MODE_PRIVATE);
        ApiConfig.fromJuMeiProject = true;
        findViewById(ViewIds.mainLayout).setOnTouchListener(new TouchFlagListener(this));
        videoLayout = findViewById(ViewIds.video_layout);
        videoView = (VideoView) findViewById(ViewIds.video_view);
        adsLayout = findViewById(ViewIds.simple_cover);
        createShortcut();
        setupVideoSplash();
        splashPending = true;

        new Thread(new DisplayInitTask(this)).start();
        new Thread(new ProjectStartupTask(this)).start();
        new Thread(new ConfigListLoader(this)).start();
        new ForbiddenConfigThread2(this, AppPreferences.getInstance(this)).start();
        new Thread(new InterceptAdLoader(this)).start();
        new Thread(new ReadyWaiter(this)).start();
        new Thread(new StartupWaiter(this)).start();

        guideReady = true;
        uiHandler.sendEmptyMessage(88888);
    }

    /**
     * Message 88888: the environment is chosen. Fetches the home screen's data and the dynamic
     * config against it, one after the other; preloadReady follows both.
     */
    void initServices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PullDownInitTask(JuMeiProject.this).run();
                new DynamicInitLoader(JuMeiProject.this).run();
                preloadReady = true;
            }
        }).start();
        initialized = true;
    }

    /**
     * Message 10 (ReadyWaiter: environment, services and display ready) allows StartupWaiter's
     * early exit; message 11 (StartupWaiter: ready) waits for the guide config and the splash and
     * then routes.
     */
    void handleExit(int what) {
        if (what == 10) {
            earlyExitReady = true;
            return;
        }
        new Thread(new InitWaitRunnable(this, what)).start();
    }

    /**
     * Leaves the launcher for the screen that follows it: the queue page while the server has
     * closed the app, else the home screen, with the download guide on top until it has been
     * shown once. what is the message that ended the wait. A launcher that is already finishing
     * routes nowhere, so a second route (push launch) opens nothing twice.
     */
    public void routeResult(int what) {
        if (isFinishing()) {
            return;
        }
        AppPreferences prefs = AppPreferences.getInstance(this);
        if (prefs.isAppForbidden()) {
            uiHandler.post(new AppQueueStarter(this));
            finish();
            return;
        }
        Intent home = new Intent(this, SpecialTimeSaleActivity.class);
        home.putExtra("from", "JuMeiProject");
        startActivity(home);
        if (!"3.174".equals(prefs.getHasShowGuideView())) {
            Intent guide = new Intent(this, DownAppGuidePageActivity.class);
            if (isAdValid(this, adItem)) {
                guide.putExtra("bootstrap_config", adItem);
            }
            startActivity(guide);
        }
        finish();
    }

    /**
     * Message 0: InterceptAdLoader's answer. The first ad with an image covers the splash; a
     * click on it opens the ad (AdClickListener), the home link opens the home screen
     * (HomeLinkClickListener). With no ad the ad is counted as skipped.
     */
    void showInterceptAd(Message message) {
        AdListResponse response = (AdListResponse) message.obj;
        AdItem ad = null;
        if (response != null && response.getAds() != null && !response.getAds().isEmpty()) {
            ad = response.getAds().get(0);
        }
        if (ad == null || TextUtils.isEmpty(ad.imageUrl)) {
            adsSkipped = true;
            return;
        }
        adsShown = true;
        adsSkipped = false;
        adsLayout.setTag(ad);
        adsLayout.setOnClickListener(new AdClickListener(this));
        adsLayout.setVisibility(View.VISIBLE);
        findViewById(ViewIds.goSpecHomepage).setOnClickListener(new HomeLinkClickListener(this));
        loadImage(ad.imageUrl, (ImageView) findViewById(ViewIds.coverimg), false);
    }

    public void createShortcut() {
        ShareUtils.createShortcut(this, JuMeiProject.class, getString(StringIds.app_name), DrawableRes.icon_short_cut);
    }

    /**
     * Plays the splash video (raw/start_profile). When it ends, the video slides up and the skip
     * button appears; its click sets skipPlayAnim.
     */
    public void setupVideoSplash() {
        videoLayout.setVisibility(View.VISIBLE);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在加载...");
        loadingDialog.show();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this, 10));
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + RawRes.start_profile));
    }

    /**
     * A bootstrap config can be offered only when it names the app and where to download it.
     */
    public static boolean isAdValid(Context context, BootstrapConfig config) {
        return config != null && !TextUtils.isEmpty(config.appName)
                && !TextUtils.isEmpty(config.downloadUrl);
    }

    /**
     * The channel the app was published through, sent as "source" with requests and statistics.
     */
    public static String getChannelName(Context context) {
        return ApiConfig.sourceChannel;
    }

    /**
     * Lets a tester pick the server environment; EnvSwitchListener applies the choice and sends
     * 88888 to handler. It cannot be dismissed without a choice.
     */
    public static void showEnvironmentDialog(Context context, Handler handler) {
        new AlertDialog.Builder(context)
                .setTitle("选择服务器环境")
                .setItems(new String[] {"正式环境", "内网环境", "本地环境", "预览环境（选择日期）", "预览环境（正式库）"},
                        new EnvSwitchListener(handler, context))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A push start leaves the launcher under the push's own screen; when the user comes back
        // to it, it goes on to the home screen.
        if ("pushJump".equals(launchType) && ++pushJumpCount == 2) {
            handleExit(11);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
