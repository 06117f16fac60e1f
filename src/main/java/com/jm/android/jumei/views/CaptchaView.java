/*
 * Wires the code row once in init. Typing and focus decide whether the delete button shows, and
 * the delete button empties the input. Both the picture and the change-picture text call
 * refreshCaptcha. refreshCaptcha needs an activity: it is taken from the context when that is a
 * JuMeiBaseActivity, or set later with setJumeiActivity. It sends the picture request through that
 * activity, with a GetCodeImageHandler and a CaptchaImageCallback. Callers read the typed code
 * with getCaptcha.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.GetCodeImageHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.HashMap;

/**
 * The picture-code row of the login and register forms: an input, a delete button that shows
 * while the focused input holds text, and the code picture, which a tap (on it or on "换一张")
 * replaces with a new one from v1/verify/image.
 */
public class CaptchaView extends LinearLayout {

    EditText captchaInput;
    View deleteButton;
    private ImageView captchaImage;
    /**
     * Null until init finds a JuMeiBaseActivity context or setJumeiActivity is called; while it is
     * null, refreshCaptcha does nothing at all.
     */
    private JuMeiBaseActivity activity;

    public CaptchaView(Context context) {
        super(context);
        init(context);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(JumeiLayoutIds.view_captcha, this, true);
        captchaInput = (EditText) findViewById(ViewIds.userCaptchaEditText);
        deleteButton = findViewById(ViewIds.edit_delete_captcha);
        captchaImage = (ImageView) findViewById(ViewIds.userCaptchaEditTextImageView);
        if (context instanceof JuMeiBaseActivity) {
            activity = (JuMeiBaseActivity) context;
        }
        // The focus listener is given this whole view, not only the input.
        captchaInput.setOnFocusChangeListener(new CaptchaFocusListener(this));
        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button shows only when the input has text and has focus; e.g. text set while
                // another field is focused leaves it hidden.
                deleteButton.setVisibility(TextUtils.isEmpty(s) || !captchaInput.hasFocus() ? View.GONE : View.VISIBLE);
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInput();
            }
        });
        // One listener is shared, so a tap on the picture and a tap on the change-picture text
        // behave the same.
        OnClickListener refresh = new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        };
        captchaImage.setOnClickListener(refresh);
        findViewById(ViewIds.userCaptchaclickChangeTextView).setOnClickListener(refresh);
    }

    /**
     * The activity that shows progress and runs the picture request.
     */
    public void setJumeiActivity(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    public EditText getCaptchaValueEditText() {
        return captchaInput;
    }

    /**
     * The code typed in, trimmed.
     */
    public String getCaptcha() {
        // Leading and trailing spaces are dropped; an empty input gives an empty string.
        return captchaInput.getText().toString().trim();
    }

    public void clearInput() {
        captchaInput.setText("");
    }

    /**
     * Empties the input and asks for a new picture. Offline, the network settings open instead.
     */
    public void refreshCaptcha() {
        if (activity == null) {
            return;
        }
        // The input is emptied before the network check, so it is cleared even offline, when no
        // new picture follows.
        clearInput();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNetworkError(activity);
            return;
        }
        // The loading indicator is shown only after the network check passes, never for the
        // offline case.
        activity.showLoadingData();
        // The request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<String, String>();
        RequestBuilder request = new RequestBuilder(activity, ApiConfig.secureUrlDefault, "v1/verify/image", params,
                CacheMode.MEMORY);
        // The same handler object is set as the request's callback and also passed to the listener
        // below.
        GetCodeImageHandler handler = new GetCodeImageHandler();
        request.setCallback(handler);
        request.setListener(new CaptchaImageCallback(this, activity, activity, captchaImage, handler));
        activity.executeRequest(request);
    }
}
