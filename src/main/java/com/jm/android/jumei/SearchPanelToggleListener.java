package com.jm.android.jumei;

import android.view.View;

class SearchPanelToggleListener implements View.OnClickListener {


    final AllSearchActivity a;

    SearchPanelToggleListener(AllSearchActivity a){
        this.a=a;
    }
	@Override
	public void onClick(View v) {
		// Only opens the panels. Once panelShown is true, further clicks do nothing here.
		if (!a.panelShown) {
			a.panelShown = true;
			a.searchPanel.setVisibility(View.VISIBLE);
			a.historyPanel.setVisibility(View.VISIBLE);
		}
	}
	
}
