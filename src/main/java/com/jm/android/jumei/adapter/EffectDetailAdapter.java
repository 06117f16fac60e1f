/*
 * Backs a list of EffectItem rows for MallEffectDetailActivity: the activity's inflater builds
 * each row from mall_effect_detail_listview_item, and getView fills two text views from the item
 * at that position, reusing a recycled row when the list offers one.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.EffectItem;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.MallEffectDetailActivity;
import com.jm.android.jumei.ViewIds;

import java.util.List;

/**
 * The rows of the mall effect detail page: each sub category's name above the names of its first
 * children.
 */
public class EffectDetailAdapter extends BaseAdapter {
    private final List<EffectItem> items;
    private final LayoutInflater inflater;

    public EffectDetailAdapter(MallEffectDetailActivity activity, List<EffectItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; a recycled row has both text
        // views overwritten below, so no old text survives.
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.mall_effect_detail_listview_item, parent, false);
        }
        EffectItem item = items.get(position);
        ((TextView) convertView.findViewById(ViewIds.effect_sub_name)).setText(item.subtitle);
        ((TextView) convertView.findViewById(ViewIds.effect_level_thrid_name)).setText(item.iconUrl);
        return convertView;
    }
}
