package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.AnimRes;
import com.jm.android.jumei.pojo.NamedValue;

import java.util.List;

/**
 * Text tabs with one highlighted position.
 */
public class TextTabAdapter extends BaseAdapter {
    Context context;
    List<NamedValue> items;
    int selectedPosition = 0;

    public TextTabAdapter(Context context, List<NamedValue> paramList) {
        this.context = context;
        this.items = paramList;
    }

    /**
     * items must be non-null, or this throws.
     */
    public int getCount() {
        return this.items.size();
    }

    public NamedValue itemAt(int paramInt) {
        return items.get(paramInt);
    }

    public Object getItem(int paramInt) {
        return itemAt(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // No recycling: each call builds a new white, wrap-content, vertically centred TextView
        // with padding in raw pixels.
        TextView localTextView = new TextView(this.context);
        localTextView.setTextColor(-1);
        localTextView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        localTextView.setText(items.get(paramInt).getValue());
        localTextView.setGravity(16);
        localTextView.setPadding(10, 5, 10, 5);
        // Only the selected tab gets a background; the others have none.
        if (this.selectedPosition == paramInt)
            localTextView.setBackgroundResource(AnimRes.shape_rounded_red);
        return localTextView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws so the highlight moves to the new position.
        notifyDataSetChanged();
    }

    public void setItems(List<NamedValue> paramList) {
        this.items = paramList;
        notifyDataSetChanged();
    }
}
