/*
 * Shows one promise item as an image above a one-line label inside a narrow vertical column.
 * setItem fills it from a UserSession and tags the view with it, so PromiseBlock can tell which
 * item was clicked.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.pojo.UserSession;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.widget.UrlImageView;

class PromiseItemView extends LinearLayout {
	private UrlImageView image;
	private TextView label;
	final PromiseBlock  parent;
	public PromiseItemView(PromiseBlock parent, Context context) {
		super(context);
		this.parent=parent;
		initViews();

	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		// 5dp on each side keeps neighbouring items apart in a row.
		setPadding(ScreenUtils.dpToPx(5), 0, ScreenUtils.dpToPx(5),  0);
		setGravity(Gravity.CENTER_HORIZONTAL);

		image = new UrlImageView(getContext());
		// Fixed ids 10001 and 10002 set ids on the image and label; the code shown does not look
		// them up.
		image.setId(10001);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(24.7f), ScreenUtils.dpToPx(27.3f));

		label = new TextView(getContext());
		label.setTextColor(getResources().getColor(ColorRes.jumeiblack));
		label.setTextSize(10);
		label.setId(10002);
		label.setGravity(Gravity.CENTER);
		label.setEllipsize(TextUtils.TruncateAt.END);
		// The label has a fixed width of 68dp, and text that does not fit is cut off with an
		// ellipsis at the end.
		LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(68f), LayoutParams.WRAP_CONTENT);
		labelParam.setMargins(0, ScreenUtils.dpToPx(12), 0, 0);
		addView(image, imageParams);
		addView(label, labelParam);
	}

	public void setItem(UserSession u) {
		// The tag is how PromiseBlock.onClick gets the item back; a view without setItem has no
		// tag and is ignored there.
		setTag(u);
		// getToken holds the image URL, loaded through the activity's shared image cache.
		image.loadImage(u.getToken(), parent.activity.getImageCache(), false);
		label.setText(u.getUserId());

	}
}
