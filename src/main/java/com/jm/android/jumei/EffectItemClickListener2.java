/*
 * Opens ProductListActivity for the tapped effect row. It passes the row's title and subtitle
 * inside a ProductDetail bundle, along with flags marking a mall search started from this screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ProductDetail;

class EffectItemClickListener2 implements AdapterView.OnItemClickListener {
    final MallEffectDetailActivity activity;

    EffectItemClickListener2(MallEffectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the activity's items list directly, so that list must match the
        // adapter's rows one to one.
        String name = ((EffectItem) this.activity.items.get(position)).title;
        String subtitle = ((EffectItem) this.activity.items.get(position)).subtitle;
        Intent intent = new Intent(this.activity, ProductListActivity.class);
        ProductDetail param = new ProductDetail();
        Bundle bundle = new Bundle();
        // The title travels in the image URL slot, and the subtitle in both the brand and market
        // price slots of the ProductDetail.
        param.setImageUrl(name);
        param.setBrand(subtitle);
        param.setMarketPrice(subtitle);
        bundle.putSerializable("param", param);
        bundle.putBoolean("INTENT_FROM_MALL_EFFECT_DETAIL_ACTIVITY", true);
        bundle.putString("search_type", "mall");
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
