package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import com.jm.android.jumei.adapter.AutoCompleteAdapter;
import com.jm.android.jumei.tools.DropDownAdjuster;

/**
 * Shows the clear button and offers full addresses built from the typed name and each known mail
 * suffix.
 */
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
        // Text changes are ignored while resumed is false, so no drop-down opens then.
        if (!activity.resumed)
            return;
        String s = editable.toString();
        if (s.length() > 0) {
            activity.deleteEmailButton.setVisibility(0);
        } else {
            // Empty input makes the clear button invisible (it keeps its space) and moves focus to
            // changeTextView.
            activity.deleteEmailButton.setVisibility(4);
            activity.emailInput.clearFocus();
            activity.changeTextView.requestFocus();
        }
        // s2 is the text before the first '@'. Without an '@' it stays null, so the list stays
        // empty.
        int i = s.indexOf('@');
        String s2 = null;
        if (i != -1) {
            int j = s.indexOf('@');
            s2 = s.substring(0, j);
        }
        // The match includes the '@'. For "ann@q", "@q" is looked for in each suffix, and a hit
        // adds "ann" plus that suffix.
        adapter.suggestions.clear();
        // Offer each known mail suffix that matches what was typed after '@'
        if (s.length() > 0)
            for (int k = 0; k < activity.emailSuffixes.length; k++)
                if ((s2 != null)
                        && (activity.emailSuffixes[k]
                                .contains(s.substring(i, s.length()))))
                    adapter.suggestions.add(s2
                            + activity.emailSuffixes[k]);
        adapter.notifyDataSetChanged();
        RelativeLayout mailLayout = (RelativeLayout) activity.findViewById(ViewIds.mailLay);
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
