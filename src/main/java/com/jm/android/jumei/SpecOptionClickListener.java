package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.views.FlowLayout;

import java.util.List;

/**
 * Selects one SKU option in a flow layout: it becomes the only visible option, is recorded on the
 * activity, and the price view is refreshed.
 */
class SpecOptionClickListener implements View.OnClickListener {
    final  ProductDetailsActivity activity;
    final PromotionInfo spec;
    final List specList;
    final int index;
    final FlowLayout layout;

    SpecOptionClickListener(ProductDetailsActivity activity, PromotionInfo spec, List specList, int index, FlowLayout layout) {
        this.activity = activity;
        this.spec = spec;
        this.specList = specList;
        this.index = index;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // An option reacts only if its stock is set and not "0", unless the product is in wish
        // status, where every option qualifies.
        if ((spec.getStock() != null && !("0").equals(spec.getStock())) || activity.product.getStatus().isWish()) {
            // Options missing a SKU code or a name are ignored entirely, with no price refresh.
            if (!TextUtils.isEmpty(spec.getSku()) && !TextUtils.isEmpty(spec.getName())) {
                if (activity.product.getStatus().isWish()) {
                    // Every flag is cleared first so exactly one option ends up selected.
                    for (int i = 0; i < specList.size(); i++) {
                        ((PromotionInfo) specList.get(i)).setSelected(false);
                    }
                    activity.singleSkuSelected = true;
                    activity.selectedSku = spec.getSku();
                    spec.setSelected(true);
                    specList.set(index, spec);
                    activity.updateSkuTags(layout, specList);
                } else if (spec.getStock() != null && !("0").equals(spec.getStock())) {
                    for (int i2 = 0; i2 < specList.size(); i2++) {
                        ((PromotionInfo) specList.get(i2)).setSelected(false);
                    }
                    activity.singleSkuSelected = true;
                    activity.selectedSku = spec.getSku();
                    spec.setSelected(true);
                    specList.set(index, spec);
                    activity.updateSkuTags(layout, specList);
                }
                // Runs after either branch, copying the chosen option into the price info before
                // the price view refreshes.
                activity.copySkuInfo(spec, activity.priceInfo);
                activity.refreshPriceUi();
            }
        }
    }
}
