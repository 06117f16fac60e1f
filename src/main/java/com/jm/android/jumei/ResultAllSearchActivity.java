/*
 * Search entry screen that keeps a search history in the "search_info" SharedPreferences under
 * "history", stored as one '#'-separated string. Submitting a keyword moves it to the front of the
 * history, saves the history, opens ProductListActivity with the keyword and closes this screen.
 * onResume focuses the input, shows the search button or the cancel button depending on whether
 * there is text, starts a suggestion fetch when text is present and toggles the soft keyboard
 * after 500 ms. loadHistory rebuilds the list from preferences and sizes the list view to fit
 * every row.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.handler.SearchHotWordsHandler;
import com.jm.android.jumei.handler.SearchSuggestionHandler;
import com.jm.android.jumei.pojo.AdItem;

import java.util.ArrayList;

public class ResultAllSearchActivity extends JuMeiBaseActivity {
	EditText searchInput;
	TextView editDelete;
	TextView searchButton;
	TextView cancelButton;
	private TextView backButton;
	/**
	 * Filled from the "card_content" extra and passed on to the results screen when it is not
	 * empty.
	 */
	String cardContent = "";

	String keyword = "";
	boolean searching  = false;
	String lastQuery = "";
	SearchSuggestionHandler suggestionHandler = new SearchSuggestionHandler();
	SearchHotWordsHandler hotWordsHandler = new SearchHotWordsHandler();
	protected String defaultText = "";

	ArrayList<String> suggestionList = new ArrayList<String>();
	/**
	 * Static, so a single list is shared by every instance of this activity.
	 */
	public static ArrayList<AdItem> resultList = new ArrayList<AdItem>();
	SearchWordAdapter searchAdapter;
	ArrayList<String> historyList;
	private ListView historyListView;
	SharedPreferences searchPrefs;
	ListView listView;
	TextView clearHistoryButton;
	View historyLayout;
	Handler handler = new SearchResultHandler(this);
	


	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.search_bt) {
			keyword = searchInput
					.getText().toString().trim();
			// The empty-keyword toast is shown only when appContext is a JuMeiBaseActivity; the
			// search stops either way.
			if("".equals(keyword))	{
	        	if (appContext instanceof JuMeiBaseActivity) {
		        	((JuMeiBaseActivity)appContext).showErrorToast("搜索内容不能为空");
	        	}
	            return;			
			}
				
			  InputMethodManager imm = (InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			  imm.hideSoftInputFromWindow(((JuMeiBaseActivity)appContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	          // Removing an existing copy before inserting keeps entries unique: with [a, b, c],
	          // searching b gives [b, a, c].
	          if (historyList.contains(keyword)) {
	 	         historyList.remove(keyword);	 	        
				}
			  historyList.add(0, keyword);
			
			 String answer="";
			  // Each entry gets a leading '#', so [b, a] is saved as "#b#a"; loadHistory drops the
			  // empty token this leaves before the first '#'.
			  for(int i=0;i<historyList.size();i++){
				  answer=answer+"#"+historyList.get(i);

			  }

			 // commit() writes the history at once, before the results screen starts.
			 searchPrefs.edit().putString("history", answer).commit();
			 openSearchResult(keyword, cardContent);
		} else if (id == ViewIds.search_cancel_tv) {

			// Cancel hides the history panel and brings back the search button.
			historyLayout.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			  InputMethodManager imm = (InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			  imm.hideSoftInputFromWindow(((JuMeiBaseActivity)appContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (id == ViewIds.edit_delete) {
			// Clearing the text shows cancel in place of search, as onResume does for empty input.
			searchInput.setText("");
			searchButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else if (id == ViewIds.clear_hostory_btn) {
								
			// An empty string makes loadHistory show an empty list and hide the clear button.
			searchPrefs.edit().putString("history", "").commit();
			loadHistory();
			
		} else if(id == ViewIds.prdback){
			hideSoftKeyboard();
			finish();
		}
		
	}
    /**
     * If the keyboard cannot be hidden through the focused view (for example when nothing has
     * focus), the window's soft-input mode is set to always hidden instead.
     */
    protected void hideSoftKeyboard() {
        try {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
	@Override
	public void initViews2() {
		
	    searchPrefs = appContext.getSharedPreferences("search_info", MODE_PRIVATE);
		searchInput = (EditText) findViewById(ViewIds.search_input);
		editDelete = (TextView) findViewById(ViewIds.edit_delete);
		editDelete.setOnClickListener(this);
		// The delete control starts hidden.
		editDelete.setVisibility(View.INVISIBLE);
		searchButton = (TextView) findViewById(ViewIds.search_bt);
		searchButton.setOnClickListener(this);
		cancelButton =(TextView) findViewById(ViewIds.search_cancel_tv);
		cancelButton.setOnClickListener(this);
		cardContent = getIntent().getStringExtra("card_content");
		String searchWord =getIntent().getStringExtra("searchWord");
		// A "searchWord" extra prefills the input and shows the search button; without it, cancel
		// is shown.
		if(searchWord != null)
		{
			searchInput.setText(searchWord);
			searchButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		}
		else
		{
			 searchButton.setVisibility(View.GONE);
			 cancelButton.setVisibility(View.VISIBLE);
		}
		backButton = (TextView) findViewById(ViewIds.prdback);
		backButton.setOnClickListener(this);
		historyListView = (ListView)findViewById(ViewIds.history_list);
		// Both fields point to the same history_list view.
		listView = (ListView)findViewById(ViewIds.history_list);

		clearHistoryButton = (TextView) findViewById(ViewIds.clear_hostory_btn);
		clearHistoryButton.setOnClickListener(this);
		historyLayout = findViewById(ViewIds.search_hostory_layout);
		searchInput.setOnKeyListener(new SearchKeyListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnClickListener(new SearchExpandClickListener(this));
		loadHistory();
	}
	final void loadSuggestions() {
		// When offline, only the network error is shown and no suggestion thread starts.
		if(!NetworkUtils.isNetworkAvailable(appContext)){
			NetworkUtils.showNetworkError(appContext);
		}else {
			new Thread(new FetchSuggestionTask(this)).start();
		}
	}
	public void openSearchResult(String searchString, String cardContent) {
		Intent intent = new Intent(appContext, ProductListActivity.class);
		intent.putExtra("search", searchString);
		if (!TextUtils.isEmpty(cardContent)) {
			intent.putExtra("card_content", cardContent);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		appContext.startActivity(intent);
		// The search screen closes after starting the results screen.
		finish();
	}
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.result_all_search_layout;
	}

	public void loadHistory(){
		// "#b#a" splits into ["", "b", "a"]; blank tokens are skipped, giving [b, a]. Tokens are
		// checked trimmed but stored as they are.
		String history = searchPrefs.getString("history", "");
		historyList = new ArrayList<String>();
		if(!history.equals("")) {
			String histories[] = history.split("#");
			for (int i = 0; i < histories.length; i++) {
				if (!histories[i].trim().equals("")) {
					historyList.add(histories[i]);
				}
			}
			clearHistoryButton.setVisibility(View.VISIBLE);
		} else {
			historyList.clear();
			clearHistoryButton.setVisibility(View.GONE);
		}

		SearchHistoryAdapter adapter = new SearchHistoryAdapter(this, historyList,"history", appContext);
		historyListView.setAdapter(adapter);
		// The history list view is disabled.
		historyListView.setEnabled(false);
		// Sets the list to the height of every row, each 47.5 dp converted to pixels, so 3 entries
		// at density 2 take about 3 × 95 = 285 px.
		updateListHeight(historyListView,  displayMetrics,  historyList.size(), NetworkUtils.dip2px(this, 47.5f));
	}
	
	void updateListHeight(ListView listView, DisplayMetrics dm, int result_count, int h) {//listview高度
		ListAdapter adapter = listView.getAdapter();
		// Nothing is resized when the list has no adapter.
		if (adapter != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h * result_count);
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

			if(searchInput.getText().toString() == null || searchInput.getText().toString().equals("")){
				searchButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
			}else{
				searchButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
			}
			historyLayout.setVisibility(View.VISIBLE); 
	        lastQuery = searchInput.getText().toString();
	        // Suggestions are fetched only when the input already has text.
	        if (lastQuery.length() > 0) {
	         this.loadSuggestions();
	        }
			    // After 500 ms the soft keyboard is toggled.
			    new Handler().postDelayed(new Runnable() {
					public void run() {
						InputMethodManager imm = (InputMethodManager) appContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,InputMethodManager.SHOW_IMPLICIT);
					}

				}, 500);
		}
	}
}
