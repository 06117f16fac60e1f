/*
 * Shows prize history for one of three statuses chosen by tab: "new", "used" or "cancel". loadData
 * starts MagicBoxLoader on a new thread; the loader stores its response in listHandler and signals
 * MagicBoxHandler. The handler calls onLoadSuccess, showEmptyState or onLoadFailed, which read
 * listHandler and switch between the list and the empty layout. A tab click sets status, recolours
 * the tabs and reloads.
 */
package com.jm.android.jumei.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.adapter.MagicHistoryAdapter;
import com.jm.android.jumei.handler.MagicHostoryListHandler;
import com.jm.android.jumei.tools.DisplayUtils;
import com.jm.android.net.NetworkUtils;

public class MagicBoxFragment
  extends Fragment
  implements View.OnClickListener
{
  private RelativeLayout expiredLayout;
  private TextView expiredLine;
  private TextView expiredTab;
  private RelativeLayout usedLayout;
  private TextView usedLine;
  private TextView usedTab;
  private TextView activatedTab;
  private View unusedTab;
  private TextView activatedLine;
  private ListView listView;
  private MagicHistoryAdapter adapter;
  private View emptyLayout;
  /**
   * Starts as "new", so the first load asks for the first tab. updateTabs is not called on
   * creation, so the first tab look comes from the layout.
   */
  String status = "new";
  Handler handler = new MagicBoxHandler(this);
  
  /**
   * The loader thread replaces this before each request, and the handler callbacks read it
   * afterwards, so it is non-null by the time onLoadSuccess runs.
   */
  MagicHostoryListHandler listHandler;
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }
  
  private void loadData()
  {
    // The loading indicator is shown and the loader started whether or not the network check
    // passes.
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      NetworkUtils.showNetworkError(getActivity());
    }
    if ((getActivity() instanceof JuMeiBaseActivity)) {
      ((JuMeiBaseActivity)getActivity()).showLoadingData();
    }
    new Thread(new MagicBoxLoader(this)).start();
  }
  
  protected void onLoadFailed()
  {
    if ((getActivity() instanceof JuMeiBaseActivity)) {
      ((JuMeiBaseActivity)getActivity()).hideProgress();
    }
    // INVISIBLE keeps the list's space in the layout while the empty message shows.
    listView.setVisibility(View.INVISIBLE);
    showEmptyMessage();
  }
  
  /**
   * The same text is shown for an empty result, a server failure and a failed request; emptyLayout
   * must contain an empty_text view.
   */
  private void showEmptyMessage()
  {
    emptyLayout.setVisibility(View.VISIBLE);
    TextView emptyText = (TextView)emptyLayout.findViewById(ViewIds.empty_text);
    emptyText.setVisibility(View.VISIBLE);
    emptyText.setText("您还没有魔盒奖品");
  }
  
  protected void onLoadSuccess()
  {
    if ((getActivity() instanceof JuMeiBaseActivity)) {
      ((JuMeiBaseActivity)getActivity()).hideProgress();
    }
    // Each success builds a new adapter; an empty result attaches none, so the hidden list keeps
    // its old adapter.
    adapter = null;
    if ((listHandler.items != null) && (!listHandler.items.isEmpty()))
    {
      adapter = new MagicHistoryAdapter(getActivity(), listHandler.items);
      listView.setAdapter(adapter);
      emptyLayout.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }
    else
    {
      showEmptyMessage();
      listView.setVisibility(View.INVISIBLE);
    }
  }
  
  protected void showEmptyState()
  {
    if ((getActivity() instanceof JuMeiBaseActivity)) {
      ((JuMeiBaseActivity)getActivity()).hideProgress();
    }
    showEmptyMessage();
    listView.setVisibility(View.INVISIBLE);
  }
  
  private ViewGroup rootView;
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = ((ViewGroup)inflater.inflate(JumeiLayoutIds.promocard_fragment_layout, null));
    activatedTab = ((TextView)rootView.findViewById(ViewIds.activated));
    // Stored as a plain View; the three tab layouts all send clicks to onClick.
    unusedTab = ((RelativeLayout)rootView.findViewById(ViewIds.unused_layout));
    unusedTab.setOnClickListener(this);
    activatedLine = ((TextView)rootView.findViewById(ViewIds.activated_line));
    usedTab = ((TextView)rootView.findViewById(ViewIds.used));
    usedLayout = ((RelativeLayout)rootView.findViewById(ViewIds.used_layout));
    usedLayout.setOnClickListener(this);
    usedLine = ((TextView)rootView.findViewById(ViewIds.used_line));
    expiredTab = ((TextView)rootView.findViewById(ViewIds.expired));
    expiredLayout = ((RelativeLayout)rootView.findViewById(ViewIds.expired_layout));
    expiredLayout.setOnClickListener(this);
    expiredLine = ((TextView)rootView.findViewById(ViewIds.expired_line));
    listView = ((ListView)rootView.findViewById(ViewIds.feeds));
    listView.setDividerHeight(0);
    // The 15 dp header height is turned into pixels: density 2.0 gives 30 px, and -1 is
    // MATCH_PARENT for the width.
    int padding = 15;
    DisplayMetrics dm = DisplayUtils.getDisplayMetrics(getActivity());
    int realWidth = (int)(padding * dm.density);
    View topPaddingView = new View(getActivity());
    topPaddingView.setBackgroundColor(-1184275);
    ListView.LayoutParams layoutParams = new ListView.LayoutParams(-1, realWidth);
    topPaddingView.setLayoutParams(layoutParams);
    listView.addHeaderView(topPaddingView);
    emptyLayout = rootView.findViewById(ViewIds.empty_layout);
    View topLay = rootView.findViewById(ViewIds.topLay);
    topLay.setVisibility(View.GONE);
    loadData();
    return rootView;
  }
  
  /**
   * An unknown id keeps the current status, but the tabs are still redrawn and the data reloaded.
   */
  public void onClick(View view)
  {
    int id = view.getId();
    if (id == ViewIds.unused_layout) {
      status = "new";
    } else if (id == ViewIds.used_layout) {
      status = "used";
    } else if (id == ViewIds.expired_layout) {
      status = "cancel";
    }
    updateTabs();
    loadData();
  }
  
  /**
   * The chosen tab gets the highlight colour and its underline, and the other two are greyed with
   * their lines hidden; a status outside the three values leaves the tabs as they are.
   */
  private void updateTabs()
  {
    if ("new".equalsIgnoreCase(status))
    {
      activatedTab.setTextColor(-1239973);
      usedTab.setTextColor(-8355712);
      expiredTab.setTextColor(-8355712);
      activatedLine.setVisibility(View.VISIBLE);
      usedLine.setVisibility(View.GONE);
      expiredLine.setVisibility(View.GONE);
    }
    else if ("used".equalsIgnoreCase(status))
    {
      activatedTab.setTextColor(-8355712);
      usedTab.setTextColor(-1239973);
      expiredTab.setTextColor(-8355712);
      activatedLine.setVisibility(View.GONE);
      usedLine.setVisibility(View.VISIBLE);
      expiredLine.setVisibility(View.GONE);
    }
    else if ("cancel".equalsIgnoreCase(status))
    {
      activatedTab.setTextColor(-8355712);
      usedTab.setTextColor(-8355712);
      expiredTab.setTextColor(-1239973);
      activatedLine.setVisibility(View.GONE);
      usedLine.setVisibility(View.GONE);
      expiredLine.setVisibility(View.VISIBLE);
    }
  }
}
