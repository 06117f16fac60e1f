package com.jm.android.jumei;

import android.view.View;

class SearchPanelToggleListener implements View.OnClickListener {


    final AllSearchActivity a;

    SearchPanelToggleListener(AllSearchActivity a){
        this.a=a;
    }
	@Override
	public void onClick(View v) {
		// Only opens the panels. Once searchPending is true, further clicks do nothing here.
		if (!a.searchPending) {
			a.searchPending = true;
			a.searchButton.setVisibility(View.VISIBLE);
			a.historyLayout.setVisibility(View.VISIBLE);
		}
	}
	
}
