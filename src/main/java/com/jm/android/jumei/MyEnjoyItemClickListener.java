/*
 * Opens a detail screen for a tapped item in MyEnjoyActivity's pull-down list, chosen by the type
 * of the adapter item. Product rows and deals go to openProductDetails with id and type lists of
 * one element or none. Brand rows go to openBrandDetail. Null items and items of any other type
 * are ignored.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.MyEnjoyBrandListHandler;
import com.jm.android.jumei.handler.MyEnjoyListtHandler;
import com.jm.android.jumei.handler.MyEnjoyListtHandler.EnjoyRowItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.ToastUtils;

import java.util.ArrayList;

class MyEnjoyItemClickListener implements PullDownView.OnItemClickListener {
    final MyEnjoyActivity activity;

    MyEnjoyItemClickListener(MyEnjoyActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The item is fetched here for the type checks and fetched again for each cast, both times
        // at the same position.
        Object localObject = paramAdapterView.getAdapter().getItem(paramInt);
        if (localObject != null) {
            if ((localObject instanceof MyEnjoyListtHandler.EnjoyRowItem)) {
                MyEnjoyListtHandler.EnjoyRowItem rowItem = (MyEnjoyListtHandler.EnjoyRowItem)paramAdapterView.getAdapter().getItem(paramInt);
                // A "soldout" row only shows a toast and opens nothing.
                if (rowItem.status.equals("soldout")) {
                    ToastUtils.makeToast(this.activity, "此商品已卖光", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList itemIds = new ArrayList();
                    ArrayList itemTypes = new ArrayList();
                    // The id and type are added as a pair, only when the id is non-empty, so both
                    // lists stay the same length and may be empty.
                    if ((rowItem.itemId != null) && (!rowItem.itemId.equals(""))) {
                        itemIds.add(rowItem.itemId);
                        itemTypes.add(rowItem.type);
                    }
                    // Product rows pass null as the last argument, while the deal branch passes
                    // the DealDetail itself.
                    this.activity.openProductDetails(localObject, itemIds, itemTypes, null);
                }
            } else if ((localObject instanceof MyEnjoyBrandListHandler.EnjoyBrandRowItem)) {
                MyEnjoyBrandListHandler.EnjoyBrandRowItem localEnjoyBrandRowItem = (MyEnjoyBrandListHandler.EnjoyBrandRowItem)paramAdapterView.getAdapter().getItem(paramInt);
                // Only the brand id is passed on.
                this.activity.openBrandDetail(localEnjoyBrandRowItem.brandId);
            } else if ((localObject instanceof DealDetail)) {
                DealDetail deal = (DealDetail)paramAdapterView.getAdapter().getItem(paramInt);
                ArrayList dealIds = new ArrayList();
                ArrayList dealTypes = new ArrayList();
                // A combination ("1") uses its combination id and type instead of the item id and
                // type. Either is added only when itemId is non-empty.
                if ((deal.itemId != null) && (!deal.itemId.equals("")))
                    if (deal.isCombination.equals("1")) {
                        dealIds.add(deal.combinationId);
                        dealTypes.add(deal.combinationType);
                    } else {
                        dealIds.add(deal.itemId);
                        dealTypes.add(deal.productType);
                    }
                this.activity.openProductDetails(localObject, dealIds, dealTypes, deal);
            }
        }
    }
}
