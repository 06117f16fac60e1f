/*
 * Shows a special-price prize found in shake or scan mode and gives 15 minutes to buy it. onCreate
 * reads the prize extras, initViews binds them and starts a Timer that runs PriceRefreshTask every
 * second, and tickCountdown steps the minute and second counters. When the counters reach zero it
 * hides the buy button, shows the timeout layout and finishes. onPause cancels the timer and
 * records the time of day, and onResume subtracts the time spent away before restarting or
 * finishing. Buy forwards the prize extras to MagicSpecialBuySubmitOrderActivity; info opens the
 * product details.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 惊喜特价商品界面
 */
public class MagicSpecialPriductActivity extends Activity implements View.OnClickListener{
	private ScaleAnimation scaleAnimation; // 放大动画
	
	private RelativeLayout productLayout;
	private RelativeLayout timeOutLayout;
	
	private TextView cancelText;
	private TextView topTitleText;
	private TextView minuteText;
	private TextView secondText;
	
	private TextView productNameText;
	private TextView counterPriceText;
	private TextView jumeiPriceText;
	private TextView discountText;
	/**
	 * A TextView used as the target that imageLoader draws the product image into.
	 */
	private TextView productImage;

	private TextView infoText;
	
	private TextView buyText;
	
	private String productId;
	private String hash;
	private String marketPrice;
	private String discount;
	private String imageUrl;
	private String prizeName;
	private String productType;
	private String mallPrice;// 专柜价
	private String userNumber;
	private String moment;
	private String surprisePrice;
	private int magicType;
	/**
	 * Created in onCreate before initViews, because bindData uses it.
	 */
	ProductImageLoader imageLoader;
	
	Handler handler = new PriductHandler(this);
	
	/**
	 * The countdown starts at 15:00; the literal 00 is just 0.
	 */
	int remainingSeconds = 00;
    int remainingMinutes = 15;
    
    /**
     * Null whenever the countdown is stopped; a new Timer is made for each start because a
     * cancelled Timer cannot be reused.
     */
    Timer t;

	/**
	 * Time of day in GMT+8 recorded by onPause.
	 */
	int oldHour; 
	int oldMinutes; 
	int oldSeconds; 
	    
	/**
	 * Time of day recorded by onResume after a pause.
	 */
	int newHour;
	int newMinutes;
	int newSeconds; 
	
	public void initViews() {
		productLayout = (RelativeLayout)findViewById(ViewIds.magic_special_product_layout);
		
		cancelText = (TextView) findViewById(ViewIds.magic_special_product_top_cancle);
		cancelText.setOnClickListener(this);
		
		buyText = (TextView) findViewById(ViewIds.magic_special_product_buy_text);
		timeOutLayout = (RelativeLayout)findViewById(ViewIds.time_out);
		
		buyText.setOnClickListener(this);
		
		infoText = (TextView) findViewById(ViewIds.magic_special_product_info);
		infoText.setOnClickListener(this);
		
		minuteText = (TextView) findViewById(ViewIds.magic_special_product_buy_time_minute);
		secondText = (TextView) findViewById(ViewIds.magic_special_product_buy_time_second);
		
		topTitleText = (TextView) findViewById(ViewIds.magic_special_product_top_title);
		productImage = (TextView) findViewById(ViewIds.magic_special_product_img);
		productNameText = (TextView) findViewById(ViewIds.magic_special_product_name);
		counterPriceText = (TextView) findViewById(ViewIds.magic_special_product_counter_price_value);
		jumeiPriceText = (TextView) findViewById(ViewIds.magic_special_product_jumei_price_value);
		discountText = (TextView) findViewById(ViewIds.magic_special_product_discount_value);
		
		// 处理标题中type
		switch(magicType){
		case 1:
			topTitleText.setText("恭喜摇到特价商品");
			break;
		case 2:
			topTitleText.setText("恭喜扫到特价商品");
			break;
		}
		
		bindData();
		// t must exist before startCountdown schedules on it.
		t = new Timer();
		startCountdown();
	}
	
	private void startCountdown(){
        // First run after one second, then every second.
        t.schedule(new PriceRefreshTask(this), 1000, 1000);
    }
	

	private void bindData() {
		imageLoader.loadImage(imageUrl, productImage);//宝贝图片
		productNameText.setText(prizeName);//宝贝名
		counterPriceText.setText("￥"+mallPrice);//专柜价
		// Strikes through the counter price so it reads as the crossed-out original.
		counterPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
		jumeiPriceText.setText("￥"+surprisePrice);//惊喜价
		// discount was set to "0" in onCreate when missing, so this then shows "0折".
		discountText.setText(discount+"折");//惊喜价折扣
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(JumeiLayoutIds.magic_special_product_layout);
		
		// The extras must be present; the keys match those put by the screen that opens this one.
		imageLoader= new ProductImageLoader(this);
		Bundle bu = getIntent().getExtras();
		magicType=bu.getInt("type_magic_sauma");
		productId = bu.getString("product_id");
		hash = bu.getString("hash");
		prizeName = bu.getString("prize_name");
		productType = bu.getString("type");
		mallPrice = bu.getString("mall_price");
		marketPrice = bu.getString("market_price");
		discount = bu.getString("discount");
		// A missing, "null" or empty discount becomes "0".
		discount= (discount == null || discount.equals("null") || discount.equals(""))?"0":discount;
		
		imageUrl = bu.getString("img");
		moment = bu.getString("moment");
		userNumber = bu.getString("user_number");
		surprisePrice = bu.getString("surpries_price");
		
		initViews();
		// Grows the product layout from nothing to full size about its centre over one second, and
		// fillAfter keeps the final size.
		scaleAnimation = new ScaleAnimation(0.0f, 1.0f,0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF,  0.5f,
				Animation.RELATIVE_TO_SELF,  0.5f);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(1000);
		// set animation effect, 添加动画效果
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(scaleAnimation);
		productLayout.startAnimation(set);// 将动画效果设置到产品布局上
		// Clears the static flag MagicActivity.magicReady when this screen is created.
		MagicActivity.magicReady = false;
	}
	

	final void tickCountdown() {

        // For example, 1:00 becomes 0:59 and 3:20 becomes 3:19; at 0:00 the timer is cancelled and
        // the screen finishes.
        if (remainingSeconds <= 0) {
            if (remainingMinutes <= 0) {
                if (t != null) {
                    t.cancel();
                    t = null;
                }
                remainingSeconds = 0;//防止为负数
                remainingMinutes = 0;
                minuteText.setText("00");
                secondText.setText("00");
                // 8 is View.GONE and 0 is View.VISIBLE.
                buyText.setVisibility(8);
                timeOutLayout.setVisibility(0);
                finish();
                return;
            } else {
                remainingMinutes--;
                remainingSeconds = 59;
            }
        } else {
            remainingSeconds--;
        }

        String mString = Integer.toString(remainingMinutes);
        String sString = Integer.toString(remainingSeconds);

        // Pads to two digits, so 5 shows as "05".
        if (mString.length() < 2) {
            mString = "0" + mString;
        }
        if (sString.length() < 2) {
            sString = "0" + sString;
        }

        minuteText.setText("" + mString);
        secondText.setText("" + sString);

        // The tick that reaches 0:00, for example from 0:01, shows 00:00 and hides buy; the next
        // tick finishes the screen.
        if ((remainingMinutes <= 0) && (remainingSeconds <= 0)) {
            buyText.setVisibility(8);
            timeOutLayout.setVisibility(0);
        }
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == ViewIds.magic_special_product_top_cancle){//顶部的取消
			// The confirm button is handled by FinishSpecialProductListener; cancel has no
			// listener and only closes the dialog.
			new JuMeiDialog(this, AppConfig.tipTitle, "你可以在奖品列表继续购买该商品，但需要在15分钟内完成支付",
	        		"确定", new FinishSpecialProductListener(this),"取消", null).show();
		}else if(id == ViewIds.magic_special_product_buy_text){//点击购买
			// Calling equals on the literal keeps a missing extra from throwing.
			if("for_first_install_prize".equals(getIntent().getStringExtra("where_to_magic_box"))){
				LogManager.getInstance().logTrace("Dayima", "MagicProductActivity,FOR_FIRST_INSTALL_PRIZE");
			}
			// Forwards only the keys that the order screen's initViews2 reads; market price,
			// discount, image and user number are not passed.
			Intent intent = new Intent(this, MagicSpecialBuySubmitOrderActivity.class);
    		Bundle bundle = new Bundle();	  
    		bundle.putInt("type_magic_sauma", magicType);
    		bundle.putString("product_id", productId);
    		bundle.putString("hash", hash);
    		bundle.putString("prize_name", prizeName);
    		bundle.putString("type", productType);
    		bundle.putString("mall_price", mallPrice);
    		bundle.putString("surpries_price", surprisePrice);
    		bundle.putString("moment", moment);
    		intent.putExtras(bundle);
    		startActivity(intent);
    		// Finishing triggers onPause, which cancels the countdown timer.
    		finish();
		}else if(id == ViewIds.magic_special_product_info){//点击商品介绍
			// Opens the details screen with one-element id and type lists for this product.
			Intent intent = new Intent(this, ProductDetailsActivity.class);    	
			intent.putExtra("from_where_to_deal_detail", "MagicSpecialPriductActivity");	
			ArrayList<String> idList = new ArrayList<String>();
			ArrayList<String> typeList = new ArrayList<String>();
			idList.add(productId);
			typeList.add("product_id");
			intent.putExtra("idList", idList);	
			intent.putExtra("typeList", typeList);
			intent.putExtra("point", "0");
			intent.putExtra("discount", true);
			intent.putExtra("fromPage", "magic");//惊喜箱
			intent.putExtra("fromType", "dialog");
			intent.putExtra("fromId", "");
			intent.putExtra("fromPageAttri", "");
			startActivity(intent);
		}
	}	

	/**
	 * Set in onPause so that onResume recomputes the time left only after a pause, not on the
	 * first resume.
	 */
	boolean paused = false;
	@Override
	protected void onPause() {
		super.onPause();
		f.a(this);
		com.d.a.a_2.b(this);
		
		paused = true;
		// Stops ticks while the screen is hidden; onResume restarts them from the adjusted time.
		if (t != null){
			t.cancel();
			t = null;
		}
	    
	    Thread.currentThread().interrupt();
	    
	    // Only the hour, minute and second are kept, so the elapsed time is measured within a
	    // single day.
	    Time time = new Time("GMT+8");
	    time.setToNow();
	    oldHour = time.hour;
	    oldMinutes = time.minute;
	    oldSeconds = time.second;
	}
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		f.b(this);
		com.d.a.a_2.a(this);
		
		if(paused){
			paused = false;
			Time time = new Time("GMT+8");
		    time.setToNow();
		    newHour = time.hour; 
		    newMinutes = time.minute;
		    newSeconds = time.second;
		    
		    // The elapsed seconds are subtracted from the time left, e.g. 12:40 left, paused
		    // 20:30, resumed 23:05 gives 10:05.
		    int elapsed = (newHour - oldHour) * 3600 + (newMinutes - oldMinutes) * 60 + (newSeconds - oldSeconds);
		    // Handles a pause across midnight: paused 23:59:50 and resumed 00:00:10 gives -86380,
		    // plus 86400, which is 20 seconds.
		    if (elapsed < 0) {
		    	elapsed += 24 * 3600;
		    }
		    int left = remainingMinutes * 60 + remainingSeconds - elapsed;
		    // Restarts while time remains; otherwise it shows 00:00 and finishes.
		    if(left > 0){
		    	// For example, 59 seconds left gives 0 minutes and 59 seconds.
		    	remainingMinutes = left / 60;
		    	remainingSeconds = left % 60;
		    	t = new Timer();
		    	startCountdown();
		    }else{
		    	remainingSeconds = 0;
		    	remainingMinutes = 0;
		    	minuteText.setText("00");
		        secondText.setText("00");
		        buyText.setVisibility(8);
		        timeOutLayout.setVisibility(0);
		        finish();
		    }
	    }
	
	}

	//将URL请求到的流转换成bitmap
	public static Bitmap loadBitmap(String imageURL) {
		// Returns null when the URL is malformed or decoding throws; the stream is closed after
		// decoding.
		try {
			InputStream is = openImageStream(imageURL);
			Bitmap bitmap = BitmapFactory.decodeStream(is);//将输入流解析成bitmap  
			if (is != null) {
				is.close();
			}
			return bitmap;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
//将字符串地址请求到返回的流	
	public static InputStream openImageStream(String url) throws MalformedURLException{
	    // A malformed URL throws to the caller; a connection or read error is printed and null is
	    // returned. The caller owns the stream and must close it.
	    URL imageurl = new URL(url);
	    InputStream is = null;
	    try {
	    	URLConnection conn = imageurl.openConnection();
	    	conn.connect();
	    	is = conn.getInputStream();
	        return is;
	    } catch (IOException e) {
	    	e.printStackTrace(); 
	    }
		return is;
	}
	
}
