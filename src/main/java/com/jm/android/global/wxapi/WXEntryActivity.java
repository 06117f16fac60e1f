/*
 * Entry screen that the WeChat SDK calls back into, serving outgoing shares and incoming WeChat
 * requests and responses. Unless ApiConfig.enableFeatureAd is set, onCreate reads the share
 * description from the Intent and posts message 1, so WXEntryHandler later calls handleShareInfo.
 * That method checks the installed WeChat and starts ThumbnailRunnable, whose message 0 makes
 * WXEntryHandler send the request. wxApi.handleIntent dispatches SDK traffic to onReq and onResp,
 * which show a toast, log or record stats before finishing. handler, wxApi and shareInfo are
 * package-visible so the helpers in this package can use them.
 */
package com.jm.android.global.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareInfo2;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppPackageTools;
import com.jm.android.jumei.tools.ExtInfoManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.sina.weibo.sdk.log.Log;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements com.tencent.mm.sdk.openapi.IWXAPIEventHandler {
	/**
	 * The field is built while the activity is constructed on the main thread, so its messages run
	 * on the UI thread after the current callback returns.
	 */
	Handler handler = new WXEntryHandler(this);

	com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	ShareInfo2 shareInfo;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("cxtest","create wx");
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		layout.setBackgroundDrawable(null);

		setContentView(layout);

		wxApi = ShareHelper.getWxApi(this);

		extras = getIntent().getExtras();
		
		// launchTimeSale sets this static flag; once it is true, later launches skip share
		// handling. The share info also goes into the static ShareInfo2.sInstance, and onResp
		// reads it from there rather than from this field.
		if (!ApiConfig.enableFeatureAd) {
			if (extras != null && extras.getSerializable("wx_share_info") != null) {
					shareInfo = (ShareInfo2) extras
							.getSerializable("wx_share_info");
					ShareInfo2.sInstance = shareInfo;
			}
			// The message is posted rather than handled by a direct call, so handleShareInfo runs
			// only after onCreate, including the handleIntent call below, has returned.
			handler.sendEmptyMessage(1);
		}

		// Hands the launching Intent to the SDK, which calls onReq or onResp on this object when
		// the Intent carries a WeChat message.
		wxApi.handleIntent(getIntent(), this);
	}

	/**
	 * 处理分享信息
	 */
	void handleShareInfo(ShareInfo2 shareInfo) {
		// With no share info there is nothing to send; the activity returns the same result code
		// 11 that the dialog listeners use.
		if (null == shareInfo) {
			setResult(11);
			finish();
			return;
		}
		String version = AppPackageTools.getPackageVersionName(this, "com.tencent.mm");
		// A null version skips the version check and goes straight to the launch-intent test
		// below.
		if (null != version) {
			LogManager.getInstance().logTrace("WXEntryActivity",
					"getPackageInfo,packageName="+version);
			// Only the first character of the major and minor parts is compared. Version 4.1.x
			// blocks a type 1 share, the type onResp records as Moments, while 4.2 or 5.0 passes.
			String[] parseVersion = version.split("\\.");
			if (null != parseVersion && parseVersion.length >= 2
					&& parseVersion[0].charAt(0) <= '4'
					&& parseVersion[1].charAt(0) < '2'
					&& shareInfo.type == 1) {
				ToastUtils.makeToast(this, "微信4.2以上才支持分享朋友圈哦~", Toast.LENGTH_SHORT).show();
				setResult(11);
				finish();
				return;
			}
		}

		PackageManager packageManager = getPackageManager();
		// A null launch intent means WeChat cannot be started, so the user is offered the download
		// dialog instead.
		Intent it = packageManager
				.getLaunchIntentForPackage("com.tencent.mm");
		if (it == null) {
			new JuMeiDialog(this, AppConfig.tipTitle, "您还没有安装微信，点击确定进行安装",
					"确定", new ShareDownloadListener(this), "取消",
					new ShareCancelListener(this)).show();
		} else {
			// The thumbnail is fetched on a separate thread and comes back to the UI thread as
			// handler message 0.
			new Thread(new ThumbnailRunnable(this)).start();
		}

	}

	/**
	 * Builds the transaction id: the prefix followed by the current epoch milliseconds, or the
	 * milliseconds alone when the prefix is null.
	 */
	String appendTimestamp(String str) {
		return str == null ? String.valueOf(System.currentTimeMillis())
				: (str + System.currentTimeMillis());
	}

	@Override
	public void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
		// Request type 3 opens the time-sale screen and type 4 is shown as an app message; other
		// types are ignored and the activity stays open.
		switch(req.getType()) { 
        case 3:
        	launchTimeSale();
            break;
        case 4:
            showAppMessage((ShowMessageFromWX.Req) req);
            break;
		}  
	}

	@Override
	public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
		int type = resp.getType();
		Log.i("cxtest","WXResp");
		Log.i("cxtest","WXCode"+type);
		String result;
		// Type 1 is handled as a login reply, cast to SendAuth.Resp; every other type is treated
		// as a share reply.
		if(type==0x01){
			SendAuth.Resp responseResp = (SendAuth.Resp) resp;
			Log.i("cxtest","WXErrorCode"+resp.errCode);
			switch (resp.errCode) {  
			case 0: 
				JSONObject json = new JSONObject();
				String extContent = "";
				try {
					// On success, the authorization code is wrapped as a JSON object under "code"
					// and passed on under the key weixin.
					json.put("code", responseResp.code);
					extContent = json.toString();
				} catch (Exception e) {

				}
				ExtInfoManager.loadExtInfo("weixin",extContent);
				break;
			case -4: 
				Log.i("cxtest","WXErrorDeny");
				break;
			case -2: 
				Log.i("cxtest","WXErrorCancel");
				break;
			default:
				break;
			}
			// Login replies finish the activity whatever errCode was.
			finish();
		} else {
			// Success and cancel record the stat event, keyed by share target (type 1 as Moments,
			// any other as a friend share) and valued with the toast text; denial and other codes
			// only show the toast.
			switch (resp.errCode) {  
			case 0: 
				result = "分享成功";
				if (null!=ShareInfo2.sInstance&&null!=ShareInfo2.sInstance.statEvent) {
					ShareInfo2.sInstance.statEvent.key = ShareInfo2.sInstance.type==1?"分享到微信朋友圈":"分享到微信好友";
					ShareInfo2.sInstance.statEvent.value = result;
					StatTracker.trackStatEvent(this, ShareInfo2.sInstance.statEvent);
				}
				break;
			case -4: 
				result = "发送被拒绝";
				break;
			case -2: 
				result = "分享被取消";
				if (null!=ShareInfo2.sInstance&&null!=ShareInfo2.sInstance.statEvent) {
					ShareInfo2.sInstance.statEvent.key = ShareInfo2.sInstance.type==1?"分享到微信朋友圈":"分享到微信好友";
					ShareInfo2.sInstance.statEvent.value = result;
					StatTracker.trackStatEvent(this, ShareInfo2.sInstance.statEvent);
				}
				break;
			default:
				result = "发送返回";
				break;
			}
			// Set on every share reply, whatever errCode was.
			ApiConfig.enableFeatureAc = true;
			if (this != null) {
				ToastUtils.makeToast(this, result, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("cxtest","create wx1");
		super.onNewIntent(intent);
		// Replacing the extras and the Intent lets launchTimeSale, which copies getIntent(),
		// forward the newest extras.
		this.extras = intent.getExtras();
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
    private void launchTimeSale() {
    	Intent it = new Intent(this, SpecialTimeSaleActivity.class);
		it.putExtras(getIntent());
		startActivity(it);
		// Setting this flag makes later onCreate calls skip loading and sending share info.
		ApiConfig.enableFeatureAd = true;
		finish();
    }
	private void showAppMessage(ShowMessageFromWX.Req req) {
    	// 从微信消息启动
        WXMediaMessage msg = req.message;
        // The message is expected to carry an app-extend object, whose extInfo and filePath are
        // read below.
        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

        StringBuffer msgBuilder = new StringBuffer();
        msgBuilder.append("description: ");
        msgBuilder.append(msg.description);
        msgBuilder.append("\n");
        msgBuilder.append("extInfo: ");
        msgBuilder.append(obj.extInfo);
        msgBuilder.append("\n");
        msgBuilder.append("filePath: ");
        msgBuilder.append(obj.filePath);

        // The assembled description, extInfo and filePath are only shown as a toast before the
        // activity closes.
        ToastUtils.makeToast(this, msgBuilder.toString(), Toast.LENGTH_SHORT).show();
        finish();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
