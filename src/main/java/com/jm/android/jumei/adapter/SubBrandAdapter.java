/*
 * Lists sub-brand items for a brand filter, showing each item's description as its label. getCount
 * returns 0 while no list is set, but getView and getItemAt read the list directly. Rows are
 * reused through a SubBrandViewHolder tag. On every bind the letter is made invisible, the icon is
 * hidden, and the item is attached to the icon's tag.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.BaseItem;

import java.util.List;

/**
 *品牌筛选
 *
 */
public class SubBrandAdapter extends BaseAdapter {

    private List<BaseItem> items;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
    
    /**
     * Typed access to a row's item; getItem forwards here.
     */
    public BaseItem getItemAt(int position){
    	return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItem item = items.get(position);
        SubBrandViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.spt_popwindow_subbrandadapter_layout, null);
            holder = new SubBrandViewHolder();
            holder.label = (TextView) convertView.findViewById(ViewIds.itemlabel);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.itemicon);
            holder.letter = (TextView) convertView.findViewById(ViewIds.letter);
            convertView.setTag(holder);
        }else{
        	holder = (SubBrandViewHolder) convertView.getTag();
        }
        // INVISIBLE keeps the letter's layout space, unlike GONE, which is used for the icon.
        holder.letter.setVisibility(View.INVISIBLE);
        holder.icon.setVisibility(View.GONE);
        // Ties the row's BaseItem to its icon view, so code holding only the view can reach the
        // item.
        holder.icon.setTag(item);
        holder.label.setText(item.description);
        return convertView;
    }

}
