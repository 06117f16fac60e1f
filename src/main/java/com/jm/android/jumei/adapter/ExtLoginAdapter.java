/*
 * Builds the rows of third-party login choices from a list of type strings. Each row gets the icon
 * and caption for its type, with the caption read from that type's SharedPreferences file. Clicks
 * go to the activity, with the type string as the view tag.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;

import java.util.List;

public class ExtLoginAdapter extends BaseAdapter {
	private SharedPreferences weiboPrefs, qqPrefs, alipayPrefs, weixinPrefs;
	private JuMeiBaseActivity activity;
	private List<String> types;
	/**
	 * These fields are overwritten on each getView call and point only at the most recently built
	 * row.
	 */
	private LinearLayout itemLayout;
	private ImageView iconView;
	private TextView textView;
	private String currentType;

	public ExtLoginAdapter(JuMeiBaseActivity activity, List<String> types) {
		this.activity = activity;
		this.types = types;
		// Each prefs file may hold a "text" value that replaces
		// the default caption.
		weiboPrefs = activity.getSharedPreferences(
				"sina_weibo", Context.MODE_PRIVATE);
		qqPrefs = activity.getSharedPreferences("qq", Context.MODE_PRIVATE);
		alipayPrefs = activity.getSharedPreferences(
				"alipay", Context.MODE_PRIVATE);
		// 0 is the value of Context.MODE_PRIVATE, matching the other three files.
		weixinPrefs = activity.getSharedPreferences("weixin",
				0);
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types == null ? null : types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated each time; the recycled view argument is ignored.
		View v = null;
		if (types != null) {
			v = View.inflate(activity, JumeiLayoutIds.ext_login_item, null);
			itemLayout = (LinearLayout) v
					.findViewById(ViewIds.ext_login_item_layout);
			iconView = (ImageView) v.findViewById(ViewIds.ext_login_icon);
			textView = (TextView) v.findViewById(ViewIds.ext_login_text);

			currentType = types.get(position);
			// The activity's click handler gets the type string from this tag.
			itemLayout.setTag(currentType);
			itemLayout.setOnClickListener(activity);

			// Types are matched ignoring case; an unknown type keeps the layout's default icon and
			// text.
			if ("sina_weibo"
					.equalsIgnoreCase(currentType)) {
				iconView.setBackgroundResource(DrawableRes.weibo_login_img);
				textView.setText(weiboPrefs.getString("text",
						"微博"));
			} else if ("weixin"
					.equalsIgnoreCase(currentType)) {
				iconView.setBackgroundResource(DrawableRes.weixin_login_img);
				textView.setText(weixinPrefs.getString("text",
						"微信"));
			} else if ("qq".equalsIgnoreCase(currentType)) {
				iconView.setBackgroundResource(DrawableRes.qq_login_img);
				textView.setText(qqPrefs.getString("text",
						"QQ"));
			} else if ("alipay"
					.equalsIgnoreCase(currentType)) {
				iconView.setBackgroundResource(DrawableRes.zhifubao_login_img);
				textView.setText(alipayPrefs.getString("text",
						"支付宝"));
			}

		}
		return v;
	}

}
