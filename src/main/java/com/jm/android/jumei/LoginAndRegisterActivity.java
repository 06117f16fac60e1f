/*
 * Runs a combined sign-in and sign-up screen. initViews2 binds the views, and two preference
 * files, "loginTab0" and "loginTab1", decide whether SMS-code login, password login or both are
 * offered and whether an image captcha appears. The login and register buttons validate their
 * inputs, build a parameter map with header values from the "httphead" preferences, and post it
 * through RequestBuilder to "v1/account/login" or "v1/account/register", where handler objects
 * receive the reply. Grid items start third-party sign-in with Weibo, WeChat, QQ or Alipay, unless
 * that provider's preferences mark it "suspend". The fields loginMode ("password" or "mobilecode")
 * and pageMode ("login" or "register") steer validation, request parameters and getVerifyType, and
 * lifecycle hooks close the screen with result 1001 once isLoggedIn is true.
 */
package com.jm.android.jumei;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.PasswordCipher;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.jumei.adapter.AutoCompleteAdapter;
import com.jm.android.jumei.adapter.ExtLoginAdapter;
import com.jm.android.jumei.base.VerifyMobileBaseActivity;
import com.jm.android.jumei.callback.FinishCallback;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.AccountLoginHandler;
import com.jm.android.jumei.handler.AccountRegisterHandler;
import com.jm.android.jumei.handler.UnionLoginHandler;
import com.jm.android.jumei.handler.VerifyMobileHandler;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ExtInfoManager;
import com.jm.android.jumei.tools.ExtTokenChecker;
import com.jm.android.jumei.tools.QqLoginListener;
import com.jm.android.jumei.tools.QqSdkHelper;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.tools.WeiboLoginHelper;
import com.jm.android.jumei.views.CaptchaView;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.zxing.CaptureActivity;
import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginAndRegisterActivity extends VerifyMobileBaseActivity implements View.OnClickListener, FinishCallback,
        IWeiboHandler.Request, IWeiboHandler.Response {

    /**
     * Clear button for userNameInput; both switchToPasswordMode and switchToMobileMode hide it
     * again.
     */
    TextView deleteUserNameButton;
    ImageView deleteCaptchaIcon;
    AutoCompleteTextView userNameInput;
    EditText phoneInput;
    EditText phoneCaptchaInput;
    EditText loginPasswordInput;
    ImageView deletePhoneIcon;
    EditText phonePasswordInput;
    // 输入框背景图标
    ImageView userBgIcon;
    ImageView passwordBgIcon;
    ImageView phoneBgIcon;
    ImageView msgBgIcon;
    ImageView regPasswordBgIcon;
    // 第三方登入
    private SharedPreferences extLoginPrefs;
    /**
     * Number of third-party entries, read from "ext_login_size" in the "ext_login" preferences;
     * initLoginViews reads keys "0" up to extLoginSize - 1, and zero hides the whole lower part of
     * the screen.
     */
    private int extLoginSize;

    // 请求头，微博，QQ，支付宝，微信
    private SharedPreferences httpHeadPrefs;
    /**
     * Per-provider preference files, assigned in initViews2. onClickListener reads "status" and
     * "suspend_url" from each, so a click that arrives before initViews2 finds them null and skips
     * the suspend check. This one opens "sina_weibo", which is a different file from the "weibo"
     * file that redirectToBind writes to.
     */
    private SharedPreferences weiboPrefs;
    private SharedPreferences qqPrefs;
    private SharedPreferences alipayPrefs;
    private SharedPreferences weixinPrefs;

    /**
     * Only onNewIntent reads it: when non-null, it gets the new intent with this activity as the
     * Weibo response handler.
     */
    private IWeiboAPI weiboApi = null;
    boolean isResumed = false;
    /**
     * Taken from the launch extra "key_login_or_flag". 1 opens the registration page, and 0 (also
     * the value when the extra is absent) opens login. Other values leave both layouts as the XML
     * declares them. It also decides whether image captchas appear, whether onStart closes the
     * screen, and how onActivityResult behaves.
     */
    private int loginOrRegisterFlag = 0;
    String[] emailSuffixes = new String[]{"@qq.com", "@foxmail.com", "@163.com", "@126.com", "@sina.com",
            "@yahoo.com", "@sohu.com", "@gmail.com", "@hotmail.com"};
    AccountRegisterHandler accountRegisterHandler = new AccountRegisterHandler();
    private VerifyMobileHandler verifyMobileHandler = new VerifyMobileHandler();
    /**
     * Trimmed phone number from the register form or trimmed user name from the login form;
     * requestLogin sends it as "username".
     */
    String currentAccount = "";
    AccountLoginHandler accountLoginHandler = new AccountLoginHandler();
    private UnionLoginHandler unionLoginHandler = new UnionLoginHandler();
    private String loginType = "";
    /**
     * Replaced by a new CountdownThread2 every time onSmsCodeSent runs.
     */
    private Thread countdownThread = null;
    /**
     * Built in initLoginViews with PasswordCipher's default key. It only encrypts the login secret
     * in password mode; registration uses its own cipher.
     */
    private PasswordCipher passwordEncryptor;
    CaptchaView captchaView;
    private CaptchaView registerCaptchaView;
    /**
     * Static, so it is shared by every instance of this screen. handleLoginResult calls onDone()
     * on it for result flag 2020, just before finishing.
     */
    public static ActionCallback2 finishCallback = null;
    /**
     * Login form values copied in onTabClicked. loginSecret holds the password in password mode
     * (replaced by its encrypted form) or the SMS code in mobilecode mode, because both use
     * loginPasswordInput.
     */
    private String loginUserName;
    private String loginSecret;
    private String imageCaptchaCode;
    private String loginUrl;
    private JuMeiDialog tipDialog;
    /**
     * Passed to WeiboLoginHelper, ExtInfoManager and ExtTokenChecker, so third-party sign-in
     * results come back through it.
     */
    private Handler loginHandler = new LoginResultHandler(this);

    private TextView backButton13;
    private TextView regButton;
    private TextView loginButton;
    private TextView loginTabTitle;
    private TextView loginPhoneTabTitle;
    private TextView registerTabTitle;
    private TextView phoneRegisterButton;
    private TextView findPasswordText;
    TextView loginPhoneCheck;

    private TextView userNameText;

    // 登录方式，默认手机
    private String loginMode = "mobilecode";

    ProgressDialog progressDialog;

    TextView regPasswordVisibleToggle;
    TextView loginPasswordVisibleToggle;
    private TextView deleteLoginPasswordButton;

    private RelativeLayout phoneRegisterLayout;
    private RelativeLayout phoneLoginLayout;
    private RelativeLayout accountLoginLayout;
    private RelativeLayout upperPartLayout;
    private RelativeLayout downPartLayout;

    private LinearLayout registerBindTopLayout;

    View accountDirectiveView;
    private View phoneDirectiveView;
    boolean isActive = true;
    TextView phoneCaptchaStatusText;
    private List<LoginFormData> tabList = new ArrayList<LoginFormData>();
    /**
     * Seconds shown by showCountdown. That method only displays the value; any change to it
     * happens outside showCountdown.
     */
    int countdownSeconds = 60;
    /**
     * Set to false when the registration page opens and to true when a phone number passes
     * sendPhoneCaptcha's check or onSmsCodeSent runs.
     */
    boolean registerFlowActive = true;
    private boolean regPasswordVisible = false;
    private boolean loginPasswordVisible = false;
    boolean isRegistering = false;

    /**
     * Delay in milliseconds before message 7 reaches resultHandler after a register tap, as in the
     * 2000 ms window in onTabClicked.
     */
    private long retryDelayMillis = 2000;

    /**
     * Receives the numeric message codes sent from onTabClicked, sendPhoneCaptcha,
     * initRegisterPage and onSmsCodeSent.
     */
    Handler uiHandler = new VerifyCodeHandler(this);

    Handler resultHandler = new LoginAndRegisterHandler(this);

    // 避免重复点击
    boolean sendCodeEnabled = true;



    /**
     * Disables clicks on the given label and shows the seconds left, for example "60  秒" when
     * countdownSeconds is 60. It does not count down by itself; each call just shows the current
     * value.
     */
    void showCountdown(TextView tipTextView) {
        tipTextView.setClickable(false);
        tipTextView.setText(countdownSeconds + "  秒");
    }



    // 显示获取验证码按钮
    final void updateCaptchaVisibility() {
        // With an empty enterSourceName the captcha visibility is left unchanged. Otherwise only
        // server code "31070" shows it, and any other code hides it.
        if (!TextUtils.isEmpty(enterSourceName)) {
            if ("31070".equals(accountRegisterHandler.code)) {
                registerCaptchaView.setVisibility(View.VISIBLE);
            } else {
                registerCaptchaView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the registration image captcha only while the phone registration layout is
     * visible; otherwise it does nothing.
     */
    final void createAnimLayer() {
        if (phoneRegisterLayout.getVisibility() == View.VISIBLE) {
            registerCaptchaView.refreshCaptcha();
        }

    }

    // 校验类型：login 或 register
    String pageMode = "login";


    /**
     * Commits "sina_weibo" as "unlogin_site_name" in the "weibo" preferences before
     * RegisterBindActivity starts, so the value is on disk when that screen reads it. It then
     * dismisses the progress dialog, shows a toast and finishes, so Back does not return here.
     */
    protected void redirectToBind() {
        SharedPreferences weiboPrefs = getSharedPreferences("weibo", Context.MODE_PRIVATE);
        weiboPrefs.edit().putString("unlogin_site_name", "sina_weibo").commit();
        Intent intent = new Intent(LoginAndRegisterActivity.this, RegisterBindActivity.class);
        intent.putExtra("needBind", "true");
        dismissProgress();
        ToastUtils.makeToast(LoginAndRegisterActivity.this, "您需要先绑定一个悦品账号", Toast.LENGTH_SHORT).show();
        startActivity(intent);
        finish();
    }

    /**
     * Handles only the third-party grid items. For each provider, a preference "status" of
     * "suspend" (the default is "enabled", so a missing key counts as enabled) opens that
     * provider's "suspend_url" in ImgURLActivity when the URL is non-empty. Any other status
     * starts the provider's login. The stats event is logged in both branches.
     */
    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        if (v.getId() == ViewIds.ext_login_item_layout) {// 第三方登入
            // The item's tag must be a String naming the provider, such as "qq"; a tag of another
            // type throws ClassCastException here. The comparison ignores case.
            String id = (String) v.getTag();
            // 新浪微博
            if ("sina_weibo".equalsIgnoreCase(id)) {
                // 判断新浪微博状态
                if (weiboPrefs != null
                        && "suspend".equalsIgnoreCase(weiboPrefs.getString("status",
                        "enabled"))) {
                    // An empty suspend_url means the tap does nothing apart from the stats event.
                    String auth_url = weiboPrefs.getString("suspend_url",
                            "");
                    if (!TextUtils.isEmpty(auth_url)) {
                        Intent authIntent = new Intent(this, ImgURLActivity.class);
                        authIntent.putExtra(ImgURLActivity.EXTRA_URL, auth_url);
                        startActivity(authIntent);
                    }
                } else {
                    ToastUtils.makeToast(appContext, "请稍等,页面正在加载中...", Toast.LENGTH_SHORT).show();
                    // 启动新浪微博
                    WeiboLoginHelper.startLogin(LoginAndRegisterActivity.this, loginHandler);
                }
                // 友盟统计
                StatTracker
                        .trackEvent(this, "用户登录注册",
                                "联合登录的总点击量",
                                "新浪微博登录点击量");

            } else if ("weixin".equalsIgnoreCase(id)) { // 判断微信状态
                if (null != weixinPrefs
                        && "suspend".equalsIgnoreCase(weixinPrefs.getString("status",
                        "enabled"))) {
                    String auth_url = weixinPrefs.getString("suspend_url",
                            "");
                    if (!TextUtils.isEmpty(auth_url)) {
                        Intent authIntent = new Intent(this, ImgURLActivity.class);
                        authIntent.putExtra(ImgURLActivity.EXTRA_URL, auth_url);
                        startActivity(authIntent);
                    }
                } else {
                    // loginType is set before the WeChat app check, so it stays "weixin" even when
                    // only the toast is shown.
                    loginType = "weixin";
                    // 判断用户是否安装微信
                    com.tencent.mm.sdk.openapi.IWXAPI api = ShareHelper.getWxApi(this);
                    // Both isWXAppInstalled() and isWXAppSupportAPI() must return true before the
                    // request is sent. Otherwise only a toast is shown.
                    if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                        // Registers this activity and loginHandler with ExtInfoManager again right
                        // before the request, as onCreate already does, so the WeChat result finds
                        // the current handler.
                        ExtInfoManager.init(this, loginHandler);
                        // 发起微信登录请求
                        com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new com.tencent.mm.sdk.modelmsg.SendAuth.Req();
                        // Scope "snsapi_userinfo" asks WeChat for the user's profile; the state
                        // string travels with the request and comes back with the response.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sso_login";
                        api.sendReq(req);
                    } else {
                        ToastUtils.makeToast(appContext, AppConfig.tipTitle + ": 请先下载微信客户端", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                StatTracker
                        .trackEvent(this, "用户登录注册",
                                "联合登录的总点击量",
                                "微信登录点击量");
            } else if ("qq".equalsIgnoreCase(id)) {// 判断QQ状态
                if (qqPrefs != null
                        && "suspend".equalsIgnoreCase(qqPrefs.getString("status",
                        "enabled"))) {
                    String auth_url = qqPrefs.getString("suspend_url",
                            "");
                    if (!TextUtils.isEmpty(auth_url)) {
                        Intent authIntent = new Intent(this, ImgURLActivity.class);
                        authIntent.putExtra(ImgURLActivity.EXTRA_URL, auth_url);
                        startActivity(authIntent);
                    }
                } else {
                    loginType = "qq";
                    // Same re-registration as for WeChat, done before startQqAuth, which may hand
                    // over to the QQ SDK or to a web page.
                    ExtInfoManager.init(this, loginHandler);
                    startQqAuth();
                }
                StatTracker.trackEvent(this, "用户登录注册",
                        "联合登录的总点击量",
                        "QQ登录点击量");
            } else if ("alipay".equalsIgnoreCase(id)) {// 判断支付宝状态
                if (null != alipayPrefs
                        && "suspend".equalsIgnoreCase(alipayPrefs.getString("status",
                        "enabled"))) {
                    String auth_url = alipayPrefs.getString("suspend_url",
                            "");
                    if (!TextUtils.isEmpty(auth_url)) {
                        Intent authIntent = new Intent(this, ImgURLActivity.class);
                        authIntent.putExtra(ImgURLActivity.EXTRA_URL, auth_url);
                        startActivity(authIntent);
                    }
                } else {
                    loginType = "alipay";
                    ExtInfoManager.init(this, loginHandler);
                    startAlipayAuth();
                }
                StatTracker.trackEvent(this, "用户登录注册",
                        "联合登录的总点击量",
                        "支付宝登录点击量");
            }
        }
    }

    /**
     * Routes taps by view id. Handled ids include SMS send, register, login, opening registration,
     * back, forgot password, the field clear buttons, the password visibility toggles, the two
     * login tabs and the phone check.
     */
    @Override
    protected void onTabClicked(int id) {

        if (id == ViewIds.phone_captcha_status) {
            sendPhoneCaptcha();
        } else if (id == ViewIds.phone_register_button) {
            // 注册
            if (!isRegistering) {
                // The flag is set before validation and this method never clears it, so later
                // register taps are skipped here. Message 7 is queued after retryDelayMillis even
                // when registerAccount stops on a validation error.
                isRegistering = true;
                String account = phoneInput.getText().toString().trim();
                currentAccount = account;
                String mobilecode = phoneCaptchaInput.getText().toString().trim();
                String password = phonePasswordInput.getText().toString().trim();
                String imgcode = registerCaptchaView.getCaptcha();
                // The phone form passes true for isPhone and empty strings for the email account
                // and user name.
                registerAccount(true, "", "", password, imgcode, account, mobilecode);
                resultHandler.sendEmptyMessageDelayed(7, retryDelayMillis);
            }
        } else if (id == ViewIds.loginButton) {

            // 登录
            loginUserName = userNameInput.getText().toString().trim();
            // The same fields feed both modes. In mobilecode mode userNameInput holds the phone
            // number and loginPasswordInput the SMS code.
            currentAccount = loginUserName;
            loginSecret = loginPasswordInput.getText().toString().trim();
            imageCaptchaCode = captchaView.getCaptchaValueEditText().getText().toString();
            String tipMessage = "";
            // The checks form one else-if chain, so at most one message is set. For example,
            // password mode with user "abc" and password "123" yields only "请输入4-16位字母或数字". The
            // image captcha is checked only while captchaView is shown.
            if (loginMode.equals("password")) {
                if (loginUserName == null || "".equals(loginUserName)) {
                    tipMessage += "用户名不能为空哦";
                } else if (loginSecret == null || "".equals(loginSecret)) {
                    tipMessage += "密码不能为空哦";
                } else if (loginSecret.length() < 4) {
                    tipMessage += "请输入4-16位字母或数字";
                } else {
                    // 判断是否显示验证码
                    if (captchaView.isShown()) {

                        // 判断验证码获取是否为空
                        if (imageCaptchaCode == null || "".equals(imageCaptchaCode)) {
                            tipMessage += "图片验证码不能为空";
                        }
                    }
                }
            } else if (loginMode.equals("mobilecode")) {
                if (loginUserName == null || "".equals(loginUserName)) {
                    // The phone number must be exactly 11 characters long; a 10-character entry
                    // gives "手机号为11位哦". There is no check on the first digit here, unlike
                    // sendPhoneCaptcha.
                    tipMessage += "手机号不能为空哦";
                } else if (loginUserName.length() != 11) {
                    tipMessage += "手机号为11位哦";
                } else if (loginSecret == null || "".equals(loginSecret)) {
                    tipMessage += "短信验证码不能为空哦";
                } else {
                    // 判断是否显示验证码
                    if (captchaView.isShown()) {

                        // 判断验证码获取是否为空
                        if (imageCaptchaCode == null || "".equals(imageCaptchaCode)) {
                            tipMessage += "图片验证码不能为空";
                        }
                    }
                }
            }

            if (!"".equals(tipMessage)) {
                ToastUtils.makeToast(this, tipMessage, Toast.LENGTH_SHORT).show();
            } else {
                // 隐藏输入法
                InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard through the window token of the focused view, before the
                // progress dialog appears.
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                try {
                    // Only password mode encrypts. If encrypt throws, the exception is printed and
                    // the plain text stays in loginSecret, and the request is still sent.
                    if (loginMode.equals("password")) {
                        loginSecret = passwordEncryptor.encrypt(loginSecret);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                requestLogin();
            }
            // Logged for every tap, whether validation passed or not.
            StatTracker.trackEvent(this, "用户登录注册",
                    "登录按钮点击量");
        } else if (id == ViewIds.regbutton) {
            // 注册
            pageMode = "register";

            // Opening registration hides the upper login part, shows the phone registration layout
            // with a "注册" title and hides the two-tab header. This is the same set of view changes
            // initViews2 makes for loginOrRegisterFlag 1.
            upperPartLayout.setVisibility(View.GONE);
            phoneRegisterLayout.setVisibility(View.VISIBLE);

            registerTabTitle.setVisibility(View.VISIBLE);
            registerTabTitle.setText("注册");
            registerBindTopLayout.setVisibility(View.GONE);
            // 隐藏键盘
            View view = getWindow().peekDecorView();
            // peekDecorView returns null before the window's decor view exists, so the keyboard is
            // hidden only once there is a decor view.
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            registerFlowActive = false;

            // Same pair of steps as initRegisterPage: registerFlowActive false, then message
            // 1404081621 to uiHandler.
            uiHandler.sendEmptyMessage(1404081621);
        } else if (id == ViewIds.buttonBack) {
            // When the screen was opened with why_login "for_accept_first_install_prize", Back
            // shows the account dialog instead of leaving; onKeyDown does the same for the
            // hardware key. Otherwise the screen returns result 9999 with an empty intent after
            // hiding the keyboard.
            if ("for_accept_first_install_prize".equals(getIntent().getStringExtra("why_login"))) {
                showAccountErrorDialog();
            } else {
                setResult(9999, new Intent());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(loginPasswordInput.getWindowToken(), 0);
                finish();
            }
        } else if (id == ViewIds.tv_findpassword) {
            Intent resetPassword = new Intent(this, ResetPasswordActivity.class);
            startActivity(resetPassword);
            StatTracker.trackEvent(this, "用户登录注册",
                    "忘记密码");
        } else if (id == ViewIds.login_edit_delete_username) {// 清空用户名输入框
            userNameInput.setText("");
        } else if (id == ViewIds.login_edit_delete_pass) {// 清空密码输入框
            loginPasswordInput.setText("");
        } else if (id == ViewIds.edit_delete_phone) {
            phoneInput.setText("");
        } else if (id == ViewIds.edit_delete_phone_pass) {
            // 清空密码输入框
            phonePasswordInput.setText("");
        } else if (id == ViewIds.edit_delete_phone_captcha) {// 清空短信验证密码输入框
            phoneCaptchaInput.setText("");
        } else if (id == ViewIds.reg_password_visible) {
            // The toggle works only on a non-empty password. It shows the password only when the
            // label reads "显示" and the flag is false; any other state, including a mismatch
            // between label and flag, falls back to hidden.
            if (phonePasswordInput.getText().toString() != null
                    && !phonePasswordInput.getText().toString().equals("")) {
                if (regPasswordVisibleToggle.getText().toString().equals("显示") && !regPasswordVisible) {
                    regPasswordVisible = true;
                    regPasswordVisibleToggle.setText("隐藏");
                    phonePasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    regPasswordVisible = false;
                    regPasswordVisibleToggle.setText("显示");
                    phonePasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            } else {
                Toast.makeText(this, "请先输入密码", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.login_password_visible) {
            // Same toggle rules as the registration password, applied to the login field, which in
            // mobilecode mode holds the SMS code.
            if (loginPasswordInput.getText().toString() != null
                    && !loginPasswordInput.getText().toString().equals("")) {
                if (loginPasswordVisibleToggle.getText().toString().equals("显示") && !loginPasswordVisible) {
                    loginPasswordVisible = true;
                    loginPasswordVisibleToggle.setText("隐藏");
                    loginPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    loginPasswordVisible = false;
                    loginPasswordVisibleToggle.setText("显示");
                    loginPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            } else {
                Toast.makeText(this, "请先输入密码", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.login_tab_title) {
            // Switching tabs clears the user name, password and captcha input through the mode
            // switch, then loads a new image captcha if one is on screen.
            pageMode = "login";
            switchToPasswordMode();
            if (captchaView.isShown()) {
                captchaView.refreshCaptcha();
            }
        } else if (id == ViewIds.login_tab_phone_title) {
            pageMode = "login";
            switchToMobileMode();
            if (captchaView.isShown()) {
                captchaView.refreshCaptcha();
            }
        } else if (id == ViewIds.login_phone_check) {
            // Only emptiness is checked here, and the untrimmed text goes to verifyMobileInput.
            // sendPhoneCaptcha instead also requires 11 characters starting with "1".
            String phoneNum = userNameInput.getText().toString();
            if (phoneNum == null || phoneNum.length() == 0) {
                ToastUtils.makeToast(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                verifyMobileInput(phoneNum, false, "");
            }
        }
    }

    // 支付宝授权登录
    private void startAlipayAuth() {
        String pid = "YOUR_ALIPAY_APP_ID";
        String target_id = "WAP_FAST_LOGIN";
        String redirect_uri = "authresult://com.android.auth.callback:80";
        String authInfo = "YOUR_ALIPAY_PARTNER_ID";
        APAuthInfo authInfoo = new APAuthInfo(pid, target_id, redirect_uri, authInfo);
        AlipaySDK.auth(this, authInfoo);
    }

    private void startQqAuth() {
        com.tencent.tauth.Tencent mTencent = QqSdkHelper.getTencent(appContext);
        // When mTencent.isSupportSSOLogin(this) is false, login falls back to the web page at
        // qqPrefs "auth_url", and an empty URL means nothing happens. Otherwise the SDK login with
        // scope "all" starts only if mTencent.isSessionValid() is false.
        if (!mTencent.isSupportSSOLogin(LoginAndRegisterActivity.this)) {
            // The web fallback registers loginHandler again and opens the page with
            // "needSetCookie" "0" and "webqq" "1" as extras.
            String url_auth = qqPrefs.getString("auth_url", "");
            if (!TextUtils.isEmpty(url_auth)) {
                ExtInfoManager.init(this, loginHandler);
                Intent authIntent = new Intent(this, ImgURLActivity.class);
                authIntent.putExtra(ImgURLActivity.EXTRA_URL, url_auth);
                authIntent.putExtra("needSetCookie", "0");
                authIntent.putExtra("webqq", "1");
                startActivity(authIntent);
            }
        } else {
            // With a valid QQ session nothing starts, so a repeat tap while signed in to QQ has no
            // visible effect.
            if (!mTencent.isSessionValid()) {
                mTencent.login(LoginAndRegisterActivity.this, "all", new QqLoginListener());
            }
        }
    }

    /**
     * Checks only length and first character. "23800000000" fails the startsWith test and sends
     * 1404081617 to uiHandler, while an 11-character text starting with "1" goes to
     * verifyMobileInput. Before that, registerFlowActive is set to true.
     */
    private void sendPhoneCaptcha() {
        String phoneNumber = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
            uiHandler.sendEmptyMessage(1404081617);
        } else {
            registerFlowActive = true;
            verifyMobileInput(phoneNumber, false, "");
        }
    }

    /**
     * 注册用户逻辑
     *
     * @param isPhone
     * @param account
     * @param username
     * @param password
     * @param imgcode
     * @param phone
     * @param mobilecode
     */
    private void registerAccount(boolean isPhone, String account, String username, String password, String imgcode,
                                 String phone, String mobilecode) {
        // Validates either the phone form or the email form, saves the entered identity, encrypts
        // the password and calls requestRegister. A validation failure shows one toast and returns
        // before any network work or keyboard change.
        StatTracker.trackEvent(this, "用户登录注册",
                "注册按钮点击量");
        // Checks form one else-if chain, so at most one message is appended; every message except
        // the first in each branch starts with a newline.
        String invalidMessage = "";
        if (isPhone) {
            if (TextUtils.isEmpty(phone)) {
                invalidMessage += "手机号不能为空哦";
            } else if (phone.length() != 11) {
                invalidMessage += "\n手机号不正确";
            } else if (TextUtils.isEmpty(mobilecode)) {
                invalidMessage += "\n短信验证码不能为空哦";
            } else if (TextUtils.isEmpty(password)) {
                invalidMessage += "\n密码不能为空哦";
            } else if (password.length() < 6) {
                invalidMessage += "\n密码的长度为：6-16位";
            } else if (registerCaptchaView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(imgcode)) {
                invalidMessage += getString(StringIds.tip_captcha_empty);
            }
        } else {
            if (TextUtils.isEmpty(account)) {
                invalidMessage += "输入的邮箱不能为空哦";
            } else if (!NetworkUtils.isEmail(account)) {
                invalidMessage += "\n输入的邮箱格式不正确";
            } else if (TextUtils.isEmpty(username)) {
                invalidMessage += "\n用户名不能为空哦";
            } else if (username.length() < 4) {
                invalidMessage += "\n用户名的长度为：4-12位";
            } else if (TextUtils.isEmpty(password)) {
                invalidMessage += "\n密码不能为空哦";
            } else if (password.length() < 6) {
                invalidMessage += "\n密码的长度为：6-16位";
            } else if (TextUtils.isEmpty(imgcode)) {
                invalidMessage += getString(StringIds.tip_captcha_empty);
            }
        }

        if (!TextUtils.isEmpty(invalidMessage)) {
            ToastUtils.makeToast(this, invalidMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        // 隐藏输入法
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The cipher is created per call with its own key string, unlike the login path, which
        // uses passwordEncryptor with PasswordCipher's default key.
        manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        PasswordCipher encryptCipher = new PasswordCipher("YOUR_KEY");
        try {
            // Clearing the fields of the other form means only one identity reaches
            // requestRegister, and the encoded phone number or email is saved as the temporary
            // login name before the request. The outer catch lets registration go on if saving the
            // name throws.
            if (isPhone) {
                account = "";
                username = "";
                AppPreferences.getInstance(appContext).setTempLoginName(NetworkUtils.encode(phone));
            } else {
                phone = "";
                mobilecode = "";
                AppPreferences.getInstance(appContext).setTempLoginName(NetworkUtils.encode(account));
            }
            try {
                password = encryptCipher.encrypt(password);
            } catch (Exception e) {
                // 加密失败时使用原密码
            }
        } catch (Exception ex) {
            // 保存失败时使用原密码继续注册
        }
        requestRegister(account, username, password, imgcode, phone, mobilecode);
    }

    private void showAccountErrorDialog() {
        // One-button dialog: LoginDialogClickListener2 handles "确定", and null is passed for the
        // second button and its listener.
        showDialog(this, AppConfig.tipTitle, "您的账号有误，请重新登陆或者联系小悦", "确定",
                new LoginDialogClickListener2(this),
                null, null);
    }

    /**
     * 注册
     *
     * @param account
     * @param name
     * @param password
     */
    public void requestRegister(String account, String name, String password, String imgcode, String phone,
                                String mobilecode) {
        // 网络判断
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // With no network the method returns before showing progress, so there is nothing to
            // dismiss afterwards.
            NetworkUtils.showNetworkError(this);
            return;
        }
        showProgress("正在注册，请稍候...");
        // "emailmobile" gets the phone number when it is non-empty, otherwise the email account;
        // when both are empty the key is left out. "client_v" and "site" fall back to "3.174" and
        // "site" when the "httphead" preferences lack them.
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString(
                "client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString(
                "site", "site"));
        params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
        if (!TextUtils.isEmpty(phone)) {
            params.put("emailmobile", phone);
        } else if (!TextUtils.isEmpty(account)) {
            params.put("emailmobile", account);
        }
        params.put("username", name);
        params.put("password", password);
        params.put("imgcode", imgcode);
        params.put("mobilecode", mobilecode);
        params.put("setup_source", AppPreferences.getInstance(appContext).getSetupSource());

        RequestBuilder builder = new RequestBuilder(this, ApiConfig.secureUrlDefault,
                "v1/account/register", params, CacheMode.MEMORY);
        // accountRegisterHandler receives the parsed reply, and RegisterCallback receives this
        // activity both as context and as the FinishCallback whose onFinish dismisses the progress
        // dialog. requestLogin makes the same three builder calls in the same order.
        builder.setCallback(accountRegisterHandler);
        builder.reset();
        builder.setListener(new RegisterCallback(this, this));
        executeRequest(builder);
    }

    /**
     * Routes the user after a successful login or registration by the flag the caller passes. Most
     * flags open one target screen through appContext and finish this one. Flag 1987 instead runs
     * startBackgroundTask and stays open, and unknown flags do nothing. Flags whose cases read
     * extras need a non-null intent.
     */
    void handleLoginResult(String account, int loginResultFlag, Intent intent) {

        // In mobilecode mode the phone number is saved as the last user name, which initLoginViews
        // puts back into the user name field next time.
        if ("mobilecode".equals(loginMode)) {
            AppPreferences.getInstance(appContext).setLastUserName(account);
        }

        switch (loginResultFlag) {
            case 1987:
                startBackgroundTask();
                break;
            case 1988: { // 跳转为订单详情页
                Intent orderIntent = new Intent(appContext, OrderDetailNewActivity.class);
                // Flag 1988 opens the order detail screen with the caller's "order_id" and an
                // empty "status".
                String order_id = intent.getStringExtra("order_id");
                orderIntent.putExtra("status", "");
                orderIntent.putExtra("order_id", order_id);
                startActivity(orderIntent);
                finish();
                break;
            }
            case 1989: {
                Intent myDesire = new Intent(appContext, MyEnjoyActivity.class);
                myDesire.putExtra("urlschemetomydesire", true);
                startActivity(myDesire);
                finish();
                break;
            }
            case 1990:
                startActivity(new Intent(appContext, PromoCardActivity.class));
                finish();
                break;
            case 1991: {
                String hashid3 = intent.getStringExtra("hashid");
                String prizeName = intent.getStringExtra("product-name");
                Intent intentTt = new Intent(appContext, MagicProductActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type_magic_sauma", 0);
                bundle2.putString("type", "product");
                bundle2.putString("hash", hashid3);
                bundle2.putString("prize_name", prizeName);
                bundle2.putString("surpries_price", "");
                bundle2.putString("moment", "");
                intentTt.putExtras(bundle2);
                startActivity(intentTt);
                finish();
                break;
            }
            case 1992:
            case 1993: {
                // Flags 1992 and 1993 broadcast the callback URL only when it is non-empty, and
                // finish in both cases.
                String callbackUrl = intent.getStringExtra("INTENT_KEY_CALLBACK");
                if(!TextUtils.isEmpty(callbackUrl)){
                    Intent callBackIntent = new Intent("ACTION_LOGIN_OR_REGISTER_SUCCESS");
                    callBackIntent.putExtra("INTENT_LOGIN_OR_REGISTER_CALLBACK", callbackUrl);
                    LoginAndRegisterActivity.this.sendBroadcast(callBackIntent);
                }
                finish();
                break;
            }
            case 1994: {
                Intent intent15 = new Intent(appContext, PrivateActivity.class);
                appContext.startActivity(intent15);
                finish();
                break;
            }
            case 1995: {
                Intent intent5 = new Intent(appContext, PromoCardActivity.class);
                appContext.startActivity(intent5);
                finish();
                break;
            }
            case 1996: {// 直接跳到二维码扫描
                Intent intent8 = new Intent(appContext, CaptureActivity.class);
                appContext.startActivity(intent8);
                finish();
                break;
            }
            case 1997: {
                Intent intent7 = new Intent(appContext, MyEnjoyActivity.class);
                appContext.startActivity(intent7);
                finish();
                break;
            }
            case 1998: {
                Intent intent2 = new Intent(appContext, PromoCardActivity.class);
                intent2.putExtra("INTENT_IS_PROMOCARD", false);
                appContext.startActivity(intent2);
                finish();
                break;
            }
            // Without a productid the activity does not finish. Instead enterSourceName is set and
            // message 2015 goes to resultHandler.
            case 1999: {
                // An empty "productid" also covers a missing extra, so both go to the 2015 message
                // path.
                String productId = intent.getStringExtra("productid");
                if (TextUtils.isEmpty(productId)) {
                    enterSourceName = "参数异常";
                    resultHandler.sendMessage(resultHandler.obtainMessage(2015));
                    break;
                }
                SchemeRouter schemeRouter2 = new SchemeRouter(appContext);
                schemeRouter2.routeProduct(productId);
                finish();
                break;
            }
            case 2010: {
                // 更多会员
                Intent moreUserMember = new Intent(appContext, MoreUserMemberActivity.class);
                appContext.startActivity(moreUserMember);
                finish();
                break;
            }
            case 2011: {
                Intent myOrder = new Intent(appContext, MyOrderNewActivity.class);
                appContext.startActivity(myOrder);
                finish();
                break;
            }
            case 2012: {
                // Flag 2012 passes the caller's "INTENT_WHICH_TAB" on unchanged, while flag 2031
                // fixes it to "presale".
                String name_all_list = intent.getStringExtra("INTENT_WHICH_TAB");
                Intent only_my_order = new Intent(appContext, MyOrderNewActivity.class);
                only_my_order.putExtra("INTENT_WHICH_TAB", name_all_list);
                appContext.startActivity(only_my_order);
                finish();
                break;
            }
            case 2013: {
                // 意见反馈
                Intent intent13 = new Intent(appContext, FeedbackActivity.class);
                appContext.startActivity(intent13);
                finish();
                break;
            }
            case 2014: {// 物流信息
                String orderId = intent.getStringExtra("orderid");
                String logisticId = intent.getStringExtra("logistic");
                String logisticTrackNo = intent.getStringExtra("track");
                Intent intentFlowActivity = new Intent(appContext, FlowActivity.class);
                intentFlowActivity.putExtra("order_id", orderId);
                intentFlowActivity.putExtra("logistic_id", logisticId);
                intentFlowActivity.putExtra("logistic_track_no", logisticTrackNo);
                appContext.startActivity(intentFlowActivity);
                finish();
                break;
            }
            case 2015: {
                Intent intent10 = new Intent(appContext, MySubscriptionActivity.class);
                appContext.startActivity(intent10);
                finish();
                break;
            }
            case 2016: {
                // 地址管理
                Intent intent12 = new Intent(appContext, AddresssManageActivity.class);
                appContext.startActivity(intent12);
                finish();
                break;
            }
            case 2017: {
                Intent intent6 = new Intent(appContext, MyEnjoyActivity.class);
                intent6.putExtra("INTENT_FROM_URL_SCHEME", true);
                appContext.startActivity(intent6);
                finish();
                break;
            }
            case 2018: {
                // 订阅设置
                Intent intent11 = new Intent(appContext, SubSetActivity.class);
                appContext.startActivity(intent11);
                finish();
                break;
            }
            case 2019: {
                // 更多设置
                Intent intent14 = new Intent(appContext, MoreActivity.class);
                appContext.startActivity(intent14);
                finish();
                break;
            }
            case 2020:
                // The static finishCallback may be null, in which case flag 2020 just finishes.
                if (finishCallback != null) {
                    finishCallback.onDone();
                }
                finish();
                break;
            case 2030: {
                // 手机充值
                Intent recharge = new Intent(appContext, PhoneRechargeActivity.class);
                appContext.startActivity(recharge);
                finish();
                break;
            }
            case 2031: {// 预售订单
                Intent presaleintent = new Intent(appContext, MyOrderNewActivity.class);
                presaleintent.putExtra("INTENT_WHICH_TAB", "presale");
                appContext.startActivity(presaleintent);
                finish();
                break;
            }
            default:
                break;
        }

    }


    /**
     * Sends the login request. "username" is currentAccount. In password mode "password" carries
     * loginSecret and "mobilecode" is empty, and in mobilecode mode it is the other way round.
     * "imgcode" stays "" unless captcha text was typed.
     */
    public void requestLogin() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            return;
        }
        showProgress("正在登录，请稍候...");
        loginUrl = "v1/account/login";
        Map<String, String> params = new HashMap<String, String>();

        params.put("platform", "android");
        params.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString(
                "client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString(
                "site", "site"));
        params.put("appfirstinstall", ApiConfig.appFirstInstallFlag);

        params.put("username", currentAccount);
        params.put("type", loginMode);// password账号密码,mobilecode手机验证

        if (loginMode.equals("password")) {
            params.put("password", loginSecret);
            params.put("mobilecode", "");
        } else if (loginMode.equals("mobilecode")) {
            params.put("password", "");
            params.put("mobilecode", loginSecret);
        }

        params.put("imgcode", "");
        if (imageCaptchaCode != null && imageCaptchaCode.length() != 0) {
            params.put("imgcode", imageCaptchaCode);
        }
        // The temporary login name is the encoded loginUserName, saved before the request is sent,
        // as registerAccount also does.
        AppPreferences.getInstance(appContext).setTempLoginName(NetworkUtils.encode(loginUserName));
        RequestBuilder builder = new RequestBuilder(this, ApiConfig.secureUrlDefault, loginUrl, params,
                CacheMode.MEMORY);
        builder.setCallback(accountLoginHandler);
        builder.reset();
        builder.setListener(new LoginCallback(this, this));
        // A finishing activity gets no request, even though showProgress has already run above.
        if (resultHandler == null || this == null || isFinishing()) {
            return;
        }
        executeRequest(builder);
    }


    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.login_and_register_layout;
    }

    /**
     * Order matters. initLoginViews needs extLoginPrefs and extLoginSize read here. setupLoginTabs
     * must run last because the mode switches it calls use userNameInput, loginPasswordInput,
     * deleteUserNameButton and findPasswordText from initLoginViews and the captchaView it binds
     * itself.
     */
    @Override
    public void initViews2() {

        // 设置背景
        View rootView = findViewById(ViewIds.layout_login_and_register);
        rootView.setBackgroundResource(DrawableRes.login_bg);
        progressDialog = new ProgressDialog(this);

        // 设置顶部
        loginTabTitle = (TextView) findViewById(ViewIds.login_tab_title);
        loginTabTitle.setOnClickListener(this);
        registerTabTitle = (TextView) findViewById(ViewIds.register_tab_title);

        registerBindTopLayout = (LinearLayout) findViewById(ViewIds.registerbindTop);

        loginPhoneTabTitle = (TextView) findViewById(ViewIds.login_tab_phone_title);
        loginPhoneTabTitle.setOnClickListener(this);

        accountDirectiveView = findViewById(ViewIds.view_directive_login_account);
        phoneDirectiveView = findViewById(ViewIds.view_directive_login_phone);

        loginPhoneCheck = (TextView) findViewById(ViewIds.login_phone_check);
        loginPhoneCheck.setOnClickListener(this);

        phoneLoginLayout = (RelativeLayout) findViewById(ViewIds.rel_login_phone);

        accountLoginLayout = (RelativeLayout) findViewById(ViewIds.rel_login_account);

        phoneRegisterLayout = (RelativeLayout) findViewById(ViewIds.phone_register_layout);

        // 获取上面view
        upperPartLayout = (RelativeLayout) findViewById(ViewIds.lay_uppart);

        // 第三方登入
        downPartLayout = (RelativeLayout) findViewById(ViewIds.lay_downpart);

        extLoginPrefs = appContext
                .getSharedPreferences("ext_login", Context.MODE_PRIVATE);
        String extLoginStatus = extLoginPrefs.getString("ext_login_status", "enabled");
        extLoginSize = extLoginPrefs.getInt("ext_login_size", 0);
        // The lower third-party part is hidden when "ext_login_status" is "disabled" (any case) or
        // the stored size is 0.
        if ("disabled".equalsIgnoreCase(extLoginStatus)
                || extLoginPrefs.getInt("ext_login_size", 0) == 0) {
            // 隐藏第三方登入
            downPartLayout.setVisibility(View.GONE);
        } else {
            downPartLayout.setVisibility(View.VISIBLE);
        }

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // getInt yields 0 for a missing key, so screens opened without the extra start in
            // login mode.
            loginOrRegisterFlag = extras.getInt("key_login_or_flag");
        }

        if(loginOrRegisterFlag == 1) {
            pageMode = "register";
            upperPartLayout.setVisibility(View.GONE);
            phoneRegisterLayout.setVisibility(View.VISIBLE);
            registerTabTitle.setVisibility(View.VISIBLE);
            registerTabTitle.setText("注册");
            registerBindTopLayout.setVisibility(View.GONE);
            StatTracker.trackEvent(this, "用户登录注册",
                    "注册页PV");
            StatTracker.sendEvent(this,"注册页PV");
        } else if(loginOrRegisterFlag == 0) {
            pageMode = "login";
            upperPartLayout.setVisibility(View.VISIBLE);
            phoneRegisterLayout.setVisibility(View.GONE);
            StatTracker.trackEvent(this, "用户登录注册",
                    "登录页PV");
        }



        httpHeadPrefs = appContext.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        weiboPrefs = appContext.getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
        qqPrefs = appContext.getSharedPreferences("qq", Context.MODE_PRIVATE);
        alipayPrefs = appContext.getSharedPreferences("alipay", Context.MODE_PRIVATE);
        weixinPrefs = appContext.getSharedPreferences("weixin", Context.MODE_PRIVATE);

        // 获取输入框背景图标
        userBgIcon = (ImageView) findViewById(ViewIds.user_bg);
        passwordBgIcon = (ImageView) findViewById(ViewIds.password_bg);

        phoneBgIcon = (ImageView) findViewById(ViewIds.phone_bg);
        msgBgIcon = (ImageView) findViewById(ViewIds.msg_bg);
        regPasswordBgIcon = (ImageView) findViewById(ViewIds.reg_password_bg);

        // 登录提示
        String loginMessage = AppConfig.pendingNotice;
        // A non-empty AppConfig.pendingNotice is shown in the tip text above the forms.
        if (!TextUtils.isEmpty(loginMessage)) {
            TextView message = (TextView) findViewById(ViewIds.login_tip_text);
            message.setVisibility(View.VISIBLE);
            message.setText(loginMessage);
        }

        initRegisterPage();

        initRegisterViews();

        initLoginViews();

        setupLoginTabs();

    }

    /**
     * Returns true when any stored tab matches the current mode: code "sms" for mobilecode, or
     * "account" for password. The tab's "show" status is not checked. For example, tabs [sms,
     * account] in password mode give true on the second entry, and an empty tabList gives false.
     */
    final boolean isTabEnabledForMode() {
        for (LoginFormData tab : tabList) {
            if (loginMode.equals("mobilecode")) {
                if (tab.code != null && tab.code.equals("sms")) {
                    return true;
                }
            } else if (loginMode.equals("password")) {
                if (tab.code != null && tab.code.equals("account")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds tabList from "loginTab0" and "loginTab1" (keys "type", "show", "show_img_code"). Each
     * enabled tab calls its mode switch, so the last enabled tab decides loginMode: sms at 0 and
     * account at 1, both enabled, end in password mode. A disabled tab hides its layout. No image
     * captcha is shown when loginOrRegisterFlag is 1.
     */
    private void setupLoginTabs() {
        int tabCount = 0;
        boolean smsCaptchaShown = false;
        boolean accountTabEnabled = true;
        boolean phoneTabEnabled = true;
        // Bound before the loop because both mode switches call captchaView.clearInput().
        captchaView = (CaptchaView) findViewById(ViewIds.phone_captchaViewRegister);

        while (tabCount < 2) {
            SharedPreferences loginTabPref = getSharedPreferences(
                    "loginTab" + tabCount, 0);
            LoginFormData tempLoginFormData = new LoginFormData(this);
            tempLoginFormData.code = loginTabPref.getString("type", null);
            tempLoginFormData.status = loginTabPref.getString("show", null);
            tempLoginFormData.hint = loginTabPref.getString("show_img_code", null);
            tabList.add(tempLoginFormData);
            if (tempLoginFormData.code != null && tempLoginFormData.code.equals("sms")) {
                if (tempLoginFormData.status != null && tempLoginFormData.status.equals("enabled")) {
                    switchToMobileMode();
                    // An SMS tab with "show_img_code" "enabled" shows the captcha and sets
                    // smsCaptchaShown, which stops a later account tab from refreshing it again.
                    if (tempLoginFormData.hint != null && tempLoginFormData.hint.equals("enabled") && loginOrRegisterFlag != 1) {
                        captchaView.setVisibility(View.VISIBLE);
                        captchaView.refreshCaptcha();
                        smsCaptchaShown = true;
                    }
                } else {
                    phoneLoginLayout.setVisibility(View.GONE);
                    phoneTabEnabled = false;
                }
            } else if (tempLoginFormData.code != null && tempLoginFormData.code.equals("account")) {
                if (tempLoginFormData.status != null && tempLoginFormData.status.equals("enabled")) {
                    switchToPasswordMode();
                    if (tempLoginFormData.hint != null && tempLoginFormData.hint.equals("enabled") && loginOrRegisterFlag != 1 && !smsCaptchaShown) {
                        String tab0ShowCaptcha = getSharedPreferences(
                                "loginTab1", Context.MODE_PRIVATE).getString(
                                "show_img_code", null);
                        String tab1Show = loginTabPref.getString("show", null);
                        // Despite the local names, tab0ShowCaptcha reads loginTab1 and tab1Show
                        // reads the current file. At index 0 the captcha shows only when
                        // loginTab1's "show_img_code" is not "enabled"; at index 1 it always shows
                        // once the outer checks pass.
                        if ((tabCount == 0 && tab1Show.equals("enabled") && !"enabled"
                                .equals(tab0ShowCaptcha)) || (tabCount == 1)) {
                            captchaView.setVisibility(View.VISIBLE);
                            captchaView.refreshCaptcha();
                        }
                    }
                } else {
                    accountLoginLayout.setVisibility(View.GONE);
                    accountTabEnabled = false;
                }
            }
            tabCount++;
        }
        // Both flags start true, so a tab whose type is neither "sms" nor "account" counts as
        // enabled. When exactly one of them ends false, outside registration, the two-tab header
        // gives way to one title; for example, a disabled sms tab with an enabled account tab
        // shows "账户登录".
        if (((accountTabEnabled == false && phoneTabEnabled == true) || (accountTabEnabled == true && phoneTabEnabled == false)) && loginOrRegisterFlag != 1) {
            registerBindTopLayout.setVisibility(View.GONE);
            registerTabTitle.setVisibility(View.VISIBLE);
            if (accountTabEnabled == true) {
                registerTabTitle.setText("账户登录");
            } else if (phoneTabEnabled == true) {
                registerTabTitle.setText("手机登录");
            }
        }
    }


    private void switchToPasswordMode() {
        // 账号登陆
        loginMode = "password";

        // 初始化显示
        accountLoginLayout.setVisibility(View.VISIBLE);

        // Password mode takes free text (email, user name or phone number), clears both fields and
        // the captcha input, and shows the forgot-password link.
        userNameInput.setHint("邮箱/用户名/手机号");
        userNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        userNameInput.setText("");

        deleteUserNameButton.setVisibility(View.GONE);
        loginPhoneCheck.setVisibility(View.GONE);

        loginPasswordInput.setHint("请输入密码");
        loginPasswordInput.setText("");

        captchaView.clearInput();
        accountDirectiveView.setVisibility(View.VISIBLE);
        phoneDirectiveView.setVisibility(View.GONE);
        findPasswordText.setVisibility(View.VISIBLE);

    }

    private void switchToMobileMode() {
        // 手机登陆
        loginMode = "mobilecode";
        // 初始化显示
        phoneLoginLayout.setVisibility(View.VISIBLE);

        // Phone mode reuses the same two fields: userNameInput takes a phone number and
        // loginPasswordInput takes the SMS code. The phone check button appears and the
        // forgot-password link is hidden.
        userNameInput.setHint("11位手机号");
        userNameInput.setInputType(InputType.TYPE_CLASS_PHONE);
        userNameInput.setText("");
        loginPhoneCheck.setVisibility(View.VISIBLE);

        deleteUserNameButton.setVisibility(View.GONE);

        loginPasswordInput.setHint("短信校验码");
        loginPasswordInput.setText("");

        captchaView.clearInput();
        accountDirectiveView.setVisibility(View.GONE);
        phoneDirectiveView.setVisibility(View.VISIBLE);
        findPasswordText.setVisibility(View.GONE);
    }


    private void initRegisterViews() {
        // The registration captcha loads an image at once, whether or not the view is visible yet;
        // setJumeiActivity must run before refreshCaptcha.
        registerCaptchaView = (CaptchaView) findViewById(ViewIds.captchaViewRegister);
        registerCaptchaView.setJumeiActivity(this);
        registerCaptchaView.refreshCaptcha();

        // 注册手机号
        phoneInput = (EditText) findViewById(ViewIds.phone_value);

        // 注册手机清空图标
        deleteCaptchaIcon = (ImageView) findViewById(ViewIds.edit_delete_phone_captcha);
        deletePhoneIcon = (ImageView) findViewById(ViewIds.edit_delete_phone);
        deletePhoneIcon.setOnClickListener(this);
        deleteCaptchaIcon.setOnClickListener(this);

        // Focus and text listeners receive this activity, so they work on this screen's fields and
        // flags.
        phoneInput.setOnFocusChangeListener(new AccountFocusListener2(this));

        // 验证码
        phoneCaptchaInput = (EditText) findViewById(ViewIds.phone_captcha_value);
        phoneCaptchaStatusText = (TextView) findViewById(ViewIds.phone_captcha_status);
        phoneCaptchaStatusText.setOnClickListener(this);

        phoneCaptchaInput.setOnFocusChangeListener(new PasswordFocusListener3(this));

        phoneCaptchaInput.addTextChangedListener(new CaptchaTextWatcher(this));

        // 密码
        phonePasswordInput = (EditText) findViewById(ViewIds.phone_password_value);
        phonePasswordInput.setOnFocusChangeListener(new AccountFocusListener(this));

        phonePasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
        
        phoneRegisterButton = (TextView) findViewById(ViewIds.phone_register_button);
        phoneRegisterButton.setOnClickListener(this);
    }

    private void initLoginViews() {

        // Passes the mobile "login" path to AppSingleton.process, as initRegisterPage does with
        // "register".
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "login");

        userNameText = (TextView) findViewById(ViewIds.userName);
        userNameText.setFocusableInTouchMode(true);
        // Focus starts on this label rather than on an input field.
        userNameText.requestFocusFromTouch();

        regPasswordVisibleToggle = (TextView) findViewById(ViewIds.reg_password_visible);
        regPasswordVisibleToggle.setOnClickListener(this);

        loginPasswordVisibleToggle = (TextView) findViewById(ViewIds.login_password_visible);
        loginPasswordVisibleToggle.setOnClickListener(this);

        loginButton = (TextView) findViewById(ViewIds.loginButton);
        loginButton.setOnClickListener(this);
        regButton = (TextView) findViewById(ViewIds.regbutton);
        regButton.setOnClickListener(this);

        // 账户登陆
        userNameInput = (AutoCompleteTextView) findViewById(ViewIds.loginUserNameValue);
        loginPasswordInput = (EditText) findViewById(ViewIds.userPassValue);
        findPasswordText = (TextView) findViewById(ViewIds.tv_findpassword);
        findPasswordText.setOnClickListener(this);

        // 第三方登入

        GridView extLoginGV = (GridView) findViewById(ViewIds.ext_login_gridview);

        List<String> items = new ArrayList<String>();
        // Entries "0".."extLoginSize-1" name the providers. Empty names and providers whose own
        // preference "status" is "disabled" are skipped, so a size of 3 with key "1" empty gives
        // at most two items.
        for (int i = 0; i < extLoginSize; i++) {
            String loginType = extLoginPrefs.getString("" + i, "");
            if (TextUtils.isEmpty(loginType)) {
                continue;
            }
            SharedPreferences extLoginTypePrefs = appContext.getSharedPreferences(
                    loginType, 0);
            if ("disabled".equalsIgnoreCase(extLoginTypePrefs.getString(
                    "status", "enabled"))) {
                continue;
            }
            items.add(loginType);
        }
        // In debug mode the explain view is hidden, the provider list is emptied and the grid
        // becomes one centered, wrap-width column.
        if (AppConfig.debugMode) {
            View view = findViewById(ViewIds.explain_layout);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            items.clear();
            extLoginGV.setGravity(Gravity.CENTER);
            extLoginGV.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            extLoginGV.setNumColumns(1);
        }

        extLoginGV.setAdapter(new ExtLoginAdapter(this,
                items));
        deleteUserNameButton = (TextView) findViewById(ViewIds.login_edit_delete_username);
        deleteLoginPasswordButton = (TextView) findViewById(ViewIds.login_edit_delete_pass);

        deleteUserNameButton.setOnClickListener(this);
        deleteLoginPasswordButton.setOnClickListener(this);

        // setResult(9999) is the default result, so leaving without any later setResult call
        // returns 9999.
        passwordEncryptor = new PasswordCipher(PasswordCipher.getDefaultKey());
        setResult(9999);

        // 显示上次登录的用户名
        AppPreferences preferences = AppPreferences.getInstance(appContext);

        userNameInput.setText(preferences.getLastUserName());
        // A restored last user name hides the clear button. setupLoginTabs runs after this method,
        // so an enabled tab's mode switch clears the restored name again.
        if (!TextUtils.isEmpty(userNameInput.getText())) {
            // 隐藏用户名删除图标
            deleteUserNameButton.setVisibility(View.GONE);
        }
        // 点击下一项
        userNameInput.setOnEditorActionListener(new NextFieldEditorListener(this));
        // 邮箱补全
        AutoCompleteAdapter autoAdapter = new AutoCompleteAdapter(this, getResources()
                .getString(StringIds.zhanghao_2));
        userNameInput.setAdapter(autoAdapter);

        // 账户
        userNameInput.setOnFocusChangeListener(new PasswordFocusListener2(this));

        // The watcher gets the same adapter that userNameInput uses for email suffix suggestions.
        this.userNameInput.addTextChangedListener(new EmailSuggestWatcher2(this, autoAdapter));

        userNameInput.setOnItemClickListener(new SuggestItemClickListener(this));

        loginPasswordInput.setOnFocusChangeListener(new PhoneFocusListener(this));

        loginPasswordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));

        loginPasswordInput.setOnEditorActionListener(new KeyboardHideEditorListener(this));
    }

    private void initRegisterPage() {

        // Besides binding the back button, this does the same two steps as opening registration
        // from the tab: registerFlowActive false and message 1404081621 to uiHandler.
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "register");

        backButton13 = (TextView) findViewById(ViewIds.buttonBack);
        backButton13.setOnClickListener(this);
        registerFlowActive = false;
        uiHandler.sendEmptyMessage(1404081621);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumes reach this method; each ACTION_DOWN hides the
        // keyboard when a focused view with a window token exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏键盘
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Another app hands its sign-in back to JuMeiEntryActivity (a token) or to
        // OAuthV2ForLoginActivity (the site's account); both report to this screen.
        ExtTokenChecker.init(this, loginHandler);
        // Both helpers get loginHandler right after the base onCreate, before any third-party
        // sign-in starts.
        ExtInfoManager.init(this, loginHandler);
    }

    @Override
    protected void onDestroy() {
        // isActive is cleared before the progress UI is hidden and the base class tears down.
        isActive = false;
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In registration mode (flag 1) onStart does not close the screen; onRestart checks login
        // in every mode.
        if (loginOrRegisterFlag != 1) {
            // 判断是否登录成功入口
            if (isLoggedIn(this)) {
                setResult(1001);
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both branches finish with 1001 when logged in, so onRestart closes a logged-in screen in
        // every mode; the return only skips the repeated check.
        if (loginOrRegisterFlag == 1) {
            if (isLoggedIn(this)) {
                setResult(1001);
                finish();
            } else {
                return;
            }
        }
        // 判断是否登录成功入口
        if (isLoggedIn(this)) {
            setResult(1001);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 15013 for request 15012 closes the screen with result 1001.
        if (requestCode == 15012) {
            if (resultCode == 15013) {
                setResult(1001);
                finish();
            }
        } else {
            // Every other result goes to ProductLoader first. Outside registration, 1001 also
            // closes the screen, and the result still goes to the QQ SDK afterwards.
            ProductLoader.getInstance(this).handleActivityResult(requestCode, resultCode, data);
            if (loginOrRegisterFlag != 1) {
                if (resultCode == 1001) {
                    setResult(1001);
                    finish();
                }
                // QQ 通知
                QqSdkHelper.getTencent(appContext).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the "why_login" checks, see the new
        // intent.
        setIntent(intent);
        if (null != weiboApi) {
            weiboApi.responseListener(getIntent(), this);
        }
    }

    /**
     * Weibo requests and responses are not handled here; the Weibo result goes through
     * loginHandler instead.
     */
    @Override
    public void onRequest(BaseRequest req) {
    }

    @Override
    public void onResponse(BaseResponse resp) {
    }

    final void dismissProgress() {
        // Null-checked so that it can run before initViews2 has created the dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onFinish() {
        // FinishCallback hook; the RegisterCallback and LoginCallback listeners get this activity,
        // and here it only dismisses the progress dialog.
        dismissProgress();
    }

    final void startBackgroundTask() {

        // 网络判断
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            return;
        }
        // With no network it returns before the loading UI appears. The executor calls run() on
        // the Thread object as a plain Runnable, so the Thread itself is never started.
        showLoadingData();
        Thread loaderThread = new Thread(new MagicBoxLoader(this));
        executor.execute(loaderThread);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handleKeyDown = false;
        if ("for_accept_first_install_prize".equals(getIntent().getStringExtra("why_login"))) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back is taken over only when tipDialog is null or hasShowed() is false;
                // otherwise the key goes to the base class.
                if (tipDialog == null || !tipDialog.hasShowed()) {
                    showAccountErrorDialog();
                    handleKeyDown = true;
                }
            }
        }
        if (!handleKeyDown) {
            return super.onKeyDown(keyCode, event);
        } else {
            return handleKeyDown;
        }
    }

    final void runDeferredTask() {
        // Each call starts a new thread for a new DynamicConfigLoader.
        DynamicConfigLoader deferTask = new DynamicConfigLoader(this);
        Thread thread = new Thread(deferTask);
        thread.start();
    }

    @Override
    protected void onSmsCodeSent() {
        // Message 1404081618 is queued before the new countdown thread starts; the old thread
        // reference is simply replaced.
        uiHandler.sendMessage(uiHandler.obtainMessage(1404081618));
        registerFlowActive = true;
        countdownThread = new CountdownThread2(this);
        countdownThread.start();
    }

    @Override
    protected void onSmsCodeFailed() {
    }

    @Override
    protected String getVerifyType(){
        // Returns pageMode, which is "register" after the register tab or flag 1 and "login" after
        // either login tab.
        return pageMode;
    }
}
