/*
 * Runs a Tenpay one-click bank-card payment for an order. initViews2 makes the window full screen
 * and reads the order id, phase and global flag. If an order id is present, startPayRequest shows
 * progress and runs TenpaySignTask on a background thread, keeping it in payThread. launchTenpay
 * passes the values held by tenPayHandler to Tenpay.pay, with a TenpayPayCallback.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.jumei.handler.TenPayHandler;
import com.jm.android.net.NetworkUtils;
import com.tenpay.android.oneclickpay.open.Tenpay;

public class TenpayPayActivity extends JuMeiBaseActivity {

    String orderId;
    SharedPreferences preferences;
    boolean isGlobal = false;
    boolean destroyed = false;
    String phase;
    Handler uiHandler = new TenpayPayHandler(this);
    String errorMessage = "";
    TenPayHandler tenPayHandler = new TenPayHandler();
    private TextView titleText;
    Handler timeoutHandler;
    Thread payThread;
    
    @Override
	protected void onCreate(Bundle arg0) {
    	super.onCreate(arg0);
	}

    /**
     * Without a network it only shows the network error and starts no thread.
     */
    public void startPayRequest() {
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkError(this);
        else {
            showProgress("正在请求数据，请稍候...");
            payThread = new Thread(new TenpaySignTask(this));
            payThread.start();
        }
    }

    @Override
    protected void onTabClicked(int id) {
    }

    @Override
	public int getLayoutId() {
		return JumeiLayoutIds.alipay_layout;
	}
    
    @Override
	public void initViews2() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleText = (TextView) findViewById(ViewIds.title);
        titleText.setText("银行卡一键支付");
        timeoutHandler = new Handler();
        orderId = getIntent().getStringExtra("order_id");
        phase = getIntent().getStringExtra("phase");
        isGlobal = getIntent().getBooleanExtra("is_global", false);
        // With no "order_id" extra the screen shows its title and does nothing more.
        if(orderId != null) {
        	startPayRequest();
        }
        
	}
    
    public void launchTenpay() {
    	// Calls Tenpay only when both bargainorId and tokenId are non-empty; otherwise it returns
    	// silently.
    	if(!tenPayHandler.bargainorId.equals("") && !tenPayHandler.tokenId.equals("")) {
			TenpayPayCallback payCallback = new TenpayPayCallback(this);
			Tenpay.pay(getApplicationContext(), tenPayHandler.bargainorId,
					tenPayHandler.userId, tenPayHandler.tokenId,
					tenPayHandler.timestamp, tenPayHandler.sign, payCallback);
    	}
    	
    }
    
    @Override
    protected void onDestroy() {
        destroyed = true;
        hideProgress();
        super.onDestroy();
    }
    
}
