/*
 * On dialog confirm, restarts the product detail screen for the given deal. The new screen gets
 * the deal's hash id with the type "hash_id" plus source extras from putFromExtras, and the
 * current screen is finished.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.pojo.DealDetail;

import java.util.ArrayList;

class ReopenProductDialogListener
    implements JuMeiDialog.OnClickListener
{

    ReopenProductDialogListener(ProductDetailsActivity activity, DealDetail dealdetail)
    {
        super();
        this.activity = activity;
        productInfo = dealdetail;
    }

    @Override
    public void onClick()
    {
        Intent intent = new Intent(activity.self, ProductDetailsActivity.class);
        ArrayList idList = new ArrayList();
        ArrayList typeList = new ArrayList();
        idList.add(productInfo.hashId);
        typeList.add("hash_id");
        intent.putExtra("idList", idList);
        // Unlike ProductListItemClickListener, the types go under the key "typeList", not "type".
        intent.putExtra("typeList", typeList);
        activity.putFromExtras(intent, activity.searchKeyword, "dialog", "", "");
        activity.startActivity(intent);
        activity.finish();
    }

    final ProductDetailsActivity activity;
    final DealDetail productInfo;
}
