/*
 * Builds a dialog with a title, a message and two buttons from an inflated layout shown in a
 * SafeDialog. Each button has one fixed click handler that dismisses the dialog if it is showing
 * and then calls whichever listener is stored at that moment. Because of this, setPositiveButton
 * and setNegativeButton can swap listeners before or after show(). Both listeners start as a
 * default that only dismisses, so the handlers never call a null listener.
 */
package com.jm.android.jumei.controls;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.views.SafeDialog;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

/**<p>Title: CustomDialog</p>
 * <p>Description: 
 * 带有标题、内容、按钮(可自定义文字)的Dialog对话框<br>
 * 结构: <br>
 * |----------------------------------------| <br>
 * |                  Title                 | <br>
 * |                  Body                  | <br>
 * |                  ---                   | <br>
 * |positiveBtn       |          negativeBtn| <br>
 * |----------------------------------------| <br>
 * </p> 
 *
 */
public class CustomDialog {
    
    private static final String TAG = "JuMeiDialog";
    OnClickListener mPositiveButtonOnClickListener;
    OnClickListener mNegativeButtonOnClickListener;
    private boolean mHasShowed = false;
    /**
     * Used wherever a caller passes a null listener.
     */
    private OnClickListener mDefaultOnClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View view) {
            mDialog.dismiss();
        }
    };
    
    private Context mContext;
    private TextView mPositiveButton;
    private TextView mNegativeButton;
    private TextView mTitleText;
    private TextView mMsgView;
    private LinearLayout mDialogLayout;
    Dialog mDialog;
    
    public CustomDialog(Context context) {
        this(context, android.R.anim.fade_in);
    }
    
    public CustomDialog(Context context, int animRes) {
        mContext = context;
        mDialog = new SafeDialog(context, StyleIds.jumei_dialog);
        mDialogLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(JumeiLayoutIds.jumei_dialog, null);
        mPositiveButton = (TextView) mDialogLayout.findViewById(ViewIds.dialog_left_btn);
        mNegativeButton = (TextView) mDialogLayout.findViewById(ViewIds.dialog_right_btn);
        mTitleText = (TextView) mDialogLayout.findViewById(ViewIds.dialog_title);
        mMsgView = (TextView) mDialogLayout.findViewById(ViewIds.dialog_msg);
        mDialog.setContentView(mDialogLayout);
        // Sets the defaults before the click handlers are attached, so a click before any setter
        // runs still has a listener to call.
        mPositiveButtonOnClickListener = mDefaultOnClickListener;
        mNegativeButtonOnClickListener = mDefaultOnClickListener;
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The dialog is closed before the caller's listener runs, so the listener always
                // sees it dismissed.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mPositiveButtonOnClickListener.onClick(v);
            }
        });
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mNegativeButtonOnClickListener.onClick(v);
            }
        });
    }
    
    /**
     * Runs setTitle, setMessage and both button setters in that order; a null negativeBtnText
     * hides the right button.
     */
    public CustomDialog(Context context, String title, String message, String positiveBtnText,
            OnClickListener PositiveButtonOnClickListener, String negativeBtnText,
            OnClickListener negativeButtonOnClickListener) {
        this(context);
        setTitle(title);
        setMessage(message);
        setPositiveButton(positiveBtnText, PositiveButtonOnClickListener);
        setNegativeButton(negativeBtnText, negativeButtonOnClickListener);
    }
    
    public CustomDialog(Context context, String title, String message) {
        this(context);
        setTitle(title);
        setMessage(message);
    }
    
    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null or empty title falls back to AppConfig.tipTitle, so the title row is never blank.
        if (TextUtils.isEmpty(title)) {
            mTitleText.setText(AppConfig.tipTitle);
        } else {
            mTitleText.setText(title);
        }
    }
    
    /**
     * 设置内容部分提示文字
     *
     * @param message
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            mMsgView.setText("");
        } else {
            mMsgView.setText(message);
        }
    }
    
    public void setPositiveButton(OnClickListener onClickListener) {
        setPositiveButton("确定", onClickListener);
    }
    
    /**
     * 设置确定按钮的文字和点击事件
     *
     * @param title
     * @param mPositiveButtonOnClickListener
     */
    public void setPositiveButton(String title, OnClickListener mPositiveButtonOnClickListener) {
        if (mPositiveButtonOnClickListener == null) {
            mPositiveButtonOnClickListener = mDefaultOnClickListener;
        }
        if (title == null) {
            LogManager.getInstance().logWarn(TAG, "144 at setPositiveButton:title=null!");
            mPositiveButton.setText("确定");
        } else {
            mPositiveButton.setText(title);
        }
        // this. is needed to write the field rather than the parameter.
        this.mPositiveButtonOnClickListener = mPositiveButtonOnClickListener;
    }
    
    public void setNegativeButton(OnClickListener onClickListener) {
        setNegativeButton("取消", onClickListener);
    }
    
    public void setNegativeButton(String title, OnClickListener mNegativeButtonOnClickListener) {
        if (mNegativeButtonOnClickListener == null) {
            mNegativeButtonOnClickListener = mDefaultOnClickListener;
        }
        // A null title hides the button and keeps the listener it had before; a new listener is
        // stored only when the button is shown.
        if (title == null) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setText(title);
            mNegativeButton.setVisibility(View.VISIBLE);
            this.mNegativeButtonOnClickListener = mNegativeButtonOnClickListener;
        }
    }
    
    public void show() {
        mDialog.show();
        // The flag is never reset, so hasShowed stays true after dismiss and reports only whether
        // show was ever called.
        mHasShowed = true;
    }
    
    public void setCancelable(boolean b) {
        mDialog.setCancelable(b);
    }
    
    public void dismiss() {
        mDialog.dismiss();
    }
    
    public boolean hasShowed() {
        return mHasShowed;
    }
    
    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing());
    }
    
    /**<p>Title: OnClickListener</p>
     * <p>Description: 弹出框点击事件<br>
     * </p> 
     *
     */
    public interface OnClickListener {
        void onClick(View v);
    }
    
}
