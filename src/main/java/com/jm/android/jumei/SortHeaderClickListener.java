/*
 * Handles a tap on one sort header of BrandDiscountDetailSpringActivity. The tapped header moves
 * its own SortOption between state 0 (unsorted), state 2 ("asc") and state 1 ("desc"), and every
 * other option is reset to 0. The matching "label|asc" or "label|desc" string, or an empty string,
 * is written into sortParam. It then restarts paging at page 1 and requests filtered data with the
 * current filter values. Last, it resets every name and lifting view and restyles the tapped
 * header.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.pojo.SortOption;

import java.util.Iterator;

class SortHeaderClickListener implements View.OnClickListener {
	final BrandDiscountDetailSpringActivity activity;
	int position;
	SortOption sortItem;

	public SortHeaderClickListener(BrandDiscountDetailSpringActivity activity, int position) {
		this.activity = activity;
		this.position = position;
		// The option is looked up once here, so replacing the entry in sortItems later is not seen
		// by this listener. The position must lie within sortItems.
		this.sortItem = activity.sortItems.get(this.position);
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored while a load is running.
		if (!this.activity.loading) {
			Iterator iterator;
			SortOption option;
			// For a selected header the cycle goes 0 to 2 ("asc"), then 2 to 1 ("desc"), then 1
			// back to 0 with an empty sortParam.
			if (this.sortItem.isSelected()) {
				switch (this.sortItem.getSortType()) {
					case 0:
						iterator = this.activity.sortItems.iterator();

						while (iterator.hasNext()) {
							option = (SortOption) iterator.next();
							option.setSortType(0);
						}

						this.sortItem.setSortType(2);
						// For example, a label of "price" gives a sortParam of "price|asc".
						this.activity.sortParam = this.sortItem.getLabel() + '|' + "asc";
						break;
					case 1:
						iterator = this.activity.sortItems.iterator();

						while (iterator.hasNext()) {
							option = (SortOption) iterator.next();
							option.setSortType(0);
						}

						this.activity.sortParam = "";
						break;
					case 2:
						iterator = this.activity.sortItems.iterator();

						while (iterator.hasNext()) {
							option = (SortOption) iterator.next();
							option.setSortType(0);
						}

						this.sortItem.setSortType(1);
						this.activity.sortParam = this.sortItem.getLabel() + '|' + "desc";
				}
			} else if (this.sortItem.getSortType() == 0) {
				SortOption other;
				Iterator otherIterator;
				if (this.sortItem.getOrder().equals("asc")) {
					otherIterator = this.activity.sortItems.iterator();

					while (otherIterator.hasNext()) {
						other = (SortOption) otherIterator.next();
						other.setSortType(0);
					}

					this.sortItem.setSortType(2);
					this.activity.sortParam = this.sortItem.getLabel() + '|' + "asc";
				} else {
					otherIterator = this.activity.sortItems.iterator();

					while (otherIterator.hasNext()) {
						other = (SortOption) otherIterator.next();
						other.setSortType(0);
					}

					this.sortItem.setSortType(1);
					this.activity.sortParam = this.sortItem.getLabel() + '|' + "desc";
				}
			} else {
				// An unselected header whose state is not 0 is reset to unsorted along with all
				// the others.
				iterator = this.activity.sortItems.iterator();

				while (iterator.hasNext()) {
					option = (SortOption) iterator.next();
					option.setSortType(0);
				}

				this.activity.sortParam = "";
			}

			// Resets to page 1, clears loadingMore and sets refreshing before the request, so the
			// new order replaces the list from the first page.
			this.activity.pageNo = 1;
			this.activity.loadingMore = false;
			this.activity.refreshing = true;
			// The -1 and "OnRefreshListener" arguments are passed as given. The hall, brand,
			// category, effect and price values and inStockOnly come from the activity's current
			// state.
			this.activity.requestFilteredData(Boolean.valueOf(true), this.activity.sortParam, this.activity.pageNo, this.activity.pageSize, this.activity.hallValue, this.activity.brandValue, this.activity.categoryValue, this.activity.effectValue, this.activity.priceValue, "OnRefreshListener", this.activity.inStockOnly, -1);
			Iterator viewIterator = this.activity.sortNameViews.iterator();

			while (viewIterator.hasNext()) {
				TextView nameView = (TextView) viewIterator.next();
				// Every name and lifting view is put back to the default look, and only then does
				// updateSortItemStyle restyle the tapped position.
				nameView.setTextColor(this.activity.getResources().getColor(ColorRes.spt_top_textcolor_normal));
			}

			viewIterator = this.activity.sortLiftingViews.iterator();

			while (viewIterator.hasNext()) {
				TextView liftingView = (TextView) viewIterator.next();
				liftingView.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.sort_default));
			}

			this.activity.updateSortItemStyle(this.position);
		}

	}
}
