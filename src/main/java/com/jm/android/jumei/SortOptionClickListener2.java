/*
 * Click listener for one sort option in BrandDiscountDetailActivity. It cycles that option's sort
 * direction, builds activity.sortParam, reloads the first page of products and restyles the sort
 * bar.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.pojo.SortOption;

class SortOptionClickListener2 implements View.OnClickListener {
  final BrandDiscountDetailActivity activity;
    int position;
    /**
     * Looked up once in the constructor from sortItems at position, so that index must exist then.
     * Replacing the list element later does not change which option this listener acts on.
     */
    SortOption sortOption;

    public SortOptionClickListener2(BrandDiscountDetailActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
        sortOption = activity.sortItems.get(this.position);
    }

    @Override
    public void onClick(View view)
    {
        if (activity.isRefreshing) return;
        // For a selected option the sortType cycles: 0 becomes 2 with label|asc, 2 becomes 1 with
        // label|desc, and 1 returns to 0 with an empty sortParam. Each step first resets every
        // option to 0.
        if (sortOption.isSelected())
        {
            switch (sortOption.getSortType())
            {
            case 0:
                for (SortOption option : activity.sortItems)
                {
                    option.setSortType(0);
                }
                sortOption.setSortType(2);
                activity.sortParam = sortOption.getLabel() + "|asc";
                break;

            case 1:
                for (SortOption option : activity.sortItems)
                {
                    option.setSortType(0);
                }
                activity.sortParam = "";
                break;

            case 2:
                for (SortOption option : activity.sortItems)
                {
                    option.setSortType(0);
                }
                sortOption.setSortType(1);
                activity.sortParam = sortOption.getLabel() + "|desc";
                break;

            // Any other sortType leaves all options and the previous sortParam unchanged, but the
            // reload below still happens.
            default:
                break;
            }
        } else
        if (sortOption.getSortType() == 0)
        {
            // An unselected option with no direction takes getOrder as its start. "asc" gives type
            // 2 and label|asc; anything else gives type 1 and label|desc. Calling equals on a null
            // order would throw.
            if (sortOption.getOrder().equals("asc"))
            {
                for (SortOption option : activity.sortItems)
                {
                    option.setSortType(0);
                }
                sortOption.setSortType(2);
                activity.sortParam = sortOption.getLabel() + "|asc";
            } else
            {
                for (SortOption option : activity.sortItems)
                {
                    option.setSortType(0);
                }
                sortOption.setSortType(1);
                activity.sortParam = sortOption.getLabel() + "|desc";
            }
        } else
        {
            // An unselected option that already holds a direction clears every direction and the
            // sort parameter.
            for (SortOption option : activity.sortItems)
            {
                option.setSortType(0);
            }
            activity.sortParam = "";
        }
        // A new sort restarts paging at page 1 and marks it as a first-page load before
        // loadProducts runs with every current filter value.
        activity.pageNumber = 1;
        activity.isLoadingMore = false;
        activity.isFirstPage = true;
        activity.loadProducts(Boolean.valueOf(true), activity.sortParam, activity.pageNumber, activity.pageSize, activity.hallParam, activity.brandParam, activity.categoryParam, activity.effectParam, activity.priceParam, "OnRefreshListener", activity.stockOnly, -1);
        // All name and lifting views return to the default color and drawable, then
        // updateSortItemStyle restyles only the tapped position.
        for (TextView textview : activity.sortNameViews)
        {
            textview.setTextColor(activity.getResources().getColor(ColorRes.spt_top_textcolor_normal));
        }

        for (TextView textview1 : activity.sortLiftingViews)
        {
            textview1.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.sort_default));
        }

        activity.updateSortItemStyle(position);
    }
}
