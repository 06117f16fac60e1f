/*
 * Click handler for the menu's back button: it removes the big floating window, then shows the
 * small one again, both through FloatWindowManager's static window state.
 */
package com.jm.android.jumei.floatwindow;

import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final FloatMenuView menuView;
    final Context context;
    
    BackClickListener(FloatMenuView menuView, Context context)
    {
        this.menuView = menuView;
        this.context = context;
    }
    
    public void onClick(View view)
    {
        FloatWindowManager.hideBigWindow(context);
        FloatWindowManager.showSmallWindow(context);
    }
}
