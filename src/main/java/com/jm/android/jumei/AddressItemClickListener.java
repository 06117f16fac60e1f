/*
 * Handles taps on the address list, with behavior chosen by the activity's tag and the adapter's
 * flag. The tap can open the address detail screen, return the tapped address to the calling
 * screen, or switch the flag off and refresh the list.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.stats.StatTracker;

/*
*地址点击响应事件监听
*/
 class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final AddresssManageActivity activity;

    AddressItemClickListener(AddresssManageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,  int index,long id) {
        StatTracker.trackEvent(activity, "地址管理", "点击地址");

        // Because && binds tighter than ||, this reads as (index in range, tag "1", flag on) or
        // (tag not "1", flag off). Either case opens WatchAddressActitvity with IncomeType "mng".
        if (index < activity.addresses.size() && "1".equals(activity.tag) && activity.adapter.getFlagEnabled() || (!"1".equals(activity.tag) && !activity.adapter.getFlagEnabled())) {
            Intent intent = new Intent(activity, WatchAddressActitvity.class);
            Bundle bundle = new Bundle();
            bundle.putString("address_id", activity.addresses.get(index).addressId);
            bundle.putString("IncomeType", "mng");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if ("1".equals(activity.tag) && !activity.adapter.getFlagEnabled()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressObj", activity.addresses.get(index));
            intent.putExtras(bundle);
            activity.setResult(3333, intent);
            activity.finish();
        } else if (activity.adapter.getFlagEnabled()) {
            activity.adapter.setFlagEnabled(false);
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(0));
        }
    }
}
