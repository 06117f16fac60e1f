/*
 * Runs in the background to keep a per-user saved copy of cash coupons (PromoCard) and red
 * envelopes (CouponInfo) and to warn the user at most once a day when one is about to expire.
 * onStartCommand reads the user id, calls loadCouponState to rebuild the lists from the "coupon"
 * preferences while dropping expired entries, and starts a PeriodicCheckTask worker. Once
 * promoHandler and redEnvelopeHandler hold fetched lists, syncPromoCards and syncRedEnvelopes
 * compare them with the saved ones, store new lists as hex-encoded serialized objects, flag them
 * as new and call checkCoupons during the hours 9 to 22. checkCoupons picks the smallest amount
 * expiring within three hours, and notifyExpiring shows it as a dialog or a notification. Coupon
 * keys carry the user id and an underscore as a prefix when a uid is stored.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.PromoCardListHandler;
import com.jm.android.jumei.handler.PromoCardListHandler.PromoCard;
import com.jm.android.jumei.handler.RedEnvelopeHandler;
import com.jm.android.jumei.pojo.CouponInfo;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.TopActivityChecker;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CheckCouponService extends Service {
	private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }
	/**
	 * Opened from the "alarm" preferences; its sound_flag, defaulting to true, decides whether
	 * expiry notifications play a sound.
	 */
	private SharedPreferences alarmPrefs;
	private boolean soundEnabled;
	
	private SharedPreferences httpPrefs;
	/**
	 * Prefix for every coupon key: the stored uid plus "_", or empty when no uid is stored, in
	 * which case checkCoupons returns early, restartWorker starts nothing and the sync methods do
	 * not persist.
	 */
	private String uidPrefix;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The "httphead" preferences hold the uid, which is read again on every start command.
		httpPrefs = getSharedPreferences("httphead", MODE_PRIVATE);
		checkThread = null;
		workerThread = null;
		unusedMarker = "unused";
		newMarker = "new";
		couponPrefs = null;
		couponChecked = false;
		logOut = true;
		alarmPrefs = getSharedPreferences("alarm", MODE_PRIVATE);
		soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
		handler = new CheckCouponHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent; there are then
        // no extras to read, so the service stops and asks not to be restarted.
        int result = START_STICKY;
        if(intent == null)
        {
        	stopSelf();
        	result = START_NOT_STICKY;
        }
        else
        {
        	// Re-read on each start so a login or logout switches the key prefix, e.g. uid 123
        	// gives keys such as 123_coupon_red_count.
        	uidPrefix = httpPrefs.getString("uid", "");
        	if(uidPrefix != null && !TextUtils.isEmpty(uidPrefix))
        		uidPrefix += "_";
        	// A missing extra counts as true, which makes restartWorker interrupt a running
        	// worker.
        	logOut = intent.getBooleanExtra("log_out", true);

        	loaded = false;
        	loadCouponState();
        	restartWorker();
        }
		return result;
	}

	/**
	 * Each card is stored under coupon_promo_<i> or coupon_red_<i> as a serialize string, with the
	 * totals under coupon_promo_count and coupon_red_count. Expiry times are seconds, so they are
	 * multiplied by 1000 before comparing with the current milliseconds. An expired entry is
	 * removed and its stored count lowered by one, while entries that fail to deserialize or whose
	 * expiry does not parse are skipped but left stored.
	 */
	private void loadCouponState() {
		couponPrefs = getSharedPreferences("coupon", MODE_PRIVATE);
		// checked
		couponChecked = couponPrefs.getBoolean(uidPrefix+"coupon_checked_flag", false);
		// last checked time
		dateParts = new int[5];
		dateParts[0] = couponPrefs.getInt(uidPrefix+"coupon_year", 0);
		dateParts[1] = couponPrefs.getInt(uidPrefix+"coupon_month", 0);
		dateParts[2] = couponPrefs.getInt(uidPrefix+"coupon_day", 0);
		dateParts[3] = couponPrefs.getInt(uidPrefix+"coupon_hour", 0);
		dateParts[4] = couponPrefs.getInt(uidPrefix+"coupon_minute", 0);
		// promo, red count
		int promoCount = couponPrefs.getInt(uidPrefix+"coupon_promo_count", 0);
		int redCount = couponPrefs.getInt(uidPrefix+"coupon_red_count", 0);
		promoCards = new ArrayList<PromoCard>();
		redEnvelopes = new ArrayList<CouponInfo>();
		
		long current_time = System.currentTimeMillis();
		if (promoCount != 0) {
			int remaining = promoCount;
			PromoCard pc = null;
			for (int i=0; i<promoCount; i++) {
				pc = new PromoCardListHandler.PromoCard();
				pc = (PromoCard)this.deserialize(couponPrefs.getString(uidPrefix+"coupon_promo_"+i, null));
				if (pc == null)
					continue;
				//expire
				long expire;
				try {
					expire = Long.parseLong(pc.expireTime);
				} catch (NumberFormatException e) {
					continue;
				}
				if (expire*1000 - current_time < 0) {
					couponPrefs
					.edit()
					.remove(uidPrefix + "coupon_promo_" + i)
					.commit();
					couponPrefs
					.edit()
					.putInt(uidPrefix+"coupon_promo_count", --remaining)
					.commit();
				}
				else
					promoCards.add(pc);
			}
		}
		if (redCount != 0) {
			int remaining = redCount;
			CouponInfo ci = null;
			for (int i=0; i<redCount; i++) {
				ci = new CouponInfo();
				ci = (CouponInfo)this.deserialize(couponPrefs.getString(uidPrefix+"coupon_red_"+i, null));
				if (ci == null)
					continue;
				//expire
				long expire;
				try {
					expire = Long.parseLong(ci.getExpireTime());
				} catch (NumberFormatException e) {
					continue;
				}
				if (expire*1000 - current_time < 0) {
					couponPrefs
					.edit()
					.remove(uidPrefix+"coupon_red_" + i)
					.commit();
					couponPrefs
					.edit()
					.putInt(uidPrefix+"coupon_red_count", --remaining)
					.commit();
				}
				else
					redEnvelopes.add(ci);
			}
		}

		loaded = true;
		// Tells NewPromorOrRedPointBroadcastReceiver listeners to refresh the red point now that
		// the lists are rebuilt.
		sendBroadcast(new Intent(NewPromorOrRedPointBroadcastReceiver.updateRedPointAction));
	}
	
	boolean loaded;
	
	private boolean couponChecked;
	private int dateParts[];
	
	
	Thread checkThread;
	/**
	 * Only constructs a CouponLoadThread and stores it in checkThread; this method does not call
	 * start on it.
	 */
	final void startCheckThread() {
		checkThread = new CouponLoadThread(this);
	}
	
	private Thread workerThread;
	private boolean logOut;
	
	/**
	 * interrupt does not wait for the old worker to end, so if it is still alive right afterwards
	 * no replacement starts on this call. Otherwise at most one PeriodicCheckTask thread runs, and
	 * only when a user prefix exists.
	 */
	private void restartWorker() {
		if (logOut && workerThread != null && workerThread.isAlive()) {
			workerThread.interrupt();
		}
		if ((workerThread == null || !workerThread.isAlive())
				&& (uidPrefix != null & !TextUtils.isEmpty(uidPrefix))) {
			workerThread = new Thread(new PeriodicCheckTask(this));
			workerThread.start();
		}
	}

	protected PromoCardListHandler  promoHandler;
	protected RedEnvelopeHandler redEnvelopeHandler;
	
	private ArrayList<PromoCard> promoCards;
	private ArrayList<CouponInfo> redEnvelopes;
	
	/**
	 * Requires promoHandler to be set. An empty or null fetch clears the cash-coupon new flag
	 * (type 0). A fetch containing any card not among the saved ones replaces promoCards and, for
	 * a logged-in user, rewrites the count and every coupon_promo_<i> entry and sets the new flag.
	 * Whatever the outcome, checkCoupons runs when the local hour is 9 through 22, e.g. at 22:40
	 * but not at 23:05.
	 */
	protected void syncPromoCards() {
		if(promoHandler.cards == null || promoHandler.cards.isEmpty())
			markNewCoupons(false, 0);
		else {
			if(hasNewPromoCards()) {
				// clear empties the old list object; the field then refers to the handler's own
				// list rather than a copy.
				promoCards.clear();
				promoCards = promoHandler.cards;
				if(uidPrefix != null && !TextUtils.isEmpty(uidPrefix)) {
					couponPrefs
					.edit()
					.putInt(uidPrefix+"coupon_promo_count", promoCards.size())
					.commit();
					
					SharedPreferences.Editor editor = couponPrefs.edit();
					for (int i=0; i<promoCards.size(); i++) {
						// Entries past the new size left from an earlier, longer list stay stored;
						// the count key bounds what loadCouponState reads.
						editor.remove(uidPrefix+"coupon_promo_"+i);
						editor.putString(uidPrefix+"coupon_promo_"+i, this.serialize(promoCards.get(i)));
					}
					editor.commit();
					markNewCoupons(true, 0);
				}
			}
		}
		
		long current_time = System.currentTimeMillis();
		if(this.getDateParts(current_time)[3] >= 9 && this.getDateParts(current_time)[3] <= 22)
			this.checkCoupons();
	}
	
	/**
	 * Same flow as syncPromoCards for redEnvelopeHandler.cards, using the coupon_red_ keys and
	 * coupon type 1.
	 */
	protected void syncRedEnvelopes() {
		if(redEnvelopeHandler.cards == null || redEnvelopeHandler.cards.isEmpty())
			markNewCoupons(false, 1);
		else {
			if(hasNewRedEnvelopes()) {
				redEnvelopes.clear();
				redEnvelopes = redEnvelopeHandler.cards;
				if(uidPrefix != null && !TextUtils.isEmpty(uidPrefix)) {
					couponPrefs
					.edit()
					.putInt(uidPrefix+"coupon_red_count", redEnvelopes.size())
					.commit();
					
					SharedPreferences.Editor editor = couponPrefs.edit();
					for (int i=0; i<redEnvelopes.size(); i++) {
						editor.remove(uidPrefix+"coupon_red_"+i);
						editor.putString(uidPrefix+"coupon_red_"+i, this.serialize(redEnvelopes.get(i)));
					}
					editor.commit();
					markNewCoupons(true, 1);
				}
			}
		}
		
		long current_time = System.currentTimeMillis();
		if(this.getDateParts(current_time)[3] >= 9 && this.getDateParts(current_time)[3] <= 22)
			this.checkCoupons();
	}

	Handler handler;
	
	/**
	 * couponChecked is reset when the stored year, month or day differs from today. While it is
	 * false, today's date is stored and the items are scanned for one expiring within the next
	 * three hours (0 to 10,800,000 ms ahead). It becomes true only when one is found or a number
	 * fails to parse, so a day with nothing expiring is scanned again on later calls.
	 */
	final void checkCoupons() {
		if(this.uidPrefix == null || TextUtils.isEmpty(this.uidPrefix))
			return;
		long current_time = System.currentTimeMillis();
		if(couponChecked) {
			int currentDates[] = this.getDateParts(current_time);
			if(currentDates[0] != dateParts[0] ||
					currentDates[1] != dateParts[1] ||
					currentDates[2] != dateParts[2]) {
				couponChecked = false;
				couponPrefs
				.edit()
				.putBoolean(uidPrefix+"coupon_checked_flag", couponChecked)
				.commit();
			}
		}
		
		if(!couponChecked) {
			dateParts = getDateParts(current_time);

			couponPrefs
			.edit()
			.putInt(uidPrefix+"coupon_year", dateParts[0])
			.commit();
			couponPrefs
			.edit()
			.putInt(uidPrefix+"coupon_month", dateParts[1])
			.commit();
			couponPrefs
			.edit()
			.putInt(uidPrefix+"coupon_day", dateParts[2])
			.commit();
			couponPrefs
			.edit()
			.putInt(uidPrefix+"coupon_hour", dateParts[3])
			.commit();
			couponPrefs
			.edit()
			.putInt(uidPrefix+"coupon_minute", dateParts[4])
			.commit();
			
			// A missing handler counts as an empty list; a handler whose cards is null is caught
			// by the null checks below.
			ArrayList<PromoCard> promo = promoHandler == null?
					new ArrayList<PromoCard>():
					promoHandler.cards;
			ArrayList<CouponInfo> red = redEnvelopeHandler == null?
					new ArrayList<CouponInfo>():
					redEnvelopeHandler.cards;
			double current_used_price = Double.MAX_VALUE;
			// true while no red envelope is about to expire, then the promo cards are checked
			boolean flag = true;
			if(red != null) {
				try {
					if(!red.isEmpty()) {
						for (int i = 0; i < red.size(); i++) {
							// Example: an expiry two hours ahead gives 7,200,000 ms, within
							// 10,800,000, so the envelope qualifies; a past expiry gives a
							// negative value and is skipped.
							if (Long.parseLong(red.get(i).getExpireTime()) * 1000
									- current_time <= 3600 * 1000 * 3
									&& Long.parseLong(red.get(i).getExpireTime())
									* 1000 - current_time >= 0) {
								couponChecked = true;
								flag = false;
		
								// Keeps the smallest used amount among qualifying envelopes, e.g.
								// amounts 20 and 5 leave 5.
								if (NumberParser.parseDouble(red.get(i).getUsedAmount()) < current_used_price) {
									current_used_price = NumberParser.parseDouble(red
											.get(i).getUsedAmount());
									flag = false;
								}
							}
						}
					}
				} catch (NumberFormatException e) {
					// A bad expiry value ends the red scan and reports a red envelope with price
					// 0, which also skips the cash coupons.
					couponChecked = true;
					flag = false;
					current_used_price = 0;
				}
			}
			
			double current_expire_price = Double.MAX_VALUE;
			try {
				if(flag && promo != null && !promo.isEmpty()) {
					for (int i = 0; i < promo.size(); i++) {
						if (Long.parseLong(promo.get(i).expireTime) * 1000
								- current_time <= 3600 * 1000 * 3
								&& Long.parseLong(promo.get(i).expireTime)
								* 1000 - current_time >= 0) {
							couponChecked = true;
							// The smallest amount among qualifying cash coupons is kept, e.g. 30
							// and 10 leave 10.
							if (Double.parseDouble(promo.get(i).amount) < current_expire_price) {
								current_expire_price = Double
										.parseDouble(promo.get(i).amount);
							}
						}
					}
				}
			} catch (NumberFormatException e) {
				// A parse failure here reports a cash coupon with price 0.
				couponChecked = true;
				flag = true;
				current_expire_price = 0;
			}
			couponPrefs
			.edit()
			.putBoolean(uidPrefix+"coupon_checked_flag", couponChecked)
			.commit();
			// flag true selects the cash-coupon price and kind, false the red-envelope ones.
			if(couponChecked)
			notifyExpiring(flag?current_expire_price:current_used_price, flag);
		}
	}
	
	/**
	 * kind true names the item a cash coupon (现金券) and false a red envelope (红包) in the message;
	 * both branches format the price the same way.
	 */
	private void notifyExpiring(double price, boolean kind) {
		TopActivityChecker checker = new TopActivityChecker(CheckCouponService.this);
		boolean appIsActive = checker.isMainActivityOnTop();
		String priceStr;
		if (kind)
			priceStr = Double.toString(price);
		else
			priceStr = Double.toString(price);
		// Trims the decimal text: 50.0 becomes "50", 12.345 becomes "12.34" (cut, not rounded) and
		// 12.5 stays as is.
		if (priceStr.indexOf(".") != -1) {
			if (Integer.parseInt(priceStr.substring(priceStr.indexOf(".") + 1)) == 0)
				priceStr = priceStr.substring(0, priceStr.indexOf("."));
			else if (priceStr.substring(priceStr.indexOf(".") + 1).length() >= 3)
				priceStr = priceStr.substring(0, priceStr.indexOf(".") + 3);
		}
		// When the main activity is on top, a JuMeiDialog opens over the current activity; its
		// confirm button uses PromoCardDialogListener if that activity is already
		// PromoCardActivity, otherwise PromoCardIntentListener. A price of 0 drops the amount from
		// the message.
		if (appIsActive) {
			String str = price == 0 ? "您有"
					+ (kind ? "现金券" : "红包")
					+ "即将失效，请尽快使用~" : "您的"
					+ priceStr
					+ "元"
					+ (kind ? "现金券" : "红包")
					+ "即将失效，请尽快使用~";
			// 显示弹层
			Activity t = ActivityManagerTool.getInstance().currentActivity();
			JuMeiDialog alertDialog = new JuMeiDialog(t,
					AppConfig.tipTitle,
					str,
					"不稀罕", null, "马上查看",
					t instanceof PromoCardActivity?new PromoCardDialogListener(CheckCouponService.this, kind, t):
						new PromoCardIntentListener(CheckCouponService.this,t,kind)
				)
			;
			alertDialog.show();
		} else if (AppPreferences.getInstance(CheckCouponService.this)
						.isReceivePushMessage()) {
			NotificationManager mNotificationManager = getNotificationManager(CheckCouponService.this);

			Intent intent = new Intent(CheckCouponService.this, PromoCardActivity.class);
			intent.putExtra("INTENT_IS_PROMOCARD", kind);
			intent.putExtra("fromPage", "CheckCouponService");
			PendingIntent pendingIntent = PendingIntent.getActivity(CheckCouponService.this, 0, intent, 0);

			String str = price == 0 ? "您的"
					+ (kind ? "现金券" : "红包")
					+ "即将失效，请尽快使用~" : "您的"
					+ priceStr
					+ "元"
					+ (kind ? "现金券" : "红包")
					+ "即将失效，请尽快使用~";
			Notification n = new Notification(DrawableRes.jm_notification_icon, str,
					System.currentTimeMillis());
			n.setLatestEventInfo(CheckCouponService.this, str, "示例商城", pendingIntent);
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			
			// Re-read here so a change to sound_flag made after onCreate takes effect.
			soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
			if (soundEnabled) {
				n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
			}
			else {
				n.defaults = Notification.DEFAULT_LIGHTS;
			}
			
			// The notification id is fixed at 0, so each warning replaces the previous one.
			mNotificationManager.cancel(0);
			mNotificationManager.notify(0, n);
		}
	}

	String unusedMarker;
	String newMarker;
	
	
	
	/**
	 * Opened in loadCouponState and null before the first start command, so the methods that write
	 * to it rely on onStartCommand having run.
	 */
	private SharedPreferences couponPrefs;
	/**
	 * 当优惠券状态改变时，调用该方法，标记是否有新券并广播更新提示
	 * @param isNew 是否是新券
	 * @param couponsType 0 为现金券，1 为红包
	 */
	public void markNewCoupons(boolean isNew, int couponsType) {
		//标记是否有新的
		if (isNew) {
			//设置标志位
			couponPrefs.edit()
					.putBoolean(uidPrefix + "KEY_HAS_UNUSED_PROMO_OR_RED", true).commit();
			if(couponsType == 0)
				couponPrefs.edit()
				.putBoolean(uidPrefix + "KEY_IS_NEW_PROMOR", true).commit();
			else if(couponsType == 1)
				couponPrefs.edit()
				.putBoolean(uidPrefix + "KEY_IS_NEW_RED", true).commit();
		} else {
			// Clearing one type clears the overall flag only when neither type is still new, e.g.
			// clearing type 0 while KEY_IS_NEW_RED is true leaves KEY_HAS_UNUSED_PROMO_OR_RED set;
			// a type other than 0 or 1 only affects the overall flag when isNew is true.
			if(couponsType == 0)
				couponPrefs.edit()
				.putBoolean(uidPrefix + "KEY_IS_NEW_PROMOR", false).commit();
			else if(couponsType == 1)
				couponPrefs.edit()
				.putBoolean(uidPrefix + "KEY_IS_NEW_RED", false).commit();
			if(!couponPrefs.getBoolean(uidPrefix + "KEY_IS_NEW_PROMOR", false)
					&& !couponPrefs.getBoolean(uidPrefix + "KEY_IS_NEW_RED", false))
				couponPrefs.edit()
				.putBoolean(uidPrefix + "KEY_HAS_UNUSED_PROMO_OR_RED", false).commit();
		}

		sendBroadcast(new Intent(NewPromorOrRedPointBroadcastReceiver.updateRedPointAction));
	}
	
    /**
     * Returns true when nothing is saved yet or when at least one fetched card has no equal, by
     * equals, among the saved ones; a fetched list contained in the saved one, such as one with
     * cards removed, returns false.
     */
    private boolean hasNewPromoCards() {
        ArrayList<PromoCard> oldCards = promoCards;
        ArrayList<PromoCard> newCards = promoHandler.cards;
        if(oldCards == null || oldCards.isEmpty())
            return true;
        else {
            // 检查所有的新卡片是否都和旧的相同，如果有不同的，则为新的。
            boolean flag = true;
            for (int i = 0; i < newCards.size(); i++) {
                flag = true;
                for (int j = 0; j < oldCards.size(); j++) {
                    if (newCards.get(i).equals(oldCards.get(j))) {
                        flag = false;
                        break;
                    }
                }
                if (flag)
                    return true;
            }
            return false;
        }
    }
    
    /**
     * Same rule as hasNewPromoCards, applied to red envelopes.
     */
    private boolean hasNewRedEnvelopes() {
        ArrayList<CouponInfo> oldCoupons = redEnvelopes;
        ArrayList<CouponInfo> newCoupons = redEnvelopeHandler.cards;
        if(oldCoupons == null || oldCoupons.isEmpty())
            return true;
        else {
            // 检查所有的新卡片是否都和旧的相同，如果有不同的，则为新的。
            boolean flag = true;
            for (int i = 0; i < newCoupons.size(); i++) {
                flag = true;
                for (int j = 0; j < oldCoupons.size(); j++) {
                    if (newCoupons.get(i).equals(oldCoupons.get(j))) {
                        flag = false;
                        break;
                    }
                }
                if (flag)
                    return true;
            }
            return false;
        }
    }
    
    /**
     * True during minutes 0, 1 and 2 of each hour, counted from whole minutes since the epoch;
     * e.g. 125 minutes gives 125 % 60 = 5, so false.
     */
    final boolean isCheckMinute() {
    	long currentTime = System.currentTimeMillis();
		return 	currentTime / 60000 % 60 == 0 || 
				currentTime / 60000 % 60 == 1 ||
				currentTime / 60000 % 60 == 2;
    }
    
    
    /**
     * Formats in the default time zone and splits into year, month (1-12), day, hour (0-23) and
     * minute, e.g. 14:05 gives hour 14 and minute 5.
     */
    int[] getDateParts(long current_time){
		int[] dateParts = new int[5];
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
		String date = simpleDateFormat.format(current_time);
		String[] strs = date.split("-");
		for(int i = 0;i<5;i++){
			dateParts[i] = Integer.parseInt(strs[i]);
		}
		return dateParts;
    }
    
    
    
    

    /**
     * Java-serializes the object and hex-encodes the bytes so it fits in a preference string; an
     * IOException, such as for an object that is not Serializable, leaves "".
     */
    public String serialize( Object s) {
        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream objOut=null;
        String serStr = "";
        try {
            byteOut = new ByteArrayOutputStream();
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(s);
            serStr = bytesToHex(byteOut.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return serStr;
    }

    
    /**
     * Writes two uppercase digits per byte, padding a single digit with 0: 0x0A gives "0A", and -1
     * gives "FF" through the & 0xFF mask.
     */
    public String bytesToHex(byte[] b) {
        if (b == null)
            return null;
        if (b.length == 0)
            return "";
        StringBuffer buf = new StringBuffer(b.length);
        
        for (int i = 0; i < b.length; i++) {
            String str = Integer.toHexString((b[i] & 0xFF));
            if (str.length() < 2) {
                buf.append(0);
            }
            buf.append(str.toUpperCase());
        }
        return buf.toString();
    }
    
    /**
     * Reverses serialize; a null or empty string, or a read that fails with an I/O or
     * class-not-found error, returns null.
     */
    public Object deserialize(String str) {
        ByteArrayInputStream byteIn = null;
        ObjectInputStream objIn=null;
        Object obj = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                byte[] bytes = null;
                bytes = hexToBytes(str);
                byteIn = new ByteArrayInputStream(bytes);
                objIn = new ObjectInputStream(byteIn);
                obj = objIn.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    
    /**
     * Decodes pairs of hex digits, accepting either case and ignoring surrounding whitespace; odd
     * length or any other character returns null. Example: "4f" becomes "4F", giving 4*16 + 15 =
     * 79.
     */
    public byte[] hexToBytes(String hexString) {
        byte[] bytes = null;
        char[] hexChars = hexString.toUpperCase().trim().toCharArray();
        if (hexChars.length % 2 != 0) {
            return null;
        }
        bytes = new byte[hexChars.length / 2];
        int tmp = 0;
        for (int i = 0; i < hexChars.length; i++) {
            int dec = hexChars[i];
            if (dec >= '0' && dec <= '9') {
                dec = dec - '0';
                tmp = dec * 16;
            } else if (dec >= 'A' && dec <= 'F') {
                // 65 is 'A', so 'A' to 'F' map to 10 to 15.
                dec = dec - 65 + 10;
                tmp = dec * 16;
            } else {
                return null;
            }
            
            // The index advances twice per pair, so after this increment i is odd and i / 2 is the
            // pair's byte position.
            dec = hexChars[++i];
            if (dec >= '0' && dec <= '9') {
                dec = dec - '0';
                dec = tmp + dec;
            } else if (dec >= 'A' && dec <= 'F') {
                dec = dec - 65 + 10;
                dec = tmp + dec;
            } else {
                return null;
            }
            bytes[i / 2] = (byte) dec;
        }
        return bytes;
    }

}
