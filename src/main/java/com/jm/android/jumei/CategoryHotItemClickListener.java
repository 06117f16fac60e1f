/*
 * Handles taps on the cart's category-hot product grid. It looks up the tapped deal on the current
 * tab and packs its id and type into one-element lists on an Intent for ProductDetailsActivity. It
 * then tags the source, records a stat event naming the tab, and starts the detail screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

/**
 * 分类热销监听器
 */
class CategoryHotItemClickListener implements AdapterView.OnItemClickListener{
    
    final ShopCarActivity shopCarActivity;
    
    CategoryHotItemClickListener(ShopCarActivity activity){
        shopCarActivity = activity;
    }

    /**
     * Opens product details for the tapped entry of getCategoryHotProducts on the current tab; position must
     * index that same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent mIntent = new Intent(shopCarActivity, ProductDetailsActivity.class);
        mIntent.putExtra("from_where_to_deal_detail", "大家还买了");
        ArrayList idList = new ArrayList<>();
        ArrayList typeList = new ArrayList<>();
        DealDetail deal = (DealDetail) shopCarActivity.cartHandler.getCategoryHotProducts(shopCarActivity.globalMode).get(position);
        // A null entry still opens the details screen, but with empty idList and type lists.
        if (deal != null) {
            typeList.add(deal.productType);
            idList.add(deal.productId);
        }
        mIntent.putExtra("idList", idList);
        mIntent.putExtra("type", typeList);
        mIntent.putExtra("point", "0");
        mIntent.putExtra("sourcetype", "购物车");
        // Adds origin extras that identify this grid as category_hot within shop_car.
        shopCarActivity.putFromExtras(mIntent, "shop_car", "gridview", "category_hot", "");
        // The tab label follows globalMode: true gives the overseas label and false gives the
        // normal one.
        StatTracker.trackEvent(shopCarActivity, "购物车", "大家还买了点击量", "商品类型", shopCarActivity.globalMode ? "海淘" : "普通");
        shopCarActivity.startActivity(mIntent);
    }
    
}
