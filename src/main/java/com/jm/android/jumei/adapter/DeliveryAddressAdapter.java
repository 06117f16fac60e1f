/*
 * Lists saved delivery addresses, one row each with receiver, phone, full address, an optional
 * ID-card line and delete and modify buttons. Rows are recycled through an AddressViewHolder kept
 * in the view tag. The delete and modify buttons carry their address as the tag and send clicks to
 * the DeliveryAddressActivity itself, which reads that tag to know which address was hit. The row
 * whose addressId equals selectedAddressId shows a marker triangle.
 */
package com.jm.android.jumei.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.DeliveryAddressActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.AddressListHandler.Adds;

import java.util.List;

public class DeliveryAddressAdapter extends BaseAdapter {
    private List<Adds> addresses;
    private DeliveryAddressActivity activity;
    /**
     * May be null; a null id marks no row.
     */
    private String selectedAddressId = "";
    
    public DeliveryAddressAdapter(DeliveryAddressActivity activity, List<Adds> addresses , String selectedAddressId) {
        this.addresses = addresses;
        this.activity = activity;
        this.selectedAddressId = selectedAddressId; 
    }

    @Override
    public int getCount() {
        // A null list shows as empty, and getAddress then returns null.
        return this.addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int i) {
    	return getAddress(i);
    }

    public Adds getAddress(int i) {
        return this.addresses == null ? null : addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        AddressViewHolder holder;
        Adds address = getAddress(i);
        if (view == null) {
            holder = new AddressViewHolder(this);
            view = LayoutInflater.from(this.activity).inflate(
            		JumeiLayoutIds.dilivery_address_item, null);
            holder.name = (TextView) view.findViewById(ViewIds.user);
            holder.phone = (TextView) view.findViewById(ViewIds.phone);
            holder.addressDetail = (TextView) view
                    .findViewById(ViewIds.address_detail);
            holder.identityLayout = (RelativeLayout)view
            		.findViewById(ViewIds.identity_layout);
            holder.identityText = (TextView)view
            		.findViewById(ViewIds.identity);
            holder.identityIcon = (TextView)view
            		.findViewById(ViewIds.identity_icon);
            holder.deleteView = view.findViewById(ViewIds.delete_tv);
            holder.modifyView = view.findViewById(ViewIds.modify_tv);
            holder.triangleIcon = (ImageView)view.findViewById(ViewIds.add_triangle);
            holder.address = address;
            view.setTag(holder);
        } else {
            holder = (AddressViewHolder) view.getTag();
        }

        // The address at a shown position is used without a null check.
        holder.name.setText(address.receiverName);
        holder.phone.setText(address.mobile);
        holder.addressDetail.setText(address.fullAddress);
        
        // The ID-card line appears only when idCardNum is non-empty, and its verified badge only
        // when verified is true.
        if (!TextUtils.isEmpty(address.idCardNum)) {
        	holder.identityLayout.setVisibility(View.VISIBLE);
        	holder.identityText.setText("身份证 "+ address.idCardNum);
        	holder.identityIcon.setText("实名");
			if (address.verified) {
				holder.identityIcon.setVisibility(View.VISIBLE);
			} else {
				holder.identityIcon.setVisibility(View.GONE);
			}
        } else {
        	holder.identityLayout.setVisibility(View.GONE);
        }

        // The tag is reset on every bind, so the activity's click handler always sees the address
        // of the current row.
        holder.deleteView.setTag(address);
        holder.deleteView.setOnClickListener(this.activity);

        holder.modifyView.setTag(address);
    	holder.modifyView.setOnClickListener(this.activity);
        
        // INVISIBLE rather than GONE keeps the triangle's space, so rows line up whether or not
        // they are selected.
        if (selectedAddressId != null && selectedAddressId.equals(address.addressId)) {
            holder.triangleIcon.setVisibility(View.VISIBLE);
        } else {
        	holder.triangleIcon.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public List<Adds> getAddresses() {
        return this.addresses;
    }

}
