/*
 * When an email suggestion is picked, clears focus from the email field and moves it to the code
 * field, so input continues at the next field.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class EmailSuggestItemClickListener implements AdapterView.OnItemClickListener {
    final ResetPasswordActivity activity;

    EmailSuggestItemClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        activity.emailInput.clearFocus();
        activity.codeInput.requestFocus();
    }
}
