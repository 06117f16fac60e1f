/*
 * Holds the two text views of one brand row so a recycled row can be rebound without looking them
 * up again.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class BrandViewHolder2 {
	public TextView brandName;			// 品牌名称
	public TextView selectedButton;		// 是否选中按钮
}
