/*
 * Screen that binds a mobile number using an SMS code plus a picture code. initViews2 looks up the
 * views, makes this activity their click listener and requests a picture code straight away.
 * Clicks reach onTabClicked, which checks the input and then calls one of three methods: send the
 * SMS code, bind, or fetch a picture code. Each method checks the network, shows a progress dialog
 * and runs its task on a new thread that receives this activity. onDestroy clears isActive and
 * closes the dialog.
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

public class GlobalPayBindMobileActivity extends JuMeiBaseActivity {

    /**
     * These handlers are created once per activity and are not private, so classes in the same
     * package that receive this activity, such as the tasks, can reach them.
     */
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
        getPassLayout.setEnabled(true);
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
        // Both editor-action listeners are given this activity, so they can call its public
        // methods when the keyboard action key is pressed.
        mobileEdit.setOnEditorActionListener(new BindMobileFocusPhoneListener(this));
        passEdit.setOnEditorActionListener(new BindMobileFocusCodeListener(this));

        // From this point the send-code text is enabled, and its clicks reach onTabClicked through
        // this activity's click listener.
        getPassText.setEnabled(true);

        // The picture code is requested as soon as the views are ready, because a bind attempt
        // needs both codes.
        loadImgCode();
    }

    /**
     * Receives a number that onTabClicked has already checked and trimmed. With no network only
     * the error is shown, and neither the dialog nor a thread is started.
     */
    public void sendConfirmCode(String mobile) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在发送校验码，请稍候...");
            new Thread(new SendConfirmCodeTask4(this, mobile)).start();
        }
    }

    /**
     * Starts the bind request on its own thread. confirmCode is the SMS code and verifyCode is the
     * picture code, and onTabClicked has trimmed both.
     */
    public void noopTrack(String confirmCode, String verifyCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在绑定，请稍候...");
            new Thread(new TryBindTask(this, confirmCode, verifyCode)).start();
        }
    }

    /**
     * Runs once at start and again on each tap of the image or the refresh text. Each call starts
     * a new thread.
     */
    public void loadImgCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在获取图片验证码，请稍候...");
            new Thread(new GetVerifyCodeTask2(this)).start();
        }
    }

    Map<String, String> params = new HashMap<String, String>();
    /**
     * Cleared in onDestroy, so anything holding this activity can tell whether the screen has been
     * destroyed.
     */
    boolean isActive = true;
    Handler handler = new BindMobileHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first. Then the flag is cleared and any open progress dialog is
        // hidden so it does not outlive the screen.
        isActive = false;
        hideProgress();
    }

    @Override
    protected void onTabClicked(int gid) {
        if (gid == ViewIds.tv_bindmobile) {
            String confirmcode = passEdit.getText().toString();
            String imgcode = imgCodeEdit.getText().toString();
            // Both codes must be longer than three characters after trimming. For example, "1234"
            // passes, while "123" or " 12 " shows the toast and sends nothing.
            if (confirmcode == null || confirmcode.trim().length() <= 3 || imgcode == null || imgcode.trim().length() <= 3) {
                showErrorToast("请输入正确的短信校验码和图片验证码");
                return;
            }
            noopTrack(confirmcode.trim(), imgcode.trim());
        } else if (gid == ViewIds.tv_getpass) {
            String mobile = mobileEdit.getText().toString();
            // isMobileNumber checks the untrimmed text, but sendConfirmCode receives the trimmed
            // text.
            if (mobile == null || !NetworkUtils.isMobileNumber(mobile)) {
                showErrorToast("您输入的手机号有误");
                return;
            }
            sendConfirmCode(mobile.trim());
        } else if (gid == ViewIds.iv_getImgCode || gid == ViewIds.tv_reGetImgCode) {
            // The image and the refresh text lead to the same reload.
            loadImgCode();
        } else if (gid == ViewIds.tv_back) {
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
