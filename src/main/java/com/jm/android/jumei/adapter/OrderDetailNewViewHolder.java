package com.jm.android.jumei.adapter;

import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

/**
 * Holds the views of one orderdetailnew_item row, kept as the row's tag.
 */
class OrderDetailNewViewHolder {
	UrlImageView icon;// 图标
	UrlImageView statusImage;// 状态图片
	TextView goodsName;// 商品名称
	TextView price;// 商品价格
	TextView goodsType;// 商品类型
	TextView goodsMultiple;// 商品数量
}
