/*
 * Updates the two red dots on MoreActivity when an "update_red_point" broadcast arrives; any other
 * context is ignored. Each dot is shown only if the user is logged in and its flag in the "coupon"
 * preferences is true.
 */
package com.jm.android.jumei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

public class NewPromorOrRedPointBroadcastReceiver  extends BroadcastReceiver {
	
	public static String updateRedPointAction = "update_red_point";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(updateRedPointAction)) {
			showRedPoints(context);
		}
	}
	
	/**
	 * 展示小红点
	 */
	private void showRedPoints(Context context) {
	     if(context instanceof MoreActivity) {
	    	 MoreActivity activity = (MoreActivity) context;
	    	 
	 		// Flag keys get the uid plus "_" as a prefix. For example, uid "42" reads
	 		// "42_KEY_IS_NEW_PROMOR", and with no uid the bare key is read.
	 		String prefix = activity.getSharedPreferences("httphead",
	 				Context.MODE_PRIVATE).getString("uid", "");
	 		
	 		if(prefix != null && !TextUtils.isEmpty(prefix)) {
	 			prefix += "_";
	 		}
	 		
			if (activity.getSharedPreferences("coupon", Context.MODE_PRIVATE)
					.getBoolean(prefix+"KEY_IS_NEW_PROMOR", false) && JuMeiBaseActivity.isLoggedIn(activity)) {
				//显示私享特惠的小红点
				activity.getCashCouponDotTip().setVisibility(View.VISIBLE);
			}else {
				activity.getCashCouponDotTip().setVisibility(View.GONE);
			}
			
			
			//奇兵突起小红点
			if (activity.getSharedPreferences("coupon", Context.MODE_PRIVATE)
					.getBoolean(prefix+"KEY_IS_NEW_RED", false) && JuMeiBaseActivity.isLoggedIn(activity)) {
				activity.createAnimLayer().setVisibility(View.VISIBLE);
			}else {
				activity.createAnimLayer().setVisibility(View.GONE);
			}
	     }
	}
}
