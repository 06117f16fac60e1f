/*
 * Click handler that hides the given layout and then records its tag as a flag in AppPreferences.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.net.AppPreferences;

class HideLayoutClickListener implements View.OnClickListener{
    final ShopCarActivity shopCarActivity;
    final RelativeLayout layout;
    final String tag;
    
    HideLayoutClickListener(ShopCarActivity  activity, RelativeLayout layout, String tag){
        shopCarActivity = activity;
        this.layout = layout;
        this.tag = tag;
    }
    
    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        // The tag is the preference key, so each layout needs its own tag to keep a separate flag.
        AppPreferences.getInstance(shopCarActivity).setFlag(tag);
    }
}
