/*
 * Submits a search when Enter is pressed. Blank input shows an error toast. Otherwise the keyboard
 * is hidden, the keyword is moved to the front of the saved history, the history list is reloaded
 * and the search opens.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener2 implements View.OnKeyListener {


    final AllSearchActivity activity;

    SearchKeyListener2(AllSearchActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down event of Enter acts, so one press is handled once. The method returns
		// false on every path, so the event is never consumed.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// Input is trimmed, so text made only of spaces counts as empty.
			activity.keyword = activity.searchInput.getText().toString().trim();

			if ("".equals(activity.keyword)) {
				// The error toast appears only when appContext is a JuMeiBaseActivity.
				if(activity.appContext instanceof JuMeiBaseActivity){
					((JuMeiBaseActivity)activity.appContext).showErrorToast("搜索内容不能为空");
				}
			} else {
				// Hide softkeyboard after keyword submission
				InputMethodManager imm = (InputMethodManager) activity.appContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((JuMeiBaseActivity)activity.appContext).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

				// record into sharedpref
				if (activity.historyItems.contains(activity.keyword))
					activity.historyItems.remove(activity.keyword);
				// Removing an existing copy before inserting at index 0 keeps each word once. For
				// example, [a, b] with b entered becomes [b, a].
				activity.historyItems.add(0, activity.keyword);
				String history = ""; 
				for(int i = 0; i < activity.historyItems.size(); i ++) {
					history += "#" + activity.historyItems.get(i);
				}

				activity.prefs.edit()
						.putString("history", history)
						.commit();

				// -- Search function is initiated here --//
				activity.loadHistory();
				activity.openSearch(activity.keyword);
			}
			return false;
		}

		return false;
	}
}
