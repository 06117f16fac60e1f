/*
 * Supplies a list view with one plain TextView per PrizeEntity, built in code rather than from a
 * layout; getView reuses a recycled row only when it is a TextView.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.promotion.PrizeEntity;

import java.util.List;

/**
 * The prizes won from the magic box, one row each with the prize's description.
 */
public class MagicHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<PrizeEntity> items;

    public MagicHistoryAdapter(Context context, List<PrizeEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null prize list yields zero rows.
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
        // Any other recycled view type is ignored and a fresh TextView is made from the stored
        // context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(items.get(position).getDescription());
        return row;
    }
}
