/*
 * Handles taps on the cart's today-popular product grid. It takes the tapped deal from the current
 * tab's list and puts its id and type as one-element lists on an Intent for
 * ProductDetailsActivity. It then tags the source, logs the one-based position and opens the
 * detail screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

/**
 * 今日最受欢迎点击监听器
 */
class TodayPopularItemClickListener implements AdapterView.OnItemClickListener{
    
    final ShopCarActivity shopCarActivity;
    
    TodayPopularItemClickListener(ShopCarActivity activity){
        shopCarActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent mIntent = new Intent(shopCarActivity, ProductDetailsActivity.class);
        mIntent.putExtra("from_where_to_deal_detail", "大家还买了");
        ArrayList idList = new ArrayList<>();
        ArrayList typeList = new ArrayList<>();
        // Reads getTodayPopularProducts, not getCategoryHotProducts; position must index that list of the
        // current tab.
        DealDetail detail = (DealDetail) shopCarActivity.cartHandler.getTodayPopularProducts(shopCarActivity.globalMode).get(position);
        // A null entry still opens the details screen, with empty idList and type lists.
        if (detail != null) {
            typeList.add(detail.productType);
            idList.add(detail.productId);
        }
        mIntent.putExtra("idList", idList);
        mIntent.putExtra("type", typeList);
        mIntent.putExtra("point", "0");
        mIntent.putExtra("sourcetype", "购物车");
        // Origin extras mark this grid as today_popular within shop_car.
        shopCarActivity.putFromExtras(mIntent, "shop_car", "gridview", "today_popular", "");
        // The position is logged one-based, so a tap on the first cell (position 0) records "1".
        StatTracker.trackEvent(shopCarActivity, "购物车", "今日最受欢迎商品", "点击位置", String.valueOf(position + 1));
        shopCarActivity.startActivity(mIntent);
    }
    
}
