/*
 * Lists brand discount entries for a type id. Each load runs BrandDiscountLoader on a new thread,
 * and its result comes back through BrandDiscountHandler to showBrands or showErrorMessage. typeId
 * is shared with the worker thread: onCreateView sets it from the arguments, filterByType replaces
 * it, and the loader reads it when it builds the request. Loads start on view creation, on
 * pull-down, on refresh() and on filterByType. The host must be a BrandDiscountActivity, since the
 * content, empty and type callbacks cast to it.
 */
package com.jm.android.jumei.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jm.android.jumei.BrandDiscountActivity;
import com.jm.android.jumei.BrandDiscountDetailActivity;
import com.jm.android.jumei.BrandDiscountDetailSpringActivity;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.adapter.BrandDiscountAdapter;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.BrandDiscountListHandler;
import com.jm.android.jumei.pojo.NamedValue;
import com.jm.android.jumei.pojo.PopConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

public class BrandDiscountFragment
  extends Fragment
{
  private View rootView;
  private PullDownView pullDownView;
  ListView listView;
  private BrandDiscountAdapter adapter;
  String typeId = "";
  
  /**
   * Created when the fragment is constructed, so it is bound to that thread's looper; the loader
   * posts to it, which keeps UI work off the worker thread.
   */
  Handler handler = new BrandDiscountHandler(this);
  
  void showBrands(BrandDiscountListHandler listHandler)
  {
    // Every later step needs the activity, so a result that arrives after detach is dropped.
    if (getActivity() == null) {
      return;
    }
    // Every result delivered while attached, empty or not, ends the pull-down indicator and hides the progress.
    if (pullDownView != null)
    {
      pullDownView.notifyRefreshComplete();
      ((JuMeiBaseActivity)getActivity()).hideProgress();
    }
    // A null handler, a null list and an empty list all take the empty path.
    if ((listHandler == null) || (listHandler.discounts == null) || (listHandler.discounts.isEmpty()))
    {
      showEmptyView();
    }
    else
    {
      // Drops the bitmaps and backgrounds held by the rows now laid out, on both icon views,
      // before the data is rebound.
      for (int i = 0; i < listView.getChildCount(); i++)
      {
        View view = listView.getChildAt(i);
        ImageView goodsIcon1 = (ImageView)view.findViewById(ViewIds.goods_icon1);
        if (goodsIcon1 != null)
        {
          goodsIcon1.setImageBitmap(null);
          goodsIcon1.setBackgroundDrawable(null);
        }
        ImageView goodsIcon2 = (ImageView)view.findViewById(ViewIds.goods_icon2);
        if (goodsIcon2 != null)
        {
          goodsIcon2.setImageBitmap(null);
          goodsIcon2.setBackgroundDrawable(null);
        }
      }
      listView.removeAllViewsInLayout();
      // The first result creates the adapter and attaches it; later results replace its items in
      // place.
      if (adapter == null)
      {
        adapter = new BrandDiscountAdapter((JuMeiBaseActivity)getActivity(), listHandler.discounts);
        listView.setAdapter(adapter);
      }
      else
      {
        adapter.setItems(listHandler.discounts);
      }
      showContentView();
      
      ArrayList<NamedValue> types = listHandler.getTypes();
      // Types go to the activity only when the list is non-empty, so an empty type list keeps the
      // ones shown before.
      if ((types != null) && (!types.isEmpty())) {
        ((BrandDiscountActivity)getActivity()).setBrandTypes(types);
      }
    }
  }
  
  /**
   * Only asks the host activity to reload; no views in this fragment are toggled.
   */
  private void showContentView()
  {
    ((BrandDiscountActivity)getActivity()).reloadData();
  }
  
  private void showEmptyView()
  {
    ((BrandDiscountActivity)getActivity()).reloadFirstPage();
  }
  
  /**
   * listHandler must be non-null here; the message is shown and the empty path taken only when the
   * host is the base activity.
   */
  void showErrorMessage(BrandDiscountListHandler listHandler)
  {
    if ((getActivity() != null) && ((getActivity() instanceof JuMeiBaseActivity)))
    {
      ((JuMeiBaseActivity)getActivity()).showMessage(listHandler.message);
      showEmptyView();
    }
  }
  
  public static BrandDiscountFragment newInstance(String typeId)
  {
    BrandDiscountFragment fragment = new BrandDiscountFragment();
    Bundle args = new Bundle();
    args.putString("type_id", typeId);
    fragment.setArguments(args);
    return fragment;
  }
  
  /**
   * May return null; the loader treats a null or empty typeId as no filter.
   */
  public String getTypeId()
  {
    return getArguments().getString("type_id");
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    typeId = getTypeId();
    rootView = inflater.inflate(JumeiLayoutIds.pop_home_fragment_layout, null);
    pullDownView = ((PullDownView)rootView.findViewById(ViewIds.feeds));
    pullDownView.init();
    listView = pullDownView.getListView();
    
    pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener()
    {
      public void onRefresh()
      {
        // A pull-down passes true, so no progress dialog appears over the pull indicator.
        fetchBrands(Boolean.valueOf(true));
      }
    });
    listView.setDividerHeight(0);
    listView.setDivider(null);
    pullDownView.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        BrandDiscountAdapter ad = (BrandDiscountAdapter)listView.getAdapter();
        // Taps at a position not below the adapter's count are ignored: with 5 items, position 5
        // does nothing.
        if ((ad != null) && (ad.getCount() > position))
        {
          PopConfig pop = ad.getItemAt(position);
          
          Intent intent = null;
          // ApiConfig.useStagingM chooses the detail activity; both get the same extras.
          if (ApiConfig.useStagingM) {
            intent = new Intent(getActivity(), BrandDiscountDetailSpringActivity.class);
          } else {
            intent = new Intent(getActivity(), BrandDiscountDetailActivity.class);
          }
          intent.putExtra("partner_id", pop.partnerId);
          intent.putExtra("name", pop.title);
          intent.putExtra("banner", pop.middlePic);
          intent.putExtra("fromPage", "pop");
          intent.putExtra("fromType", "");
          intent.putExtra("fromId", "");
          intent.putExtra("fromPageAttri", "");
          startActivity(intent);
          StatTracker.trackEvent(getActivity(), "名品特卖", "品牌点击量");
        }
      }
    });
    listView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      public void onScrollStateChanged(AbsListView view, int scrollState) {}
      
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        // The top button shows from first visible index 3 onward and hides for indexes 0 to 2.
        if (firstVisibleItem >= 3) {
          showTopButton();
        } else {
          hideTopButton();
        }
      }
    });
    // The first load passes true, so it shows no progress dialog.
    fetchBrands(Boolean.valueOf(true));
    return rootView;
  }
  
  public void refresh()
  {
    fetchBrands(Boolean.valueOf(true));
  }
  
  private void fetchBrands(Boolean refresh)
  {
    if (!NetworkUtils.isNetworkAvailable(getActivity()))
    {
      NetworkUtils.showNetworkError(getActivity());
      showEmptyView();
    }
    // Only loads with refresh false, which here means filterByType, show the progress dialog.
    if (((getActivity() != null) && ((getActivity() instanceof JuMeiBaseActivity))) && (!refresh.booleanValue())) {
      ((JuMeiBaseActivity)getActivity()).showProgress("");
    }
    // Each call starts its own thread and none is cancelled, so overlapping loads each deliver a
    // result in the order they finish.
    new Thread(new BrandDiscountLoader(this, refresh)).start();
  }
  
  public void filterByType(String typeId)
  {
    // typeId is set before the thread starts, so the loader reads the new value.
    this.typeId = typeId;
    fetchBrands(Boolean.valueOf(false));
  }
  
  public void scrollToTop()
  {
    if (listView != null) {
      listView.setSelection(0);
    }
  }
  
  public void showTopButton()
  {
    if ((getActivity() != null) && ((getActivity() instanceof BrandDiscountActivity))) {
      ((BrandDiscountActivity)getActivity()).showScrollTop();
    }
  }
  
  public void hideTopButton()
  {
    if ((getActivity() != null) && ((getActivity() instanceof BrandDiscountActivity))) {
      ((BrandDiscountActivity)getActivity()).hideScrollTop();
    }
  }
  
  public void onResume()
  {
    super.onResume();
    pullDownView.notifyRefreshComplete();
  }
}
