/*
 * Opens the details screen for one praise report when a report row is clicked, taking the report
 * id from the row's view tag and the product, request code and subscription from the shared
 * PraiseView.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jumei.handler.PraiseHandler;

class PraiseItemClickListener implements View.OnClickListener {
    final PraiseView view;

    PraiseItemClickListener(PraiseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // showPraise tags each report row with its Rows item; a view without that tag, or a row
        // with an empty reportId, does nothing.
        PraiseHandler.Rows currentRow = (PraiseHandler.Rows) v.getTag();
        if (currentRow != null && !TextUtils.isEmpty(currentRow.reportId)) {
            Intent intent = new Intent(view.activity, PraiseDetailsActivity.class);
            intent.putExtra("request_code", view.requestCode);
            intent.putExtra("product_info", view.productInfo);
            intent.putExtra("subscription", view.subscription);
            intent.putExtra("report_id", currentRow.reportId);
            intent.putExtra("isPreSell", view.productInfo.getSaleInfo().isPreSell());
            view.activity.startActivity(intent);
        }
    }
}
