/*
 * Big floating menu window: it inflates the menu layout, publishes its width and height in static
 * fields that FloatWindowManager reads to center the window, and wires the close and back buttons
 * to their click listeners.
 */
package com.jm.android.jumei.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

public class FloatMenuView  extends LinearLayout
{
    public static int bigWindowWidth;
    public static int bigWindowHeight;
    
    public FloatMenuView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(JumeiLayoutIds.float_window_menu, this);
        View view = findViewById(ViewIds.bigwindowlayout);
        // These are set at construction, so showBigWindow must build this view before it reads the
        // sizes.
        bigWindowWidth = view.getLayoutParams().width;
        bigWindowHeight = view.getLayoutParams().height;
        
        Button closeBtn = (Button) findViewById(ViewIds.close);
        Button backBtn = (Button) findViewById(ViewIds.back);
        
        closeBtn.setOnClickListener(new CloseClickListener(this, context));
        backBtn.setOnClickListener(new BackClickListener(this, context));
    }
}
