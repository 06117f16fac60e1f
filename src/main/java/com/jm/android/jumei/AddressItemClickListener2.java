/*
 * Returns the tapped address to the calling screen. It maps the list position past the header
 * views to an adapter index and puts that address in a bundle under addressObj. It then sets
 * result code 3333 and finishes the activity.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.AddressListHandler;

class AddressItemClickListener2 implements AdapterView.OnItemClickListener {
    final DeliveryAddressActivity activity;
    AddressItemClickListener2(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Taps on header rows or past the last address are ignored. Example: with one header and
        // three addresses, positions 1 to 3 pass and map to indexes 0 to 2, while positions 0 and
        // 4 do nothing.
        if (activity.addressAdapter != null && position >= activity.addressList.getHeaderViewsCount()
                && activity.addressAdapter.getCount() + activity.addressList.getHeaderViewsCount() > position) {
            AddressListHandler.Adds adds = activity.addressAdapter
                    .getAddress(position -  activity.addressList.getHeaderViewsCount());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressObj", adds);
            intent.putExtras(bundle);
            activity.setResult(3333, intent);
            activity.finish();
        }
    }
}
