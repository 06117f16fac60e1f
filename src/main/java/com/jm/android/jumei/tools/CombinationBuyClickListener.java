/*
 * Click handler that turns the SKUs chosen in a combination dialog into an add-to-cart or
 * add-to-wish request. With at least two items it logs a stats label and checks that every item is
 * present and has a selected SKU. It then builds an ActiveInfo from items 0 and 1 plus the
 * handler's combination data. The dialog closes on every click.
 */
package com.jm.android.jumei.tools;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.adapter.CombinationProductAdapter;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler.CombinationItem;
import com.jm.android.jumei.pojo.ActiveInfo;
import com.jm.android.jumei.stats.CartItemRequest;
import com.jm.android.jumei.stats.StatTracker;

final class CombinationBuyClickListener implements View.OnClickListener
{
    /**
     * Adapter whose items list supplies each itemId and selectedSku.
     */
    final CombinationProductAdapter skuInfo;
    final JuMeiBaseActivity activity;
    final String pageName;
    final CombinationSkuInfoHandler handler;
    final String source;
    final String callbackTag;
    final Dialog dialog;

    CombinationBuyClickListener(CombinationProductAdapter skuInfo, JuMeiBaseActivity activity, String pageName, CombinationSkuInfoHandler handler, String source, String callbackTag, Dialog dialog)
    {
        this.skuInfo = skuInfo;
        this.activity = activity;
        this.pageName = pageName;
        this.handler = handler;
        this.source = source;
        this.callbackTag = callbackTag;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        // A null adapter, a null list or fewer than two items skips straight to the dismiss,
        // because the request reads items 0 and 1.
        if(skuInfo != null && skuInfo.items != null && skuInfo.items.size() >= 2)
        {
            // The label is logged before validation, so it is counted even when the request is
            // then blocked.
            StatTracker.trackEvent(activity, pageName, "\u7EC4\u5408\u5546\u54C1SKU\u5F39\u6846\u70B9\u51FB\u7ACB\u5373\u8D2D\u4E70\u4E8B\u4EF6");
            StatTracker.sendEvent(activity, pageName, "\u7EC4\u5408\u5546\u54C1SKU\u5F39\u6846\u70B9\u51FB\u7ACB\u5373\u8D2D\u4E70\u4E8B\u4EF6");
            boolean allSelected = true;
            // Every item is checked, not just the first two, and each item without a SKU shows its
            // own toast; two unselected items give two toasts.
            for(int index = 0; index < skuInfo.items.size(); index++)
            {
                CombinationItem combinationItem = skuInfo.items.get(index);
                if(combinationItem != null)
                {
                    if(TextUtils.isEmpty(combinationItem.selectedSku))
                    {
                        ToastUtils.makeToast(activity, "\u8BF7\u9009\u62E9\u578B\u53F7", Toast.LENGTH_SHORT).show();
                        allSelected = false;
                    }
                } else
                {
                    // A null item blocks the request without showing a toast.
                    allSelected = false;
                }
            }

            if(allSelected)
            {
                ActiveInfo activeInfo = new ActiveInfo();
                activeInfo.combinationId = handler.combinationId;
                // Only the first two items are sent; items past index 1 are validated but not
                // included.
                activeInfo.firstItemId = skuInfo.items.get(0).itemId;
                activeInfo.firstSku = skuInfo.items.get(0).selectedSku;
                activeInfo.secondItemId = skuInfo.items.get(1).itemId;
                activeInfo.secondSku = skuInfo.items.get(1).selectedSku;
                activeInfo.statInfo = new CartItemRequest();
                activeInfo.statInfo.searchKeyword = activity.searchKeyword;
                // handler and its combinationInfo must be non-null once validation has passed.
                activeInfo.combinationValue = handler.combinationInfo.getCombinationValue();
                activeInfo.extraParam = handler.extraParam;
                // Because source is null-checked first, a null source takes the cart branch.
                if(source != null && source.equals("wish"))
                {
                    // When the static price updater is set, it sees the selection before the wish
                    // item is added.
                    if(CombinationSkuDialogs.priceUpdater != null)
                        CombinationSkuDialogs.priceUpdater.onProductSelected(activeInfo);
                    activity.addWishItem(activeInfo);
                } else
                {
                    // Cart additions always use quantity 1 and pass callbackTag through.
                    activity.addDealToCart(activeInfo, 1, callbackTag);
                }
            }
        }
        // Runs whether or not a request was sent, so an incomplete selection also closes the
        // dialog.
        dialog.dismiss();
    }
}
