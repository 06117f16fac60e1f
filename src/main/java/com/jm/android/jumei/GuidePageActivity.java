/*
 * Runs a swipeable intro of image pages whose last page lets the user tick WeChat Moments and Sina
 * Weibo sharing, then press a button that starts a share or closes the screen. initViews2 inflates
 * one view per image, wires the last page's buttons to this activity, and sets the starting ticks
 * from the "key_from" intent extra. onTabClicked routes each view id to paging, a tick toggle, or
 * handleOpenBeauty. handleOpenBeauty tries WeChat before Weibo and finishes only when neither box
 * is ticked. Weibo sharing needs a network and a bound account, and onActivityResult re-reads the
 * stored token and re-enters the share flow after an outside screen returns.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.adapter.GuideViewPagerAdapter;
import com.jm.android.jumei.callback.FinishCallback;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareImageUtil;
import com.jm.android.jumei.share.ShareInfo2;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.BgScrollableSurfaceView;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.weibo.WeiboPrefs;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

public class GuidePageActivity extends JuMeiBaseActivity implements FinishCallback {
	
	private ViewPager pager;
	/**
	 * One inflated layout per entry of imageResIds, in the same order; the last entry is the share
	 * page.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	private TextView openBeautyButton;
	
	public String pageTitle2 = "";
	private TextView wxButton;
	private TextView wxCheckIcon;
	private TextView weiboButton;
	private TextView weiboCheckIcon;

	String shareMessage;
	String shareErrorMessage = "";
	/** 记录用户是否勾选微信分享 */
	private boolean wxChecked = true;
	/** 记录用户是否勾选微博分享 */
	private boolean weiboChecked = false;
	/**
	 * Read in initViews2; "from_help" starts both boxes unticked, while any other value, including
	 * a missing extra, starts with only WeChat ticked.
	 */
	private String fromKey = "";
	
	/**
	 * guide imageIds
	 */
	private int[] imageResIds = new int[]{
			
			DrawableRes.front1,
			DrawableRes.front2,
			DrawableRes.front3,
			DrawableRes.front8
	}; 
	/**
	 * backgroundView is a SurfaceView
	 */
	BgScrollableSurfaceView backgroundView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned value is stored as shareImagePath and later passed as the first argument of
		// shareToWeibo. When it is empty, the weibo share sends text only.
		shareImagePath = ShareImageUtil.saveShareImage(this);
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.activity_guide_page;
	}

	Handler uiHandler = new GuidePageShareHandler(this);
	@Override
	protected void onTabClicked(int id) {
		if( id == ViewIds.keep_normal){
			showKeepNormalMessage();
		}else if( id == ViewIds.live_better){
			showNextPage();
		}else if( id == ViewIds.open_beauty){
			// handleOpenBeauty runs before the stat event, and the event records both ticks, not
			// what was actually shared: with both ticked, the combined label is logged although
			// only the WeChat share starts.
			handleOpenBeauty();
			
			if( wxChecked && weiboChecked){
				StatTracker.trackEvent(this, "引导页", "开启美丽", "分享到微信朋友圈和新浪微博");
			}else if( wxChecked ){
				StatTracker.trackEvent(this, "引导页", "开启美丽", "分享到微信朋友圈");
			}else if( weiboChecked ){
				StatTracker.trackEvent(this, "引导页", "开启美丽", "分享到新浪微博");
			}else{
				StatTracker.trackEvent(this, "引导页", "开启美丽", "不分享");
			}
		}else if(id == ViewIds.select_wx){
			toggleWxShare();
		}else if(id == ViewIds.select_weibo){
			toggleWeiboShare();
		}
	}
	
	/** 切换微博分享的勾选状态 */
	final void toggleWeiboShare() {
		if( weiboChecked){
			StatTracker.trackEvent(this, "引导页", "新浪微博分享", "取消勾选");
			// 取消勾选微博
			weiboChecked = false;
			weiboCheckIcon.setBackgroundResource(DrawableRes.share_unselected);
		}else{
			StatTracker.trackEvent(this, "引导页", "新浪微博分享", "勾选");
			// 勾选微博
			weiboChecked = true;
			weiboCheckIcon.setBackgroundResource(DrawableRes.share_selected);
	}
	}

	/** 切换微信分享的勾选状态 */
	private void toggleWxShare() {
		if( wxChecked){
			StatTracker.trackEvent(this, "引导页", "微信朋友圈分享", "取消勾选");
			// 取消勾选微信
			wxChecked = false;
			wxCheckIcon.setBackgroundResource(DrawableRes.share_unselected);
		}else{
			StatTracker.trackEvent(this, "引导页", "微信朋友圈分享", "勾选");
			wxChecked = true;
			wxCheckIcon.setBackgroundResource(DrawableRes.share_selected);
		}
	}
	
	private boolean downloading = false;
	/**
	 * 分享操作
	 */
	private void handleOpenBeauty() {
		if( wxChecked){
			if( downloading){
				Toast.makeText(this, "已经在下载了，不需要重复下载哦", Toast.LENGTH_SHORT).show();
			}else{
				shareToWechat();	
			}
		}else if( weiboChecked){
			shareToWeiboIfBound();
		}else{
			// 都不分享则直接结束引导页
			finish();
		}
	}
	
	private void shareToWechat(){
		// Builds the share from a fixed link, two string resources and a bundled drawable, then
		// hands it to ShareHelper.startWxEntry with this activity.
		ShareInfo2 shareInfo = new ShareInfo2();
		shareInfo.setUrl("http://m.shop.example/i/MobileWap/app_activity_web_view?type=mobile_webview&label=131212_android20_huafei");
		shareInfo.setTitle(getResources().getString(StringIds.guide_page_share_title_mobile_fee));
		shareInfo.setContent(getResources().getString(StringIds.guide_page_share_description));
		shareInfo.imageRes = DrawableRes.sharescaledimg;
		ShareHelper.startWxEntry(this, shareInfo);
	}
	
	private void showNextPage(){
		pager.setCurrentItem(pager.getCurrentItem()+1);
	}
	
	private void showKeepNormalMessage(){
		showMessageDefault(AppConfig.tipTitle,"确定要保持平庸吗？");
	}

    @Override
	public void initViews2(){
    	// getStringExtra returns null when the extra is absent, and "from_help".equals(null) is
    	// false, so a missing extra counts as an app launch.
    	fromKey = getIntent().getStringExtra("key_from");
    	if( !"from_help".equals(fromKey)){
    		StatTracker.trackEvent(this, "引导页", "引导页PV", "从App启动时访问");
    	}else{
    		StatTracker.trackEvent(this, "引导页", "引导页PV", "从关于悦购进入");
    	}
    	
    	LayoutInflater inflater = this.getLayoutInflater();
		pager = (ViewPager)findViewById(ViewIds.viewpager);
		// add views to list
		
		android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options(); 
		o.inPreferredConfig=Bitmap.Config.RGB_565;
		o.inPurgeable=true; //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		o.inInputShareable=true; //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		
		for( int i=0; i < imageResIds.length; i++){
			RelativeLayout view;
			// Only the last page's layout holds the share controls, so these lookups must happen
			// on that view; every other index gets the plain guide layout.
			if( i == imageResIds.length -1 ){
				view = (RelativeLayout) inflater.inflate(JumeiLayoutIds.guide_page_last,null);
				
				openBeautyButton = (TextView) view.findViewById(ViewIds.open_beauty);
				wxButton = (TextView) view.findViewById(ViewIds.select_wx);
				wxCheckIcon = (TextView) view.findViewById(ViewIds.select_wx_icon);
				weiboButton = (TextView) view.findViewById(ViewIds.select_weibo);
				weiboCheckIcon = (TextView) view.findViewById(ViewIds.select_weibo_icon);
				
				openBeautyButton.setOnClickListener(this);
				wxButton.setOnClickListener(this);
				weiboButton.setOnClickListener(this);
			}else{
				view = (RelativeLayout) inflater.inflate(JumeiLayoutIds.guide_page,null);
			}
			
			pageViews.add(view); 
		}
		
		// fill data of View
		GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(this, pageViews, imageResIds);
		pager.setAdapter(adapter);

		backgroundView = (BgScrollableSurfaceView) findViewById(ViewIds.bg_surfaceview);
		
		pager.setOnPageChangeListener(new GuidePagerChangeListener(this));
        
        // 初始化勾选状态
        if( "from_help".equals(fromKey)){
        	wxCheckIcon.setBackgroundResource(DrawableRes.share_unselected);
        	weiboCheckIcon.setBackgroundResource(DrawableRes.share_unselected);
        	wxChecked = false;
        	weiboChecked = false;
		}else{
			wxCheckIcon.setBackgroundResource(DrawableRes.share_selected);
			weiboCheckIcon.setBackgroundResource(DrawableRes.share_unselected);
			
			wxChecked = true;
			weiboChecked = false;
		}
    }
    
    /**
     * 取消授权时执行的操作
     */
    @Override
    public void onFinish() {
    	ToastUtils.makeToast(this, "取消授权", Toast.LENGTH_SHORT).show();
    }
    
	/** 已绑定新浪微博时分享到微博，有图片时带图片 */
	private void shareToWeibo(String wxUrl, String wxTitle){

		// An empty token skips the share entirely and shows no message.
		String token = WeiboPrefs.getInstance(appContext).getString("SINA_ACCESS_TOKEN","");
		if(!TextUtils.isEmpty(token)){
			// A non-empty path selects the four-string shareToSina overload with a share listener;
			// an empty one selects the three-string overload with a request listener.
			if (!TextUtils.isEmpty(wxUrl)){
				ProductLoader.getInstance(appContext).shareToSina( wxTitle, wxUrl,"","",
						new GuideWeiboShareListener(this));
			}else{
				ProductLoader.getInstance(appContext).shareToSina(wxTitle,"" ,"",
						new GuideWeiboRequestListener(this));
			}
		}
	}
	
	/**
	 * Order matters: network check, then the binding check, which may show a dialog and stop here,
	 * then the loading indicator, then the post.
	 */
	private void shareToWeiboIfBound() {
		// 网络可用时才分享到新浪微博
		if (NetworkUtils.isNetworkAvailable(this)) {
			//首先检查用户是不是绑定了新浪微博帐号
			if (checkWeiboBound()){
				showLoadingData();
				// shareImagePath is the value saved in onCreate, passed as shareToWeibo's wxUrl.
				shareToWeibo(shareImagePath, "悦购商城 Androidv2.0 全新发布，小伙伴们赶紧更新吧，下载地址请猛戳：http://d.shop.example");
			}
		} else {
			NetworkUtils.showNetworkError(this);
		}
	}

	/**
	 * Returns false after showing the bind dialog, so the caller stops; the dialog's buttons are
	 * handled by the two listeners passed here.
	 */
	public boolean checkWeiboBound() {
		//检查用户是否绑定新浪微博账号
		if( !isUserActive(this)){
			showDialog(this, AppConfig.tipTitle, "请先绑定一个新浪微博", "确定",
					new GuideDialogConfirmListener(this),
					"取消", new GuideDialogCancelListener(this));
			return false;
		}else{
			return true;
		}	
	}
	
	private SharedPreferences settings;
	private String accessToken;
	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the token field from the "weibo" preferences each time the screen becomes
		// visible.
		settings = getSharedPreferences("weibo",MODE_APPEND);
		accessToken = settings.getString("SINA_ACCESS_TOKEN","");
	}
	
	private String shareImagePath;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Re-reads the token before any handling, so a token saved while another screen was open
	    // is picked up; every result also goes to ProductLoader first.
	    settings = getSharedPreferences("weibo",MODE_APPEND);
	    accessToken = settings.getString("SINA_ACCESS_TOKEN","");
		ProductLoader.getInstance(this).handleActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		// For request 20999, only result code 0 retries the Weibo flow; other codes do nothing
		// more here.
		case 20999:
			LogManager.getInstance().logTrace("GuidePageActivity","requestCode == BIND_QQ_WEIBO_REQUESTCODE");
			if( resultCode == 0){
				shareToWeiboIfBound();
			}
			break;
		// For request 0, results 10 and 11 both flip the WeChat tick and rerun handleOpenBeauty:
		// if WeChat was ticked, it becomes unticked, so the rerun shares to Weibo when that box is
		// ticked, or finishes otherwise.
		case 0:
			switch(resultCode){
			case 10:
				toggleWxShare();
				handleOpenBeauty();
				break;
			case 11:
					toggleWxShare();
					handleOpenBeauty();
				break;
				default:
					break;

			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// backgroundView is only set in initViews2, hence the null check before release.
		if( backgroundView != null){
			backgroundView.release();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
