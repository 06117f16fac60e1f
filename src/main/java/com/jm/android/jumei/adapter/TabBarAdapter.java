package com.jm.android.jumei.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.pojo.ItemRecord;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.List;

/**
 * Bottom tab bar. The cart and user tabs also hand their badge views to the activity, which
 * refreshes them.
 */
public class TabBarAdapter extends BaseAdapter {
    public List<ItemRecord> items;
    public ImageView shopcartIcon;
    public String selectedType = "";
    public ImageView unpaidPointIcon;
    public TextView upgradeNewText;
    private JuMeiBaseActivity activity;

    public TabBarAdapter(JuMeiBaseActivity paramJuMeiBaseActivity, List<ItemRecord> paramList, String selectedType) {
        this.activity = paramJuMeiBaseActivity;
        this.items = paramList;
        this.selectedType = selectedType;
    }

    public int getCount() {
        int i;
        if (this.items == null) {
            i = 0;
        } else {
            i = this.items.size();
        }
        return i;
    }

    public Object getItem(int paramInt) {
        Object localObject;
        if (this.items == null) {
            localObject = null;
        } else {
            localObject = this.items.get(paramInt);
        }
        return localObject;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * convertView is ignored: every call inflates a fresh view, so the badge views given to the
     * activity are the latest inflated ones.
     */
    public View getView(int paramInt, View convertView, ViewGroup parent) {
        View localView;
        if (this.items == null) {
            localView = null;
        } else {
            ItemRecord localItemRecord = this.items.get(paramInt);
            // A null record gives a null view.
            if (localItemRecord == null)
                localView = null;
            else if (("local".equalsIgnoreCase(localItemRecord.name)) && ("cart".equalsIgnoreCase(localItemRecord.unit))) {
                localView = View.inflate(this.activity, JumeiLayoutIds.tab_bar_shopcar_item, null);
                RelativeLayout localRelativeLayout = (RelativeLayout) localView.findViewById(ViewIds.shopcar);
                TextView localTextView1 = (TextView) localView.findViewById(ViewIds.shopcar_textview);
                UrlImageView localUrlImageView1 = (UrlImageView) localView.findViewById(ViewIds.shopcar_imageview);
                this.shopcartIcon = ((ImageView) localView.findViewById(ViewIds.shopcar_num));
                // These are assigned before the update call so that the call sees the views just
                // inflated.
                this.activity.cartBadge = this.shopcartIcon;
                this.activity.cartTabLayout = localRelativeLayout;
                this.activity.updateCartBadge();
                if (!TextUtils.isEmpty(localItemRecord.note)) {
                    localTextView1.setText(localItemRecord.note);
                    if (!TextUtils.isEmpty(localItemRecord.code)) {
                        // selectedType is compared case-insensitively. The cart tab checks only
                        // the normal icon (code), so a selected cart tab loads the selected icon
                        // (value) even when it is empty.
                        if ((this.selectedType != null) && (this.selectedType.equalsIgnoreCase(localItemRecord.unit))) {
                            localUrlImageView1.loadImageCached(localItemRecord.value, this.activity.getImageCache(), true, true);
                        } else {
                            localUrlImageView1.loadImageCached(localItemRecord.code, this.activity.getImageCache(), true, true);
                        }
                    }
                }
                // The record is carried as the tag so the activity's click handler knows which tab
                // was pressed.
                localRelativeLayout.setTag(localItemRecord);
                localRelativeLayout.setOnClickListener(this.activity);
            } else if (("local".equalsIgnoreCase(localItemRecord.name)) && ("user".equalsIgnoreCase(localItemRecord.unit))) {
                localView = View.inflate(this.activity, JumeiLayoutIds.tab_bar_myjumei_item, null);
                RelativeLayout localRelativeLayout = (RelativeLayout) localView.findViewById(ViewIds.more);
                TextView localTextView1 = (TextView) localView.findViewById(ViewIds.more_textview);
                UrlImageView localUrlImageView1 = (UrlImageView) localView.findViewById(ViewIds.more_imageview);
                this.upgradeNewText = ((TextView) localView.findViewById(ViewIds.more_upgrade_new));
                this.unpaidPointIcon = ((ImageView) localView.findViewById(ViewIds.my_jumei_unpaid_point));
                this.activity.updateBadge = this.upgradeNewText;
                this.activity.unpaidOrderBadge = this.unpaidPointIcon;
                this.activity.userTabLayout = localRelativeLayout;
                // Same order as the cart tab: badge fields are assigned first, then refreshed.
                this.activity.updateBadgeVisibility();
                this.activity.updateOrderBadge();
                if (!TextUtils.isEmpty(localItemRecord.note)) {
                    localTextView1.setText(localItemRecord.note);
                    // The user tab needs both icon URLs before it loads either one.
                    if ((!TextUtils.isEmpty(localItemRecord.code)) && (!TextUtils.isEmpty(localItemRecord.value))) {
                        if ((this.selectedType != null) && (this.selectedType.equalsIgnoreCase(localItemRecord.unit))) {
                            localUrlImageView1.loadImageCached(localItemRecord.value, this.activity.getImageCache(), true, true);
                        } else {
                            localUrlImageView1.loadImageCached(localItemRecord.code, this.activity.getImageCache(), true, true);
                        }
                    }
                }
                localRelativeLayout.setTag(localItemRecord);
                localRelativeLayout.setOnClickListener(this.activity);
            } else {
                localView = View.inflate(this.activity, JumeiLayoutIds.tab_bar_other_item, null);
                LinearLayout localLinearLayout = (LinearLayout) localView.findViewById(ViewIds.other);
                TextView localTextView1 = (TextView) localView.findViewById(ViewIds.other_textview);
                UrlImageView localUrlImageView1 = (UrlImageView) localView.findViewById(ViewIds.other_imageview);
                // "home" is matched case-sensitively, unlike the cart and user checks. A non-home
                // tab with no title gets no text or icon but stays clickable.
                if ((!TextUtils.isEmpty(localItemRecord.note)) || ("home".equals(localItemRecord.unit))) {
                    if (("home".equals(localItemRecord.unit)) && (TextUtils.isEmpty(localItemRecord.note)))
                        localItemRecord.note = "首页";
                    localTextView1.setText(localItemRecord.note);
                    if (!TextUtils.isEmpty(localItemRecord.code)) {
                        if ("home".equals(localItemRecord.unit))
                            localUrlImageView1.setBackgroundResource(DrawableRes.jm_bottom_groupbuying_icon_selector);
                        // Falls back to the normal icon (code) when the tab is selected but has
                        // no selected icon (value).
                        if ((this.selectedType != null) && (this.selectedType.equalsIgnoreCase(localItemRecord.unit)) && (!TextUtils.isEmpty(localItemRecord.value)) && (!TextUtils.isEmpty(localItemRecord.code))) {
                            localUrlImageView1.loadImageCached(localItemRecord.value, this.activity.getImageCache(), true, true);
                        } else {
                            localUrlImageView1.loadImageCached(localItemRecord.code, this.activity.getImageCache(), true, true);
                        }
                    } else {
                        // Without an icon URL, every such tab shows the group-buying selector.
                        localUrlImageView1.setBackgroundResource(DrawableRes.jm_bottom_groupbuying_icon_selector);
                    }
                }
                localLinearLayout.setTag(localItemRecord);
                localLinearLayout.setOnClickListener(this.activity);
            }
        }
        return localView;
    }
}
