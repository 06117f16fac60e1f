/*
 * Decides whether a deal may proceed. When the deal requires login, has no exemption and the user
 * is not logged in, it returns false. If the context is an Activity, it also opens the login
 * screen for a result.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.jumei.pojo.BaseDeal;

public class LoginGuard {
	
	public static boolean checkLogin(Context context, BaseDeal data) {
		if (data.getLoginRequirement().isEnabled() && !data.getLoginExemption().isEnabled()) {
			if (!JuMeiBaseActivity.isLoggedIn(context)) {
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					if(activity !=null){
						// Request code 30000 identifies this login round trip in the caller's
						// onActivityResult.
						activity.startActivityForResult(new Intent(context, LoginAndRegisterActivity.class),
								30000);
					}
				}
				return false;
			}
		}
		return true;
	}
}
