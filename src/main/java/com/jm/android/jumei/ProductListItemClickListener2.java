/*
 * Opens the product detail screen for a tapped product-list row. The deal comes from the row's
 * tag_second view tag, and its item id and product type are passed as one-element lists. A
 * combination deal passes the combination's id and type in their place. Before the screen starts,
 * the activity's priceFilter string is rebuilt from sortType and the current search context and
 * handed to putFromExtras.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.pojo.DealDetail;

import java.util.ArrayList;

class ProductListItemClickListener2 implements PullDownView.OnItemClickListener {
    final ProductListActivity activity;

    ProductListItemClickListener2(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent i = new Intent(this.activity, ProductDetailsActivity.class);
        i.putExtra("from_where_to_deal_detail", this.activity.fromPageTag + "商品列表");
        ArrayList idList = new ArrayList();
        ArrayList typeList = new ArrayList();
        // A row without a DealDetail under tag_second does nothing on tap.
        DealDetail deal = (DealDetail) v.getTag(ViewIds.tag_second);
        if (deal != null) {
            idList.add(deal.itemId);
            i.putExtra("idList", idList);
            typeList.add(deal.productType);
            i.putExtra("type", typeList);
            ArrayList bundleIdList = new ArrayList();
            ArrayList bundleTypeList = new ArrayList();
            // For a combination, its id and type replace the idList and type extras. The
            // tapped item moves to currentitemid and currentitemtype.
            if ("1".equals(deal.isCombination)) {
                bundleIdList.add(deal.combinationId);
                bundleTypeList.add(deal.combinationType);
                i.putExtra("idList", bundleIdList);
                i.putExtra("type", bundleTypeList);
                i.putExtra("currentitemid", idList);
                i.putExtra("currentitemtype", typeList);
                i.putExtra("sourcetype", "搜索列表");
            }
            i.putExtra("point", "0");
            i.putExtra("modelid", ViewIds.index);
            // A search word takes priority; without one, brandId is tried, then categoryId, then
            // functionId. Example: no search word, an empty brandId and categoryId "12" give
            // "sort=" + sortType + "&categoryId=12". If all of these are empty, priceFilter keeps
            // its previous value.
            if (TextUtils.isEmpty(this.activity.searchWord)) {
                if (!TextUtils.isEmpty(this.activity.brandId)) {
                    this.activity.priceFilter = "sort=" + this.activity.sortType + "&brandId=" + this.activity.brandId;
                } else if (!TextUtils.isEmpty(this.activity.categoryId)) {
                    this.activity.priceFilter = "sort=" + this.activity.sortType + "&categoryId=" + this.activity.categoryId;
                } else if (!TextUtils.isEmpty(this.activity.functionId)) {
                    this.activity.priceFilter = "sort=" + this.activity.sortType + "&functionId=" + this.activity.functionId;
                }
            } else {
                this.activity.priceFilter = "sort=" + this.activity.sortType + "&searchWord=" + this.activity.searchWord;
            }
            this.activity.putFromExtras(i, "product_list", "list", "", this.activity.priceFilter);
            this.activity.startActivity(i);
        }
    }
}
