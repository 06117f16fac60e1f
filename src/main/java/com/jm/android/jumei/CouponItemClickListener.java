/*
 * Handles a tap on a row of the cash coupon list. It logs a stats event, marks the row as selected
 * in CashCouponAdapter and redraws the list. It then asks the activity to apply that item's SKU to
 * the current cartKey.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jm.android.jumei.adapter.CashCouponAdapter;
import com.jm.android.jumei.pojo.ProductInfo2;
import com.jm.android.jumei.stats.StatTracker;

import java.util.List;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CashCouponActivity activity;
    final List items;

    CouponItemClickListener(CashCouponActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatTracker.trackEvent(activity, "结算中心", "点击使用现金券", "使用现金券", "使用已有");
        // selectedPosition is static, so every CashCouponAdapter instance sees it.
        // CouponSelectClickListener writes the same field.
        CashCouponAdapter.selectedPosition = position;
        ((BaseAdapter) activity.cashCouponList.getAdapter()).notifyDataSetChanged();
        activity.requestUseCashCoupon(activity.cartKey, ((ProductInfo2) items.get(position)).getSku());
    }
}
