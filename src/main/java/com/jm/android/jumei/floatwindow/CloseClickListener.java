/*
 * Click handler for the menu's close button: it removes both floating windows through
 * FloatWindowManager, then stops FloatWindowService using the context given at construction.
 */
package com.jm.android.jumei.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final FloatMenuView menuView;
    final Context context;
    
    CloseClickListener(FloatMenuView menuView, Context context)
    {
        this.menuView = menuView;
        this.context = context;
    }
    
    public void onClick(View view)
    {
        // Both windows are removed before the service is stopped; each hide call does nothing for
        // a window that is not showing.
        FloatWindowManager.hideBigWindow(context);
        FloatWindowManager.hideSmallWindow(context);
        Intent intent = new Intent(context, FloatWindowService.class);
        context.stopService(intent);
    }
}
