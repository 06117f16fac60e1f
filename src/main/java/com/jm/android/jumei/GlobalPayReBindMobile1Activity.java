/*
 * Screen for the first step of changing a bound mobile number. It shows the current number taken
 * from the launching intent's "mobile" extra and loads a picture code on start. The user then
 * requests an SMS code and submits it together with the picture code for checking. onTabClicked
 * routes clicks to sendConfirmCode, noopTrack or loadImgCode. Each of these checks the network,
 * shows a progress dialog and starts its task on a new thread that receives this activity.
 * onDestroy clears isActive and hides the dialog.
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

public class GlobalPayReBindMobile1Activity extends JuMeiBaseActivity {

    BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();
    BindmobileHandler bindHandler = new BindmobileHandler();
    private BindmobileForceHandler forceHandler = new BindmobileForceHandler();
    GetCartCodeImageHandler imgCodeHandler = new GetCartCodeImageHandler();
    Timer countdownTimer;
    TimerTask countdownTask;

    private TextView bindMobileText;
    private EditText mobileEdit;
    EditText passEdit;
    EditText imgCodeEdit;
    TextView getPassText;
    RelativeLayout getPassLayout;
    private TextView reGetImgCodeText;
    private TextView backText;
    ImageView imgCodeImage;
    private TextView mobileShowText;

    int secondsLeft = 0;

    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "register");
        backText = (TextView) findViewById(ViewIds.tv_back);
        backText.setOnClickListener(this);
        bindMobileText = (TextView) findViewById(ViewIds.tv_bindmobile);
        bindMobileText.setOnClickListener(this);
        mobileShowText = (TextView) findViewById(ViewIds.tv_bindmobileshowvalue);
        getPassLayout = (RelativeLayout) findViewById(ViewIds.rl_getpass_lay);
        // The send-code container gets the login button background here instead of being enabled,
        // as it is on the plain bind screen.
        getPassLayout.setBackgroundResource(AnimRes.login_button_bg);
        getPassText = (TextView) findViewById(ViewIds.tv_getpass);
        getPassText.setOnClickListener(this);
        getPassText.setEnabled(false);
        imgCodeImage = (ImageView) findViewById(ViewIds.iv_getImgCode);
        imgCodeImage.setOnClickListener(this);
        reGetImgCodeText = (TextView) findViewById(ViewIds.tv_reGetImgCode);
        reGetImgCodeText.setOnClickListener(this);
        mobileEdit = (EditText) findViewById(ViewIds.et_mobilevalue);
        passEdit = (EditText) findViewById(ViewIds.et_PassValue);
        imgCodeEdit = (EditText) findViewById(ViewIds.et_ImgCodeValue);
        mobileEdit.setOnEditorActionListener(new ReBindMobile1FirstFieldListener(this));
        passEdit.setOnEditorActionListener(new ReBindMobile1SecondFieldListener(this));
        // When there are no extras, the number label is blanked and the mobile field stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            mobileShowText.setText(mobile);
        } else {
            mobileShowText.setText("");
        }

        getPassText.setEnabled(true);

        // Loading the picture code last means the number label is already filled when the progress
        // dialog appears.
        loadImgCode();
    }

    /**
     * The current bound number, set only from the intent extras in initViews2.
     */
    private String mobile;

    /**
     * The parameter shadows the mobile field, so the task gets whatever argument is passed in, not
     * the stored number.
     */
    public void sendConfirmCode(String mobile) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在发送校验码，请稍候...");
            new Thread(new SendConfirmCodeTask5(this, mobile)).start();
        }
    }

    /**
     * Sends both codes for checking rather than binding, as the progress text says. The task
     * receives this activity and both trimmed codes.
     */
    public void noopTrack(String confirmCode, String verifyCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在校验，请稍候...");
            new Thread(new VerifyCodeTask3(this, confirmCode, verifyCode)).start();
        }
    }

    /**
     * Called at start and on each tap of the image or the refresh text. Each call starts a new
     * thread.
     */
    public void loadImgCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在获取图片验证码，请稍候...");
            new Thread(new GetVerifyCodeTask3(this)).start();
        }
    }

    Map<String, String> params = new HashMap<String, String>();
    boolean isActive = true;
    Handler handler = new ReBindMobile1Handler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so anything holding this activity can tell that the
        // screen is gone. The dialog is hidden after that.
        isActive = false;
        hideProgress();
    }

    @Override
    protected void onTabClicked(int gid) {
        if (gid == ViewIds.tv_bindmobile) {
            String confirmcode = passEdit.getText().toString();
            String imgcode = imgCodeEdit.getText().toString();
            // Both codes must be longer than three characters after trimming. For example, "5678"
            // passes, while "567" or " 5 " shows the toast and sends nothing.
            if (confirmcode == null || confirmcode.trim().length() <= 3 || imgcode == null || imgcode.trim().length() <= 3) {
                showErrorToast("请输入正确的短信校验码和图片验证码");
                return;
            }
            noopTrack(confirmcode.trim(), imgcode.trim());
        } else if (gid == ViewIds.tv_getpass) {
            // No number is read from the input field here. sendConfirmCode receives an empty
            // string, and the number field is not checked.
            sendConfirmCode("");
        } else if (gid == ViewIds.iv_getImgCode || gid == ViewIds.tv_reGetImgCode) {
            loadImgCode();
        } else if (gid == ViewIds.tv_back) {
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.payrebindmobile_1_layout;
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
