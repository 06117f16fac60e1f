/*
 * Handles a tap on the magic-box cash coupon list. It stores the tapped position in
 * CashCouponAdapter's static selectedPosition, redraws that list and requests use of the item's
 * SKU for the activity's cartKey.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jm.android.jumei.adapter.CashCouponAdapter;
import com.jm.android.jumei.pojo.ProductInfo2;

import java.util.List;

class CouponSelectClickListener implements AdapterView.OnItemClickListener {
    final CashCouponActivity activity;
    final List items;

    CouponSelectClickListener(CashCouponActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CashCouponAdapter.selectedPosition = position;
        ((BaseAdapter) activity.magicCashCouponList.getAdapter()).notifyDataSetChanged();
        // Unlike CouponItemClickListener, no stats event is logged before the request.
        activity.requestUseCashCoupon(activity.cartKey, ((ProductInfo2) items.get(position)).getSku());
    }
}
