/*
 * Dispatches item clicks from several adapter views by the clicked view's id: the banner gallery,
 * the category grid, the brand grid, the metro view and the top ten list. Banner and category ads
 * are tagged with searchKeyword and type "ad", opened through handleJump and logged. Brand and
 * metro items go to handleItemClick with codes 3 and 5. Top ten rows open the product details
 * screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

import java.util.ArrayList;

class MallItemClickListener implements AdapterView.OnItemClickListener {
    final JuMeiMallActivity activity;

    MallItemClickListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view,
                            final int position, final long l) {
        final int viewId = adapterView.getId();
        // The gallery position is taken modulo the banner count, so a position past the end maps
        // back into the list; position 5 with 4 banners opens banner 1.
        if (viewId == ViewIds.big_gallery) {
            ((AdItem) activity.bannerList2.get(position
                    % activity.bannerList2.size())).fromPage = activity.searchKeyword;
            ((AdItem) activity.bannerList2.get(position
                    % activity.bannerList2.size())).fromType = "ad";
            activity.handleJump((AdItem) activity.bannerList2.get(position
                            % activity.bannerList2.size()),
                    com.jm.android.jumei.stats.StatTracker.buildTag("美妆商城", TrackType.BANNER));
            StatTracker.logDuration("click_ad", "mall",
                    System.currentTimeMillis(), "adId=" + ((AdItem) this.activity.bannerList2
                            .get(position % activity.bannerList2.size())).id, "");
        } else if (viewId == ViewIds.jumei_mall_classification_Gridview) {
            ((AdItem) activity.categoryList2.get(position)).fromPage = activity.searchKeyword;
            ((AdItem) activity.categoryList2.get(position)).fromType = "ad";
            // Category clicks pass an empty tag to handleJump and also send a tracking event with
            // the ad title.
            activity.handleJump((AdItem) activity.categoryList2.get(position), "");
            StatTracker.trackEvent(activity, "美妆商城", "功效推荐模块点击量", "功效",
                    ((AdItem) activity.categoryList2.get(position)).title);
            StatTracker.logDuration("click_ad", "mall",
                    System.currentTimeMillis(), "adId="
                            + ((AdItem) activity.categoryList2.get(position)).id, "");
        } else if (viewId == ViewIds.jumei_mall_index_brand_Gridview) {
            // Each brand screen holds 8 brands, so the index is 8 per earlier screen plus the
            // position; on screen 2, position 3 gives 19. An index at or past the list size is
            // ignored.
            final int brandIndex = 8 * activity.brandPager.getCurScreen() + position;
            if (brandIndex < activity.brandList.size()) {
                activity.brandList.get(brandIndex);
                activity.handleItemClick(3, brandIndex);
            }
        } else if (viewId == ViewIds.metro) {
            this.activity.handleItemClick(5, position);
        } else if (viewId == ViewIds.top_ten_list_lv) {
            final Intent intent = new Intent(this.activity,
                    ProductDetailsActivity.class);
            intent.putExtra("from_where_to_deal_detail", "美妆商城");
            // The details screen takes parallel lists of ids and id types; here both hold one
            // entry, for the product id of the clicked row.
            final ArrayList ids = new ArrayList();
            final ArrayList types = new ArrayList();
            types.add("product_id");
            ids.add(((DealDetail) this.activity.topList.get(position)).productId);
            intent.putExtra("idList", ids);
            intent.putExtra("typeList", types);
            intent.putExtra("point", "0");
            activity.putFromExtras(intent, "mall", "list", "top_ten", "");
            activity.startActivity(intent);
        }
    }
}
