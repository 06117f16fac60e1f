/*
 * Resolves the QQ screen name on a worker thread and hands it to SetActivity through qqUserName
 * and message 992, which sets the label text. When QQ is bound, the name cached under
 * qq_screenname in the weibo preferences is used. Otherwise getQqUserName is called, and its
 * result, or "" on failure, is cached.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;

class QqBindingChecker extends Thread {
    final SetActivity activity;
    private final Context context;

    QqBindingChecker(SetActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
    	String savedName;
        if (JuMeiBaseActivity.isQqBound(context)) {
        	SharedPreferences preferences = activity.context.getSharedPreferences("weibo", Context.MODE_APPEND);
        	if ((savedName = preferences.getString("qq_screenname",""))
        			!= null && !"".equalsIgnoreCase(savedName) && savedName.length() > 0) {
        		
        	} else {
        		try {
        			savedName = activity.getQqUserName();
        		} catch (Exception e) {
        			savedName = "";
        			e.printStackTrace();
        		}

        		preferences.edit().putString("qq_screenname", savedName).commit();
        	}
        } else {
        	// An unbound account shows an empty name.
        	savedName = "";
        }

        activity.qqUserName = savedName;
        activity.handler.sendMessage(activity.handler.obtainMessage(992));
    }
}
