/*
 * Starts a WeChat client payment for an order. initViews2 reads the order from the intent and, if
 * there is one and the network is up, runs WeixinSignRequestTask on its own thread. registerWxApp
 * and sendPayRequest take the server's signing data, register the app id and send a PayReq through
 * the WeChat SDK. The activity finishes itself when resumed after being stopped, and a login
 * result of 1001 starts the flow again.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.handler.WeixinPayServerDataHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.NetworkUtils;

public class WeixinClientPayActivity extends JuMeiBaseActivity {
    private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
    Context context;
    String payOrder;
    boolean destroyed = false;
    Handler handler47 = new WeixinPayHandler(this);
    private String orderId;
    private String payPhase;// 支付阶段
    boolean hasPayStruct = false;
    boolean stopped = false;
    JuMeiCustomWebView.PayStruct payStruct = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: initViews2 starts the sign thread, which sends with context.
        context = this;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.alipay_layout;
    }


    @Override
    public void initViews2() {
        ((TextView) findViewById(ViewIds.title)).setText("微信客户端支付");
        // An order id starting with pr has those two letters removed, so pr12345 becomes 12345.
        // orderId must be non-null here.
        orderId = getIntent().getStringExtra("order_id");
        payPhase = getIntent().getStringExtra("phase");
        if (orderId.startsWith("pr")) {
            payOrder = orderId.substring(2);
        } else {
            payOrder = orderId;
        }

        // A PAY_STRUCT extra replaces the order number with its own. hasPayStruct records that it
        // was present; it is sent in extData and decides whether the delayed message is posted.
        if (getIntent().getSerializableExtra("PAY_STRUCT") != null) {
            payStruct = (JuMeiCustomWebView.PayStruct) getIntent().getSerializableExtra("PAY_STRUCT");
            payOrder = payStruct.getOrder();
            hasPayStruct = true;
        } else {
            hasPayStruct = false;
        }


        // An empty order means nothing is requested and no progress is shown.
        if (!TextUtils.isEmpty(payOrder)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this);
            } else {
                showProgress("正在请求数据，请稍候...");
                startSignThread();
            }
        }
    }

    private void startSignThread() {
        //支付请求异步线程
        Thread payThread = new Thread(signRunnable);
        payThread.setName("weiXinPaySign-Thread");
        payThread.start();
    }

    //签名线程任务
    private Runnable signRunnable = new WeixinSignRequestTask(this);

    //注册
    void registerWxApp(WeixinPayServerDataHandler data){
        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, data.appId);
        wxApi.registerApp(data.appId);
    }

    //发送支付请求
    void sendPayRequest(WeixinPayServerDataHandler data) {
        com.tencent.mm.sdk.modelpay.PayReq req = new com.tencent.mm.sdk.modelpay.PayReq();
        req.appId = data.appId;
        req.partnerId = data.partnerId;
        req.prepayId = data.prepayId;
        req.nonceStr = data.nonceStr;
        req.timeStamp = data.timeStamp;
        req.packageValue = data.packageName;
        req.sign = data.sign;

        // extData uses the unstripped orderId and joins the three values with ,cx, so order pr1,
        // phase 2 and no struct give pr1,cx,2,cx,false.
        req.extData = orderId + ",cx," + payPhase + ",cx," + hasPayStruct;
        wxApi.sendReq(req);
        //统计
        StatTracker.trackEvent(this, "结算中心", "支付成功", "支付方式", "微信支付");
        if(!hasPayStruct){
            //无支付结构体，则延迟发送4秒
            handler47.sendEmptyMessageDelayed(3, 4000);
        }
    }

    final void checkFinish() {
        if (handler47 == null || context == null)
            return;
        if (isFinishing()) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onTabClicked(int clickIndex) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stopped is set once the activity is no longer visible, for example when another app
        // covers it. onResume then finishes the activity.
        stopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (stopped) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a login request that returns 1001 clears stopped and runs initViews2 again, which
        // sends the sign request again.
        if (requestCode == JuMeiBaseActivity.loginRequestCode
                && resultCode == 1001) {
            stopped = false;
            initViews2();
        }
    }
}
