package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumei.tools.KeyValueCallback;
import com.jm.android.jumei.weibo.ProductLoader;

public class SinaWeiboAuthActivity extends Activity {

	private String ssoStruct;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		Intent intent = getIntent();
		ssoStruct = intent.getStringExtra("SSOStruct");
		// Authorization runs only for "auth", in any case; the screen closes on the Weibo client's
		// answer. Any other or missing value leaves the activity open.
		if ("auth".equalsIgnoreCase(ssoStruct)) {
			ProductLoader.getInstance(context).load((KeyValueCallback) null);
		} 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ProductLoader.getInstance(this).handleActivityResult(requestCode, resultCode, data);
		finish();
	}

}
