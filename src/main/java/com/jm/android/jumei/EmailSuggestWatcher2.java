/*
 * Text watcher for the account field that rebuilds the email suggestions on every edit while the
 * activity is resumed. It clears the adapter's list, fills it with the typed local part joined to
 * each matching entry of emailSuffixes, refreshes the adapter and re-anchors the dropdown under
 * userNameInput.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.jumei.adapter.AutoCompleteAdapter;
import com.jm.android.jumei.tools.DropDownAdjuster;

class EmailSuggestWatcher2 implements TextWatcher {
    private final LoginAndRegisterActivity activity;
    private final AutoCompleteAdapter suggestions;

    EmailSuggestWatcher2(LoginAndRegisterActivity loginActivity, AutoCompleteAdapter suggestions) {
        this.activity = loginActivity;
        this.suggestions = suggestions;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.activity.isResumed) {
            String tempAccountStr = null;
            String accountStr = editable.toString();
            int index = accountStr.indexOf('@');
            // Without an '@', tempAccountStr stays null and no suggestion is added, so the list
            // stays empty and only the delete button changes.
            if (index != -1) {
                tempAccountStr = accountStr.substring(0, index);
            }
            this.suggestions.suggestions.clear();
            if (accountStr.length() <= 0 || !activity.accountDirectiveView.isShown()) {
                activity.deleteUserNameButton.setVisibility(View.INVISIBLE);
            } else {
                activity.deleteUserNameButton.setVisibility(View.VISIBLE);
                for (int i = 0; i < this.activity.emailSuffixes.length; i++) {
                    // Example: typing ann@q gives index 3 and the fragment @q, so each suffix
                    // containing @q is offered as ann followed by that suffix.
                    if (tempAccountStr != null && activity.emailSuffixes[i].contains(accountStr.substring(index, accountStr.length()))) {
                        this.suggestions.suggestions.add(tempAccountStr + activity.emailSuffixes[i]);
                    }
                }
            }
            this.suggestions.notifyDataSetChanged();
            DropDownAdjuster.showDropDownAnchored(this.activity, activity.userNameInput, activity.userNameInput);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
