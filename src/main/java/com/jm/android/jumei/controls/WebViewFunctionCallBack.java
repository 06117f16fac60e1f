/*
 * Bridges a custom web view and its hosting activity. Page-driven calls adjust the view's progress
 * bar, toolbar, bounce and transition animation, request a device location, and start payments.
 * pay records the current payment struct and routes by gateway name, either to an in-process
 * signed quick-pay flow or to a payment activity started for result. The quick-pay flow signs on a
 * shared executor and gets the outcome through the AlipaySignCallback methods. It runs the SDK
 * payment on a new thread and posts the result to a Handler, which shows the outcome and calls
 * payFinish.
 */
package com.jm.android.jumei.controls;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.jm.android.jumei.AnimRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.WeixinClientPayActivity;
import com.jm.android.jumei.alipay.AliPayActivity;
import com.jm.android.jumei.alipay.AlipayResult;
import com.jm.android.jumei.alipay.AlipaySignCallback;
import com.jm.android.jumei.alipay.AlipaySignTask;
import com.jm.android.jumei.controls.JuMeiCustomWebView.PayStruct;
import com.jm.android.jumei.executor.TaskExecutor;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.handler.GlobalAlipaySignHandler;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.NetworkUtils;

public class WebViewFunctionCallBack implements com.jm.android.jumei.alipay.AlipaySignCallback{
	
	JuMeiBaseActivity context;
	public JuMeiCustomWebView mJMWebView;
	
	/**
	 * Also sent by completePay, so that sign failures reach the page through payFinish.
	 */
	public static final int MSG_PAY_FINISH = 14532;
	
    private static final int SDK_PAY_FLAG = 1;
    
    /**
     * Request code passed to startActivityForResult for the gateway payment activities.
     */
    public static final int REQUESTCODE_FROM_WEBVIEW = 14533;
	
    /**
     * 支付结构体
     */
    public static final String INTENT_PAYSTRUCT = "PAY_STRUCT";
    
    /**
     * 定位SDK的核心类
     */
    public LocationClient mLocationClient = null;
    
    /**
     * 定位监听
     */
    public BDLocationListener myLocalListener = new MyLocationListener();
    
	/**
	 * Built when this object is constructed, so it runs messages on the looper of the constructing
	 * thread. The payment thread posts its result here so that toasts and web view calls happen on
	 * that thread.
	 */
	Handler mURLActivityHandler = new Handler() {
    	
        public void handleMessage(Message msg) {
            switch (msg.what) {
            
            case SDK_PAY_FLAG: {
            	// msg.obj is the raw result string returned by PayTask.pay; AlipayResult is built
            	// from it and supplies the status code.
            	AlipayResult alipayResult = new AlipayResult((String) msg.obj);
    			String resultInfo = alipayResult.getResultStatus();
    			
    			// 判断resultStatus 为9000则代表支付成功
    			if (TextUtils.equals(resultInfo, "9000")) {
    				Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
    				payFinish();
    				return;
    			} else if(TextUtils.equals(resultInfo, "8000")) {
    				Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
    				return;
    			} else {
    				Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
    				payFinish();
    				return;
    			}
            }
            case MSG_PAY_FINISH: {
            	payFinish();
            	break;
            }
            default:
            	break;
            }
        	
        }
	};
	
	public PayStruct mCurrentPayStruct = null;
	
	public WebViewFunctionCallBack(JuMeiBaseActivity context, JuMeiCustomWebView jmWebView) {
		this.context = context;
		mJMWebView = jmWebView;
		onResumeLocation();
	}
	
	/**
	 * Hands the stored pay struct back to the web view. It needs pay or goAlipayMobileQuickPay to
	 * have set mCurrentPayStruct first; otherwise only an error toast is shown.
	 */
	final void payFinish(){
		if(mCurrentPayStruct == null || mJMWebView == null){
			context.showErrorToast("请求数据不完整");
			return;
		}
		mJMWebView.payFinish(mCurrentPayStruct);
	}
	
	
	////locate
	double longitude,latitude;
	/**
	 * JavaScript function name saved by startHtmlLocation and read by the location listener when a
	 * fix arrives.
	 */
	String mLocationMethod;
	
	//开始定位

	public void startHtmlLocation(String method) {
		// The name is stored before starting so the asynchronous callback can find it. Starting is
		// skipped while the client is null, as after onPauseLocation.
		mLocationMethod=method;
        if (mLocationClient != null) {
        	mLocationClient.start();
        }
        // requestLocation is issued only if the client reports started right after start().
        if (mLocationClient != null && mLocationClient.isStarted()){
        	mLocationClient.requestLocation();
        }
	}
	
	//重新定位
	public void onResumeLocation() {
		 // 定位初始化
		mLocationClient = new LocationClient(context);
        // Each call builds a new client and registers the same listener field on it. The
        // constructor calls this, so a client exists from the start.
        mLocationClient.registerLocationListener(myLocalListener);
        setLocalOption();
	}
	
	//暂停定位
	public void onPauseLocation() {
		// Tears down only a started client; a client that was never started stays registered and
		// is not set to null.
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				if (myLocalListener != null)
					mLocationClient.unRegisterLocationListener(myLocalListener);
				mLocationClient.stop();
				mLocationClient=null;
			}
        }
		
	}
	

	/**
	 * Accepts only dotted identifier paths such as app.onLocation or _cb$1, and rejects
	 * parentheses, quotes, spaces and empty strings. This lets the stored name go into a
	 * javascript: URL as a bare function reference.
	 */
	private static boolean isCallbackName(String name) {
		return name != null
				&& name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
	}

	private void setLocalOption() {
		LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll"); //百度经纬度坐标系 
        option.setIsNeedAddress(true);//设置是否需要地址信息
        mLocationClient.setLocOption(option);
	}
	
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location 
			if (location == null) {
				ToastUtils.makeToast(context, "定位出错了..", 0).show();
			}else{
				latitude = location.getLatitude();
				longitude = location.getLongitude();
					// A zero latitude or longitude counts as no fix: progress stays visible and
					// the page is not called.
					if(latitude!=0 && longitude !=0){
				    	context.hideProgress();
					    if (isCallbackName(mLocationMethod)) {
					        // Example: method app.onLoc with longitude 116.4 and latitude 39.9
					        // loads javascript:app.onLoc(116.4,39.9), longitude first.
					        mJMWebView.loadUrl("javascript:"+mLocationMethod+"("+longitude+","+latitude+")");
					    }
					    Log.i("wgl", "经度---"+longitude);
					    Log.i("wgl", "纬度---"+latitude);
					}
			}
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	

	//UI Function
	//显示隐藏刷新进度条
	public void updateProgressStatus(String isVisibility){
		// Values other than show or hidden are ignored; a null argument throws
		// NullPointerException.
		if(isVisibility.equals("show")){
			mJMWebView.setProgressBarVisible(true);
		}else if(isVisibility.equals("hidden")){
			mJMWebView.setProgressBarVisible(false);
		}
		
	}
	
	//显示隐藏Toolbar
	public void updateToolbarStatus(String isVisibility){
		mJMWebView.setWebviewToolbarStatus(isVisibility);
	}
	
	/*设置Toolbar颜色*/
	public void updateToolbarColor(String toolbarColor){
		mJMWebView.setWebviewToolbarColor(toolbarColor);
	}
	
	/**
	 * close webview
	 */
	public void updateCloseWebview() {
		context.finish();
	}
	
	/*设置转场动画*/
	public void updateAppearanceAnim(String AnimationName){
		// Only push and modal change the transition; other names keep the default.
		if(AnimationName.equals("push")){
			context.overridePendingTransition(AnimRes.activity_come_from_right, AnimRes.activity_leave_to_left_anim);
		}else if(AnimationName.equals("modal")){
			context.overridePendingTransition(AnimRes.activity_come_from_bottom, AnimRes.wakeup_succ_fade_out);
		}
	}
	/*设置webview是否具有bounce属性*/
     public void bounceEnable(String bounceable){
    	 if (bounceable!=null) {
    		 // Case-insensitive: any text other than true, such as yes, disables bounce, while
    		 // null leaves the setting unchanged.
    		 if (bounceable.equalsIgnoreCase("true")) {
    			 mJMWebView.setWebviewBounceEnable(true);
    		 }else{
    			 mJMWebView.setWebviewBounceEnable(false);
    		 }
    	 }
     }
	
	
	
	public void onLoginFinish(boolean refresh) {
		if (mJMWebView!=null) {
			mJMWebView.onLoginFinish(refresh);
		}
    }
	
	
	//pay
	public void pay(PayStruct ps){
	
		if(ps!=null){
			// Stored before dispatching so that payFinish can hand it back to the page after
			// either flow completes.
			mCurrentPayStruct = ps;
			// AlipayMobileQuick signs and pays in-process. AlipayMobileApp and TenpayWeixinMobile
			// open their payment activities. Any other gateway shows a mismatch error.
			if ("AlipayMobileQuick".equals(ps.getGateway())) {
				 goAlipayMobileQuickPay(ps);
			}else{
				
				Intent _intent = new Intent();
				_intent.putExtra("requestCode", REQUESTCODE_FROM_WEBVIEW);

				if ("AlipayMobileApp".equals(ps.getGateway())) {
					_intent=new Intent(context, AliPayActivity.class);
					
				}else if ("TenpayWeixinMobile".equals(ps.getGateway())) {
					_intent=new Intent(context, WeixinClientPayActivity.class);
					
				}else{
					_intent = null;
				}
				
				if(_intent!=null){
					_intent.putExtra("order_id", ps.getOrder());
					_intent.putExtra(INTENT_PAYSTRUCT, ps);
					context.startActivityForResult(_intent, REQUESTCODE_FROM_WEBVIEW );
					
				}else{
					context.showErrorToast("请求数据不匹配");
				}	
			}
		}else{
			context.showErrorToast("请求数据不完整");
		}
	}
	
	
	/**
	 *  mobileQuckPay
	 */
	public void goAlipayMobileQuickPay(PayStruct ps){
		// With no network only the network error is shown, and mCurrentPayStruct keeps the value
		// set by pay.
		if(!NetworkUtils.isNetworkAvailable(context)){
			NetworkUtils.showNetworkError(context);
		}else{
			if( !ps.isValid() ){
				mCurrentPayStruct = null;
				context.showErrorToast("请求数据不完整");
				return;
			}else{
				mCurrentPayStruct = ps;
			}
			mCurrentPayStruct = ps;
			// This object is passed as the AlipaySignCallback that receives the sign outcome.
			TaskExecutor.getInstance().execute(new AlipaySignTask(context, WebViewFunctionCallBack.this, mCurrentPayStruct));
		}
	}
	
	@Override
	public void onSucc( final AlipaySignHandler handler ) {
		// Progress is hidden on the handler's thread, while payment runs on a separate thread
		// because pay returns its result string synchronously.
		mURLActivityHandler.post( new Runnable(){

			@Override
			public void run() {
				context.hideProgress();
			}
			
		} );
		new Thread(new Runnable() {
			public void run() {
				// With a null handler the thread ends without posting, so no result reaches the
				// page.
				if(handler!=null){
					String sign_data=handler.signInfo;
					Log.i("sign_data", handler.signInfo);

					Log.i("sign_data", handler.signInfo);
					
					PayTask alipay = new PayTask(context);
					
					String result = alipay.pay(sign_data);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mURLActivityHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	@Override
	public void onFail( final AlipaySignHandler handler ) {
		// Failure and error both hide progress and call completePay, which queues MSG_PAY_FINISH
		// so payFinish reports back to the page.
		mURLActivityHandler.post( new Runnable(){

			@Override
			public void run() {
				context.hideProgress();
				completePay();
			}
			
		} );
	}
	
	@Override
	public void onError( final AlipaySignHandler handler ) {
		mURLActivityHandler.post( new Runnable(){

			@Override
			public void run() {
				context.hideProgress();
				completePay();
			}
			
		} );
	}

	public void onGlobalSucc( GlobalAlipaySignHandler handler ) {
		
	}
	
	public void completePay(){
		mURLActivityHandler.sendEmptyMessage(MSG_PAY_FINISH);
	}
	

}
