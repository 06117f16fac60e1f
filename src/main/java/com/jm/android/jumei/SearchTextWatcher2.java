/*
 * Shows the delete button when onTextChanged reports inserted characters and hides it otherwise.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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
        // count is the number of characters just inserted, not the field's length; deleting one of
        // three characters gives count 0 and hides the button though text remains.
        if(count > 0)
        {
            activity.deleteButton.setVisibility(View.VISIBLE);
        } else
        {
            activity.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    final SearchViewActivity activity;
}
