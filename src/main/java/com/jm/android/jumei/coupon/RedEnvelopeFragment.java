/*
 * Shows the same three-tab list as the promo card screen, but for red envelopes, using the
 * statuses "new", "used" and "cancel", plus a merge button. A tab tap sets status, restyles the
 * tabs and starts a RedEnvelopeLoadTask thread. That task reports through messageHandler, whose
 * codes 0 to 3 drive onDataLoaded, showLoadFailed, showNetworkError and an adapter redraw. The
 * merge button opens a web page activity, and when it returns with request code 201 the list loads
 * again.
 */
package com.jm.android.jumei.coupon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.jm.android.jumei.ImgURLActivity;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.adapter.RedEnvelopeAdapter;
import com.jm.android.jumei.handler.RedEnvelopeHandler;
import com.jm.android.net.NetworkUtils;

public class RedEnvelopeFragment extends Fragment implements View.OnClickListener {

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
	RedEnvelopeAdapter adapter;
	private ListView feedList;
	private View emptyLayout;
	private TextView mergeButton;

	/**
	 * Sent as the "type" parameter, and compared case-insensitively to choose the empty text and
	 * the tab colours.
	 */
	private String status = "new";
	private Context context = null;

	Handler messageHandler = new RedEnvelopeMessageHandler(this);
	/**
	 * Read only by onDataLoaded; it holds whichever handler the last accepted load installed.
	 */
	protected RedEnvelopeHandler redEnvelopeHandler;
	/**
	 * Fallback merge page address, used when the "custom_url" preferences hold no
	 * "merge_red_envelope" entry.
	 */
	private String mergeUrl = "http://f.m.shop.example/hongbao/merge";

	/**
	 * Reached via message 2, when the request call itself did not return 1.
	 */
	protected void showNetworkError() {
		if (getActivity() instanceof JuMeiBaseActivity) {
			((JuMeiBaseActivity) getActivity()).hideProgress();
		}
		feedList.setVisibility(View.INVISIBLE);
		showEmptyView();
	}

	/**
	 * The "cancel" status belongs to the expired tab. A status matching no case leaves the
	 * previous wording.
	 */
	public void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);

		TextView emptyText = (TextView) emptyLayout
				.findViewById(ViewIds.empty_text);
		emptyText.setVisibility(View.VISIBLE);
		if ("new".equalsIgnoreCase(this.getStatus())) {
			emptyText.setText("当前没有未使用的红包");
		} else if ("used".equalsIgnoreCase(this.getStatus())) {
			emptyText.setText("当前没有已使用的红包");
		} else if ("cancel".equalsIgnoreCase(this.getStatus())) {
			emptyText.setText("当前没有已过期的红包");
		}
	}

	/**
	 * Reached via message 0. The merge button shows only on the "new" tab with at least two
	 * envelopes: three unused envelopes show it, one hides it. A missing or empty result hides the
	 * button along with the list.
	 */
	protected void onDataLoaded() {
		if (getActivity() instanceof JuMeiBaseActivity) {
			((JuMeiBaseActivity) getActivity()).hideProgress();
		}
		adapter = null;
		if (redEnvelopeHandler.cards != null
				&& !redEnvelopeHandler.cards.isEmpty()) {
			adapter = new RedEnvelopeAdapter(getActivity(), redEnvelopeHandler.cards,
					RedEnvelopeFragment.this);
			feedList.setAdapter(adapter);
			if (redEnvelopeHandler.cards.size() != 0) {
				emptyLayout.setVisibility(View.GONE);
				feedList.setVisibility(View.VISIBLE);

				if (this.getStatus() == "new"
						&& redEnvelopeHandler.cards.size() >= 2) {
					mergeButton.setVisibility(View.VISIBLE);
				} else {
					mergeButton.setVisibility(View.GONE);
				}
			} else {
				showEmptyView();
				feedList.setVisibility(View.INVISIBLE);
				mergeButton.setVisibility(View.GONE);
			}
		} else {
			showEmptyView();
			feedList.setVisibility(View.INVISIBLE);
			mergeButton.setVisibility(View.GONE);
		}
		return;
	}

	/**
	 * Reached via message 1, when the request went through but the handler's result was not 1. The
	 * merge button keeps whatever visibility it had.
	 */
	protected void showLoadFailed() {
		if (getActivity() instanceof JuMeiBaseActivity) {
			((JuMeiBaseActivity) getActivity()).hideProgress();
		}
		showEmptyView();
		feedList.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Stores the application context rather than getActivity() itself.
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater.inflate(
				JumeiLayoutIds.promocard_fragment_layout, null);

		activatedText = (TextView) rootView.findViewById(ViewIds.activated);
		unusedLayout = (RelativeLayout) rootView
				.findViewById(ViewIds.unused_layout);
		unusedLayout.setOnClickListener(this);
		activatedLine = (TextView) rootView.findViewById(ViewIds.activated_line);
		usedText = (TextView) rootView.findViewById(ViewIds.used);
		usedLayout = (RelativeLayout) rootView.findViewById(ViewIds.used_layout);
		usedLayout.setOnClickListener(this);
		usedLine = (TextView) rootView.findViewById(ViewIds.used_line);
		expiredText = (TextView) rootView.findViewById(ViewIds.expired);
		expiredLayout = (RelativeLayout) rootView.findViewById(ViewIds.expired_layout);
		expiredLayout.setOnClickListener(this);
		expiredLine = (TextView) rootView.findViewById(ViewIds.expired_line);
		feedList = (ListView) rootView.findViewById(ViewIds.feeds);

		feedList.setDividerHeight(0);

		View footerView = new View(getActivity());
		footerView.setBackgroundColor(0xffededed);

		emptyLayout = rootView.findViewById(ViewIds.empty_layout);
		mergeButton = (TextView) rootView.findViewById(ViewIds.red_txt);
		mergeButton.setOnClickListener(this);
		requestData();
		return rootView;
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();

		if (id == ViewIds.unused_layout) {
			this.setStatus("new");
		} else if (id == ViewIds.used_layout) {
			this.setStatus("used");
		} else if (id == ViewIds.expired_layout) {
			this.setStatus("cancel");
		} else if (id == ViewIds.red_txt) {
			SharedPreferences preference = getActivity().getSharedPreferences(
					"custom_url", Context.MODE_PRIVATE);
			String url = preference.getString("merge_red_envelope", mergeUrl);
			Intent i = new Intent(context, ImgURLActivity.class);
			i.putExtra(ImgURLActivity.EXTRA_URL, url);
			i.putExtra(ImgURLActivity.EXTRA_PAGE_TITLE, "合并红包");
			startActivityForResult(i, 201);
		}

		// This also runs for the merge tap, so the current tab is restyled and reloaded while the
		// merge page opens.
		updateTabStyles();
		requestData();
	}

	/**
	 * Only resets the field to the "new" tab; styles and the list stay as they are until the next
	 * restyle or load.
	 */
	public void resetStatus() {
		this.status = "new";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code from the merge page, cancel included, reloads the current tab. Other
		// request codes are ignored.
		switch (requestCode) {
		case 201:
			requestData();
			break;
		}
	}

	/**
	 * Shows the selected tab in red with its underline visible, and the others in black with
	 * underlines gone. An unknown status changes nothing.
	 */
	private void updateTabStyles() {
		if ("new".equalsIgnoreCase(this.getStatus())) {
			activatedText.setTextColor(getResources().getColor(ColorRes.jumeired));
			usedText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			expiredText.setTextColor(getResources().getColor(ColorRes.jumeiblack));

			activatedLine.setVisibility(View.VISIBLE);
			usedLine.setVisibility(View.GONE);
			expiredLine.setVisibility(View.GONE);
		} else if ("used".equalsIgnoreCase(this.getStatus())) {
			activatedText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			usedText.setTextColor(getResources().getColor(ColorRes.jumeired));
			expiredText.setTextColor(getResources().getColor(ColorRes.jumeiblack));

			activatedLine.setVisibility(View.GONE);
			usedLine.setVisibility(View.VISIBLE);
			expiredLine.setVisibility(View.GONE);
		} else if ("cancel".equalsIgnoreCase(this.getStatus())) {
			activatedText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			usedText.setTextColor(getResources().getColor(ColorRes.jumeiblack));
			expiredText.setTextColor(getResources().getColor(ColorRes.jumeired));

			activatedLine.setVisibility(View.GONE);
			usedLine.setVisibility(View.GONE);
			expiredLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The load thread starts even after the missing-network notice. Each call starts a new thread,
	 * and the task drops successful replies for a tab that is no longer selected.
	 */
	private void requestData() {
		if (!NetworkUtils.isNetworkAvailable(this.getActivity())) {
			NetworkUtils.showNetworkError(this.getActivity());
		}
		if (getActivity() instanceof JuMeiBaseActivity) {
			((JuMeiBaseActivity) getActivity()).showLoadingData();
		}
		Thread requestThread = new Thread(new RedEnvelopeLoadTask(this));
		requestThread.start();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Sends message 3 from a short-lived thread, so the redraw runs on messageHandler's looper.
	 */
	public void refreshAdapter() {
		new RedEnvelopeRefreshThread(this).start();
	}
}
