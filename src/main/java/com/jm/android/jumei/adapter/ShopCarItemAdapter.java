/*
 * Lists the goods of a cart submission as display-only rows with image, name, optional type line,
 * quantity and line total. getView reuses rows through ShopCarItemHolder tags and hands each one
 * to bindItem. bindItem picks price or altPrice by the useAltPrice switch, computes quantity times
 * unit price rounded to cents and sets the divider's left margin from the next item's price.
 * setUseAltPrice must be called before rows are bound for the choice to apply, and a null activity
 * leaves the adapter empty.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.ItemDetail;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.net.NetworkUtils;

import java.util.List;

public class ShopCarItemAdapter extends BaseAdapter{
    private JuMeiBaseActivity activity;
    private LayoutInflater inflater;
    private List<ItemDetail> items;
    private Boolean flag;
    private boolean useAltPrice = false;

    public ShopCarItemAdapter(JuMeiBaseActivity activity, List<ItemDetail> items,Boolean flag) {
        if (activity != null) {
            this.activity = activity;
            this.items = items ;
            this.flag = flag;
            inflater = LayoutInflater.from(activity);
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

        ShopCarItemHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.paycenter_goods_item, null);
            holder = new ShopCarItemHolder();

            holder.icon = (ImageView) convertView.findViewById(ViewIds.deal_icon);
            holder.goodName = (TextView) convertView.findViewById(ViewIds.pcogi_goodname);
            holder.typeName = (TextView) convertView.findViewById(ViewIds.pcogi_typename);
            holder.goodNum = (TextView) convertView.findViewById(ViewIds.pcogi_goodnum);
            holder.totalPrice = (TextView) convertView.findViewById(ViewIds.pcogi_goodtotalprice);
            holder.divideLine = convertView.findViewById(ViewIds.divide_line);

            convertView.setTag(holder);
        } else {
            holder = (ShopCarItemHolder) convertView.getTag();
        }

        bindItem(holder, items.get(position), position);
        //设置最后一条不显示分割线
        if (items != null && position == items.size() - 1) {
            holder.divideLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void bindItem(ShopCarItemHolder holder, ItemDetail item, int position) {

        activity.loadImage(item.imageUrl, holder.icon, true);
        // A null or empty type name hides the type line; the name is shown in both cases.
        if(item.typeName != null && item.typeName.length() > 0){
        	holder.goodName.setText(item.name);
        	holder.typeName.setVisibility(View.VISIBLE);
        	holder.typeName.setText(item.typeName);
        }
        else{
        	holder.goodName.setText(item.name);
        	holder.typeName.setVisibility(View.GONE);
        }
        // payPrice stays empty when the total cannot be computed.
        String mPrice, payPrice = "";
        if (!useAltPrice) {
            mPrice = item.price;
        } else {
            mPrice = item.altPrice;
        }
        // With a missing or empty unit price only the quantity is set, and the total view is left
        // untouched.
        if (item != null && mPrice != null && !"".equals(mPrice)) {
            // A negative unit price shows the quantity with a blank total.
            if (Float.parseFloat(mPrice) >= 0) {
                try{
                    // The total is quantity times unit price, rounded to cents. For quantity "3"
                    // and price "19.99", 59.97 becomes 5997 after multiplying by 100, rounds to
                    // 5997 and divides back to 59.97. A quantity that is not an integer makes the
                    // parse throw and leaves payPrice empty.
                    payPrice = Double.valueOf(Math.round((Integer.parseInt(item.quantity)
                            * (NumberParser.parseDouble(mPrice))) * 100)
                            * 1.00 / 100).toString();
                }catch(Exception e){
                    payPrice = "";
                }                
                holder.goodNum.setText("×" + item.quantity);
                // When altPrice is in use the total is blanked, though the quantity is still
                // shown.
                if (useAltPrice) {
                    holder.totalPrice.setText("");
                } else {
                    holder.totalPrice.setText(JuMeiBaseActivity.formatPriceLegacy(payPrice));
                }
            } else {
                holder.goodNum.setText("×" + item.quantity);
                holder.totalPrice.setText(null);
            }
        } else {
            holder.goodNum.setText("×" + item.quantity);
        }

        // The divider below this row runs full width when the next item has a non-negative price
        // and is indented by 70 dp when the next price is negative. With no usable next price, the
        // margins are left as they were.
        if (position + 1 < items.size()) {
            ItemDetail nextItem = items.get(position + 1);

            if (!useAltPrice) {
                mPrice = nextItem.price;
            } else {
                mPrice = nextItem.altPrice;
            }

            if (nextItem != null && mPrice != null && !"".equals(mPrice)) {
                if (Float.parseFloat(mPrice) >= 0) {
                    ((ViewGroup.MarginLayoutParams) holder.divideLine.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.divideLine.getLayoutParams()).setMargins(NetworkUtils.dip2px(activity, 70.0F), 0, 0, 0);
                }
            }
        }
    }

    /**
     * Rows are display-only and cannot be selected or clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Takes effect on the next bind; this method does not refresh the list by itself.
     */
    public void setUseAltPrice(boolean useAltPrice) {
        this.useAltPrice = useAltPrice;
    }
}
