/*
 * Binds each address into a list row, filling in the name, address and phone, plus an ID-card
 * block when one exists. Each row also gets two markers: a triangle badge and a selection check
 * icon. Which markers show depends on mode (compared with the string "1"), selectable and
 * flagEnabled; for the check icon it also depends on selectFirst and on the preselected address,
 * matched by addressId. getView records the row it checks in selectedPosition, so
 * getSelectedPosition reflects only rows bound so far and stays 0 until a match.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.net.LogManager;

import java.util.List;

public class AddressListAdapter extends ArrayAdapter<AddressListHandler.Adds>{
    Activity activity;

    ListView listView;

    boolean selectable = true;
    boolean selectFirst = false;
    private boolean flagEnabled = false;

    List<AddressListHandler.Adds> addresses;

    AddressListHandler.Adds selectedAddress;

    View currentView;

    String mode;
    
    private int selectedPosition = 0;

    public AddressListAdapter(Context context, ListView listView,List<AddressListHandler.Adds> addresses, boolean selectable,
            AddressListHandler.Adds selectedAddress,boolean selectFirst,String mode,boolean flagEnabled) {
        super(context, JumeiLayoutIds.address_item, addresses);
        // The context is cast, so callers must pass an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity)context;
        this.listView = listView;
        this.addresses=addresses;
        this.selectable = selectable;
        this.selectedAddress = selectedAddress;
        this.mode = mode;
        LogManager.getInstance().logError("adds", selectedAddress+"...");
        this.selectFirst = selectFirst;
        this.flagEnabled = flagEnabled;
    }
    
    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {

        currentView = convertView;
        // A new row is inflated on every call, so each row starts from the layout's default
        // visibilities and nothing set for one position carries into another.
        currentView = activity.getLayoutInflater().inflate(
                JumeiLayoutIds.address_item, parent, false);

        final ItemViewHolder itemViewHolder = new ItemViewHolder(this);

        itemViewHolder.titleView = (TextView)currentView.findViewById(ViewIds.add_name);
        itemViewHolder.subtitleView = (TextView)currentView.findViewById(ViewIds.add_address);
        itemViewHolder.priceView = (TextView)currentView.findViewById(ViewIds.add_phone);

        itemViewHolder.container = (RelativeLayout)currentView.findViewById(ViewIds.identity_layout);
        itemViewHolder.oldPriceView = (TextView)currentView.findViewById(ViewIds.identity);
        itemViewHolder.salesView = (TextView)currentView.findViewById(ViewIds.identity_icon);
        
        itemViewHolder.tagView = (TextView)currentView.findViewById(ViewIds.deleteItem);
        itemViewHolder.iconView =  (ImageView)currentView.findViewById(ViewIds.add_selected);
        itemViewHolder.badgeView = (ImageView)currentView.findViewById(ViewIds.add_triangle);

        itemViewHolder.tagView.setOnClickListener(new ItemClickListener(this,position));

        // The badge shows when "mode is 1" and flagEnabled agree: mode "1" with the flag on, or
        // any other mode with it off, gives VISIBLE. The mixed cases give GONE. A null mode counts
        // as not "1".
        if(!"1".equals(mode) && !flagEnabled){
            itemViewHolder.badgeView.setVisibility(View.VISIBLE);
        }else if("1".equals(mode) && flagEnabled){
            itemViewHolder.badgeView.setVisibility(View.VISIBLE);
        }else{
            itemViewHolder.badgeView.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the icon's space in the row. The check can appear only when selectable
        // is true, mode is "1" and flagEnabled is false.
        if (!selectable||!"1".equals(mode)||("1".equals(mode) && flagEnabled)) {
            itemViewHolder.iconView.setVisibility(View.INVISIBLE);
        }else{
            if(selectFirst){
                // With selectFirst, row 0 is checked as a default only when the preselected
                // address is absent from the list; if it is listed, its own row is checked below
                // instead.
                if(position==0 && !selectedAddressListed()){
                    itemViewHolder.iconView.setVisibility(View.VISIBLE);
                    selectedPosition = 0;
                }
            	// A row with a null addressId never matches, and a different object with the same
            	// id does match.
            	if(selectedAddress != null && selectedAddress.addressId != null && addresses.get(position).addressId != null && selectedAddress.addressId.equals(addresses.get(position).addressId)){
            		itemViewHolder.iconView.setVisibility(View.VISIBLE);
            		selectedPosition = position;
            	}
            }else{
                // Without selectFirst, only the row whose addressId matches the preselected one is
                // marked and recorded.
                if(selectedAddress != null && selectedAddress.addressId != null && addresses.get(position).addressId != null && selectedAddress.addressId.equals(addresses.get(position).addressId)){
                	itemViewHolder.iconView.setVisibility(View.VISIBLE);
                	selectedPosition = position;
                }
            }
       }

        itemViewHolder.titleView.setText(addresses.get(position).receiverName);
        itemViewHolder.subtitleView.setText(addresses.get(position).address);
        itemViewHolder.priceView.setText(addresses.get(position).mobile);
        // The identity block shows only for a non-empty idCardNum. The real-name tag inside it
        // shows only when verified.
        if(!TextUtils.isEmpty(addresses.get(position).idCardNum)){
            itemViewHolder.container.setVisibility(View.VISIBLE);
            itemViewHolder.oldPriceView.setText("身份证 " + addresses.get(position).idCardNum);
            itemViewHolder.salesView.setText("实名");
            if(addresses.get(position).verified)
                itemViewHolder.salesView.setVisibility(View.VISIBLE);
            else 
                itemViewHolder.salesView.setVisibility(View.GONE);
        }else{
            itemViewHolder.container.setVisibility(View.GONE);
        }
        return currentView;
    }

    /**
     * @param flagEnabled the flagEnabled to set
     */
    public void setFlagEnabled(boolean flagEnabled) {
        // Only rows bound after this call use the new value; rows already on screen keep their
        // markers until redrawn.
        this.flagEnabled = flagEnabled;
    }

    /**
     * @return the flagEnabled
     */
    public boolean getFlagEnabled() {
        return flagEnabled;
    }


	/**
	 * @return the selectedPosition
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * This is a linear scan that returns false when there is no preselected address or it has no
	 * id; rows with null ids never match because equals(null) is false. getView calls it for row
	 * 0, costing one pass over the list per bind of that row.
	 */
	private boolean selectedAddressListed() {
		if (selectedAddress == null || selectedAddress.addressId == null) return false;
		for (AddressListHandler.Adds a : addresses) {
			if (selectedAddress.addressId.equals(a.addressId)) return true;
		}
		return false;
	}
	
	
}
