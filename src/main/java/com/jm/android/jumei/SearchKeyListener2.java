package com.jm.android.jumei;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener2 implements View.OnKeyListener {


    final AllSearchActivity a;

    SearchKeyListener2(AllSearchActivity a){
        this.a=a;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on Enter key-down, so the key-up does not start a second search.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			a.keyword = a.searchInput.getText().toString().trim();

			if ("".equals(a.keyword)) {
				// The toast appears only when appContext is a JuMeiBaseActivity.
				if(a.appContext instanceof JuMeiBaseActivity){
					((JuMeiBaseActivity)a.appContext).showErrorToast("搜索内容不能为空");
				}
			} else {
				// Hide softkeyboard after keyword submission
				InputMethodManager imm = (InputMethodManager) a.appContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((JuMeiBaseActivity)a.appContext).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

				// record into sharedpref
				if (a.historyItems.contains(a.keyword))
					a.historyItems.remove(a.keyword);
				// The keyword moves to the front of history without duplicates. It is stored with
				// "#" before each entry, so [b, a] becomes "#b#a".
				a.historyItems.add(0, a.keyword);
				String str = ""; 
				for(int i = 0; i < a.historyItems.size(); i ++) {
					str += "#" + a.historyItems.get(i);
				}

				a.prefs.edit()
						.putString("history", str)
						.commit();

				// -- Search function is initiated here --//
				a.loadHistory();
				a.openSearch(a.keyword);
			}
			// Returning false leaves the key for the view to handle as well.
			return false;
		}

		return false;
	}
}
