/*
 * Lists LinkInfo entries as rows with one text view. Each row shows at most the first four
 * characters of the link's url, followed by an ellipsis when cut. Rows are inflated once and
 * recycled through a GuessLikeViewHolder kept in the view tag.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.tools.LinkInfo;

import java.util.List;

public class GuessLikeAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<LinkInfo> items = null;


    /**
     * The list is kept by reference and must not be null, since getCount, getItem and getView use
     * it without a check.
     */
    public GuessLikeAdapter(Context context, List<LinkInfo> prods) {
        items = prods;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        LinkInfo link = items.get(index);
        GuessLikeViewHolder holder;
        if (view == null) {
            view = inflater.inflate(JumeiLayoutIds.guess_like_item, null);
            holder = new GuessLikeViewHolder();
            holder.nameView = (TextView) view.findViewById(ViewIds.guess_like_name);
            view.setTag(holder);
        } else {
            holder = (GuessLikeViewHolder) view.getTag();
        }
        String name;

        // A null or empty url shows an empty name. A url longer than four characters is cut, so
        // "abcdefg" becomes "abcd...". A url of up to four characters is shown whole.
        if (link.url != null && !"".equals(link.url)) {
            if (link.url.length() > 4) {
                name = link.url.substring(0, 4) + "...";
            } else {
                name = link.url;
            }
        } else {
            name = "";
        }

        holder.nameView.setText(name);
        return view;
    }

}
