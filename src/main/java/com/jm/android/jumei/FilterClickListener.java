/*
 * Opens the page that matches the filter type selected in the handler's activity, passing the
 * selected item's id and name. A brand opens a brand list, a category opens a category list with
 * an empty first argument, and an effect opens a function page. Any other type does nothing.
 */
package com.jm.android.jumei;

import android.view.View;

class FilterClickListener
        implements android.view.View.OnClickListener {

    FilterClickListener(SpecialTimeSaleHandler handler) {
        owner = handler;
    }

    @Override
    public void onClick(View view) {
        // selectedFilterType must be non-null, because a switch on a null enum throws.
        switch (owner.activity.selectedFilterType) {
            case BRAND:
                owner.activity.openBrandList(owner.activity.selectedBrandItem.id, owner.activity.selectedBrandItem.name);
                break;

            case CATEGORY:
                owner.activity.openCategoryList("", owner.activity.selectedCategoryItem.id, owner.activity.selectedCategoryItem.name);
                break;

            case EFFECT:
                owner.activity.openFunctionPage(owner.activity.selectedEffectItem.id, owner.activity.selectedEffectItem.name);
                break;

            default:
                break;
        }
    }

    final SpecialTimeSaleHandler owner;
}
