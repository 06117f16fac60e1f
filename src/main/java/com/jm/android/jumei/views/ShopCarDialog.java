/*
 * Builds and shows a cart popup listing CartObj items. It keeps the dialog, its loading view and
 * its combine-order button in static fields, so other code can toggle loading and the button color
 * without holding the dialog. showShopCarDialog must run first; until then the helpers do nothing,
 * because the fields are null. Each later call replaces the fields with the new dialog's views.
 */
package com.jm.android.jumei.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.adapter.ShopCarAdapter;
import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.tools.ScreenUtils;

import java.util.List;

public class ShopCarDialog {
    /**
     * Shared with ShopCarDismissListener, which dismisses whatever this field holds.
     */
    public static Dialog dialog = null;
    public static View loadingView = null;
    public static Button combineOrderButton = null;

    /**
     * Sizes the list to the total height of all rows, dividers and padding, capped at 326dp. The
     * list fits its rows up to the cap and scrolls beyond it.
     */
    public static void fitListHeight(Activity context, ListView listView,
            ShopCarAdapter adapter) {
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built fresh without a recycled view and measured with unspecified
                // specs, giving its natural height.
                View listItem = adapter.getView(i, null, listView);
                if (listItem != null) {
                    listItem.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, three rows of 100px, a 2px divider and 10px top and bottom padding give
            // 300 + 4 + 20 = 324px.
            params.height = totalHeight + listView.getDividerHeight()
                    * (adapter.getCount() - 1) + listView.getPaddingTop()
                    + listView.getPaddingBottom();
            new DisplayMetrics();
            if (params.height > ScreenUtils.dpToPx(326)) {
                params.height = ScreenUtils.dpToPx(326);
            }
            listView.setLayoutParams(params);
        }
    }

    public static void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public static void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the jumeifen color to mark the button enabled. Only the text color changes, and the
     * click listener stays attached.
     */
    public static void enableCombineButton(Context context) {
        if (combineOrderButton != null) {
            combineOrderButton
                    .setTextColor(context.getResources().getColor(
                            ColorRes.jumeifen));
        }
    }

    /**
     * Uses the pink_btn_disable color; the button is still clickable.
     */
    public static void disableCombineButton(Context context) {
        if (combineOrderButton != null) {
            combineOrderButton
                    .setTextColor(context.getResources().getColor(
                            ColorRes.pink_btn_disable));
        }
    }

    /**
     * Returns null and shows nothing for a null or empty list; otherwise returns the adapter bound
     * to the new dialog's list.
     */
    public static ShopCarAdapter showShopCarDialog(JuMeiBaseActivity context,
            List<CartObj> cartItems, boolean editable, String message) {
        ShopCarAdapter shopCarAdapter = null;
        if (cartItems != null && cartItems.size() > 0) {
            // SafeDialog keeps the popup from showing over a finishing activity.
            dialog = new SafeDialog(context, StyleIds.check_shopcar_dialog);
            dialog.setContentView(JumeiLayoutIds.check_shopcar_layout);
            ListView listView = (ListView) dialog
                    .findViewById(ViewIds.goods_listview);
            combineOrderButton = (Button) dialog
                    .findViewById(ViewIds.combine_order);
            TextView closeDialog = (TextView) dialog
                    .findViewById(ViewIds.dialog_sku_colse);
            TextView messageText = (TextView) dialog
                    .findViewById(ViewIds.show_single_global_layer_message);
            // The activity itself handles combine-order clicks, so it must implement
            // View.OnClickListener.
            combineOrderButton.setOnClickListener(context);
            if (dialog != null) {
                // The button color reflects whether every item is selected.
                if (allSelected(cartItems)) {
                    enableCombineButton(context);
                } else {
                    disableCombineButton(context);
                }
            }

            // An empty message hides both the message text and its divider line.
            if (TextUtils.isEmpty(message)) {
                messageText.setVisibility(View.GONE);
                dialog.findViewById(
                        ViewIds.show_single_global_layer_message_line)
                        .setVisibility(View.GONE);
            } else {
                messageText.setVisibility(View.VISIBLE);
                dialog.findViewById(
                        ViewIds.show_single_global_layer_message_line)
                        .setVisibility(View.VISIBLE);
                messageText.setText(message);
            }

            // If the list already carries an adapter, it gets the new items via setCartItems;
            // otherwise a new ShopCarAdapter is created and attached.
            shopCarAdapter = (ShopCarAdapter) listView.getAdapter();

            if (shopCarAdapter == null) {
                shopCarAdapter = new ShopCarAdapter(context, cartItems,
                        listView, false);
                listView.setAdapter(shopCarAdapter);
            } else {
                shopCarAdapter.setCartItems(cartItems, true);
            }

            // The static loadingView now points at this dialog's view, so showLoading and
            // hideLoading act on it.
            loadingView = dialog.findViewById(ViewIds.loading);
            fitListHeight(context, listView, shopCarAdapter);
            closeDialog.setOnClickListener(new ShopCarDismissListener());
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(context.getResources().getColor(
                            ColorRes.transparent_90)));
            dialog.show();
        }
        return shopCarAdapter;
    }

    /**
     * True when no item is unselected, so an empty list counts as all selected.
     */
    public static boolean allSelected(List<CartObj> itemList) {
        for (CartObj item : itemList) {
            if (!item.selected) {
                return false;
            }
        }
        return true;
    }
}
