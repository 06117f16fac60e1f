/*
 * Builds a share popup and hands the chosen share to ShareHelper. Each constructor sets shareText
 * and a ProductInfo for its case: one from a ProductInfo, one from a name with magic and mode
 * flags, and one from seller fields. Each then calls setupViews, which inflates the layout and
 * wires one listener per button, each holding this Share. createPopupWindow shows that layout,
 * share(int) builds a ShareInfo2 from the type field, and checkAndShare runs ShareWorkRunnable on
 * a new thread.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareInfo2;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.Iterator;
import java.util.List;

public class Share {
	private String name = "";
	/**
	 * Picks the ShareInfo2 branch in share(int): "isproduct", "ismagic" or "isWebView"; the
	 * product constructor keeps this default.
	 */
	String type = "isproduct";
	String shareText = "";
	ProductInfo product;
	Context context;
	private LayoutInflater inflater;
	private LinearLayout dialogView;
	private LinearLayout sinaButton;
	private LinearLayout wechatFriendButton;
	private LinearLayout wechatTimelineButton;
	private LinearLayout emailButton;
	private LinearLayout smsButton;
	private LinearLayout tencentButton;
	private TextView moreButton;
	private TextView closeButton;
	/**
	 * Appended to the second constructor's text in each magic and mode case.
	 */
	private String shareSuffix = ",太爽了!还有很多其它奖品,你也赶快下载个好物客户端试试吧!地址：http://d.shop.example";
	String brandTag = " @好物商城 ";
	int mode = 1;
	private String subtitle;
	private String subject;
	/**
	 * Null until createPopupWindow is called.
	 */
	PopupWindow popupWindow;
	
	private boolean fromWish;


	public Share(Context context, ProductInfo productInfo, boolean fromWish) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// productInfo must be non-null, because its getters are called below.
		product = productInfo;
		this.fromWish = fromWish;
		// A price prefix is added only when the price is non-empty and contains no "-1"; "99" gets
		// a prefix, while "" or "-1" gets none.
		shareText = !TextUtils.isEmpty(product.getPrice()) && !product.getPrice().contains("-1")
				? "仅售" + product.getPrice() + "元，" : "";
		shareText = shareText + "刚在 @好物商城 看到这款超值商品：" + product.getName()
				+ "\n" + product.getLink() + " ";
		// Normalizes the finished text, after the link and the trailing space have been appended.
		shareText = DensityUtils.normalizeText(shareText);
		setupViews();
	}

	public Share(Context context, String name,
			String shareType, boolean magic, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.name = name;
		// The mode argument shadows the field, so it only picks the text below and the mode field
		// stays 1.
		type = shareType;

		// A stand-alone ProductInfo, with one fixed image address used as both its code and its
		// origin.
		product = new ProductInfo();
		product.setDescription(name);
		product.setCode("http://p0.static.example/mobile/mohe/share.png");
		product.setTitle("");
		product.setOrigin("http://p0.static.example/mobile/mohe/share.png");

		// magic picks between two wordings, and mode 1 or 2 picks the phrase; any other mode
		// leaves shareText as "".
		if (magic) {
			if (mode == 1) {
				shareText = " 刚在#好物魔盒#摇到一张" + name + this.shareSuffix;
			} else if (mode == 2) {
				shareText = " 刚用好物客户端扫描二维码得到一张" + name + this.shareSuffix;
			}
		} else {
			if (mode == 1) {
				shareText = " 刚在#好物魔盒#摇到一个" + name + this.shareSuffix;
			} else if (mode == 2) {
				shareText = " 刚用好物客户端扫描二维码得到一个" + name + this.shareSuffix;
			}

		}
		setupViews();

	}

	public Share(Context context, String sellerId, String sellerAvatar,
			String shareType, String name, String code) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		type = shareType;
		subtitle = name;
		ProductInfo productInfo = new ProductInfo();
		productInfo.setSellerId(DensityUtils.normalizeText(sellerId));
		productInfo.setDescription(DensityUtils.normalizeText(sellerAvatar));
		productInfo.setTitle(DensityUtils.normalizeText(name));
		productInfo.setCode(DensityUtils.normalizeText(code));
		productInfo.setOrigin(DensityUtils.normalizeText(subject));

		// Built from the raw values rather than the normalized ones, then normalized as a whole;
		// for example, sellerAvatar "A" and name "B" give "A，B".
		shareText = sellerAvatar + "，" + subtitle;
		shareText = DensityUtils.normalizeText(shareText);

		product = productInfo;
		setupViews();

	}

	/**
	 * True only for a non-null, non-empty list.
	 */
	public static boolean hasItems(List<ShareInfo> dataList) {
		boolean hasData = false;
		if ((dataList != null) && (dataList.size() > 0)) {
			hasData = true;
		}
		return hasData;
	}

	/**
	 * Returns the last item whose channel equals state, or else the last item with channel
	 * "others", or else item 0; a null or empty list returns null. Every channel must be non-null.
	 * Example: channels [a, others, b] with state "c" return the "others" item.
	 */
	public static ShareInfo findMatchingItem(String state, List<ShareInfo> dataList) {
		ShareInfo currentItem = null;
		if (hasItems(dataList)) {
			Iterator<ShareInfo> iterator = dataList.iterator();
			while (iterator.hasNext()) {
				ShareInfo shareInfo = iterator.next();
				// There is no break, so a later match replaces an earlier one.
				if (shareInfo.channel.equals(state))
					currentItem = shareInfo;
			}
			if (currentItem == null) {
				iterator = dataList.iterator();
				while (iterator.hasNext()) {
					ShareInfo shareInfo = iterator.next();
					if (shareInfo.channel.equals("others"))
						currentItem = shareInfo;
				}
			}
			if (currentItem == null)
				currentItem = dataList.get(0);
		}
		return currentItem;
	}

	private void setupViews() {
		ShareDismissClickListener shareDismissClickListener = new ShareDismissClickListener(
				this);
		// The Weibo and QQ Weibo listeners are given product.getCode() as it is at this point.
		ShareWeiboClickListener shareWeiboClickListener = new ShareWeiboClickListener(
				this, this.product.getCode());
		ShareWechatFriendClickListener shareWechatFriendClickListener = new ShareWechatFriendClickListener(
				this);
		ShareWechatTimelineClickListener shareWechatTimelineClickListener = new ShareWechatTimelineClickListener(
				this);
		ShareEmailClickListener shareEmailClickListener = new ShareEmailClickListener(
				this);
		ShareSmsClickListener shareSmsClickListener = new ShareSmsClickListener(
				this);
		ShareQqWeiboClickListener shareQqWeiboClickListener = new ShareQqWeiboClickListener(
				this, product.getCode());
		ShareActionClickListener shareActionClickListener = new ShareActionClickListener(
				this);
		ShareCancelClickListener shareCancelClickListener = new ShareCancelClickListener(
				this);
		dialogView = (LinearLayout) inflater.inflate(
				JumeiLayoutIds.share_dialog_layout, null);

		sinaButton = (LinearLayout) dialogView
				.findViewById(ViewIds.share_dialog_weibo_sina);// 微博
		wechatFriendButton = (LinearLayout) dialogView
				.findViewById(ViewIds.share_dialog_wechat_friend);// 微信
		wechatTimelineButton = (LinearLayout) dialogView
				.findViewById(ViewIds.share_dialog_wechat_timeline);// 朋友圈
		emailButton = (LinearLayout) dialogView
				.findViewById(ViewIds.share_dialog_email);// 邮件
		smsButton = (LinearLayout) dialogView
				.findViewById(ViewIds.share_dialog_sms);// 短信
		tencentButton = (LinearLayout) dialogView
				.findViewById(ViewIds.share_dialog_weibo_tencent);// 腾讯微博
		moreButton = (TextView) dialogView
				.findViewById(ViewIds.share_dialog_more);
		closeButton = (TextView) dialogView
				.findViewById(ViewIds.share_dialog_close);

		// A click on the root view itself goes to the dismiss listener.
		dialogView.setOnClickListener(shareDismissClickListener);
		sinaButton.setOnClickListener(shareWeiboClickListener);
		wechatFriendButton.setOnClickListener(shareWechatFriendClickListener);
		wechatTimelineButton
				.setOnClickListener(shareWechatTimelineClickListener);
		emailButton.setOnClickListener(shareEmailClickListener);
		smsButton.setOnClickListener(shareSmsClickListener);
		tencentButton.setOnClickListener(shareQqWeiboClickListener);
		moreButton.setOnClickListener(shareActionClickListener);
		closeButton.setOnClickListener(shareCancelClickListener);

		// The sina button is hidden when enableCache is false, and the tencent button when
		// enableAnalytics is false.
		if(!AppConfig.enableCache)
		{
			sinaButton.setVisibility(View.GONE);
		}

		if(!AppConfig.enableAnalytics)
		{
			dialogView.findViewById(ViewIds.share_dialog_weibo_tencent).setVisibility(View.GONE);
		}
	}

	/**
	 * The int argument becomes shareInfo.type; it is separate from the string field type, which
	 * decides how the ShareInfo2 is built.
	 */
	protected void share(int type) {
		ShareInfo2 shareInfo = null;
		if (this.type.equals("isproduct")){
			shareInfo = new ShareInfo2(this.product, 1, shareText);
		}else if (this.type.equals("ismagic")) {
			shareInfo = new ShareInfo2();
			shareInfo.setTitle("分享个超值应用给你");
			shareInfo.setContent(DensityUtils.normalizeText(shareText));
			shareInfo.setUrl(DensityUtils
					.normalizeText("http://d.shop.example"));
			// The channel here is a drawable id from DrawableRes.
			shareInfo.setChannel(DrawableRes.sharescaledmagicimg);
		} else if (this.type.equals("isWebView")) {
			shareInfo = new ShareInfo2(this.product, this.type);
			// A web-view share with an empty code gets DrawableRes.icon as its channel.
			if (TextUtils.isEmpty(this.product.getCode()))
				shareInfo.setChannel(DrawableRes.icon);
		}
		shareInfo.type = type;
		ShareHelper.startWxEntry(context, shareInfo);
	}

	/**
	 * Each call builds a new full-screen, focusable window around the same dialogView and replaces
	 * the popupWindow field.
	 */
	public PopupWindow createPopupWindow() {
		popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		return popupWindow;
	}

	/**
	 * When there is no network it shows the error and returns; otherwise the work runs on a new
	 * thread, so the caller does not wait for it.
	 */
	public void checkAndShare() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			NetworkUtils.showNetworkError(context);
			return;
		}
		Thread t = new Thread(new ShareWorkRunnable(this));
		t.start();
	}

}
