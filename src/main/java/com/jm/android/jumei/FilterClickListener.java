package com.jm.android.jumei;

import android.view.View;

class FilterClickListener
        implements android.view.View.OnClickListener {

    FilterClickListener(SpecialTimeSaleHandler binder) {
        owner = binder;
    }

    @Override
    public void onClick(View view) {
        // Repeats the search for the current filter type with its stored id and name. The category
        // search passes an empty first argument. Other types do nothing.
        switch (owner.activity.searchType) {
            case BRAND:
                owner.activity.searchByBrand(owner.activity.brandFilter.id, owner.activity.brandFilter.name);
                break;

            case CATEGORY:
                owner.activity.searchByCategory("", owner.activity.categoryFilter.id, owner.activity.categoryFilter.name);
                break;

            case EFFECT:
                owner.activity.searchByEffect(owner.activity.effectFilter.id, owner.activity.effectFilter.name);
                break;

            default:
                break;
        }
    }

    final SpecialTimeSaleHandler owner;
}
