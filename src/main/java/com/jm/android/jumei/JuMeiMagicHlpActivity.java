/*
 * Shows one of two help pages, the box guide or the scan guide, in a web view, with a pair of tabs
 * that switch between them. The "type_magic_sauma" extra picks the first page and the highlighted
 * tab. Each tab click updates helpPage and the tab styles, then starts a background loader that
 * reads this activity. Results come back through handler, and the stopped flag follows the
 * lifecycle.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.handler.jmhelpHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

public class JuMeiMagicHlpActivity extends JuMeiBaseActivity {




    private RelativeLayout magicHelpLayout;
    private RelativeLayout scanHelpLayout;

    private TextView magicHelpText;
    private TextView scanHelpText;
    private TextView backButton;
    private int magicType;
    private final String logTag = "JuMeiHelpActivity";
    /**
     * Page key that the loader reads. It stays null when the type is neither 1 nor 2 and no tab
     * has been clicked.
     */
    String helpPage;
    WebView webView;
    private Thread loadThread;
    boolean stopped;
    /**
     * Static, so a single help result holder is shared by every instance.
     */
    static jmhelpHandler helpHandler = new jmhelpHandler();

    Handler handler = new MagicHelpMessageHandler(this);

    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(
                ApiConfig.jmMobilePath + "jumeihelpActivity");
        this.backButton = ((TextView) findViewById(ViewIds.left_bt));
        this.backButton.setOnClickListener(this);

        magicHelpLayout = (RelativeLayout) findViewById(ViewIds.magic_help);
        magicHelpLayout.setOnClickListener(this);

        scanHelpLayout = (RelativeLayout) findViewById(ViewIds.scan_help);
        scanHelpLayout.setOnClickListener(this);

        magicHelpText = findTextView(ViewIds.magic_help_text);
        scanHelpText = findTextView(ViewIds.scan_help_text);

        // getExtras() must not be null here, so the intent has to carry extras. A missing key
        // reads as 0.
        magicType = getIntent().getExtras().getInt("type_magic_sauma");

        webView = (WebView) findViewById(ViewIds.jumeihelpwebView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8",
                "");

        // Type 1 selects the box page and type 2 the scan page. The chosen tab gets the selected
        // background and white text, and the other tab gets the accent text colour.
        switch (magicType) {
            case 1:
                helpPage = "android_mohehelp";
                magicHelpLayout
                        .setBackgroundResource(DrawableRes.shape_promocard_selected);
                magicHelpText.setTextColor(getResources().getColor(
                        ColorRes.white));
                scanHelpText.setTextColor(getResources().getColor(
                        ColorRes.jumeifen));
                break;
            case 2:
                helpPage = "android_saomahelp";
                scanHelpLayout
                        .setBackgroundResource(DrawableRes.shape_promocard_selected);
                magicHelpText.setTextColor(getResources().getColor(
                        ColorRes.jumeifen));
                scanHelpText.setTextColor(getResources().getColor(
                        ColorRes.white));
                break;

            default:
                break;
        }

        loadHelpPage();
    }

    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.left_bt) {
            finish();
        } else if (id == ViewIds.magic_help) {// 点击魔盒说明
            helpPage = "android_mohehelp";

            magicHelpLayout
                    .setBackgroundResource(DrawableRes.shape_promocard_selected);

            scanHelpLayout.setBackgroundResource(DrawableRes.shape_promocard_normal);

            magicHelpText.setTextColor(getResources().getColor(ColorRes.white));
            scanHelpText.setTextColor(getResources().getColor(
                    ColorRes.jumeifen));

            loadHelpPage();

            if (magicType != 1 && magicType == 2) {
            }

        } else if (id == ViewIds.scan_help) {// 点击扫码说明

            helpPage = "android_saomahelp";

            magicHelpLayout.setBackgroundResource(DrawableRes.shape_promocard_normal);
            scanHelpLayout
                    .setBackgroundResource(DrawableRes.shape_promocard_selected);

            magicHelpText.setTextColor(getResources().getColor(
                    ColorRes.jumeifen));
            scanHelpText.setTextColor(getResources().getColor(ColorRes.white));

            loadHelpPage();

            if (magicType != 1 && magicType == 2) {
            }
        }

    }

    /**
     * As in the single-page help screen, being offline shows an error but the load still starts.
     */
    private void loadHelpPage() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this, false);
        }

        showProgress("正在加载，请稍候...");

        loadThread = new Thread(new MagicHelpPageLoader(this));
        loadThread.start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on start and set on stop or destroy, marking when the screen is no longer
        // visible.
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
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

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.jumei_magic_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

}
