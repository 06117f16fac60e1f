/*
 * Opens the soft keyboard for the search input, using the input's context to get the input method
 * service. toggleSoftInput switches the keyboard state, so it can also close a keyboard that is
 * already showing.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

//软键盘弹起线程
class ShowSoftKeyboardRunnable implements Runnable {

    final AllSearchActivity a;

    ShowSoftKeyboardRunnable(AllSearchActivity a){
        this.a=a;
    }
	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) a.searchInput
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0,
				InputMethodManager.SHOW_FORCED);
	}

}
