package com.jm.android.jumei.controls;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

/**
 * The sheet at the bottom of the screen that asks where a new avatar comes from: take a photo or
 * pick one. Both choices go to the given listener; cancel, or a touch above the sheet, closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    private final View menuView;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        menuView = LayoutInflater.from(context).inflate(JumeiLayoutIds.personal_center_popwindow, null);
        menuView.findViewById(ViewIds.btn_take_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(ViewIds.btn_pick_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(ViewIds.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Half-transparent black behind the sheet.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View content = menuView.findViewById(ViewIds.personal_center_pop_content_layout);
                if (event.getAction() == MotionEvent.ACTION_UP && content != null && event.getY() < content.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
