/*
 * Shows the outcome of a scanned code. initViews2 reads the "code" extra and, when a network is
 * available, starts a SurpriseFetchTask on its own thread while a loading view shows.
 * handleSurprise routes a SURPRISE to openPrizePage; any other category goes to
 * playHandler.showResult. openPrizePage picks one of three prize pages from playHandler.type, logs
 * a stat event and passes the prize fields as extras. When a prize page returns RESULT_CANCELED,
 * this screen closes too.
 */
package com.jm.android.jumei.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.MagicPromoCardActivity;
import com.jm.android.jumei.MagicSameTimeProductActivity;
import com.jm.android.jumei.MagicSpecialPriductActivity;
import com.jm.android.jumei.PromoCardActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.BarCodePlayHandler;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.net.NetworkUtils;

public class CodeResultActivity extends JuMeiBaseActivity {

    public static String lastScanCode = "";
    /**
     * Taken from the "code" extra just before fetchCodeData starts the request.
     */
    public String scannedCode;
    private TextView scanBackButton;
    int defaultVisibility;
    View noPrizeView;
    TextView noPrizeText;
    /**
     * Set only in onDestroy, after the base cleanup.
     */
    boolean destroyed;
    String codeValue;
    /**
     * Must be set before openPrizePage runs, which reads it without a null check.
     */
    BarCodePlayHandler playHandler;
    Handler messageHandler;
    Context context;
    SchemeRouter codeInfo;
    Thread requestThread;
    private TextView rightButton;
    /**
     * How the code was obtained, from the "get_qucode" extra, defaulting to the camera label; it
     * is sent as a stat parameter.
     */
    String qucodeSource;

    public CodeResultActivity() {
        scannedCode = "";
        // The same value initViews sets.
        defaultVisibility = View.INVISIBLE;
        destroyed = false;
        messageHandler = new CodeResultHandler(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        context = this;
        super.onCreate(bundle);
    }

    /**
     * A null surprise is ignored; a non-SURPRISE category shows playHandler's result, or a failure
     * message if there is no handler.
     */
    protected void handleSurprise(com.jm.android.jumei.handler.BarCodePlayHandler.Surprise surprise) {
        if (surprise != null) {
            switch (surprise.getCategory()) {

                case SURPRISE:
                    openPrizePage();
                    return;

                default:
                    if (playHandler != null) {
                        playHandler.showResult(this);
                    } else {
                        showMessage("获取数据失败");
                    }
                    return;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.coderesult_layout;
    }


    /**
     * The launching intent must carry extras, since getExtras() is dereferenced directly; the
     * right button is wired but hidden.
     */
    @Override
    public void initViews2() {
        scanBackButton = (TextView) findViewById(ViewIds.scanBack);
        scanBackButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(ViewIds.right_bt);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.INVISIBLE);
        noPrizeView = findViewById(ViewIds.noprize_view);
        noPrizeText = (TextView) findViewById(ViewIds.noprize_tx);
        noPrizeView.setVisibility(View.GONE);
        defaultVisibility = View.INVISIBLE;
        scannedCode = getIntent().getExtras().getString("code");
        fetchCodeData();
        qucodeSource = getIntent().getStringExtra("get_qucode");
        if (TextUtils.isEmpty(qucodeSource)) {
            qucodeSource = "用摄像头扫描";
        }
    }


    /**
     * On "success" only three types open a page, each with request code 0 and type_magic_sauma 2;
     * any other type does nothing. A failed status shows playHandler.msg in the no-prize panel.
     */
    public void openPrizePage() {
        if (playHandler.status.equals("success")) {
            if (playHandler.type.equals("product")) {
                StatEvent statevent = new StatEvent();
                statevent.eventId = "二维码";
                statevent.label = "识别到悦购二维码";
                statevent.addParam("二维码获取方式", qucodeSource);
                statevent.addParam("中奖结果", "实物奖品");
                StatTracker.trackStatEvent(this, statevent);
                Intent intent = new Intent(this, MagicSameTimeProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type_magic_sauma", 2);
                bundle.putString("hash", playHandler.hash);
                bundle.putString("prize_name", playHandler.prizeName);
                bundle.putString("type", playHandler.type);
                bundle.putString("mall_price", playHandler.mallPrice);
                bundle.putString("market_price", playHandler.marketPrice);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            } else if (playHandler.type.equals("promo_card")) {
                StatEvent statevent = new StatEvent();
                statevent.eventId = "二维码";
                statevent.label = "识别到悦购二维码";
                statevent.addParam("二维码获取方式", qucodeSource);
                statevent.addParam("中奖结果", "现金券");
                StatTracker.trackStatEvent(this, statevent);
                Intent intent = new Intent(this, MagicPromoCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type_magic_sauma", 2);
                bundle.putString("prize_name", playHandler.prizeName);
                bundle.putString("expire_time", playHandler.expireTime);
                // The price extra carries offAmount.
                bundle.putString("price", playHandler.offAmount);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            } else if (playHandler.type.equals("discount_product")) {
                StatEvent statevent = new StatEvent();
                statevent.eventId = "二维码";
                statevent.label = "识别到悦购二维码";
                statevent.addParam("二维码获取方式", qucodeSource);
                statevent.addParam("中奖结果", "特价商品");
                StatTracker.trackStatEvent(this, statevent);
                Intent intent = new Intent(this, MagicSpecialPriductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type_magic_sauma", 2);
                bundle.putString("hash", playHandler.hash);
                bundle.putString("prize_name", playHandler.prizeName);
                bundle.putString("type", playHandler.type);
                bundle.putString("mall_price", playHandler.mallPrice);
                bundle.putString("market_price", playHandler.marketPrice);
                bundle.putString("surpries_price", playHandler.surprisePrice);
                bundle.putString("discount", playHandler.discount);
                bundle.putString("img", playHandler.image);
                bundle.putString("product_id",playHandler.productId);
                bundle.putString("user_number", playHandler.userNumber);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        } else {
            loadCategoryData(playHandler.msg);
        }
    }

    /**
     * Shows the no-prize panel with the given text.
     */
    public void loadCategoryData(String s) {
        noPrizeView.setVisibility(View.VISIBLE);
        noPrizeText.setText(s);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_CANCELED, which includes pressing back on a prize page, closes this screen too.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }


    /**
     * scanBack finishes the screen; right_bt opens the promo card list, though initViews2 leaves
     * it invisible.
     */
    @Override
    protected void onTabClicked(int viewId) {
        if (viewId == ViewIds.scanBack) {
            finish();
            return;
        } else if (viewId == ViewIds.right_bt) {
            startActivity(new Intent(context, PromoCardActivity.class));

        }
    }

    /**
     * Offline, only the network error shows and no request starts; online, the loading view shows
     * and the started thread is kept in requestThread.
     */
    public void fetchCodeData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showLoadingData();
            requestThread = new Thread(new SurpriseFetchTask(this));
            requestThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
