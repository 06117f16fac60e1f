/*
 * Item-click listener that, whichever item is tapped, moves focus from userNameInput to
 * loginPasswordInput, so position and id go unused.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    private final LoginAndRegisterActivity parent;

    SuggestItemClickListener(LoginAndRegisterActivity loginActivity) {
        this.parent = loginActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        parent.userNameInput.clearFocus();
        parent.loginPasswordInput.requestFocus();
    }
}
