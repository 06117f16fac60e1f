/*
 * Screen for the second step of changing a bound mobile number. The user types a new number,
 * requests an SMS code for it and submits that code. Unlike the other bind screens, initViews2
 * does not request a picture code, and the submit check looks only at the SMS code. onTabClicked
 * routes clicks to sendConfirmCode or noopTrack. Each of these checks the network, shows a
 * progress dialog and runs its task on a new thread that receives this activity. onDestroy clears
 * isActive and hides the dialog.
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

public class GlobalPayReBindMobile2Activity extends JuMeiBaseActivity {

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

    int secondsLeft = 0;

    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "register");
        backText = (TextView) findViewById(ViewIds.tv_back);
        backText.setOnClickListener(this);
        bindMobileText = (TextView) findViewById(ViewIds.tv_bindmobile);
        bindMobileText.setOnClickListener(this);
        getPassLayout = (RelativeLayout) findViewById(ViewIds.rl_getpass_lay);
        // The send-code container gets the login button background, as on the first rebind screen.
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
        // Each editor-action listener receives this activity, so the keyboard action key can call
        // back into it.
        mobileEdit.setOnEditorActionListener(new ReBindMobile2FirstFieldListener(this));
        passEdit.setOnEditorActionListener(new ReBindMobile2SecondFieldListener(this));



        // Enables the send-code text so its clicks reach onTabClicked. No picture code is
        // requested on this screen.
        getPassText.setEnabled(true);


    }


    /**
     * The number arrives already checked by isMobileNumber and trimmed. Without a network only the
     * error is shown and no thread starts.
     */
    public void sendConfirmCode(String mobile) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在发送校验码，请稍候...");
            new Thread(new ReBindSendCodeTask(this, mobile)).start();
        }
    }

    /**
     * Only confirmCode is passed to TryRebindTask2. verifyCode is accepted but not handed on.
     */
    public void noopTrack(String confirmCode, String verifyCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在绑定，请稍候...");
            new Thread(new TryRebindTask2(this, confirmCode)).start();
        }
    }


    Map<String, String> params = new HashMap<String, String>();
    /**
     * Cleared in onDestroy after super.onDestroy, so anything holding this activity can tell
     * whether the screen still exists.
     */
    boolean isActive = true;
    Handler handler = new ReBindMobile2Handler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        hideProgress();
    }

    @Override
    protected void onTabClicked(int gid) {
        if (gid == ViewIds.tv_bindmobile) {
            String confirmcode = passEdit.getText().toString();
            String imgcode = imgCodeEdit.getText().toString();
            // Only the SMS code must be longer than three characters after trimming. For example,
            // "1234" passes and "12 " fails, and the picture-code field may be empty.
            if (confirmcode == null || confirmcode.trim().length() <= 3) {
                showErrorToast("请输入正确的短信校验码");
                return;
            }
            noopTrack(confirmcode.trim(), imgcode.trim());
        } else if (gid == ViewIds.tv_getpass) {
            String mobile = mobileEdit.getText().toString();
            // The raw text is checked, but the trimmed text is sent. For example, " 13800000000"
            // would be checked with its leading space.
            if (mobile == null || !NetworkUtils.isMobileNumber(mobile)) {
                showErrorToast("您输入的手机号有误");
                return;
            }
            sendConfirmCode(mobile.trim());
        } else if (gid == ViewIds.iv_getImgCode || gid == ViewIds.tv_reGetImgCode) {
        } else if (gid == ViewIds.tv_back) {
            finish();
        }

    }


    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.payrebindmobile_2_layout;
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
