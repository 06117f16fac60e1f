/*
 * Builds bottom tab bar cells from ItemRecord entries. A record named "local" with unit "cart"
 * (both ignoring case) gets the cart layout, unit "user" gets the user layout, and any other
 * record gets a generic layout. The cart and user cells hand their badge views and layouts to the
 * activity and call its update methods. Every built cell tags its layout with the record and uses
 * the activity as its click listener. selectedType chooses between a record's code icon and value
 * icon. Each call inflates a new cell; convertView is not reused.
 */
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

public class TabBarAdapter extends BaseAdapter {
    public List<ItemRecord> items;
    /**
     * These view fields are reassigned each time a cart or user cell is built, so they point at
     * the most recently built cell.
     */
    public ImageView shopcartIcon;
    public String selectedType = "";
    public ImageView unpaidPointIcon;
    public TextView upgradeNewText;
    private JuMeiBaseActivity activity;

    /**
     * selectedType may be null; every comparison below checks it before use.
     */
    public TabBarAdapter(JuMeiBaseActivity activity, List<ItemRecord> items, String selectedType) {
        this.activity = activity;
        this.items = items;
        this.selectedType = selectedType;
    }

    public int getCount() {
        int count;
        if (this.items == null) {
            count = 0;
        } else {
            count = this.items.size();
        }
        return count;
    }

    public Object getItem(int position) {
        Object item;
        if (this.items == null) {
            item = null;
        } else {
            item = this.items.get(position);
        }
        return item;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (this.items == null) {
            view = null;
        } else {
            // A null record produces a null view for that position.
            ItemRecord record = this.items.get(position);
            if (record == null)
                view = null;
            else if (("local".equalsIgnoreCase(record.name)) && ("cart".equalsIgnoreCase(record.unit))) {
                view = View.inflate(this.activity, JumeiLayoutIds.tab_bar_shopcar_item, null);
                RelativeLayout tabLayout = (RelativeLayout) view.findViewById(ViewIds.shopcar);
                TextView titleText = (TextView) view.findViewById(ViewIds.shopcar_textview);
                UrlImageView iconImage = (UrlImageView) view.findViewById(ViewIds.shopcar_imageview);
                // The badge and layout are handed to the activity before updateCartBadge runs, so
                // the update reaches this newly inflated cell.
                this.shopcartIcon = ((ImageView) view.findViewById(ViewIds.shopcar_num));
                this.activity.cartBadge = this.shopcartIcon;
                this.activity.cartTabLayout = tabLayout;
                this.activity.updateCartBadge();
                // With an empty note, neither the title nor the icon is set, so the layout's
                // defaults remain.
                if (!TextUtils.isEmpty(record.note)) {
                    titleText.setText(record.note);
                    if (!TextUtils.isEmpty(record.code)) {
                        // selectedType is compared case-insensitively. The cart tab checks only
                        // the normal icon (code), so a selected cart tab loads the selected icon
                        // (value) even when it is empty.
                        if ((this.selectedType != null) && (this.selectedType.equalsIgnoreCase(record.unit))) {
                            iconImage.loadImageCached(record.value, this.activity.getImageCache(), true, true);
                        } else {
                            iconImage.loadImageCached(record.code, this.activity.getImageCache(), true, true);
                        }
                    }
                }
                // The record is the tag, so the activity's click handler can tell which tab was
                // tapped.
                tabLayout.setTag(record);
                tabLayout.setOnClickListener(this.activity);
            } else if (("local".equalsIgnoreCase(record.name)) && ("user".equalsIgnoreCase(record.unit))) {
                view = View.inflate(this.activity, JumeiLayoutIds.tab_bar_myjumei_item, null);
                RelativeLayout tabLayout = (RelativeLayout) view.findViewById(ViewIds.more);
                TextView titleText = (TextView) view.findViewById(ViewIds.more_textview);
                UrlImageView iconImage = (UrlImageView) view.findViewById(ViewIds.more_imageview);
                this.upgradeNewText = ((TextView) view.findViewById(ViewIds.more_upgrade_new));
                this.unpaidPointIcon = ((ImageView) view.findViewById(ViewIds.my_jumei_unpaid_point));
                // The same order applies here: the activity's fields are set before the two update
                // calls so the updates reach this cell.
                this.activity.updateBadge = this.upgradeNewText;
                this.activity.unpaidOrderBadge = this.unpaidPointIcon;
                this.activity.userTabLayout = tabLayout;
                this.activity.updateBadgeVisibility();
                this.activity.updateOrderBadge();
                if (!TextUtils.isEmpty(record.note)) {
                    titleText.setText(record.note);
                    // The user tab loads no icon unless both the normal and selected icons are
                    // present.
                    if ((!TextUtils.isEmpty(record.code)) && (!TextUtils.isEmpty(record.value))) {
                        if ((this.selectedType != null) && (this.selectedType.equalsIgnoreCase(record.unit))) {
                            iconImage.loadImageCached(record.value, this.activity.getImageCache(), true, true);
                        } else {
                            iconImage.loadImageCached(record.code, this.activity.getImageCache(), true, true);
                        }
                    }
                }
                tabLayout.setTag(record);
                tabLayout.setOnClickListener(this.activity);
            } else {
                view = View.inflate(this.activity, JumeiLayoutIds.tab_bar_other_item, null);
                LinearLayout tabLayout = (LinearLayout) view.findViewById(ViewIds.other);
                TextView titleText = (TextView) view.findViewById(ViewIds.other_textview);
                UrlImageView iconImage = (UrlImageView) view.findViewById(ViewIds.other_imageview);
                // "home" is matched case-sensitively here, unlike the case-insensitive comparisons
                // used for the cart and user tabs.
                if ((!TextUtils.isEmpty(record.note)) || ("home".equals(record.unit))) {
                    // A home tab with no note gets a default title. The title is written into the
                    // record itself, so later calls see it as already set.
                    if (("home".equals(record.unit)) && (TextUtils.isEmpty(record.note)))
                        record.note = "首页";
                    titleText.setText(record.note);
                    if (!TextUtils.isEmpty(record.code)) {
                        // For home, the selector background is set and an icon is also loaded over
                        // it.
                        if ("home".equals(record.unit))
                            iconImage.setBackgroundResource(DrawableRes.jm_bottom_groupbuying_icon_selector);
                        // Falls back to the normal icon (code) when the tab is selected but has
                        // no selected icon (value).
                        if ((this.selectedType != null) && (this.selectedType.equalsIgnoreCase(record.unit)) && (!TextUtils.isEmpty(record.value)) && (!TextUtils.isEmpty(record.code))) {
                            iconImage.loadImageCached(record.value, this.activity.getImageCache(), true, true);
                        } else {
                            iconImage.loadImageCached(record.code, this.activity.getImageCache(), true, true);
                        }
                    } else {
                        // Any generic tab without a normal icon, not only home, falls back to the
                        // selector background.
                        iconImage.setBackgroundResource(DrawableRes.jm_bottom_groupbuying_icon_selector);
                    }
                }
                tabLayout.setTag(record);
                tabLayout.setOnClickListener(this.activity);
            }
        }
        return view;
    }
}
