/*
 * Shows the browsing history stored on the device as a list, or an empty view with a button that
 * opens SpecialTimeSaleActivity. initViews2 looks up the views, has loadRecords read every row
 * from HistoryManager.queryHistory into DealDetail objects, and then picks which views to show
 * from the row count. Taps on back, clear and go-to-buy all arrive in onTabClicked. Clearing goes
 * through a confirmation dialog whose confirm action is ScanClearDialogListener.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.address.HistoryManager;
import com.jm.android.jumei.adapter.ProductListAdapter2;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.views.ScroolListView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览记录界面
 */

public class ScanActivity extends JuMeiBaseActivity {

    private TextView backButton31;
    /*右侧按钮*/
    TextView rightButton;
    /*浏览记录列表*/
    ScroolListView listView;
    /*列表记录条目*/
    List<DealDetail> records;
    /*列表为空时显示*/
    RelativeLayout emptyView;
    /*去购买的按钮*/
    private TextView gotoBuyButton;
    /*浏览记录的Adapter*/
    com.jm.android.jumei.adapter.ProductListAdapter2 adapter;
    /*历史记录管理器*/
    HistoryManager dbHelper;

    /**
     * The list is filled only here, once per call, so the rows shown are those in the history
     * store at the time the views are built.
     */
    @Override
    public void initViews2() {

        AppSingleton.getInstance().process(ApiConfig.jmMobilePath
                + "record");
        backButton31 = (TextView) findViewById(ViewIds.scanBack);
        backButton31.setOnClickListener(this);

        rightButton = (TextView) findViewById(ViewIds.right_bt);
        rightButton.setOnClickListener(this);

        listView = (ScroolListView) findViewById(ViewIds.scan_list);
        // Must exist before loadRecords runs, because loadRecords appends to it rather than
        // assigning it.
        records = new ArrayList<>();

        emptyView = (RelativeLayout) findViewById(ViewIds.scan_empty);

        gotoBuyButton = (TextView) findViewById(ViewIds.gotoBuy);
        gotoBuyButton.setOnClickListener(this);

        loadRecords();

        // With one or more rows the clear button and list are shown and an adapter is built over
        // records. With zero rows both are hidden and only emptyView is visible.
        if (records.size() != 0) {
            rightButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            adapter = new com.jm.android.jumei.adapter.ProductListAdapter2(
                    ScanActivity.this, listView, records);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ScanItemClickListener(this));
            listView.setOnCustomonScrollListener(new ScanScrollListener(this));
        } else {
            rightButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.scanBack) {
            finish();
        } else if (id == ViewIds.right_bt) {
            // Clearing happens only through the dialog's confirm button, handled by
            // ScanClearDialogListener. The cancel button is given no listener.
            showDialog(this, AppConfig.tipTitle,
                    "确定清空浏览记录？", "确定", new ScanClearDialogListener(this), "取消", null);

        } else if (id == ViewIds.gotoBuy) {
            startActivity(new Intent(this,SpecialTimeSaleActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.scan_layout;
    }

        /*获取最近浏览记录*/
    private void loadRecords() {
        // A new HistoryManager is created on each load and kept in dbHelper.
        dbHelper = new HistoryManager(this);

        Cursor objcursor = dbHelper.queryHistory();
        // Columns are read by position and column 6 is skipped, so the query's column order must
        // match these indexes.
        while (objcursor.moveToNext()) {
            DealDetail detail = new DealDetail();
            detail.recordId = objcursor.getString(0);
            detail.stockStatus = objcursor.getString(1);
            detail.color = objcursor.getString(2);
            detail.price = objcursor.getString(3);
            detail.category = objcursor.getString(4);
            detail.sellerUrl = objcursor.getString(5);
            detail.startTime = objcursor.getString(7);
            // String.valueOf on a null String resolves to valueOf(Object) and gives the text
            // "null". A missing deal id or sale count therefore becomes "null", while the other
            // fields stay null.
            detail.dealId = String.valueOf(objcursor.getString(8));
            detail.saleCount = String.valueOf(objcursor.getString(9));
            detail.deliveryTime = objcursor.getString(10);
            detail.promotion = objcursor.getString(11);
            detail.specs = objcursor.getString(12);
            String region = objcursor.getString(13); // region
            // Example: a region of "global_x" sets favorited to true, while "cn" or null sets it
            // to false. In every case the region itself is stored unchanged.
            if (region != null && region.contains("global")) {
                detail.region = region;
                detail.favorited = true;
            } else {
                detail.region = region;
                detail.favorited = false;
            }
            detail.sellerName = objcursor.getString(14);
            records.add(detail);
        }
        // Closed once every row has been copied, because only the DealDetail copies are kept.
        objcursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        f.b(this);
    }

    @Override
    protected void onPause() {

        super.onPause();

        f.a(this);
    }

}
