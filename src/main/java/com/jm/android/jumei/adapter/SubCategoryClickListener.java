/*
 * When a child label in the category drawer is tapped, logs two statistics events and opens
 * ProductListActivity listing that category. The second event carries the entry's url text. The
 * child's name goes into category_id and its url into category_name and mall_name. type is
 * "category", to_list_type is 1, and function_id is an empty string.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.jumei.ProductListActivity;
import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;

class SubCategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final ReminderConfig item;

    SubCategoryClickListener(CategoryAdapter categoryadapter, ReminderConfig reminderconfig) {
        adapter = categoryadapter;
        item = reminderconfig;
    }

    @Override
    public void onClick(View view) {
        StatTracker.trackEvent(adapter.context, "\u641C\u7D22\u5206\u7C7B\u62BD\u5C49", "\u641C\u7D22\u62BD\u5C49\u5206\u7C7B\u5B50\u9879\u70B9\u51FB\u91CF");
        StatTracker.trackEvent(adapter.context, "\u641C\u7D22\u5206\u7C7B\u62BD\u5C49", "\u641C\u7D22\u62BD\u5C49\u5206\u7C7B\u5173\u952E\u8BCD", item.getUrl(), "");
        Intent intent = new Intent(adapter.context, ProductListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("function_id", "");
        bundle.putString("category_id", item.getName());
        bundle.putString("category_name", item.getUrl());
        bundle.putString("mall_name", item.getUrl());
        bundle.putString("type", "category");
        bundle.putInt("to_list_type", 1);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
