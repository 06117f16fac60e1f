/*
 * Lists the user's product subscriptions page by page and lets the user cancel one. onStart sends
 * signed-out users to login; otherwise it clears the list and calls loadSubscriptions for page
 * one, whose request uses listHandler as its callback. showSubscriptions appends listHandler's
 * items to subscriptions, the list the adapter wraps. A cancel click records cancelPosition and
 * opens a confirm dialog, and cancelSubscription posts productId using the loginHandler that the
 * last load created. A 9999 activity result makes onStart finish the screen.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.jumei.adapter.SubscriptionAdapter;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.SubscriptionListHandler;
import com.jm.android.jumei.handler.UserLoginHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySubscriptionActivity extends JuMeiBaseActivity {

    // 返回
    private TextView backView;
    // 去订阅
    private TextView gotoView;
    // 加载listview的footerview
    private View footerView;

    private TextView buyView;
    // 无订阅信息
    RelativeLayout emptyLayout8;
    // 有订阅信息
    RelativeLayout contentLayout;
    TextView countView;
    TextView memberView;
    // 订阅数量的分割线
    View divider;
    // 订阅列表
    PullDownView subscriptionList;

    SubscriptionAdapter subscriptionAdapter;
    // 下拉刷新listview
    private ListView listView;

    // 订阅列表数据解析
    SubscriptionListHandler listHandler;

    // 取消订阅后回调
    private UserLoginHandler loginHandler;
    private String apiPath;
    String productId;

    /**
     * Paging is kept as strings: onStart resets both to "1" and showSubscriptions copies them from
     * listHandler.
     */
    String pageIndex4 = "1";
    String pageCount = "1";

    List<SubscriptionListHandler.Subscription> subscriptions;
    /**
     * showSubscriptions clears the list the first time it has data and then sets this to false, so
     * later results append.
     */
    boolean firstPage = true;
    boolean loadingMore = false;
    boolean loaded = false;
    boolean dataLoaded = false;
    /**
     * Items requested per page.
     */
    int pageSize = 20;
    private int resultCode;

    /**
     * onStart reloads only while this is true.
     */
    private boolean needReload = true;
    boolean destroyed = false;

    @Override
    protected void onTabClicked(int tabIndex) {
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        hideProgress();
        super.onDestroy();
    }
    Handler handler26 = new SubscriptionHandler(this);
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only remembers a 9999 result, which makes the next onStart finish the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 9999){
            this.resultCode = resultCode;
        }

    }

    /**
     * The order matters: a 9999 result finishes first, then comes the login gate, then the reload.
     * Because the login check is here, it repeats whenever the screen starts again. subscriptions
     * must already exist from initViews2; it is cleared and the adapter notified before the
     * request, so old rows are gone while page one loads.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(resultCode != 9999){
            if (!isLoggedIn(this)) {
                startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 0);
                return;
            }

            if (needReload) {
                subscriptions.clear();
                if (subscriptionAdapter != null) {
                    subscriptionAdapter.notifyDataSetChanged();
                }
                listHandler = new SubscriptionListHandler();
                pageIndex4 = "1";
                pageCount = "1";
                loadSubscriptions(pageIndex4, pageSize);
            }
        }else{
            finish();
        }
    }

    /**
     * Reports the subscription path to AppSingleton and binds the views. subscriptions is created
     * here, and onStart relies on that.
     */
    @Override
    public void initViews2() {
        // 统计
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "subscription");
        backView = (TextView) findViewById(ViewIds.subscriptionBack);
        backView.setOnClickListener(this);

        gotoView = (TextView) findViewById(ViewIds.subscriptionGoto);
        gotoView.setOnClickListener(this);

        buyView = (TextView) findViewById(ViewIds.gotoBuy);
        buyView.setOnClickListener(this);

        emptyLayout8 = (RelativeLayout) findViewById(ViewIds.noInfo);
        contentLayout = (RelativeLayout) findViewById(ViewIds.subLay);
        divider = findViewById(ViewIds.huiline1);
        countView = (TextView) findViewById(ViewIds.num);
        memberView = (TextView) findViewById(ViewIds.member);
        subscriptions = new ArrayList<SubscriptionListHandler.Subscription>();

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        footerView = inflater.inflate(JumeiLayoutIds.footer_view, null, false);

        subscriptionList = (PullDownView) findViewById(ViewIds.sub_list);
        subscriptionList.init();
        subscriptionList.setOnRefreshListener(new SubscriptionRefreshListener(this));

        listView = subscriptionList.getListView();
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.mysubscription_layout;
    }

    @Override
    public void onClickListener(View source) {
        super.onClickListener(source);
        int id = source.getId();
        if (id == ViewIds.subscriptionBack) {
            finish();
        } else if (id == ViewIds.subscriptionGoto) {
            Intent intent = new Intent(MySubscriptionActivity.this, SubSetActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.gotoBuy) {
            Intent intent = new Intent(MySubscriptionActivity.this,
                    SpecialTimeSaleActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.cancel_sub) {

            // The cancel button's tag must hold an Integer position. It is stored before the
            // dialog opens; the confirm side gets SubscriptionSelectListener and the cancel side
            // gets no listener.
            cancelPosition = (Integer) source.getTag();
            showDialog(
                    MySubscriptionActivity.this,
                    AppConfig.tipTitle,
                    "确定不订阅此产品",
                    "确定",
                    new SubscriptionSelectListener(this), "取消"
                    , null);
        }
    }


    int cancelPosition;

    /**
     * Each call replaces listHandler and loginHandler, so cancelSubscription uses the handler from
     * the most recent load. Offline, only the network error is shown. Otherwise it ends any
     * pull-refresh indicator, shows progress and sends the page and page size with platform,
     * client version, source and site.
     */
    public void loadSubscriptions(String pageIndex, int pageSize) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils
                    .showNetworkError(this);
        } else {
            if(subscriptionList!=null){

                subscriptionList.notifyRefreshComplete();
            }
            showProgress("正在请求数据，请稍候...");
            loginHandler = new UserLoginHandler();
            listHandler = new SubscriptionListHandler();

            Map<String, String> params = new HashMap<String, String>();

            params.put("page", String.valueOf(pageIndex));
            params.put("item_per_page", String.valueOf(pageSize));
            params.put("platform", "android");
            // client_v and site come from the "httphead" preferences and fall back to "3.174" and
            // "site" when unset.
            params.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
            params.put("source", ApiConfig.currentSource);
            params.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));

            // Requests the list from the secure base URL with in-memory caching; listHandler is
            // the callback and SubscriptionLoadCallback the listener.
            RequestBuilder builder = new RequestBuilder(this, ApiConfig.secureUrlDefault, "v1/subscription/sublist", params, CacheMode.MEMORY);
            builder.setCallback(listHandler);
            builder.setListener(new SubscriptionLoadCallback(this, this));

            executeRequest(builder);

        }

    }


    /**
     * 取消订阅
     */
    public void cancelSubscription() {
        // Sends productId, which this method does not set, so it must be filled before the user
        // confirms. Parameters are put into requestParams rather than a fresh map. The response
        // goes to the loginHandler from the last loadSubscriptions and to MySubscriptionCallback.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if(subscriptionList!=null){

                subscriptionList.notifyRefreshComplete();
            }
            showProgress("正在取消此订阅，请稍候...");
            apiPath = "v1/subscription/cancel";
            requestParams.put("product_id", productId);

            requestParams.put("platform", "android");
            requestParams.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
            requestParams.put("source", ApiConfig.currentSource);
            requestParams.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));

            RequestBuilder builder = new RequestBuilder(this, ApiConfig.secureUrlDefault, apiPath.toString(), requestParams, CacheMode.MEMORY);
            builder.setCallback(loginHandler);
            builder.setListener(new MySubscriptionCallback(this, this));

            executeRequest(builder);

        } else {
            NetworkUtils
                    .showNetworkError(MySubscriptionActivity.this);
        }
    }


    /**
     * When listHandler has items they are appended. The list is cleared only the first time, the
     * adapter is made once around subscriptions and is afterwards only notified, and the count,
     * member level and paging come from listHandler. A result with no items hides the list and
     * shows the empty layout.
     */
    public void showSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new ArrayList<SubscriptionListHandler.Subscription>();
        }

        if (listHandler != null && listHandler.items != null && listHandler.items.size() > 0) {
            if (firstPage) {
                subscriptions.clear();
                firstPage = false;
            }
            subscriptions.addAll(listHandler.items);

            if (subscriptionAdapter == null) {
                subscriptionAdapter = new SubscriptionAdapter(MySubscriptionActivity.this,
                        subscriptions);
                listView.setAdapter(subscriptionAdapter);
            }

            subscriptionAdapter.notifyDataSetChanged();

            subscriptionList.setVisibility(View.VISIBLE);
            emptyLayout8.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            countView.setText(listHandler.count);
            memberView.setText("您是" + listHandler.memberLevel);

            pageIndex4 = listHandler.pageIndex;
            pageCount = listHandler.pageCount;


            // After a load-more, the footer is hidden and removed if present. Otherwise it is
            // removed only when pageCount is "1", that is, when a single page holds everything.
            if (loadingMore) {
                loaded = true;
                loadingMore = false;
                subscriptionAdapter.notifyDataSetChanged();
                subscriptionList.showFooterView(false);
                if (subscriptionList.getListView().getFooterViewsCount() > 0) {
                    subscriptionList.mRemoveFootView();
                }
            } else {
                loaded = true;
                if(listHandler.pageCount.equals("1")){

                    subscriptionList.mRemoveFootView();
                }
            }

            // The scroll listener is attached again after each display.
            listView.setOnScrollListener(new SubscriptionScrollListener(this));

            dataLoaded = true;

        } else {
            subscriptionList.setVisibility(View.GONE);
            emptyLayout8.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.e.a.f.b(MySubscriptionActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(MySubscriptionActivity.this);
    }

}
