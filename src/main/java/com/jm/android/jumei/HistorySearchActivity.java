/*
 * Shows a search-history product list for the keyword passed in the launching intent, and lets the
 * user subscribe to a listed product. loadHistory checks the network, shows a progress dialog and
 * fetches on a background thread. refreshList then merges newResults into resultList and rebinds
 * or notifies the adapter. pageNumber, resetList and hasMore are shared between these calls and
 * decide whether results replace or extend the list and whether the pull-down footer is shown.
 * Subscribing sends an asynchronous request whose callback and listener are helper objects holding
 * this activity.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.adapter.HistoryAdapter;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.jumei.pojo.HistoryItem;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistorySearchActivity extends JuMeiBaseActivity
  {
    private TextView backButton;
    private TextView historyTitleView;
    private TextView rightButton;
    String keyword;
    String productId;
    PullDownView pullDownView;
    private ListView listView;
    List<HistoryItem> resultList;
    private HistoryAdapter resultAdapter;
    private RelativeLayout emptyView;
    String sortOrder;
    String searchText;
    List<HistoryItem> newResults;
    /**
     * Page 1 means the list is rebuilt with a new adapter. A higher page means results are
     * appended to the existing adapter.
     */
    int pageNumber = 1;
    int totalPages = 0;
    /**
     * When true, the next refreshList clears resultList before adding newResults, and then clears
     * this flag.
     */
    boolean resetList = true;
    boolean hasMore = false;
    boolean destroyed = false;

    SubscribeHandler subscribeHandler = null;

    Handler handler = new HistorySearchHandler(this);
    boolean needRefresh = true;

    /**
     * Sizes the list to fit every row, as rows × rowHeight × scaledDensity pixels, at full width
     * (-1) and layout weight 3. For example, 3 rows at 111.0 with a density of 2.0 gives 666 px.
     * It does nothing when there is no adapter or no result.
     */
    private void setListHeight(ListView lv, DisplayMetrics metrics, List<HistoryItem> result, double rowHeight)
    {
      if ((lv.getAdapter() == null) || (result == null) || (result.size() == 0))
        return;
      lv.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (result.size() * rowHeight * metrics.scaledDensity), 3.0F));
    }

    /**
     * Needs newResults to be filled before it is called, and returns without change when it is
     * null. Results accumulate in resultList across pages unless resetList was set.
     */
    public void refreshList()
    {
      if (newResults == null)
        return;
      if (resultList == null)
        resultList = new ArrayList<HistoryItem>();
      if (resetList)
      {
        resultList.clear();
        resetList = false;
      }
      for (int i = 0; i < newResults.size(); i++)
      {
        resultList.add(newResults.get(i));
      }
      if (resultList.size() > 0)
      {
        // The first page builds a new adapter over resultList. Later pages only notify the
        // existing adapter, so appended rows appear without rebinding.
        if (pageNumber == 1)
        {
          resultAdapter = new HistoryAdapter(this, listView, resultList, null);
          listView.setAdapter(resultAdapter);
          setListHeight(listView, displayMetrics2, resultList, 111.0D);
        }
        else
        {
          if (resultAdapter == null)
            return;
          resultAdapter.notifyDataSetChanged();
          setListHeight(listView, displayMetrics2, resultList, 111.4D);
          // hasMore is recomputed only when a later page is appended. For example, with totalPages
          // 5 and pageNumber 3 it becomes true, and with totalPages 3 and pageNumber 3 it becomes
          // false.
          if (totalPages > pageNumber)
            hasMore = true;
          else
            hasMore = false;
          needRefresh = true;
        }
        emptyView.setVisibility(View.GONE);
      }
      else
      {
        // An empty merged list shows the empty view and a "no matching products" message instead
        // of rows.
        emptyView.setVisibility(View.VISIBLE);
        showFlaggedMessageInContext(this, "抱歉，未找到相关的产品.", true);
      }
      if (hasMore)
        pullDownView.showFooterView(true);

      else
        pullDownView.showFooterView(false);

      // The scroll and item-click listeners are attached again on every refresh, replacing the
      // ones set before.
      listView.setOnScrollListener(new HistorySearchScrollListener(this));
      pullDownView.setPullDownViewOnItemClickListener(new HistorySearchItemClickListener(this));
    }

    @Override
    public void onClickListener(View view)
    {
      super.onClickListener(view);
      // The clicked view's tag carries the HistoryItem. Rows with no tag, or with a null or empty
      // productId, are ignored.
      if (view.getId() == ViewIds.button)
      {
        HistoryItem product = (HistoryItem) view.getTag();
        if ((product == null) || (product.productId == null) || ("".equals(product.productId)))
          return;
        subscribeProduct(product);
      }
    }

    /**
     * Nothing is sent when offline. Otherwise it builds the subscribe parameters from the item and
     * from the stored "httphead" preferences, and sends them to the secure endpoint with memory
     * caching.
     */
    public void subscribeProduct(HistoryItem product)
    {
      if (!NetworkUtils.isNetworkAvailable(this))
      {
        NetworkUtils.showNetworkError(this);
        return;
      }
      showProgress("正在请求数据，请稍候...");
      this.subscribeHandler = new SubscribeHandler();
      Map<String, String> params = new HashMap<String, String>();
      params.put("product_id", product.productId);
      params.put("platform", "android");
      // Falls back to a fixed client version when the preference has never been written.
      String clientVersion = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v",
          "3.174");
      params.put("client_v", clientVersion);
      params.put("source", ApiConfig.currentSource);
      params.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
      RequestBuilder loader = new RequestBuilder(this, ApiConfig.secureUrlDefault,
          "v1/subscription/subscribe", params, CacheMode.MEMORY);
      loader.setCallback(this.subscribeHandler);
      loader.setListener(new HistorySearchCallback(this, this));
      executeRequest(loader);
    }
    /**
     * Only starts the fetch. The background task is expected to fill newResults and trigger the
     * refresh through the handler.
     */
    public void loadHistory()
    {

      if (!NetworkUtils.isNetworkAvailable(this))
      {
        NetworkUtils.showNetworkError(this);
        return;
      }
      showProgress("正在请求数据，请稍候...");
      new Thread(new HistorySearchLoadTask(this)).start();
    }

    @Override
    protected void onDestroy()
    {
      // Set before teardown so that any work still running can see that the page is gone.
      this.destroyed = true;
      hideProgress();
      super.onDestroy();
    }

    @Override
    protected void onTabClicked(int id) {
      if (id == backButton.getId()) {
        finish();
      } else if (id == rightButton.getId() && searchText != null && (!"".equals(searchText))) {
        // A new search restarts from page 1 and forces the list to be cleared.
        pageNumber = 1;
        resetList = true;
        loadHistory();
      }

    }

    @Override
    public int getLayoutId()
    {
      return JumeiLayoutIds.historysearch;
    }

    @Override
    public void initViews2()
    {

      this.backButton = ((TextView)findViewById(ViewIds.historyBack));
      this.backButton.setOnClickListener(this);
      this.historyTitleView = ((TextView) findViewById(ViewIds.historyTitle));
      this.rightButton = ((TextView) findViewById(ViewIds.right_bt));
      this.rightButton.setOnClickListener(this);
      this.emptyView = ((RelativeLayout) findViewById(ViewIds.history_empty));
      if (getIntent() != null)
      {
        this.searchText = getIntent().getStringExtra("search");
        this.historyTitleView.setText(searchText);
      }
      this.pullDownView = ((PullDownView) findViewById(ViewIds.feeds));
      this.pullDownView.init();
      this.pullDownView.setFooterView(JumeiLayoutIds.footer_item);
      this.pullDownView.setOnRefreshListener(new HistorySearchRefreshListener(this));
      this.listView = (this.pullDownView.getListView());
      this.pullDownView.showFooterView(false);

      // The first load starts as soon as the views are bound, so searchText must already have been
      // read from the intent.
      loadHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause()
    {
      super.onPause();
      PageTracker.onPagePause(this);
    }

    @Override
    protected void onResume()
    {
      super.onResume();
      PageTracker.onPageResume(this);
      // Resets any pull-to-refresh indicator that was left showing when the page was paused.
      this.pullDownView.notifyRefreshComplete();
    }

  }
