/*
 * Rebuilds the email autocomplete list on every edit of the activity's email field. It toggles the
 * clear button and fills the adapter's suggestions with the typed name joined to each matching
 * entry of emailSuffixes. Then it refreshes the adapter and shows the drop-down anchored to the
 * field.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jumei.adapter.AutoCompleteAdapter;
import com.jm.android.jumei.tools.DropDownAdjuster;

class EmailSuggestWatcher implements TextWatcher {
    final ResetPasswordActivity activity;
    final AutoCompleteAdapter adapter;

    EmailSuggestWatcher(ResetPasswordActivity activity,
            AutoCompleteAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Until the activity's resumed flag is set, edits change nothing here: not the button and
        // not the list.
        if (!activity.resumed)
            return;
        String typed = editable.toString();
        if (typed.length() > 0) {
            activity.deleteEmailButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the clear button but keeps its layout space. Emptying the field also
            // moves focus to changeTextView.
            activity.deleteEmailButton.setVisibility(View.INVISIBLE);
            activity.emailInput.clearFocus();
            activity.changeTextView.requestFocus();
        }
        // name is the text before the first '@'. Without an '@' it stays null, so the list stays
        // empty.
        int atIndex = typed.indexOf('@');
        String name = null;
        if (atIndex != -1) {
            name = typed.substring(0, atIndex);
        }
        // The suffix test uses the text from '@' onward, '@' included, so a suffix matches only if
        // it contains '@' followed by what was typed after it. For example, "amy@g" tests "@g" and
        // adds "amy" plus each suffix containing "@g".
        adapter.suggestions.clear();
        // Offer each known mail suffix that matches what was typed after '@'
        if (typed.length() > 0)
            for (int k = 0; k < activity.emailSuffixes.length; k++)
                if ((name != null)
                        && (activity.emailSuffixes[k]
                                .contains(typed.substring(atIndex, typed.length()))))
                    adapter.suggestions.add(name
                            + activity.emailSuffixes[k]);
        adapter.notifyDataSetChanged();
        RelativeLayout mailLayout = (RelativeLayout) activity.findViewById(ViewIds.mailLay);
        // The drop-down is shown again after every edit, even when no suggestion was added.
        DropDownAdjuster.showDropDownAnchored(activity, activity.emailInput,
                activity.emailInput);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int i, int j,
            int k) {
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int j, int k) {
    }
}
