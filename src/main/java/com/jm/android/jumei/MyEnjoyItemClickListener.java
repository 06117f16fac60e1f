package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.MyEnjoyBrandListHandler;
import com.jm.android.jumei.handler.MyEnjoyListtHandler;
import com.jm.android.jumei.handler.MyEnjoyListtHandler.EnjoyRowItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.ToastUtils;

import java.util.ArrayList;

class MyEnjoyItemClickListener implements PullDownView.OnItemClickListener {
    final MyEnjoyActivity activity;

    MyEnjoyItemClickListener(MyEnjoyActivity paramExampleActivity) {
        this.activity = paramExampleActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Three row types are handled. A null item or any other type is ignored.
        Object localObject = paramAdapterView.getAdapter().getItem(paramInt);
        if (localObject != null) {
            if ((localObject instanceof MyEnjoyListtHandler.EnjoyRowItem)) {
                MyEnjoyListtHandler.EnjoyRowItem localEnjoyRowItem = (MyEnjoyListtHandler.EnjoyRowItem)paramAdapterView.getAdapter().getItem(paramInt);
                // Sold-out rows only show a toast and open nothing.
                if (localEnjoyRowItem.status.equals("soldout")) {
                    ToastUtils.makeToast(this.activity, "此商品已卖光", 0).show();
                } else {
                    ArrayList localArrayList1 = new ArrayList();
                    ArrayList localArrayList2 = new ArrayList();
                    // The id and type are added as a pair, only when the id is non-empty, so both
                    // lists stay the same length and may be empty.
                    if ((localEnjoyRowItem.itemId != null) && (!localEnjoyRowItem.itemId.equals(""))) {
                        localArrayList1.add(localEnjoyRowItem.itemId);
                        localArrayList2.add(localEnjoyRowItem.type);
                    }
                    this.activity.openProductDetails(localObject, localArrayList1, localArrayList2, null);
                }
            } else if ((localObject instanceof MyEnjoyBrandListHandler.EnjoyBrandRowItem)) {
                MyEnjoyBrandListHandler.EnjoyBrandRowItem localEnjoyBrandRowItem = (MyEnjoyBrandListHandler.EnjoyBrandRowItem)paramAdapterView.getAdapter().getItem(paramInt);
                // Brand rows pass only their brandId.
                this.activity.openBrandDetail(localEnjoyBrandRowItem.brandId);
            } else if ((localObject instanceof DealDetail)) {
                DealDetail localDealDetail = (DealDetail)paramAdapterView.getAdapter().getItem(paramInt);
                ArrayList localArrayList3 = new ArrayList();
                ArrayList localArrayList4 = new ArrayList();
                // A combination ("1") uses its combination id and type instead of the item id and
                // type. Either is added only when itemId is non-empty.
                if ((localDealDetail.itemId != null) && (!localDealDetail.itemId.equals("")))
                    if (localDealDetail.isCombination.equals("1")) {
                        localArrayList3.add(localDealDetail.combinationId);
                        localArrayList4.add(localDealDetail.combinationType);
                    } else {
                        localArrayList3.add(localDealDetail.itemId);
                        localArrayList4.add(localDealDetail.productType);
                    }
                // Deals pass themselves as the last argument, where product rows pass null.
                this.activity.openProductDetails(localObject, localArrayList3, localArrayList4, localDealDetail);
            }
        }
    }
}
