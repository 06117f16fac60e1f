/*
 * Builds the product-detail block of promise items: a centred title over a thick dark bar, then
 * one row of icon-and-label items. setData decides whether the block is shown and builds both
 * parts from the given list, and buildItems puts at most four items in that row. Each item view
 * carries its UserSession as a tag, which onClick reads to open the help screen with that item's
 * title and label.
 */
package com.jm.android.jumei.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ProductDetailsHelp2Activity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.UserSession;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.net.AppConfig;

import java.util.List;

public class PromiseBlock implements View.OnClickListener {

    private LinearLayout rootLayout;
    ProductDetailsActivity activity;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private View divider;
    private LinearLayout itemsLayout;
    private List<UserSession> promiseItems;
    private Bitmap arrowBitmap;

    private Bitmap rotatedBitmap;

    /**
     * Stored by setData; the code shown does not read it.
     */
    private boolean showPromise;

    public PromiseBlock(ProductDetailsActivity activity) {
        this.activity = activity;
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // The arrow is decoded and a copy rotated by 90 degrees is made once per block; the last
        // argument turns on filtering for that copy.
        arrowBitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableRes.jumei_promise_arrow);
        //适配图片旋转
        Matrix matrix = new Matrix();
        matrix.postRotate(90);

        rotatedBitmap = Bitmap.createBitmap(arrowBitmap, 0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight(), matrix, true);

        // The event is logged on every construction, not on each click.
        StatTracker.trackEvent(activity, "详情页", "示例保证点击量");
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void setData(List<UserSession> promise, boolean showPromise) {
        // Each non-empty call builds a new title and grid and appends them to rootLayout without
        // removing children from earlier calls.
        this.showPromise = showPromise;
        promiseItems = promise;
        // Null or empty input hides the whole block and builds nothing.
        if (promise == null || promise.size() == 0) {
            getRootLayout().setVisibility(View.GONE);

        } else {
            getRootLayout().setVisibility(View.VISIBLE);
            // buildTitle must run before contentLayout is added, because it creates contentLayout;
            // the same applies to buildItems and itemsLayout.
            buildTitle();
            rootLayout.addView(contentLayout);
            buildItems();
            rootLayout.addView(itemsLayout);
        }
    }

    /**
     * 创建保证块标题栏
     */
    private void buildTitle() {
        int padding = ScreenUtils.dpToPx(6.7f);
        contentLayout = new RelativeLayout(activity);
        // 6.7dp above the title and 16dp below the bar; margins set below add 13.3dp on each side.
        contentLayout.setPadding(0, padding, 0, ScreenUtils.dpToPx(16f));
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(ScreenUtils.dpToPx(13.3f), 0, ScreenUtils.dpToPx(13.3f), 0);
        contentLayout.setLayoutParams(contentLayoutParams);
        // 保证块标题
        titleView = new TextView(activity);
        // A fixed id is needed so the bar can be placed BELOW the title with a RelativeLayout
        // rule.
        titleView.setId(ViewIds.jumei_promise_textview);
        titleView.setText(AppConfig.insuranceTitle);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(14);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns these rules on.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        // 黑色粗线
        divider = new View(activity);
        divider.setBackgroundColor(0xFF333333);

        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(2));
        // The rule refers to the title's id set above, so the bar sits 10dp under the title.
        dividerParams.addRule(RelativeLayout.BELOW, titleView.getId());
        dividerParams.setMargins(0, ScreenUtils.dpToPx(10), 0, 0);

        contentLayout.addView(titleView, layoutParams);
        contentLayout.addView(divider, dividerParams);

    }

    private void buildItems() {
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.removeAllViews();

        // Only the first four items are shown: 6 items give itemCount 4, and 2 items give 2.
        int maxCount = 4;
        // userSessionSize is the full list size and is used below to spot the last item, while
        // itemCount limits the loop.
        int itemCount = promiseItems.size() < maxCount ? promiseItems.size() : maxCount;
        int userSessionSize = promiseItems.size();

        LinearLayout item_col = null;
        RelativeLayout item_row = null;

        for (int i = 0; i < itemCount; i++) {
            // With at most four items this starts a single row, at i == 0.
            if (i == 0 || (i >= 4 && i % 4 == 0)) {
                item_row = new RelativeLayout(activity);
                LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParam.setMargins(ScreenUtils.dpToPx(13.3f), 0, ScreenUtils.dpToPx(13.3f),
                        ScreenUtils.dpToPx(16f));
                item_row.setLayoutParams(rowParam);
                item_row.setGravity(Gravity.CENTER_HORIZONTAL);

                item_col = new LinearLayout(activity);
                item_col.setOrientation(LinearLayout.HORIZONTAL);
                item_col.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
            }

            // Items with no token (image URL) are left out, so a row can hold fewer views than
            // itemCount.
            if (promiseItems.get(i).getToken() != null) {
                PromiseItemView itemView = new PromiseItemView(this, activity);
                itemView.setItem(promiseItems.get(i));
                itemView.setOnClickListener(this);

                item_col.addView(itemView);
            }
            // 每行4个，余数为0时换行
            if ((((i + 1) % 4 == 0) || i == userSessionSize - 1) && item_col != null) {
                // 最后一行不足4个时，补满4格
                if (i >= 4 && i == userSessionSize - 1) {
                    while ((i + 1) % 4 != 0) {
                        i += 1;
                        item_col.addView(new PromiseItemView(this, activity));
                    }
                }
                // With 2 items the row closes at i == 1 (the last item); with 6 items it closes at
                // i == 3, because (3 + 1) % 4 == 0.
                item_row.addView(item_col);
                itemsLayout.addView(item_row);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only real item views with a UserSession tag react; any other view is ignored.
        if (v instanceof PromiseItemView) {
            Object o = v.getTag();
            if (o instanceof UserSession) {
                UserSession u = (UserSession) o;
                Intent intent = new Intent(activity, ProductDetailsHelp2Activity.class);
                // The item's getUserId is sent as the screen title and getNickname as the label,
                // under the extra keys these names spell.
                intent.putExtra("key_title", u.getUserId());
                intent.putExtra("key_lable", u.getNickname());
                activity.startActivity(intent);
                StatTracker.trackEvent(activity, "详情页", "详情页示例保证模块点击次数");
            }
        }
    }
}
