/*
 * Hands a tapped product row to SaleCardHelper.openCardDetails, together with the stored activity,
 * item list, title and source. The item is identified by the row id, not the position, so the
 * adapter's ids decide which item opens.
 */
package com.jm.android.jumei.tools;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.JuMeiBaseActivity;

import java.util.List;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final JuMeiBaseActivity activity;
    final List items;
    final String title;
    final String source;

    ProductItemClickListener(JuMeiBaseActivity activity, List items, String title, String source) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.source = source;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaleCardHelper.openCardDetails(this.activity, this.items, id, this.title, this.source);
    }
}
