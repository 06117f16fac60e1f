package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Toggles the delete button from the edit being made, not from the total text length.
 */
class SearchTextWatcher2
    implements TextWatcher
{
    SearchTextWatcher2(SearchViewActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // count is the number of characters just inserted. Any pure deletion gives 0, so the
        // button becomes INVISIBLE (4) even if text remains.
        if(count > 0)
        {
            activity.deleteButton.setVisibility(0);
        } else
        {
            activity.deleteButton.setVisibility(4);
        }
    }

    final SearchViewActivity activity;
}
