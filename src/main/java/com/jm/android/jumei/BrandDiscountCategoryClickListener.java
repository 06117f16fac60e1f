/*
 * Handles a tap in the category list of BrandDiscountActivity. It highlights the row, stores the
 * row's key as typeId and records a stats event carrying the row's name. The first tap creates a
 * BrandDiscountFragment for that type and adds it to the container. Later taps reuse that fragment
 * and call filterByType instead.
 */
package com.jm.android.jumei;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.coupon.BrandDiscountFragment;
import com.jm.android.jumei.pojo.NamedValue;
import com.jm.android.jumei.stats.StatTracker;

/**
 * Selects a category and shows or filters the discount fragment for it.
 */
class BrandDiscountCategoryClickListener implements AdapterView.OnItemClickListener {

    /**
     * Instance of {@link BrandDiscountActivity}.
     */
    final BrandDiscountActivity activity;

    /**
     * Create a new <code>BrandDiscountCategoryClickListener</code> instance
     * for activity {@link BrandDiscountActivity} instance.
     *
     * @param activity specified {@link BrandDiscountActivity} instance
     */
    BrandDiscountCategoryClickListener(BrandDiscountActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.brandTypeAdapter.setSelectedPosition(position);

        // The adapter's items must be NamedValue. getKey supplies the type id and getValue the
        // label sent to StatTracker.
        NamedValue namedValue = (NamedValue) parent
                .getAdapter().getItem(position);

        activity.typeId = namedValue.getKey();

        StatTracker.trackEvent(activity, "名品特卖", "顶部导航栏选择分类点击", "顶部导航栏选择分类点击"
                , namedValue.getValue());

        // Creating the fragment lazily keeps a single instance; without the null check, each tap
        // would add another fragment to the container.
        if (activity.discountFragment == null) {
            activity.discountFragment = BrandDiscountFragment.newInstance(activity.typeId);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(ViewIds.pop_home_fragment_container, activity.discountFragment);
            transaction.commit();
        } else {
            activity.discountFragment.filterByType(activity.typeId);
        }
    }
}
