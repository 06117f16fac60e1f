/*
 * Holds the row views of one delivery address entry; DeliveryAddressAdapter fills it once when a
 * row is inflated and then gets it back from the view tag when the row is reused.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.handler.AddressListHandler.Adds;

public class AddressViewHolder {
	final DeliveryAddressAdapter adapter;
    TextView name;
    TextView phone;
    TextView addressDetail;
    RelativeLayout identityLayout;
    TextView identityText;
	TextView identityIcon;
    View deleteView;
	View modifyView;
    ImageView triangleIcon;
    /**
     * Set only when the row is first inflated, so on a reused row it keeps the address that row
     * first showed.
     */
    Adds address;

	public AddressViewHolder(DeliveryAddressAdapter adapter) {
		this.adapter = adapter;
	}

	public Adds getAddress() {
		return address;
	}
}
