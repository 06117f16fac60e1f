/*
 * Opens the product detail screen for one deal card in DealListLayout. On click it records a
 * card-click statistic and reads the DealDetail at the stored position from the layout's items. It
 * then builds an Intent carrying one-element id and type lists, plus source attributes naming the
 * page, card and page flag. Combination deals send the combination's id and type instead, with the
 * clicked item passed separately.
 */
package com.jm.android.jumei.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;

import java.util.ArrayList;

class DealCardClickListener implements View.OnClickListener {

    final DealListLayout layout;
    final String fromPage;
    final String cardId;
    final int position;
    final JuMeiBaseActivity activity;
    final String pageFlag;

    DealCardClickListener(DealListLayout layout, String fromPage,
            String cardId, int position, JuMeiBaseActivity activity,
            String pageFlag) {
        this.layout = layout;
        this.fromPage = fromPage;
        this.cardId = cardId;
        this.position = position;
        this.activity = activity;
        this.pageFlag = pageFlag;
    }

    @Override
    public void onClick(View v) {
        // 商品卡片点击统计
        StatTracker.logDuration("click_card", fromPage,
                System.currentTimeMillis(),
                ("cardId=" + cardId), "");

        // The position is fixed when the listener is created, so it must still index the same item
        // when the click happens. The cast assumes that item is a DealDetail.
        DealDetail dealDetail = (DealDetail) layout.items.get(position);
        AppSingleton.getInstance().process("/JMMobile/andorid/deal-detail");
        Intent myIntent = new Intent(activity, ProductDetailsActivity.class);

        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();
        typeList.add(dealDetail.productType);
        idList.add(dealDetail.itemId);
        // Ids and types are sent as one-element ArrayLists; the combination branch below
        // overwrites these same two keys.
        myIntent.putExtra("idList", idList);
        myIntent.putExtra("point", "0");
        myIntent.putExtra("type", typeList);
        ArrayList<String> combinationIdList = new ArrayList<String>();
        ArrayList<String> combinationTypeList = new ArrayList<String>();
        // For a combination, idList and type are replaced by the combination's, and the clicked
        // item moves to currentitemid and currentitemtype.
        if ("1".equals(dealDetail.isCombination)) {
            combinationIdList.add(dealDetail.combinationId);
            combinationTypeList.add(dealDetail.combinationType);
            myIntent.putExtra("idList", combinationIdList);
            myIntent.putExtra("type", combinationTypeList);
            myIntent.putExtra("currentitemid", idList);
            myIntent.putExtra("currentitemtype", typeList);
            // sourcetype joins page and flag with no separator, e.g. fromPage "home" and pageFlag
            // "2" give "home2".
            myIntent.putExtra("sourcetype", fromPage + pageFlag);
        }
        myIntent.putExtra("fromPage", fromPage);
        myIntent.putExtra("fromType", "card");
        myIntent.putExtra("fromId", cardId);
        // An empty or null flag gives an empty attribute; otherwise "pageflag=" is prefixed, e.g.
        // "2" becomes "pageflag=2".
        myIntent.putExtra("fromPageAttri",
                TextUtils.isEmpty(pageFlag) ? "" : "pageflag=" + pageFlag);

        activity.startActivity(myIntent);
    }

}
