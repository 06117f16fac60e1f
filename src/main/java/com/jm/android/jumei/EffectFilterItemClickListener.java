package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class EffectFilterItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    EffectFilterItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes effectFilters, so the grid must list its entries in the same
        // order as effectFilters.
        this.activity.effectButton.setText(this.activity.effectFilters.get(position).label);
        this.activity.functionId = this.activity.effectFilters.get(position).id;
        // An empty value falls back to the effect the screen was opened with.
        if (TextUtils.isEmpty(this.activity.functionId)) {
            this.activity.functionId = this.activity.initFunctionId;
        }
        this.activity.reloadProducts();
        this.activity.effectPopup.dismiss();
    }
}
