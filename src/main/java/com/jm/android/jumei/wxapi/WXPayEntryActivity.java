/*
 * Receives WeChat payment results and routes to an order status screen. The SDK calls onResp, and
 * type 5 is handled as a PayResp whose extData is split on ",cx," into order number, optional
 * phase and optional presale flag. Numbers starting with "pr" open PROrderStatusActivity with the
 * prefix stripped; others open PaySatatusActivity unless the presale flag is "true". The activity
 * finishes after routing, and on any resume that follows a stop.
 */
package com.jm.android.jumei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.PROrderStatusActivity;
import com.jm.android.jumei.PaySatatusActivity;
import com.jm.android.net.AppConfig;

public class WXPayEntryActivity extends Activity implements com.tencent.mm.sdk.openapi.IWXAPIEventHandler {

	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	String orderPhase = "";
	boolean preSell = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(JumeiLayoutIds.alipay_layout);
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {

	}

	@Override
	public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {

		if (resp.getType() == 5) {
			com.tencent.mm.sdk.modelpay.PayResp payResp = (com.tencent.mm.sdk.modelpay.PayResp) resp;
			// Example: "pr123,cx,2,cx,true" splits into "pr123", "2" and "true", giving phase "2",
			// preSell true and PROrderStatusActivity for order "123".
			String[] orderInfo = payResp.extData.split(",cx,");
			String orderNo = "";
			if(orderInfo.length > 1){
				orderNo = orderInfo[0].replace(",cx,", "");
				orderPhase = orderInfo[1];
				if(!TextUtils.isEmpty(orderPhase)){
					orderPhase = orderPhase.replace(",cx,", "");
				}
				if(orderInfo.length > 2){
					preSell = "true".equals(orderInfo[2]);
				}
			}else{
				// Without a separator the whole extData is the order number and phase and preSell
				// keep their earlier values.
				orderNo = payResp.extData.replace(",cx,", "");
			}
			if (orderNo.startsWith("pr")) {
				openPreSellOrderStatus(orderNo.substring(2));
				finish();
			} else {
				openPayStatus(orderNo);
				finish();
			}
		}
	}

	/**
	 * 打开预售清单页
	 */
	private void openPreSellOrderStatus(String orderId) {
		Intent i = new Intent(this, PROrderStatusActivity.class);
		i.putExtra("order_id", orderId);
		if(!TextUtils.isEmpty(orderPhase)){
			i.putExtra("isPreSell", true);
			i.putExtra("phase", orderPhase);
		}
		startActivity(i);
	}


	/**
	 * 打开订单清单页
	 */
	private void openPayStatus(String orderId) {
		// When preSell is true no screen opens here, yet onResp still finishes the activity.
		if(!preSell){
			Intent i = new Intent(this, PaySatatusActivity.class);
			if(!TextUtils.isEmpty(orderPhase)){
				i.putExtra("isPreSell", true);
				i.putExtra("phase", orderPhase);
			}
			i.putExtra("order_id", orderId);
			startActivity(i);
		}
	}
	
	/** 宿主app是否调到后台 */
	boolean stopped = false;
	
	@Override
	protected void onStop() {
		super.onStop();
		// Marks that the activity left the foreground, so onResume closes it on return.
		stopped = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(stopped){
			finish();
		}
	}
	
}
