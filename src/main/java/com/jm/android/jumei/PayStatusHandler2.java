/*
 * Turns messages posted for the payment status screen into UI. PaymentStatusTask posts 222 after a
 * successful status query, and this handler then renders the result held in payStatusHandler. 333
 * and 444 draw a failure page with text from JuMeiBaseActivity.enterSourceName. 888 comes from
 * PayShowTask and starts a repay with payShowHandler's data, and 208 asks the activity to refresh
 * the status. On 222, any failed order makes the whole page a failure, and the last payment method
 * saved for the user's nickname is either cleared or replaced with one kept under a temporary key.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.adapter.PayStatusOrderAdapter;
import com.jm.android.jumei.pojo.ProductSummary;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;

class PayStatusHandler2 extends Handler {
	
	final PaySatatusActivity activity;
	
	PayStatusHandler2(PaySatatusActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Progress is hidden before the liveness check, so it is dismissed even for messages
			// that are then ignored.
			activity.hideProgress();
			if(!activity.isAlive)
			{
				return;
			}
			switch (msg.what) {
			case 208:
				activity.refreshPayStatus();
				break;
			case 222:
					// The list is emptied and bound to a new adapter first, then refilled further
					// down and redrawn with notifyDataSetChanged.
					activity.orderProductList.clear();
					PayStatusOrderAdapter adapter = new PayStatusOrderAdapter(activity);
					adapter.setOrders(activity.orderProductList);
					activity.statusListView.setAdapter(adapter);
					// 判断支付状态
					ArrayList<ProductSummary> productSummaries = activity.payStatusHandler.orders;
					// productList now holds the failed orders, and its size alone picks the
					// failure or success branch.
					activity.productList = activity.payStatusHandler.failedOrders;
					// The nickname saved in the "httphead" preferences keys the last payment
					// method; a missing nickname reads as "".
					SharedPreferences httpheader = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
					
					AppPreferences appPreferences = AppPreferences.getInstance(activity);
					TextView tv = (TextView)activity.findViewById(ViewIds.pay_other_tips);
    				// The extra tip is shown only for status "1" with non-empty tips and no failed
    				// orders.
    				if("1".equals(activity.payStatusHandler.getStatus()) && !TextUtils.isEmpty(activity.payStatusHandler.getTips()) && activity.productList.size() == 0){
    					tv.setVisibility(View.VISIBLE);
    					tv.setText(activity.payStatusHandler.getTips());
					}else{
						tv.setVisibility(View.GONE);
					}
					if(activity.productList.size() != 0){
						activity.logoImage.setBackgroundResource(DrawableRes.new_paystatus_failed_logo);
						activity.showTips(false);
						activity.actionLayout.showNormalStatus();		
						activity.titleView.setText("支付失败");
					    // On failure, the remembered payment method for this nickname is
					    // overwritten with "".
					    appPreferences.saveLastPayMethod(httpheader.getString("nickname", ""), "");
		        	    StatTracker.trackEvent(activity, "结算中心", "查看订单", 
		        	   			"订单类型", "支付失败的订单");
		        	    StatTracker.trackEvent(activity, "支付失败页", "普通订单(含海外购订单)支付失败");
		        	    if(activity.isPreSell){//预售进入
		        	    	StatTracker.trackEvent(activity, "支付失败页", "预售结算中心支付成功PV");
		        	    }
	        	    }else{
	        	    	//将用户最近一次使用的支付方式的临时存贮取出来, 并进行保存
	        	    	String payMethodTemp = appPreferences.getLastPayMethod(httpheader.getString("nickname", "") + "temp");
			        	// The temporary value lives under nickname + "temp", so "x" gives "xtemp".
			        	// It is copied to the plain nickname key only when non-empty; an empty
			        	// temp leaves the old method.
			        	if(!TextUtils.isEmpty(payMethodTemp)){
			        		appPreferences.saveLastPayMethod(httpheader.getString("nickname", ""), payMethodTemp);
			        	}
	        			activity.logoImage.setBackgroundResource(DrawableRes.new_paystatus_success_logo);
		        		activity.showTips(true);
		        		activity.actionLayout.showPayStatus(activity.payStatusHandler.getStatus(), activity.payStatusHandler.getTips(),false);
						activity.titleView.setText("支付成功");
		        		if (productSummaries.size() != 0) {
		    	        	// Logged only when there is at least one order, with the first order's
		    	        	// title passed as the orderId value.
		    	        	StatTracker.logDuration("pay_success", "pay_status", System.currentTimeMillis(), 
		    	        			"orderId=" + productSummaries.get(0).getTitle(), "");
		        		}
		        	    StatTracker.trackEvent(activity, "结算中心", "查看订单", 
		        	    		"订单类型", "支付成功的订单");
		        	    StatTracker.trackEvent(activity, "支付成功页", "普通订单(含海外购订单)支付成功");
		        	    
		        	    if(activity.isPreSell){//预售进入
		        	    	StatTracker.trackEvent(activity, "支付成功页", "预售结算中心支付失败PV");
		        	    }
	        	    }
					// Successful orders come first in the list, followed by failed ones.
					activity.orderProductList.addAll(productSummaries);
					activity.orderProductList.addAll(activity.productList);
					adapter.notifyDataSetChanged();
					activity.setListViewHeight();
					
					//刷新待付款订单数
					SpecialTimeSaleActivity.loadOrderCount(activity,activity.handler);
				
				break;
			case 333:
					// 333 and 444 draw the same failure page. 333 falls back to a generic text
					// when the message is empty, while 444 shows it as is.
					activity.logoImage.setBackgroundResource(DrawableRes.new_paystatus_failed_logo);
					activity.showTips(false);
					activity.actionLayout.showNormalStatus();		
					activity.titleView.setText("支付失败");
					if (JuMeiBaseActivity.enterSourceName == null|| "".equals(JuMeiBaseActivity.enterSourceName)) {
						activity.showMessage("获取数据失败");
					} else {
						activity.showMessage(JuMeiBaseActivity.enterSourceName);
					}
					StatTracker.trackEvent(activity, "支付失败页", "普通订单(含海外购订单)支付失败");
			break;      
			case 444:
					activity.logoImage.setBackgroundResource(DrawableRes.new_paystatus_failed_logo);
					activity.showTips(false);
					activity.actionLayout.showNormalStatus();		
					activity.titleView.setText("支付失败");
					activity.showMessage(JuMeiBaseActivity.enterSourceName);
					StatTracker.trackEvent(activity, "支付失败页", "普通订单(含海外购订单)支付失败");
			break;
			case 888:
	            // phase is copied onto the activity before the repay starts, because
	            // PaymentStatusTask sends activity.phase with its next status query.
	            activity.phase = activity.payShowHandler.phase;
	            // paymentGateways is cast to Serializable, so a list type that is not Serializable
	            // fails here with ClassCastException.
	            activity.startRepay(activity.payShowHandler.address, activity.payShowHandler.orderId, activity.payShowHandler.totalPrice, activity.payShowHandler.balance, activity.payShowHandler.invoiceTitle, (Serializable) activity.payShowHandler.paymentGateways, activity.payShowHandler.orderTitle);
			break;
			}
	}

}
