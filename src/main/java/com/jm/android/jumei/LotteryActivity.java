/*
 * Collects what a lottery entry needs, a chosen delivery address and a phone with its verification
 * code, and submits it. The phone and code are skipped when a verified phone is already on file.
 * initViews2 reads the hash id, the "info" flag, a ContactInfo and an address object from the
 * intent extras, then picks between the phone-entry layout and the verified-phone layout.
 * onTabClicked routes clicks: choosing an address opens AddresssManageActivity for a result, and
 * the code and send buttons start LotterySendCodeRunnable or LotteryJoinRunnable on new threads
 * after a network check. A returned address is stored in onActivityResult, which posts message 222
 * to handler20.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.pojo.ContactInfo;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.LogManager;

public class LotteryActivity extends JuMeiBaseActivity {


    private RelativeLayout setAddressLayout;
    private TextView backButton14;
    EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView sendButton;
    private TextView verifiedPhoneText;
    private LinearLayout phoneLayout;
    private RelativeLayout phoneChangeLayout;
    private TextView changePhoneButton;
    String hashId;
    String unusedText;
    String responseText;
    TextView addressName;
    TextView addressInfo;
    TextView addressPhone;
    RelativeLayout addressLayout;
    TextView noAddressText;
    /**
     * Used as the default when the intent has no "info" extra, so a missing extra leaves it false.
     */
    private boolean hasInfo = false;
    ContactInfo lotteryInfo;
    AddressListHandler.Adds addressInfoObj;
    /**
     * Verification code sent with the entry. The send click sets it to "" when phone entry is
     * hidden, and to the trimmed typed code when one is present.
     */
    String code = "";
    boolean flag = false;


    @Override
    public void initViews2() {
        setAddressLayout = (RelativeLayout) findViewById(ViewIds.lottery_set_address);
        setAddressLayout.setOnClickListener(this);
        backButton14 = (TextView) findViewById(ViewIds.lottery_back);
        backButton14.setOnClickListener(new LotteryCloseListener(this));
        phoneInput = (EditText) findViewById(ViewIds.lottery_phone);
        codeInput = (EditText) findViewById(ViewIds.lottery_setCode);
        getCodeButton = (TextView) findViewById(ViewIds.lottery_getCode);
        verifiedPhoneText = (TextView) findViewById(ViewIds.lottery_okPhone);
        getCodeButton.setOnClickListener(this);

        sendButton = (TextView) findViewById(ViewIds.lottery_send_btn);
        sendButton.setOnClickListener(this);

        changePhoneButton = (TextView) findViewById(ViewIds.lottery_Change);
        changePhoneButton.setOnClickListener(this);

        addressLayout = (RelativeLayout) findViewById(ViewIds.lottery_address_layout);
        phoneLayout = (LinearLayout) findViewById(ViewIds.lottery_phone_layout);
        noAddressText = (TextView) findViewById(ViewIds.lottery_noaddress);
        phoneChangeLayout = (RelativeLayout) findViewById(ViewIds.lottery_phoneChange_layout);
        addressName = (TextView) findViewById(ViewIds.lottery_address_name);
        addressInfo = (TextView) findViewById(ViewIds.lottery_address_info);
        addressPhone = (TextView) findViewById(ViewIds.lottery_address_phone);

        if (this.getIntent() != null) {
            hashId = this.getIntent().getStringExtra("hashid");
            hasInfo = this.getIntent().getBooleanExtra("info", hasInfo);
            lotteryInfo = (ContactInfo) this.getIntent().getExtras().get("lotteryInfo");
            addressInfoObj = (AddressListHandler.Adds) this.getIntent().getExtras().get("addressInfo");
            // A non-empty value from getEmail is shown in the verified-phone line, and phone entry
            // is hidden. Without it, the phone-entry layout is shown and the change layout hidden.
            if (lotteryInfo != null && lotteryInfo.getEmail() != null && !"".equals(lotteryInfo.getEmail())) {
                String txt = "<font color='#333333'>您已验证过的手机：</font><font color='#ED145B'>" + lotteryInfo.getEmail() + "</font>";
                verifiedPhoneText.setText(Html.fromHtml(txt));
                phoneLayout.setVisibility(View.GONE);
                phoneChangeLayout.setVisibility(View.VISIBLE);
            } else {
                phoneLayout.setVisibility(View.VISIBLE);
                phoneChangeLayout.setVisibility(View.GONE);
            }

            if (addressInfoObj != null) {
                addressLayout.setVisibility(View.VISIBLE);
                noAddressText.setVisibility(View.GONE);
                if (addressInfoObj.receiverName != null && !"".equals(addressInfoObj.receiverName)) {
                    addressName.setText(addressInfoObj.receiverName);
                }
                if (addressInfoObj.address != null && !"".equals(addressInfoObj.address)) {
                    addressInfo.setText(addressInfoObj.address);
                }
                // The address's mobile number also pre-fills the phone input, so a code can be
                // requested without typing.
                if (addressInfoObj.mobile != null && !"".equals(addressInfoObj.mobile)) {
                    addressPhone.setText(addressInfoObj.mobile);
                    phoneInput.setText(addressInfoObj.mobile);
                }
            } else {
                addressLayout.setVisibility(View.GONE);
                noAddressText.setVisibility(View.VISIBLE);
            }

        }
    }

    public void submitLottery() {
        if (!NetworkUtils.isNetworkAvailable(LotteryActivity.this)) {
            NetworkUtils.showNetworkError(LotteryActivity.this);
        } else {
            showProgress("正在请求数据，请稍候...");
            new Thread(new LotteryJoinRunnable(LotteryActivity.this)).start();
        }
    }

    public void requestVerifyCode() {
        if (!NetworkUtils.isNetworkAvailable(LotteryActivity.this)) {
            NetworkUtils.showNetworkError(LotteryActivity.this);
        } else {
            showProgress("正在请求数据，请稍候...");
            new Thread(new LotterySendCodeRunnable(LotteryActivity.this)).start();
        }
    }


    @Override
    protected void onTabClicked(int id) {
        // Clicks are told apart by comparing the clicked id with each view's own id.
        if (id == setAddressLayout.getId()) {
            Intent address = new Intent(LotteryActivity.this, AddresssManageActivity.class);
            Bundle params = new Bundle();
            // The "tag" value and any current address go to the address manager. onActivityResult
            // reads the chosen address back only when the result code is 3333.
            params.putString("tag", "1");
            if (addressInfoObj != null) {
                params.putSerializable("addressObj", addressInfoObj);
            }
            LogManager.getInstance().logError("adds", addressInfoObj + "");
            address.putExtras(params);
            startActivityForResult(address, 3333);
        } else if (id == getCodeButton.getId()) {
            // An empty phone field blocks the code request with a toast.
            if (phoneInput.getText().toString() == null || "".equals(phoneInput.getText().toString())) {
                showErrorToast("请输入手机号码");
            } else {
                requestVerifyCode();
            }
        } else if (id == sendButton.getId()) {
            // A hidden phone input sends an empty code. Otherwise a non-blank typed code is trimmed
            // and used, and a blank field leaves code unchanged.
            if (phoneLayout.getVisibility() == View.GONE) {
                code = "";
            } else if (codeInput.getText().toString() != null && !"".equals(codeInput.getText().toString().trim())) {
                code = codeInput.getText().toString().trim();
            }
            // An address with a non-empty id is required before any submit, whatever the phone
            // state.
            if (addressInfoObj == null || addressInfoObj.addressId == null || "".equals(addressInfoObj.addressId)) {
                showErrorToast("请先选择地址");
            } else {
                // With phone entry hidden, the verified phone suffices. Otherwise both a non-blank
                // code and a non-empty phone are needed, else the user is asked to verify the
                // phone.
                if (phoneLayout.getVisibility() == View.GONE) {
                    submitLottery();
                } else if (codeInput.getText().toString() != null && !"".equals(codeInput.getText().toString().trim())
                        && phoneInput.getText().toString() != null && !"".equals(phoneInput.getText().toString())) {
                    submitLottery();
                } else {
                    showErrorToast("请先验证手机");
                }
            }
        } else if (id == changePhoneButton.getId()) {
            // Brings back phone entry and hides the verified-phone line, so the next send requires
            // a new code.
            phoneLayout.setVisibility(View.VISIBLE);
            phoneChangeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.lottery;
    }

    /**
     * Created with the activity instance and given this activity; message 222 is posted to it
     * after an address is returned.
     */
    Handler handler20 = new LotteryHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address is taken from the result extras only for result code 3333. Message 222 is
        // posted only when an address object is actually present.
        if (resultCode == 3333) {
            addressInfoObj = (AddressListHandler.Adds) data.getExtras().get("addressObj");
            if (addressInfoObj != null) {
                handler20.sendMessage(handler20.obtainMessage(222));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        f.b(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        f.a(this);
    }
}
