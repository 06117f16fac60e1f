/*
 * Wraps a platform Dialog built from a custom layout with a title, a message area, a custom-view
 * area and OK and Cancel buttons. The constructor inflates the layout, starts the entry animation
 * and attaches listeners. Both button clicks and clicks on the whole layout go to one shared
 * listener, which is handed the button that was pressed. The setters fill in content and show
 * parts of the layout, and show only opens the dialog once the message or view area is visible.
 */
package com.jm.android.jumei.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.AnimRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

public class MessageDialog {

    Dialog dialog;
    TextView okButton, cancelButton;

    /**
     * 如果用户没有点击按钮，那么默认动作就是关闭当前弹框
     */
    private ClickCallback defaultAction = new DialogDismisser(this);
    /**
     * Set to true by show; dismiss in this class does not clear it.
     */
    private boolean shown = false;
    private Context context;
    private View dialogView, okButtonLayout, cancelButtonLayout;
    private TextView topImage, titleView;
    private RelativeLayout messageLayout, viewLayout;

    /**
     * Both start as defaultAction in the constructor; setPositiveButton replaces positiveAction.
     */
    ClickCallback positiveAction, negativeAction;
    /**
     * 按钮和弹框布局共用的点击监听
     */
    View.OnClickListener userClickListener;

    public MessageDialog(Context context) {
        this(context, AnimRes.default_scale_anim);
    }

    public MessageDialog(Context context, int anim) {
        this.context = context;
        // SafeDialog is used with the selectorDialog style as the dialog that holds the layout.
        dialog = new SafeDialog(context, StyleIds.selectorDialog);
        dialogView = LayoutInflater.from(this.context).inflate(JumeiLayoutIds.jumei_dialog_layout, null);
        okButton = (TextView) dialogView.findViewById(ViewIds.okButton);
        cancelButton = (TextView) dialogView.findViewById(ViewIds.cancelButton);
        okButtonLayout = dialogView.findViewById(ViewIds.okButton_layout);
        cancelButtonLayout = dialogView.findViewById(ViewIds.cancelButton_layout);
        topImage = (TextView) dialogView.findViewById(ViewIds.top_img);
        titleView = (TextView) dialogView.findViewById(ViewIds.title);
        messageLayout = (RelativeLayout) dialogView.findViewById(ViewIds.message_layout);
        viewLayout = (RelativeLayout) dialogView.findViewById(ViewIds.view_layout);
        dialog.setContentView(dialogView);
        // The animation runs on the content view, not on the dialog window.
        dialogView.startAnimation(AnimationUtils.loadAnimation(this.context, anim));
        // Field initializers run before the constructor body, so defaultAction is already set
        // here. DialogDismisser only reads dialog when clicked, so the dialog field being created
        // later in the body does no harm.
        positiveAction = defaultAction;
        negativeAction = defaultAction;
        TextView title = (TextView) dialogView.findViewById(ViewIds.title);
        // Every dialog starts with the shared tip title; setTitle replaces it later.
        title.setText(AppConfig.tipTitle);
        // The button listeners pass the pressed button on to userClickListener, so every click is
        // handled in one place.
        okButton.setOnClickListener(new PositiveClickListener(this));
        cancelButton.setOnClickListener(new NegativeClickListener(this));
        userClickListener = new DialogButtonListener(this);
        // Taps on the whole layout also reach the shared listener, with the layout itself as the
        // view.
        dialogView.setOnClickListener(userClickListener);
        dialog.setOnCancelListener(new DialogCancelListener(this));
    }

    public void setTitle(String title, boolean showTopImage) {
        titleView.setText(title);
        if (showTopImage) {
            topImage.setVisibility(View.VISIBLE);
        } else {
            topImage.setVisibility(View.GONE);
        }
    }

    public void setView(View view) {
        // A null view is only logged and the view area stays as it was; if it was hidden, show
        // will not open the dialog.
        if (view == null) {
            LogManager.getInstance().logWarn("JuMeiDialog", "setView == null!");
        } else {
            viewLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each added view is centred in the view area; calling setView again stacks another
            // child there.
            messageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewLayout.addView(view, messageLayoutParams);
        }
    }

    public void setPositiveButton(String text, ClickCallback listener) {
        // A null callback falls back to simply closing the dialog.
        if (listener == null) {
            listener = defaultAction;
        }
        if (text == null) {
            LogManager.getInstance().logWarn("JuMeiDialog", "144 at setPositiveButton:title=null!");
            // A null label is logged and replaced with the default OK text instead of leaving the
            // button blank.
            okButton.setText("确定");
        } else {
            okButton.setText(text);
        }
        // The OK button area is made visible only here, so it appears only once setPositiveButton
        // is called.
        okButtonLayout.setVisibility(View.VISIBLE);
        positiveAction = listener;
    }

    public void show() {
        // Needs content: either area must be visible, otherwise the call only logs a warning and
        // the dialog stays closed.
        if (messageLayout.getVisibility() == View.VISIBLE || viewLayout.getVisibility() == View.VISIBLE) {
            dialog.show();
            shown = true;
        } else {
            LogManager.getInstance().logWarn("JuMeiDialog", "提示信息或者View为空，不展示提示信息！");
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
