/*
 * Handles clicks on one sort header, bound to one position in the activity's sortItems. While
 * filterLoading is set, taps are ignored. Otherwise a tap resets every option's sort type to 0 and
 * sets this option's new type. It then builds sortOrder as the label plus "_asc" or "_desc", or as
 * an empty string, and loads page "1" with all current filters. Finally it repaints every header
 * back to normal and highlights this one.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.pojo.SortOption;

class SortButtonClickListener implements View.OnClickListener {

    final ProductListActivity activity;
    int position;
    SortOption sortOption;

    public SortButtonClickListener(ProductListActivity productListActivity, int position) {
        this.activity = productListActivity;
        this.position = position;
        // The SortOption is fetched once at construction. Replacing the sortItems entry later
        // won't change what this listener edits.
        this.sortOption = this.activity.sortItems.get(this.position);
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.filterLoading) {
            if (this.sortOption.isSelected()) {
                // sort type: 0 none, 1 descending, 2 ascending
                switch (this.sortOption.getSortType()) {
                    case 1:
                        for (SortOption item : this.activity.sortItems) {
                            item.setSortType(0);
                        }
                        this.activity.sortOrder = "";
                        break;
                    case 2:
                        for (SortOption item : this.activity.sortItems) {
                            item.setSortType(0);
                        }
                        this.sortOption.setSortType(1);
                        this.activity.sortOrder = this.sortOption.getLabel() + "_desc";
                        break;
                    case 0:
                        for (SortOption item : this.activity.sortItems) {
                            item.setSortType(0);
                        }
                        this.sortOption.setSortType(2);
                        this.activity.sortOrder = this.sortOption.getLabel() + "_asc";
                        break;
                    default:
                        break;
                }
            } else if (this.sortOption.getSortType() == 0) {
                if (this.sortOption.getOrder().equals("asc")) {
                    for (SortOption item : this.activity.sortItems) {
                        item.setSortType(0);
                    }
                    this.sortOption.setSortType(2);
                    this.activity.sortOrder = this.sortOption.getLabel() + "_asc";
                } else {
                    for (SortOption item : this.activity.sortItems) {
                        item.setSortType(0);
                    }
                    this.sortOption.setSortType(1);
                    this.activity.sortOrder = this.sortOption.getLabel() + "_desc";
                }
            } else {
                for (SortOption item : this.activity.sortItems) {
                    item.setSortType(0);
                }
                this.activity.sortOrder = "";
            }
            this.activity.resetList = false;
            this.activity.loadProducts(Boolean.valueOf(true), this.activity.sortOrder, this.activity.searchWord, "1", this.activity.pageSize, this.activity.brandId, this.activity.categoryId, this.activity.functionId, this.activity.priceId, 0);
            // Every name and arrow goes back to the normal colour and the sort_default drawable
            // first, so updateSortItemStyle only needs to style the tapped position.
            for (TextView nameView : this.activity.sortItemNames) {
                nameView.setTextColor(this.activity.getResources().getColor(ColorRes.spt_top_textcolor_normal));
            }
            for (TextView liftView : this.activity.sortItemLifts) {
                liftView.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.sort_default));
            }
            this.activity.updateSortItemStyle(this.position);
        }
    }
}
