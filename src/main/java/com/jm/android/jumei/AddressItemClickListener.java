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

    final AddresssManageActivity a;

    AddressItemClickListener(AddresssManageActivity a){
        this.a=a;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,  int index,long arg3) {
        StatTracker.trackEvent(a, "地址管理", "点击地址");

        int i=index;
        // Opens the detail screen in mode "1" while editing, with the index inside addresses. It
        // also opens it in any other mode while not editing.
        if (i < a.addresses.size() && "1".equals(a.tag) && a.adapter.getFlagEnabled() || (!"1".equals(a.tag) && !a.adapter.getFlagEnabled())) {
            Intent intent = new Intent(a, WatchAddressActitvity.class);
            Bundle bundle = new Bundle();
            bundle.putString("address_id", a.addresses.get(i).addressId);
            bundle.putString("IncomeType", "mng");
            intent.putExtras(bundle);
            a.startActivity(intent);
        } else if ("1".equals(a.tag) && !a.adapter.getFlagEnabled()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressObj", a.addresses.get(i));
            intent.putExtras(bundle);
            a.setResult(3333, intent);
            a.finish();
        } else if (a.adapter.getFlagEnabled()) {
            a.adapter.setFlagEnabled(false);
            a.uiHandler.sendMessage(a.uiHandler.obtainMessage(0));
        }
    }
}
