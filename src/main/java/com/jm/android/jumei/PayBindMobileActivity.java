/*
 * A screen for binding a mobile number. The user enters a phone number and requests an SMS code,
 * then types that code and an image captcha and submits them. initViews2 binds the views, passes
 * the mobile register path to AppSingleton.process and loads the first captcha. Each of the three
 * network steps (sending the code, binding, loading the captcha) checks the network first, shows a
 * progress dialog and runs its task on a new thread. onTabClicked validates the input and calls
 * the matching step.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.handler.BindmobileForceHandler;
import com.jm.android.jumei.handler.BindmobileHandler;
import com.jm.android.jumei.handler.BindmobileSendcodeHandler;
import com.jm.android.jumei.handler.GetCartCodeImageHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号码.
 */
public class PayBindMobileActivity extends JuMeiBaseActivity {

    private EditText mobileInput;
    EditText passInput;
    EditText imgCodeInput;
    TextView getPassButton;
    private TextView backView;
    private TextView bindButton;
    private TextView reGetImgCodeButton;
    RelativeLayout getPassLayout;

    ImageView imgCodeImage;

    BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();
    BindmobileHandler bindHandler = new BindmobileHandler();
    private BindmobileForceHandler forceBindHandler = new BindmobileForceHandler();

    GetCartCodeImageHandler cartCodeImageHandler = new GetCartCodeImageHandler();

    int countdownSeconds = 0;

    Timer countdownTimer;
    TimerTask countdownTask;

    Map<String, String> extraParams = new HashMap<String, String>();

    /**
     * Turned false in onDestroy.
     */
    boolean active = true;

    Handler handler30 = new PayBindMobileHandler(PayBindMobileActivity.this);

    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "register");

        backView = (TextView) findViewById(ViewIds.tv_back);
        backView.setOnClickListener(this);
        bindButton = (TextView) findViewById(ViewIds.tv_bindmobile);
        bindButton.setOnClickListener(this);
        getPassLayout = (RelativeLayout) findViewById(ViewIds.rl_getpass_lay);
        getPassLayout.setEnabled(true);
        getPassButton = (TextView) findViewById(ViewIds.tv_getpass);
        getPassButton.setOnClickListener(this);
        // Disabled here but enabled again before initViews2 returns, so the button ends up
        // enabled.
        getPassButton.setEnabled(false);

        imgCodeImage = (ImageView) findViewById(ViewIds.iv_getImgCode);
        imgCodeImage.setOnClickListener(this);

        reGetImgCodeButton = (TextView) findViewById(ViewIds.tv_reGetImgCode);
        reGetImgCodeButton.setOnClickListener(this);

        this.mobileInput = ((EditText) findViewById(ViewIds.et_mobilevalue));
        this.passInput = ((EditText) findViewById(ViewIds.et_PassValue));

        imgCodeInput = (EditText) findViewById(ViewIds.et_ImgCodeValue);

        // The keyboard action of each input is handled by its own listener, which is given this
        // activity.
        this.mobileInput.setOnEditorActionListener(new FirstInputEditorActionListener(this));
        this.passInput.setOnEditorActionListener(new SecondInputEditorActionListener(this));

        getPassButton.setEnabled(true);

        loadImgCode();

    }

    public void sendConfirmCode(String mobile) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在发送校验码，请稍候...");

            SendConfirmCodeTask6 task = new SendConfirmCodeTask6(this, mobile);
            new Thread(task).start();
        }
    }

    /**
     * onTabClicked calls this with the SMS code and the image code, in that order, and both are
     * passed to TryBindTask2.
     */
    public void noopTrack(String mobiletmp, String codetmp) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在绑定，请稍候...");
            TryBindTask2 task = new TryBindTask2(this, mobiletmp, codetmp);
            new Thread(task).start();
        }
    }

    /**
     * Called at startup and on each tap of the captcha image or the reload link.
     */
    public void loadImgCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在获取图片验证码，请稍候...");
            GetVerifyCodeTask4 task = new GetVerifyCodeTask4(this);
            new Thread(task).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        hideProgress();
    }

    @Override
    protected void onTabClicked(int clickId) {

        if (clickId == ViewIds.tv_bindmobile) {

            String passCode = this.passInput.getText().toString();
            String imgCode = this.imgCodeInput.getText().toString();
            // Both codes must be longer than 3 characters after trimming: "1234" passes and " 123
            // " fails. They are trimmed before they are sent.
            if (passCode == null || passCode.trim().length() <= 3 || imgCode == null || imgCode.trim().length() <= 3) {
                showErrorToast("请输入正确的短信校验码和图片验证码");
            } else {

                passCode = passCode.trim();
                imgCode = imgCode.trim();

                noopTrack( passCode, imgCode);
            }

        } else if (clickId == ViewIds.tv_getpass) {

            String cellphone = this.mobileInput.getText().toString();

            // The raw text is checked with isMobileNumber before it is trimmed; only a number that
            // passes is sent for an SMS code.
            if (cellphone == null || !NetworkUtils.isMobileNumber(cellphone)) {
                showErrorToast("您输入的手机号有误");
            } else {
                cellphone = cellphone.trim();
                sendConfirmCode(cellphone);
            }
        } else if (clickId == ViewIds.iv_getImgCode || clickId == ViewIds.tv_reGetImgCode) {
            loadImgCode();
        } else if (clickId == ViewIds.tv_back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.paybindmobile_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.e.a.f.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
    }


}
