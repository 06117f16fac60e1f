/*
 * Callback reporting which item was picked under which filter kind.
 */
package com.jm.android.jumei.coupon;

import com.jm.android.jumei.pojo.BaseItem;

public interface FilterSelectListener {

	public void onSelected(FilterType filterType, BaseItem item);
}
