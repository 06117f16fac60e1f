/*
 * Shows effect items as text cells, each displaying the item's description. setItems pads the list
 * it receives with blank BaseItem entries until its size is a multiple of three. getView reuses
 * cells through an EffectViewHolder2 tag.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.BaseItem;

import java.util.List;

public class EffectListAdapter extends BaseAdapter {

    private List<BaseItem> items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The context must be an Activity, since the constructor casts it to read the display metrics.
     */
    public EffectListAdapter(Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItem item = items.get(position);
        EffectViewHolder2 holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.searchpage_effect_adapter_layout, null);
            holder = new EffectViewHolder2();
            holder.label = (TextView) convertView.findViewById(ViewIds.itemlabel);
            convertView.setTag(holder);
        }else{
        	holder = (EffectViewHolder2) convertView.getTag();
        }
        holder.label.setText(item.description);
        return convertView;
    }

    public void setItems(List<BaseItem> item) {
        this.items = item;
        // A list of 7 gets two blank items and ends with 9 entries. A null or empty list, or one
        // whose size is already a multiple of three, is left unchanged. The blanks go into the
        // caller's own list, so the caller sees them too.
        if (this.items != null && this.items.size() > 0 && this.items.size() % 3 != 0) {
            //差多少个要补全
            while (this.items.size() % 3 != 0) {
                this.items.add(new BaseItem());
            }
        }
    }
}
