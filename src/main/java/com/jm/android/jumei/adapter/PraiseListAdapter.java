/*
 * Lists PraiseHandler Rows entries as rows with title, nickname, abstract, a rating bar and a
 * valuable marker, reusing row views through PraiseItemHolder tags. A null context leaves the
 * adapter empty: getCount returns 0 and getView returns null.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.PraiseHandler.Rows;

import java.util.List;

public class PraiseListAdapter extends BaseAdapter {
    private Context context;
    private List<Rows> praises;
    private LayoutInflater inflater;

    public PraiseListAdapter(Context context, List<Rows> praises) {
        if (context != null) {
            this.context = context;
            this.praises = praises;
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return praises == null ? 0 : praises.size();
    }

    @Override
    public Object getItem(int position) {
        return praises == null ? null : praises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Also returns null for an empty list. This guards against an adapter built with a null
        // context.
        if (inflater == null || praises == null || praises.size() == 0) {
            return null;
        }
        
        PraiseItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.product_detail_praise_item, null);
            holder = new PraiseItemHolder();
            
            holder.title = (TextView) convertView.findViewById(ViewIds.praise_title);
            holder.valuable = (TextView) convertView.findViewById(ViewIds.praise_valuable);
            holder.nickname = (TextView) convertView.findViewById(ViewIds.praise_nickname);
            holder.contentAbstract = (TextView) convertView.findViewById(ViewIds.praise_content_abstract);
            holder.rating = (RatingBar) convertView.findViewById(ViewIds.praise_rating);
            
            convertView.setTag(holder);
        } else {
            holder = (PraiseItemHolder) convertView.getTag();
        }
        
        holder.title.setText(praises.get(position).title);
        // The valuable marker shows only for the exact string "1"; null, empty or any other value
        // hides it. The else branch matters because a recycled row may still carry a visible
        // marker.
        if (!TextUtils.isEmpty(praises.get(position).valuable) && "1".equals(praises.get(position).valuable)) {
            holder.valuable.setVisibility(View.VISIBLE);
        }else{
            holder.valuable.setVisibility(View.GONE);
        }
        holder.nickname.setText(praises.get(position).nickname);
        holder.contentAbstract.setText(praises.get(position).contentAbstract);
        // rating arrives as text, so "4.5" sets the bar to 4.5. A non-numeric value throws
        // NumberFormatException, which is only printed, and the bar then keeps whatever rating the
        // recycled row last had.
        try {
            holder.rating.setRating(Float.valueOf(praises.get(position).rating));    
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        
        return convertView;
    }

}
