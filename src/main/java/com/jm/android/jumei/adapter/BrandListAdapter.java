/*
 * Lists brand items, where an item with no description is a letter header row and any other item
 * is a brand row that can be checked. setItems must be called before the list queries the adapter,
 * because getCount, getItem, isEnabled and getView read the list directly. getView reuses rows
 * through a BrandViewHolder3 tag. It resets every visibility before applying the item's own state,
 * so a reused row never keeps the header layout or check mark of the item it showed before.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.BaseItem;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {

    private List<BaseItem> items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The context must be an Activity, since the constructor casts it to read the display metrics.
     */
    public BrandListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public int getCount() {
        return items.size();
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
    public boolean areAllItemsEnabled() {
        return true;
    }

    // 使listview分别项点击无效
    @Override
    public boolean isEnabled(int position) {
        // Header rows, whose description is null or empty, return false so the list ignores taps
        // on them.
        String description = items.get(position).description;
        if (!TextUtils.isEmpty(description)) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItem item = items.get(position);
        BrandViewHolder3 holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.searchpage_brand_adapter_layout, null);
            holder = new BrandViewHolder3();
            holder.container = (RelativeLayout) convertView.findViewById(ViewIds.item_info_layout);
            holder.label = (TextView) convertView.findViewById(ViewIds.itemlabel);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.itemicon);
            holder.letter = (TextView) convertView.findViewById(ViewIds.letter);
            convertView.setTag(holder);
        }else{
        	holder = (BrandViewHolder3) convertView.getTag();
        }
        // Defaults are set first because a reused view still carries the previous item's
        // visibilities.
        holder.letter.setVisibility(View.GONE);
        holder.container.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        holder.icon.setTag(item);
        // Either the letter header or the brand row is shown, never both.
        if (TextUtils.isEmpty(item.description)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
        }else{
            holder.letter.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        }
        // A header shows the item's name, except that the name "#" shows a fixed popular-brands
        // caption instead.
        holder.letter.setText("#".equals(item.name)?"热门品牌":item.name);
        holder.label.setText(item.label);
        // The check icon appears only for selected items; it was hidden above for every other
        // item.
        if (item.selected) {
            holder.icon.setVisibility(View.VISIBLE);
        }
        BaseItem tag = (BaseItem) holder.icon.getTag();
        return convertView;
    }

    /**
     * Stores the caller's list itself, which must be non-null before the list first calls
     * getCount.
     */
    public void setItems(List<BaseItem> item) {
        items = item;
    }
}
