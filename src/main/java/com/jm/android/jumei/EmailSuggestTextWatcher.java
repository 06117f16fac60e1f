/*
 * Rebuilds the email autocomplete list on each text change of the account field, but only while
 * the activity is resumed. It shows the clear button only when text is present. It keeps each
 * entry of activity.emailSuffixes that contains the typed part from the '@' onward, and prefixes
 * it with the text before '@'. The adapter is refreshed and the drop-down is repositioned under
 * the line view on every change, even when the list ends up empty.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jumei.adapter.AutoCompleteAdapter;
import com.jm.android.jumei.tools.DropDownAdjuster;

class EmailSuggestTextWatcher
      implements TextWatcher
  {

      final RegisterBindActivity activity;
      final AutoCompleteAdapter adapter;

      EmailSuggestTextWatcher(RegisterBindActivity activity, AutoCompleteAdapter adapter)
      {
          super();
          this.activity = activity;
          this.adapter = adapter;
      }

      @Override
      public void afterTextChanged(Editable editable)
      {
          if(activity.resumed)
          {
              String typed = editable.toString();
              if(typed.length() > 0)
              {
                  activity.clearEmailButton.setVisibility(View.VISIBLE);
              } else
              {
                  activity.clearEmailButton.setVisibility(View.INVISIBLE);
              }
              String name = null;
              // Without an '@', name stays null and no suggestion is added.
              int atIndex = typed.indexOf('@');
            if(atIndex != -1)
                {
                    name = typed.substring(0, atIndex);
                }
                adapter.suggestions.clear();
                if(typed.length() > 0)
                {
                    for(int j = 0; j < activity.emailSuffixes.length; j++)
                    {
                        if(name != null && activity.emailSuffixes[j].contains(typed.substring(atIndex, typed.length())))
                        {
                            adapter.suggestions.add((new StringBuilder(String.valueOf(name))).append(activity.emailSuffixes[j]).toString());
                        }
                    }

                }
                adapter.notifyDataSetChanged();
                ImageView imageview = (ImageView)activity.findViewById(ViewIds.line);
                DropDownAdjuster.showDropDown(activity, imageview, activity.loginAccountInput);
          }
      }

      @Override
      public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
      {
      }

      @Override
      public void onTextChanged(CharSequence charsequence, int i, int j, int k)
      {
    }
}
