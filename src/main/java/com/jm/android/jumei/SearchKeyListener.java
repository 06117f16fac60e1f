/*
 * On an Enter key press, trims the typed keyword. An empty keyword shows an error toast. Otherwise
 * the keyboard is hidden, the keyword moves to the front of the history, the history is saved to
 * searchPrefs and reloaded, and the result view opens.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {
	final ResultAllSearchActivity activity;

	SearchKeyListener(ResultAllSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			activity.keyword = activity.searchInput.getText().toString().trim();
			if ("".equals(activity.keyword)) {
				if ((activity.appContext instanceof JuMeiBaseActivity))
					((JuMeiBaseActivity) activity.appContext).showErrorToast("搜索内容不能为空");
			} else {
				InputMethodManager imm = (InputMethodManager) activity.appContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(((JuMeiBaseActivity) activity.appContext)
						.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String history;
				// Removing an existing copy first keeps one entry per keyword. For example,
				// history [a, b] with keyword b becomes [b, a].
				if (activity.historyList.contains(activity.keyword))
					activity.historyList.remove(activity.keyword);
				activity.historyList.add(0, activity.keyword);
				// History is stored as one '#'-separated string
				history = "";
				// Every entry, the first included, is preceded by '#', so [b, a] is saved as
				// "#b#a".
				for (int i = 0; i < activity.historyList.size(); i++) {
					history = history + "#" + activity.historyList.get(i);
				}
				activity.searchPrefs.edit().putString("history", history).commit();
				activity.loadHistory();
				activity.openSearchResult(activity.keyword, activity.cardContent);
			}
		}
		// Returning false leaves the key event to other listeners even after a search.
		return false;
	}

}
