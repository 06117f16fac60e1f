/*
 * Lists the product variants of one order as non-clickable rows, inflating the row layout once and
 * reusing it through a PayStatusDetailHolder stored as the view tag. The constructor keeps the
 * items and inflater only when the context is a JuMeiBaseActivity; otherwise the adapter reports
 * zero rows and getView returns null. bindItem fills each row and loads the image through the
 * activity's image cache.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ProductVariant;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.List;

public class PayStatusDetailAdapter extends BaseAdapter {
    
    private JuMeiBaseActivity activity = null;
    private List<ProductVariant> items = null;
    private LayoutInflater inflater = null;

    /**
     * A context that is not a JuMeiBaseActivity leaves activity, items and inflater null, so
     * getCount returns 0.
     */
    public PayStatusDetailAdapter(Context context, List<ProductVariant> items) {
        if (context instanceof JuMeiBaseActivity){
            activity = (JuMeiBaseActivity) context;
        }

        if (activity != null) {
            this.activity = (JuMeiBaseActivity) context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null || items == null) {
            return null;
        }

        PayStatusDetailHolder holder = null;

        // A new row is inflated and its views are looked up once; recycled rows take the holder
        // back from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.paystatus_detail_item, null);

            holder = new PayStatusDetailHolder();

            holder.icon = (UrlImageView) convertView.findViewById(ViewIds.deal_icon);
            holder.goodName = (TextView) convertView.findViewById(ViewIds.pcogi_goodname);
            holder.typeName = (TextView) convertView.findViewById(ViewIds.pcogi_typename);
            holder.amount = (TextView) convertView.findViewById(ViewIds.pcogi_amount);
            holder.price = (TextView) convertView.findViewById(ViewIds.pcogi_price);

            convertView.setTag(holder);
        } else {
            holder = (PayStatusDetailHolder) convertView.getTag();
        }

        bindItem(holder, items.get(position), position);
        
        return convertView;
    }

    private void bindItem(PayStatusDetailHolder holder, ProductVariant productVariant, int position) {
        // Variant fields are shown as mapped here: sku is passed as the image address, quantity
        // fills the type line, size fills the amount and color fills the price.
        holder.icon.loadImage(productVariant.getSku(), activity.getImageCache(), true);
        holder.goodName.setText(productVariant.getName());
        holder.typeName.setText(productVariant.getQuantity());
        // Example: size "2" shows "x2". An empty size clears the text, which matters because a
        // recycled row may still hold the previous amount.
        if(!TextUtils.isEmpty(productVariant.getSize())){
            holder.amount.setText("x" + productVariant.getSize());
        }else{
            holder.amount.setText("");
        }
        // A color of "-1" blanks the price; any other value goes through formatPriceLegacy.
        if("-1".equals(productVariant.getColor())){
            holder.price.setText("");
        }else{
            holder.price.setText(JuMeiBaseActivity.formatPriceLegacy(productVariant.getColor()));
        }
    }

    /**
     * Rows are display-only; returning false keeps them from being selected or clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

}
