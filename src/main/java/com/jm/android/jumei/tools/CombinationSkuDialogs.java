/*
 * Builds and shows the SKU picker dialog for a combination product. showCombinationSkuDialog
 * inflates the layout and fills in the price, the buy tips and an optional total-price text. It
 * binds a CombinationProductAdapter whose price callback rewrites this dialog's price view, and
 * sizes the list with setListViewHeightByChildren. It then wires the add and close buttons to
 * listeners that are given the dialog. priceUpdater is a single static slot shared by all callers
 * and replaced by setPriceUpdater.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.adapter.CombinationProductAdapter;
import com.jm.android.jumei.callback.PojoCallback;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.SafeDialog;

public class CombinationSkuDialogs {
    /**
     * One callback for the whole process; each setPriceUpdater call overwrites the previous value.
     */
    public static PojoCallback priceUpdater = null;

    /**
     * Sets the list's height so every row shows without scrolling, capped at two fifths of the
     * screen height. Each row is built through the adapter with no recycled view and measured with
     * measure(0,0), which is an unspecified size, so each row reports its natural height. A null
     * adapter leaves the list untouched.
     */
    public static void setListViewHeightByChildren(Activity activity, ListView listView, CombinationProductAdapter adapter) {
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                if (listItem != null) {
                    // Rows built here have no parent and so no layout params; giving them
                    // match-parent/wrap-content params lets measure work on them.
                    listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The height is the rows, plus one divider between each pair of rows, plus the
            // vertical padding. For example, three 100 px rows, 2 px dividers and 10 px padding on
            // each side give 300 + 4 + 20 = 324. With zero rows the divider term becomes minus one
            // divider height.
            params.height = (totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1))) + (listView.getPaddingTop() + listView.getPaddingBottom());
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // at most two fifths of the screen height
            if (params.height > (height / 5) * 2) {
                // The integer division runs first, so on a 1920 px tall screen the cap is 384 * 2
                // = 768 px.
                params.height = (height / 5) * 2;
            }
            listView.setLayoutParams(params);
        }
    }

    /**
     * Opens the dialog with a null type, an empty callback tag and an empty title array. The add
     * button therefore keeps its default text and the total-price view is not set.
     */
    public static void showCombinationSku(JuMeiBaseActivity activity, CombinationSkuInfoHandler handler, String control, String pos) {
        showCombinationSkuDialog(activity, handler, control, null, "", new String[0]);
    }

    public static void setPriceUpdater(PojoCallback updater) {
        priceUpdater = updater;
    }

    /**
     * Does nothing unless both info and its product list are non-null. A type of "wish" relabels
     * the add button. Only title[0] is read, and only when it is non-empty; it is shown after the
     * "组合价: " prefix. The two popup events are sent once per call, before the dialog is built.
     */
    public static void showCombinationSkuDialog(JuMeiBaseActivity activity, CombinationSkuInfoHandler info, String control, String type, String callbackTag, String... title) {
        if (info != null && info.products != null) {
            StatTracker.trackEvent(activity, control, "组合商品SKU弹框弹出次数");
            StatTracker.sendEvent(activity, control, "组合商品SKU弹框弹出次数");
            final Dialog dialog = new SafeDialog(activity, StyleIds.pop_sku_dialog);
            dialog.setContentView(JumeiLayoutIds.combination_sku_layout);
            ListView listView = (ListView) dialog.findViewById(ViewIds.products_listview);
            TextView priceView = (TextView) dialog.findViewById(ViewIds.conbination_price);
            LinearLayout allPriceLayout = (LinearLayout) dialog.findViewById(ViewIds.conbination_all_price_layout);
            TextView allPriceView = (TextView) dialog.findViewById(ViewIds.conbination_all_price);
            TextView buyTipsView = (TextView) dialog.findViewById(ViewIds.conbination_buy_tips);
            priceView.setText(info.priceText);
            buyTipsView.setText(info.buyTips);
            TextView addShopView = (TextView) dialog.findViewById(ViewIds.add_to_shopcar);
            TextView closeView = (TextView) dialog.findViewById(ViewIds.dialog_sku_colse);
            if (type != null && type.equals("wish")) {
                ((TextView) dialog.findViewById(ViewIds.add_to_shopcar)).setText("加入心愿单");
            }
            if (!(title == null || title.length <= 0 || TextUtils.isEmpty(title[0]))) {
                allPriceView.setText("组合价: " + title[0]);
            }
            // The adapter starts from the handler's currently selected SKU state and reports price
            // changes through a CombinationPriceUpdater bound to this dialog's price view.
            final CombinationProductAdapter adapter = new CombinationProductAdapter(activity, info.products, new CombinationPriceUpdater(priceView, info), info.skuState.getSelected());
            listView.setAdapter(adapter);
            // Sizing measures fresh rows from the adapter rather than the list's laid-out
            // children, so it works before the dialog is shown.
            setListViewHeightByChildren(activity, listView, adapter);
            addShopView.setOnClickListener(new CombinationBuyClickListener(adapter, activity, control, info, type, callbackTag, dialog));
            closeView.setOnClickListener(new CombinationDismissClickListener(activity, control, dialog));
            dialog.show();
        }
    }
}
