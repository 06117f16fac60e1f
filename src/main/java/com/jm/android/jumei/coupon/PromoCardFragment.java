/*
 * Shows a user's promo cards in three tabs (unused, used and expired), with the selected tab held
 * in the status string. A tab tap sets status, restyles the tabs and calls requestData.
 * requestData shows a loading indicator and starts a PromoCardLoadTask thread. That task fills
 * promoCardHandler and posts message 0, 1 or 2 to messageHandler, whose looper then calls
 * onDataLoaded, showLoadFailed or showNetworkError. refreshAdapter uses the same handler with
 * message 3 to redraw the adapter.
 */
package com.jm.android.jumei.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.adapter.PromoCardAdapter;
import com.jm.android.jumei.handler.PromoCardListHandler;
import com.jm.android.net.NetworkUtils;

public class PromoCardFragment extends Fragment implements View.OnClickListener { 
	
	private ViewGroup rootView;
	private TextView activatedText;
	private View unusedLayout;
	private TextView activatedLine;
	private TextView usedText;
	private RelativeLayout usedLayout;
	private TextView usedLine;
	private TextView expiredText;
	private RelativeLayout expiredLayout;
	private TextView expiredLine;
	PromoCardAdapter adapter;
	private ListView feedList;
	private View emptyLayout;
	
	/**
	 * Defaults to "unused". The load task sends it as the status parameter, and the same string
	 * picks the empty text and the tab colours.
	 */
	private String status = "unused";
	
	/**
	 * Built with the fragment, so it handles messages on the looper of the thread that created the
	 * fragment. The load and refresh threads reach the UI only through it.
	 */
	Handler messageHandler = new PromoCardMessageHandler(this);
	/**
	 * Replaced by each load task run before its request, and read by onDataLoaded when message 0
	 * arrives.
	 */
	protected PromoCardListHandler promoCardHandler;
	
	/**
	 * Reached via message 2, when the request call itself did not return 1.
	 */
	protected void showNetworkError(){
		if(getActivity() instanceof JuMeiBaseActivity){
			((JuMeiBaseActivity)getActivity()).hideProgress();
		}
		feedList.setVisibility(View.INVISIBLE);
		showEmptyView();
	}
	
	/**
	 * A status matching none of the three cases still makes the text visible but leaves its
	 * previous wording.
	 */
	public void showEmptyView(){
		emptyLayout.setVisibility(View.VISIBLE);
		
		TextView emptyText = (TextView) emptyLayout.findViewById(ViewIds.empty_text);
		emptyText.setVisibility(View.VISIBLE);
		if("unused".equalsIgnoreCase(this.getStatus())){
			emptyText.setText("您还没有未使用的现金券");
		}else if("used".equalsIgnoreCase(this.getStatus())){
			emptyText.setText("您还没有已使用的现金券");
		}else if("expired".equalsIgnoreCase(this.getStatus())){
			emptyText.setText("您还没有过期的现金券");
		}
	}
	
	/**
	 * Reached via message 0. The adapter is rebuilt on every load rather than updated. If the
	 * activity is gone or finishing, the method returns after hiding progress and leaves the list
	 * untouched.
	 */
	protected void onDataLoaded(){
		if(getActivity() instanceof JuMeiBaseActivity){
			((JuMeiBaseActivity)getActivity()).hideProgress();
		}
		adapter = null;
		if (promoCardHandler.cards != null && !promoCardHandler.cards.isEmpty()) {
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			adapter = new PromoCardAdapter(getActivity(), feedList, promoCardHandler.cards, getStatus(), PromoCardFragment.this);
			if(promoCardHandler.cards.size() != 0){
				feedList.setAdapter(adapter);
				emptyLayout.setVisibility(View.GONE);
				feedList.setVisibility(View.VISIBLE);
			}else{
				showEmptyView();
				feedList.setVisibility(View.INVISIBLE);
			}
		} else {
			showEmptyView();
			feedList.setVisibility(View.INVISIBLE);
		}
		return ;
	}
	
	/**
	 * Reached via message 1, when the request went through but the handler's own result was not 1.
	 */
	protected void showLoadFailed(){
		if(getActivity() instanceof JuMeiBaseActivity){
			((JuMeiBaseActivity)getActivity()).hideProgress();
		}
		showEmptyView();
		feedList.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = (ViewGroup) inflater.inflate(JumeiLayoutIds.promocard_fragment_layout, null);
		
		activatedText = (TextView)rootView.findViewById(ViewIds.activated);
		unusedLayout = (RelativeLayout)rootView.findViewById(ViewIds.unused_layout);
		unusedLayout.setOnClickListener(this);
		activatedLine = (TextView) rootView.findViewById(ViewIds.activated_line);
		usedText = (TextView)rootView.findViewById(ViewIds.used);
		usedLayout = (RelativeLayout) rootView.findViewById(ViewIds.used_layout);
		usedLayout.setOnClickListener(this);
		usedLine = (TextView) rootView.findViewById(ViewIds.used_line);
		expiredText = (TextView)rootView.findViewById(ViewIds.expired);
		expiredLayout = (RelativeLayout) rootView.findViewById(ViewIds.expired_layout);
		expiredLayout.setOnClickListener(this);
		expiredLine = (TextView) rootView.findViewById(ViewIds.expired_line);
		feedList = (ListView) rootView.findViewById(ViewIds.feeds);
		
		feedList.setDividerHeight(0);
		
		View footerView = new View(getActivity());
		footerView.setBackgroundColor(0xffededed);
		
		emptyLayout = rootView.findViewById(ViewIds.empty_layout);
		// Loading starts as soon as the views exist, using the default "unused" status.
		requestData();
		return rootView;
	}
	
	@Override
	public void onClick(final View v) {
		int id = v.getId();
		
		if (id == ViewIds.unused_layout) {
			this.setStatus("unused");
		} else if (id == ViewIds.used_layout) {
			this.setStatus("used");
		} else if (id == ViewIds.expired_layout) {
			this.setStatus("expired");
		}
		
		// Restyling comes before the request, so the tab highlight changes at once while the new
		// list loads.
		updateTabStyles();
		requestData();
	}
	
	/**
	 * Only resets the field; tab styles and the list stay as they are until the next restyle or
	 * load.
	 */
	public void resetStatus(){
		this.status  = "unused";
	}
	
	/**
	 * Shows the selected tab in red with its underline visible, and the other two in black with
	 * their underlines gone. An unknown status changes nothing.
	 */
	private void updateTabStyles(){
		if("unused".equalsIgnoreCase(this.getStatus())){
			activatedText.setTextColor(getResources().getColor(ColorRes.jumeired));
			usedText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			expiredText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			
			activatedLine.setVisibility(View.VISIBLE);
			usedLine.setVisibility(View.GONE);
			expiredLine.setVisibility(View.GONE);
		}else if("used".equalsIgnoreCase(this.getStatus())){
			activatedText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			usedText.setTextColor(getResources().getColor(ColorRes.jumeired));
			expiredText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			
			activatedLine.setVisibility(View.GONE);
			usedLine.setVisibility(View.VISIBLE);
			expiredLine.setVisibility(View.GONE);
		}else if("expired".equalsIgnoreCase(this.getStatus())){
			activatedText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			usedText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			expiredText.setTextColor(getResources().getColor(ColorRes.jumeired));

			activatedLine.setVisibility(View.GONE);
			usedLine.setVisibility(View.GONE);
			expiredLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * After the missing-network notice the method goes on, so the loading indicator still shows
	 * and the load thread still starts.
	 */
	private void requestData(){
		if (!NetworkUtils.isNetworkAvailable(this.getActivity())) {
            NetworkUtils.showNetworkError(this.getActivity());
        }
		if(getActivity() instanceof JuMeiBaseActivity){
			((JuMeiBaseActivity)getActivity()).showLoadingData();
		}
		Thread requestThread = new Thread(new PromoCardLoadTask(this));
		requestThread.start();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Sends message 3 from a short-lived thread; the adapter redraw itself runs on
	 * messageHandler's looper.
	 */
	public void refreshAdapter(){
		new PromoCardRefreshThread(this).start();
	}
}
