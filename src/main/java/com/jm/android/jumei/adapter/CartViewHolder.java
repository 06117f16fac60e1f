/*
 * Holds the views of one cart row as package-private fields that the adapter's listeners use
 * directly: GoodsCheckChangeListener reads titleSelectBox, ItemCheckChangeListener reads
 * selectBox, and ImageLoadedCallback sets the bitmap on productImage.
 */
package com.jm.android.jumei.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.views.FlowLayoutForShopCar;
import com.jm.android.jumei.views.UnableQuickClickTextView;

public class CartViewHolder {
	RelativeLayout topLayout, giftLayout, couponLayout,overlayLayout;
	LinearLayout titleLayout, warningLayout, footerLayout, goodsLayout, priceLayout;
	/**
	 * The check listeners read these two boxes to decide whether a change checks or unchecks the
	 * item.
	 */
	CheckBox titleSelectBox, selectBox;
	TextView titleText,statusText, nameText, descText, labelText, feeText,promoText, spec1Text, spec2Text, spec3Text, quantityText,stockText;
	TextView originalPriceText, countText,brandText,discountText,totalText,subtitleText;
	ImageView thumbIcon, productImage,arrowIcon,tagIcon,infoIcon,checkIcon,closeIcon;
	UnableQuickClickTextView minusButton, plusButton, editButton,addButton;
    FlowLayoutForShopCar tagFlowLayout;
    RelativeLayout contentLayout;
    LinearLayout bottomLayout;
}
