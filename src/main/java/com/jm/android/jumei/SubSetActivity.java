/*
 * Binds a mobile number to the account, or rebinds it when one is already bound, using an SMS code
 * and optionally an image code. initViews2 wires the views and then picks one of two paths from
 * the "phone" extra: it queries the current bind info, or it goes straight to the number-entry
 * layout. Each request sends the shared "httphead" parameters through RequestBuilder. A handler
 * object parses each response, and a listener class receives the result. The isRebind flag, set in
 * createAnimLayer, decides both the verify type given to the base class and the bind URL. Sending
 * an SMS code is delegated to the base class's verifyMobileInput, and onSmsCodeSent starts the
 * resend countdown.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.jumei.base.VerifyMobileBaseActivity;
import com.jm.android.jumei.handler.BindinfoQueryHandler;
import com.jm.android.jumei.handler.GetCodeImageHandler;
import com.jm.android.jumei.handler.SendCodeHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class SubSetActivity extends VerifyMobileBaseActivity {

    private String                     smsCode;
    private String                     imageCode;
    private TextView                   titleText;
    TextView                           phoneButton;
    private EditText                   phoneInput;
    private EditText                   codeInput;
    private TextView                   hintText;
    private RelativeLayout             changeLayout;
    private TextView                   changeButton;
    boolean                            destroyed         = false;
    private String                     phoneNumber;
    private RelativeLayout             boundLayout;
    /**
     * Holds the parsed bind-info response; createAnimLayer reads its hp field to decide between
     * rebind and bind.
     */
    BindinfoQueryHandler               bindinfoHandler   = new BindinfoQueryHandler();
    private TextView                   boundPhoneText;
    private TextView                   numButton;

    private SharedPreferences          preferences;
    public static ActionCallback       currentInstance   = null;

    private int                        resultCode;
    /**
     * Set back to true each time sendSmsCode passes the network check.
     */
    boolean                            resendPending     = true;
    boolean                            hasPhone;
    /**
     * Starting value of the resend countdown, in seconds.
     */
    int                                countdownSeconds  = 60;
    private boolean                    countingDown      = false;
    TextView                           deletePhoneButton;
    RelativeLayout                     imageCodeLayout;
    ImageView                          imageCodeButton;
    private TextView                   imageCodeValue;
    /**
     * Static, so every instance shares it; initViews2 overwrites it from the "ifshowDialog" extra,
     * which defaults to true.
     */
    public static boolean              showDialog        = true;
    /**
     * Parses both the SMS-send and the bind/rebind responses; onSmsCodeSent, onSmsCodeFailed and
     * showSubscribedDialog all read from it.
     */
    SendCodeHandler                    sendCodeHandler   = new SendCodeHandler();
    GetCodeImageHandler                imageCodeHandler  = new GetCodeImageHandler();
    /**
     * Stays false until createAnimLayer finds a bound number, and drives both getVerifyType and
     * the URL chosen in bindAccount.
     */
    private boolean isRebind = false;
    private View hintDivider;
    View imageCodeDivider;
    private TextView backButton;
    
    /**
     * Receives message 223 from onSmsCodeSent.
     */
    Handler                            handler44          = new SubSetMessageHandler(this);

	@Override
	protected String getVerifyType() {
		// The verify type follows isRebind, so it is only "rebind" after createAnimLayer has seen
		// a bound number.
		return isRebind ? "rebind" : "bind";
	}
	
    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.subset_layout;
    }

    @Override
    public void initViews2() {
        hintText = (TextView) findViewById(ViewIds.text2);
        hintDivider = this.findViewById(ViewIds.huiline2);
        imageCodeDivider = this.findViewById(ViewIds.huiline6);
        backButton = (TextView) findViewById(ViewIds.subsetBack);
        backButton.setOnClickListener(this);
        phoneButton = (TextView) findViewById(ViewIds.phoneButton);
        phoneButton.setOnClickListener(this);
        numButton = (TextView) findViewById(ViewIds.numButton);
        numButton.setOnClickListener(this);
        titleText = (TextView) findViewById(ViewIds.subsetTitle);
		// When opened from the personal center, the title changes and the from_pc row, the hint
		// text and its divider are hidden; the extra defaults to false.
		boolean fromPersonalCenter = getIntent().getBooleanExtra("launchFromPersonalCenter", false);
		if(fromPersonalCenter) {
			titleText.setText("绑定手机");
			findViewById(ViewIds.from_pc).setVisibility(View.GONE);
        	hintText.setVisibility(View.GONE);
        	hintDivider.setVisibility(View.GONE);
		}
        changeLayout = (RelativeLayout) findViewById(ViewIds.laychange);
        boundLayout = (RelativeLayout) findViewById(ViewIds.laybound);
        imageCodeLayout = (RelativeLayout)findViewById(ViewIds.layout_num_image);
        phoneInput = (EditText) findViewById(ViewIds.phone);
        codeInput = (EditText) findViewById(ViewIds.num);
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        showDialog = getIntent().getBooleanExtra("ifshowDialog", true);
        boundPhoneText = (TextView) findViewById(ViewIds.telphone);
        changeButton = (TextView) findViewById(ViewIds.changeButton);
        changeButton.setOnClickListener(this);
        // The "isSub" flag is reset to false each time the screen is set up; only
        // showSubscribedDialog sets it back to true, and commit writes it synchronously.
        preferences = getSharedPreferences("subset", MODE_APPEND);
        preferences.edit().putBoolean("isSub", false).commit();
        deletePhoneButton = (TextView)findViewById(ViewIds.edit_delete_phone);
        deletePhoneButton.setOnClickListener(this);
        // A missing "phone" extra counts as true, so by default the screen first queries bind info
        // rather than showing the entry layout.
        hasPhone = getIntent().getBooleanExtra("phone", true);
        imageCodeButton = (ImageView)findViewById(ViewIds.subset_img_code_btn);
        imageCodeButton.setOnClickListener(this);
        imageCodeValue = (TextView)findViewById(ViewIds.subset_img_code_value);
        if(hasPhone) {
        	loadBindInfo();
        } else {
        	showUpgradeDialog();
        }
      
    }
    
    /**
     * Requests an image verification code: if no network, shows the network error and sends
     * nothing; otherwise shows progress, and imageCodeHandler parses the reply for
     * SubSetImageCodeCallback.
     */
    public void loadImageCode() {
    	if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkError(this);
        else {
            showProgress("正在获取图片验证码，请稍候...");
            Map<String, String> params = new HashMap<String, String>();
            SharedPreferences sp = getSharedPreferences("httphead", MODE_PRIVATE);
            params.put("platform", "android");
            // If the "httphead" preferences lack these keys, the defaults are sent: "3.174" for
            // client_v and "site" for site.
            params.put("client_v", sp.getString("client_v", "3.174"));
            params.put("source",ApiConfig.currentSource);
    		params.put("site", sp.getString("site", "site"));
            RequestBuilder requestBuilder = new RequestBuilder(this,
                    ApiConfig.secureUrlDefault,"v1/verify/image", params,
                    CacheMode.MEMORY);
            requestBuilder.setCallback(imageCodeHandler);
            requestBuilder.setListener(new SubSetImageCodeCallback(this, this));
            executeRequest(requestBuilder);
        }
    }

    /**
     * Queries the account's current bind info, parsed into bindinfoHandler and handed to
     * SubSetListCallback.
     */
    public void loadBindInfo() {
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkError(this);
        else {
            showProgress("正在请求数据，请稍候...");
            Map<String, String> params = new HashMap<String, String>();
            SharedPreferences sp = getSharedPreferences("httphead", MODE_PRIVATE);
            params.put("platform", "android");
            params.put("client_v", sp.getString("client_v", "3.174"));
            params.put("source",ApiConfig.currentSource);
    		params.put("site", sp.getString("site", "site"));
            RequestBuilder requestBuilder = new RequestBuilder(this,
                    ApiConfig.secureUrlDefault,"v1/subscription/bindinfo", params,
                    CacheMode.MEMORY);
            requestBuilder.setCallback(bindinfoHandler);
            requestBuilder.setListener(new SubSetListCallback(this, this));
            executeRequest(requestBuilder);
        }
    }
    
    /**
     * Relies on phoneNumber already being set by the caller (onTabClicked does this first); the
     * verification and sending happen inside the base class's verifyMobileInput.
     */
    public void sendSmsCode() {
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkError(this);
        else {
        	resendPending = true;
        	verifyMobileInput(phoneNumber, false, "");
        }
    }


    /**
     * Posts the number, SMS code and image code, together with the common parameters, to the bind
     * or rebind endpoint; sendCodeHandler parses the reply for SubSetSubmitCallback.
     */
    public void bindAccount(final String mobile, String mobilecode, String imgcode) {
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkError(this);
        else {
            showProgress("正在请求数据，请稍候...");
            // Chosen by isRebind at call time, so createAnimLayer must have run for a rebind to be
            // sent.
            final String url = isRebind ? "v1/account/rebind" : "v1/account/bind";
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            params.put("imgcode", imgcode);
            params.put("mobilecode", mobilecode);
            params.put("willsendhour", "10");
            SharedPreferences sp = getSharedPreferences("httphead", MODE_PRIVATE);
            params.put("platform", "android");
            params.put("client_v", sp.getString("client_v", "3.174"));
            params.put("source",ApiConfig.currentSource);
    		params.put("site", sp.getString("site", "site"));
            RequestBuilder requestBuilder = new RequestBuilder(this,
                    ApiConfig.secureUrlDefault, url.toString(), params,
                    CacheMode.MEMORY);
            requestBuilder.setCallback(sendCodeHandler);
            requestBuilder.setListener(new SubSetSubmitCallback(this, this));
            executeRequest(requestBuilder);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9999 is kept in the field; any other result leaves the stored value
        // unchanged.
        if (resultCode == 9999) {
            this.resultCode = resultCode;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the progress dialog is hidden and before the activity is torn
        // down.
        destroyed = true;
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onTabClicked(int id) {
    	 if (id == ViewIds.subsetBack) {
             // Hides the soft keyboard using the focused view of appContext before closing the
             // screen.
             InputMethodManager imm = (InputMethodManager) appContext
                     .getSystemService("input_method");
             imm.hideSoftInputFromWindow(
                     ((JuMeiBaseActivity) appContext).getCurrentFocus()
                             .getWindowToken(),
                     InputMethodManager.HIDE_NOT_ALWAYS);
             finish();
         } else if (id == ViewIds.changeButton) {
             showUpgradeDialog();
         } else if (id == ViewIds.phoneButton) {
             phoneNumber = phoneInput.getText().toString();
             // Only the empty string is rejected here; any other input, whitespace included, goes
             // on to verification.
             if (!"".equals(phoneNumber)) {
                  sendSmsCode();
             } else {
                 showErrorToast("手机号不能为空");
             }
         } else if(id == ViewIds.numButton) {
         	phoneNumber = phoneInput.getText().toString();
             smsCode = codeInput.getText().toString();
             imageCode = imageCodeValue.getText().toString();
             // With the image-code row visible, both codes must be non-empty and at least 4
             // characters after trimming; for example an SMS code " 123 " trims to "123", length
             // 3, and the error toast is shown.
             if(imageCodeLayout.getVisibility() == View.VISIBLE) {
            	 if(!TextUtils.isEmpty(smsCode) && smsCode.trim().length() >= 4 && !TextUtils.isEmpty(imageCode) && imageCode.trim().length() >=4 && !TextUtils.isEmpty(phoneNumber)) {
            		 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                     imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                     bindAccount(phoneNumber, smsCode.trim(), imageCode.trim());
            	 } else {
            		 showErrorToast("请输入正确的短信校验码和图片验证码 以及手机号");
            	 }
             } else {
            	 // Without the image-code row only the SMS code and phone are checked, yet the
            	 // image code text is still read, trimmed and sent.
            	 if(!TextUtils.isEmpty(smsCode) && smsCode.trim().length() >= 4 && !TextUtils.isEmpty(phoneNumber)) {
            		 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                     imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                     bindAccount(phoneNumber, smsCode.trim(), imageCode.trim());
            	 } else {
            		 showErrorToast("请输入正确的短信校验码 以及手机号");
            	 }
             }
         } else if(id == ViewIds.edit_delete_phone) {
         	// Clears the SMS code field.
         	codeInput.setText("");
         } else if(id == ViewIds.subset_img_code_btn) {
         	loadImageCode();
         }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    /**
     * Switches to the change layout; if the bind info holds a number, shows it, hides the submit
     * button and marks the flow as a rebind, otherwise shows an error toast and falls back to a
     * plain bind with submit visible.
     */
    public void createAnimLayer() {
        changeLayout.setVisibility(View.VISIBLE);
        boundLayout.setVisibility(View.GONE);
        if (bindinfoHandler != null
                && !TextUtils.isEmpty(bindinfoHandler.hp)) {
            boundPhoneText.setText(bindinfoHandler.hp);
            numButton.setVisibility(View.GONE);
            isRebind = true;
        } else {
            showErrorToast("已绑定手机号码获取出错，请稍后再试");
            isRebind = false;
            numButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks "isSub" as true and shows a dialog built from sendCodeHandler.info.message, so it must
     * only be called after a bind response has filled sendCodeHandler.
     */
    final void showSubscribedDialog() {
        preferences.edit().putBoolean("isSub", true).commit();
        showDialog(this, AppConfig.tipTitle,
                sendCodeHandler.info.message,
                "确定", new SubSetDialogConfirmListener(this), null, null);

    }

    @Override
    protected void onSmsCodeSent() {
        // Stores the send response's message in the base class's enterSourceName field.
        enterSourceName = sendCodeHandler.message;
        // 223 starts the resend countdown
    	handler44.sendMessage(handler44.obtainMessage(223));
        // Starts ResendCountdownTask on its own thread, holding a reference to this activity.
        new Thread(new ResendCountdownTask(this)).start();
    }
    
    @Override
    protected void onSmsCodeFailed() {
    	enterSourceName = sendCodeHandler.message;
    }

    /**
     * Shows no dialog: it only swaps to the number-entry layout and shows the submit button.
     */
    public void showUpgradeDialog() {
        changeLayout.setVisibility(View.GONE);
        boundLayout.setVisibility(View.VISIBLE);
        numButton.setVisibility(View.VISIBLE);
    }

}
