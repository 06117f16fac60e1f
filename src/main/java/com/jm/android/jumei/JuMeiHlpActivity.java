/*
 * Shows one help page, chosen by the "label" intent extra, in a web view under a matching title.
 * initViews2 clears the web view, picks the title, hides the version labels and starts a
 * background loader that is given the label. Results come back through helpHandler, and the
 * stopped flag follows the lifecycle from start to stop or destroy.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.handler.jmhelpHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

public class JuMeiHlpActivity extends JuMeiBaseActivity {

    private TextView titleView;
    private TextView backButton;

    private TextView tv_version, testVersion;
    /**
     * Static, so a single result holder is shared by every instance of this screen.
     */
    static jmhelpHandler pageResult = new jmhelpHandler();

    WebView webView;

    private Thread loadThread;
    private final String logTag = "JuMeiHelpActivity";

    /**
     * True between onStop or onDestroy and the next onStart.
     */
    boolean stopped;



    Handler helpHandler = new HelpMessageHandler(this);

    @Override
    public void initViews2() {

        AppSingleton.getInstance().process(
                ApiConfig.jmMobilePath + "jumeihelpActivity");

        this.backButton = ((TextView) findViewById(ViewIds.left_bt));

        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(ViewIds.jumeihelpTitle);
        tv_version = (TextView) findViewById(ViewIds.tv_version);
        testVersion = (TextView) findViewById(ViewIds.test_version);

        String labelStr = getIntent().getStringExtra("label");

        // A missing label becomes "", which matches no title, so the title is left as the layout
        // sets it.
        if (labelStr == null)
            labelStr = "";

        webView = (WebView) findViewById(ViewIds.jumeihelpwebView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Blanks the web view before the background load finishes.
        webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8",
                "");

        // The label is compared in lower case, so "MOBILE_APP_ABOUT_US" still picks the about-us
        // title.
        if (labelStr != null
                && labelStr.toLowerCase().equals("mobile_app_about_us")) {
            titleView.setText("关于聚美");
        } else if (labelStr != null
                && labelStr.toLowerCase().equals("mobile_app_user_terms")) {
            titleView.setText("服务条款");
        } else if (labelStr != null
                && labelStr.toLowerCase().equals("mobile_app_questions")) {
            titleView.setText("常见问题");
        } else if (labelStr != null
                && labelStr.toLowerCase().equals("mohe_help")) {
            titleView.setText("魔盒说明");
        }

        // Both version labels end up hidden on every path. The about-us case only fills in the
        // text first.
        if (labelStr != null
                && labelStr.toLowerCase().equals("mobile_app_about_us")) {
            testVersion.setVisibility(View.GONE);
            tv_version.setText("ANDROID V3.174(来源:"
                    + ApiConfig.sourceChannel + ")");
            tv_version.setVisibility(View.GONE);
        } else {
            testVersion.setVisibility(View.GONE);
            tv_version.setVisibility(View.GONE);

        }

        loadCategoryData(labelStr);

    }

    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.left_bt) {
            finish();
        }
    }

    /**
     * When offline it shows the network error without returning, so the progress dialog and the
     * loader thread still start.
     */
    private void loadCategoryData(String helpCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this, false);
        }

        showProgress("正在加载，请稍候...");

        loadThread = new Thread(new HelpPageLoader(this, helpCode));
        loadThread.start();

    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.jumeihelp;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopped = true;
    }
}
