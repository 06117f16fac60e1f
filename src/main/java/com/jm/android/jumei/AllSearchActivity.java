/*
 * Search entry screen that keeps a history of submitted keywords in the SharedPreferences file
 * "search_info", key "history". It shows that history in a list sized to its rows and opens
 * ProductListActivity with the chosen keyword. The history is one string of '#'-prefixed entries,
 * and loadHistory rebuilds the list and its adapter from it. Key events, text changes and clicks
 * on the input go to helper listeners. fetchSuggestions runs SearchSuggestionRunnable on a new
 * thread.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.handler.SearchSuggestionHandler;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

/**
 * 全网站搜索
 */
public class AllSearchActivity extends JuMeiBaseActivity {

	EditText searchInput;
	SharedPreferences prefs;
	ListView historyList;
	TextView searchButton, clearHistoryButton, deleteButton;
	String keyword = "";
	boolean searchPending = false;
	String lastQuery = "";
	ArrayList<String> suggestionList = new ArrayList<String>();
	private TextView backButton;
	ArrayList<String> historyItems;
	SearchHistoryAdapter2 wordAdapter;
	SearchSuggestionHandler suggestionHandler = new SearchSuggestionHandler();
	View historyLayout;
	private ListView historyView;
	protected String pageTag = "";
	Handler handler = new SearchResultHandler2(this);

	/**
	 * Static bridge so helper classes can call the private setListHeight.
	 */
	static void applyListHeight(AllSearchActivity activity, ListView listView, DisplayMetrics displayMetrics, int count, int height) {
		activity.setListHeight(listView, displayMetrics, count, height);
	}

	@Override
	protected void onTabClicked(int viewId) {
		if (viewId == ViewIds.search_bt) {
			// The keyword is trimmed, so whitespace-only input counts as empty.
			keyword = searchInput.getText().toString().trim();
			if ("".equals(keyword)) {
				if (appContext instanceof JuMeiBaseActivity) {
					((JuMeiBaseActivity) appContext).showErrorToast("搜索内容不能为空");
				}
			} else {
				((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((JuMeiBaseActivity) appContext).getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String history = "";
				// Removing the keyword before inserting it at index 0 moves it to the front
				// without duplicates; for example [a, b] plus b gives [b, a].
				if (historyItems.contains(keyword)) {
					historyItems.remove(keyword);
				}
				historyItems.add(0, keyword);
				// Each entry is prefixed with '#', so [b, a] is stored as "#b#a".
				for (int i = 0; i < historyItems.size(); i++) {
					history = history + "#" + historyItems.get(i);
				}
				prefs.edit().putString("history", history).commit();
				openSearch(keyword);
			}
		} else if (viewId == ViewIds.edit_delete) {
			searchInput.setText("");
		} else if (viewId == ViewIds.clear_hostory_btn) {
			// Clearing stores "", and loadHistory then shows an empty list and hides the clear
			// button.
			prefs.edit().putString("history", "").commit();
			loadHistory();
		} else if (viewId == ViewIds.prdback) {
			finish();
		}
	}

	@Override
	public void initViews2() {
		prefs = appContext.getSharedPreferences("search_info", Context.MODE_PRIVATE);
		searchInput = (EditText) findViewById(ViewIds.search_input);
		searchInput.setText("");
		deleteButton = (TextView) findViewById(ViewIds.edit_delete);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.INVISIBLE);
		searchButton = (TextView) findViewById(ViewIds.search_bt);
		searchButton.setOnClickListener(this);
		historyView = (ListView) findViewById(ViewIds.history_list);
		// Both fields refer to the same history ListView.
		historyList = (ListView) findViewById(ViewIds.history_list);
		clearHistoryButton = (TextView) findViewById(ViewIds.clear_hostory_btn);
		clearHistoryButton.setOnClickListener(this);
		historyLayout = findViewById(ViewIds.search_hostory_layout);
		backButton = (TextView) findViewById(ViewIds.prdback);
		backButton.setOnClickListener(this);
		searchInput.setOnKeyListener(new SearchKeyListener2(this));
		searchInput.addTextChangedListener(new SearchTextWatcher3(this));
		searchInput.setOnClickListener(new SearchPanelToggleListener(this));
		loadHistory();
	}

	/**
	 * Shows the network error instead of starting the thread when offline.
	 */
	final void fetchSuggestions() {
		if (!NetworkUtils.isNetworkAvailable(appContext)) {
			NetworkUtils.showNetworkError(appContext);
		} else {
			new Thread(new SearchSuggestionRunnable(this)).start();
		}
	}

	public void openSearch(String value) {
		Intent intent = new Intent(appContext, ProductListActivity.class);
		intent.putExtra("search", value);
		appContext.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.all_search_layout;
	}

	/**
	 * Rebuilds historyItems from the stored string, sets a new adapter each time and sizes the
	 * list to its row count.
	 */
	public void loadHistory() {
		String history = prefs.getString("history", "");
		historyItems = new ArrayList<String>();
		if (!history.equals("")) {
			// "#b#a" splits into "", "b", "a"; blank pieces such as the leading one are skipped.
			String[] arr = history.split("#");
			for (int i = 0; i < arr.length; i++) {
				if (!arr[i].trim().equals("")) {
					historyItems.add(arr[i]);
				}
			}
			clearHistoryButton.setVisibility(View.VISIBLE);
		} else {
			historyItems.clear();
			clearHistoryButton.setVisibility(View.GONE);
		}
		SearchWordAdapter2 historyAdapter = new SearchWordAdapter2(this, historyItems, "history", appContext);
		historyView.setAdapter(historyAdapter);
		historyView.setEnabled(false);
		// Each row counts as 47.5 dip converted to pixels.
		setListHeight(historyView, displayMetrics2, historyItems.size(), NetworkUtils.dip2px(this, 47.5F));
	}

	/**
	 * Sets height = count × height, for example 4 rows of 95 px give 380 px; with zero rows the
	 * list collapses to 0. Nothing changes when no adapter is set.
	 */
	private void setListHeight(ListView listView, DisplayMetrics displayMetrics, int count, int height) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height * count);
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (searchInput != null) {
			searchInput.requestFocus();
			searchInput.setSelection(searchInput.getText().toString().length());
			searchInput.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.VISIBLE);
			lastQuery = searchInput.getText().toString();
			// Suggestions are fetched again only when the input already holds text.
			if (lastQuery.length() > 0) {
				fetchSuggestions();
			}
			Handler mHandler = new Handler();
			// Posts ShowSoftKeyboardRunnable after 500 ms.
			mHandler.postDelayed(new ShowSoftKeyboardRunnable(this), 500);
		}
	}
}
