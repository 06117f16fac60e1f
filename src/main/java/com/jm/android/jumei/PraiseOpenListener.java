/*
 * Opens the full praise list for the product in PraiseView, passing the same product, request
 * code, subscription and pre-sell extras as the item listener but no report id; showPraise
 * attaches it only when there are at least two reports.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class PraiseOpenListener implements View.OnClickListener {
    final PraiseView view;

    PraiseOpenListener(PraiseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(view.productId)) {
            Intent intent = new Intent(view.activity, PraiseActivity.class);
            intent.putExtra("request_code", view.requestCode);
            intent.putExtra("product_info", view.productInfo);
            intent.putExtra("subscription", view.subscription);
            intent.putExtra("isPreSell", view.productInfo.getSaleInfo().isPreSell());
            view.activity.startActivity(intent);
        }
    }
}
