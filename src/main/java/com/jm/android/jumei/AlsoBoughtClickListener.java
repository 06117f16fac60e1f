/*
 * Opens a fresh product details screen for an item tapped in the also-bought list and closes the
 * current one. The click packs the current product's id and type and the tapped item's id and
 * channel type into one-element lists. It adds source and filter extras read from the activity,
 * records a tracking event, then starts the new screen and finishes this one.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

class AlsoBoughtClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;
    final ProductInfo item;

    AlsoBoughtClickListener(ProductDetailsActivity activity, ProductInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent_item = new Intent(activity.self,ProductDetailsActivity.class);
        // The four lists are raw ArrayLists holding one entry each, so each extra is stored as a
        // Serializable list rather than as a string.
        ArrayList idList = new ArrayList<>();
        ArrayList typeList = new ArrayList<>();
        ArrayList currentIdList = new ArrayList<>();
        ArrayList currentTypeList = new ArrayList<>();
        idList.add(activity.productInfoHandler.itemId);
        typeList.add(activity.productInfoHandler.type);
        currentIdList.add(item.getItemId());
        // getChannelType() is converted with toString(), so it must be set on every item shown here.
        currentTypeList.add(item.getChannelType().toString());
        intent_item.putExtra("idList", idList);
        intent_item.putExtra("type", typeList);
        intent_item.putExtra("currentitemid", currentIdList);
        intent_item.putExtra("currentitemtype", currentTypeList);
        intent_item.putExtra("sourcetype", "商品详情页");
        intent_item.putExtra("fromPage", activity.fromPage);
        intent_item.putExtra("fromType", "");
        intent_item.putExtra("fromId", "");
        intent_item.putExtra("fromPageAttri", activity.priceFilter);
        intent_item.putExtra("point", "0");
        StatTracker.trackEvent(activity.self,"详情页","大家还买了商品的点击量",activity.productType.getDisplayName());
        activity.startActivity(intent_item);
        // Finishing right after startActivity replaces this screen, so details pages do not pile
        // up on the back stack.
        activity.finish();
    }
}
