/*
 * Lets the user edit and post a product share to one of two microblog services, chosen by the
 * source of the ItemSummary in the "data" extra. Type "1" posts through shareToSinaWeibo and
 * ProductLoader; type "2" posts through shareToQqWeibo on a background QqShareTask. Posting
 * requires checkWeiboBound to pass, and otherwise a bind dialog is shown. The bind result comes
 * back through onActivityResult with request code 20999, where the share is retried. onResume
 * picks the product image from a local path, a resource, a default icon or a background load task.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.callback.FinishCallback;
import com.jm.android.jumei.pojo.ItemSummary;
import com.jm.android.jumei.tools.BmpUtils;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.weibo.WeiboPrefs;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

public class ShareGoodsInfoActivity extends JuMeiBaseActivity implements FinishCallback {
	private String defaultContent;
	private TextView backButton33;
	private LinearLayout bottomBar;
	private TextView titleView16;
	private TextView releaseButton;
	private EditText contentEdit;
	private String sinaToken;
	String weiboType;
	public String tencentDirPath = "/mnt/sdcard/tencent/";
	String shareTitle;
	ItemSummary shareInfo;
	String shareMessage = "";
	String imageUrl;
	boolean canShare = true;
	Handler uiHandler = new ShareUiHandler(this);
	Handler sendHandler = new ShareImageHandler(this);
	String content;
	SharedPreferences prefs;
	Context context;
	ImageView goodsIconView;

	public void initViews2() {
		this.titleView16 = ((TextView) findViewById(ViewIds.title));
		this.backButton33 = ((TextView) findViewById(ViewIds.left_bt));
		this.bottomBar = ((LinearLayout) findViewById(ViewIds.buttom));
		this.releaseButton = ((TextView) findViewById(ViewIds.release));
		this.contentEdit = ((EditText) findViewById(ViewIds.share_content));
		this.bottomBar.setVisibility(View.GONE);
		this.backButton33.setOnClickListener(this);
		this.releaseButton.setOnClickListener(this);
		this.goodsIconView = ((ImageView) findViewById(ViewIds.goods_icon));
		this.shareInfo = ((ItemSummary) getIntent().getSerializableExtra(
				"data"));
		// With no "data" extra the title, text and imageUrl stay unset. checkWeiboBound then
		// returns false because weiboType is null.
		if (this.shareInfo != null) {
			this.weiboType = this.shareInfo.getSource();
			this.defaultContent = this.shareInfo.getUrl();
			this.imageUrl = this.shareInfo.getIcon();
			if (this.weiboType != null) {
				// Any non-null type other than "1" gets the second title, including types that no
				// share path handles.
				if ("1".equals(this.weiboType)) {
					this.titleView16.setText("新浪微博分享");
				}else{
					this.titleView16.setText("腾讯微博分享");
				}
			}
			if (this.defaultContent != null) {
				this.contentEdit.setText(this.defaultContent);
			}
		}
	}

	protected void onResume() {
		super.onResume();
		f.b(this);
		// Image sources are tried in this order: a local bitmap from subtitle (skipped for type
		// "1"), the level resource when priority is positive, the default icon when imageUrl is
		// null or empty, and finally a background download of imageUrl.
		if (this.shareInfo != null && !TextUtils.isEmpty(this.shareInfo.subtitle)
				&& !"1".equals(weiboType)) {
			Bitmap map = BmpUtils.loadBitmap(shareInfo.subtitle);
			this.goodsIconView.setImageBitmap(map);
		} else if ((this.shareInfo != null) && (this.shareInfo.priority > 0)) {
			this.goodsIconView.setImageResource(this.shareInfo.level);
		} else if ((this.imageUrl == null) || (this.imageUrl.equals(""))) {
			this.goodsIconView.setBackgroundResource(DrawableRes.icon);
		} else {
			ShareImageLoadTask task = new ShareImageLoadTask(this);
			task.start();
		}
	}

	public boolean useTabBar() {
		return false;
	}

	protected void onTabClicked(int id) {
		if (id == ViewIds.left_bt) {
			finish();
		} else if (id == ViewIds.release) {
			// Text is read at tap time so the user's edits are sent; the share methods read this
			// field, including on a retry after binding.
			this.content = this.contentEdit.getText().toString();
			// When this returns false nothing is sent; checkWeiboBound has already shown any bind
			// dialog.
			if (checkWeiboBound()) {
				if (weiboType!=null&&"1".equals(weiboType)) {
					shareToSinaWeibo();
				}else if(weiboType!=null&&"2".equals(weiboType)){
					shareToQqWeibo();
				}
			}
		}
	}

	
	private void shareToSinaWeibo(){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}else{
			if (checkWeiboBound()) {
				// The loading indicator appears before sendToSina builds the request.
				showLoadingData();
				sendToSina(this.imageUrl, this.content);
			}
		}
	}
	
	private void sendToSina(String covercaption, String title) {

		// Requires a non-empty stored access token; without one no request is made. Uses the
		// context field, which onCreate sets.
		if (!TextUtils.isEmpty(WeiboPrefs.getInstance(context).getString("SINA_ACCESS_TOKEN", ""))){
			// Three cases by cover value: a non-empty valid URL, a non-empty value that is not a
			// valid URL, and an empty value. The empty case uses the shareToSina overload that
			// takes no image argument.
			if (!TextUtils.isEmpty(covercaption)
					&& URLUtil.isValidUrl(covercaption)) {
				ProductLoader.getInstance(context).shareToSina(title, covercaption, "", "", new QqShareImageCallback(this));
			} else {
				if (!TextUtils.isEmpty(covercaption)) {
					ProductLoader.getInstance(context).shareToSina(title, covercaption, "", "", new SinaShareImageCallback(this));
				} else {
					ProductLoader.getInstance(context).shareToSina(title, "", "", new SinaShareTextCallback(this));
				}
			}
		}
	}
	
	private void shareToQqWeibo(){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}else{
			showProgress("正在分享，请稍候...");
			// The progress message is shown on the UI thread first; the share itself runs on a new
			// thread.
			new Thread(new QqShareTask(this)).start();
		}
	}
	

	/**
	 * Returns true only for type "1" when isUserActive passes, or type "2" when isQqBound passes.
	 * An unbound known type shows that service's bind dialog and returns false. A null or any
	 * other type returns false with no dialog.
	 */
	public boolean checkWeiboBound() {
		if (this.weiboType != null) {
			if ("1".equals(this.weiboType)){
				if (!isUserActive(this)) {
					showDialog(this, AppConfig.tipTitle,
							"请先绑定一个新浪微博", "确定", new SinaBindDialogListener(this),
							"取消", null);
					return false;
				}
				return true;
			}else if ("2".equals(this.weiboType)) {
				if (!isQqBound(this)) {
					showDialog(this, AppConfig.tipTitle,
							"请先绑定一个腾讯微博", "确定", new QqBindDialogListener(this),
							"取消", null);
					return false;
				}
				return true;
			}
		}
		return false;
	}

	protected void onStart() {
		super.onStart();
		// The stored token is read again on every start, so a binding made elsewhere is seen on
		// return.
		this.prefs = getSharedPreferences("weibo", Context.MODE_APPEND);
		this.sinaToken = this.prefs.getString("SINA_ACCESS_TOKEN", "");
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onRestart() {
		super.onRestart();
	}

	public int getLayoutId() {
		return JumeiLayoutIds.share_goods_layout;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
	}

	protected void onPause() {
		super.onPause();
		f.a(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 绑定微博的请求码
		case 20999:
			LogManager.getInstance().logTrace("ShareGoodsInfoActivity", "requestCode == BIND_QQ_WEIBO_REQUESTCODE");
			// Retries only when resultCode is 0 and the account is now bound. If it is still
			// unbound, checkWeiboBound shows the bind dialog again.
			if (resultCode == 0&&checkWeiboBound()) {
					if  (weiboType!=null&&"1".equals(weiboType)){
						shareToSinaWeibo();
						LogManager.getInstance().logTrace("ShareGoodsInfoActivity", "onActivityResult---sinaSendWeiboInThread");
					}else if (weiboType!=null&&"2".equals(weiboType)) {
						shareToQqWeibo();
						LogManager.getInstance().logTrace("ShareGoodsInfoActivity", "onActivityResult---qqSendWeibo");
					}
			}
			break;
		// 授权回调的请求码
		case 32973:
			LogManager.getInstance().logTrace("ShareGoodsInfoActivity", "requestCode == 32973,authCallBack!!");
			// Forwarded unchanged to ProductLoader.handleActivityResult.
			ProductLoader.getInstance(this).handleActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Only logs; closes nothing and changes no state.
	 */
	public void onFinish() {
		LogManager.getInstance().logTrace("ShareGoodsInfoActivity", "onWeiboDialogCancel");
	}
	
}
