/*
 * Shows the prize-claim screen reached from a magic box and branches on the "type" extra. For
 * "product", the user picks a saved delivery address and a delivery-time option before requesting
 * the prize. For "promo_card", the success panel is shown straight away. initViews2 reads the
 * intent extras and fills the views. The address and the chosen time index are kept in the "user"
 * preferences, so the next visit restores them. The prize request runs a ProductDataLoader on a
 * background thread. showOrderSuccess later swaps the receive panel for the success panel and
 * shows receiveHandler.data as the order number.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.tools.TimeFormatter;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.MagicReceiveHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.Share;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

public class MagicProductActivity extends JuMeiBaseActivity {

    /**
     * Only showOrderSuccess reads this, taking its data field as the order number; nothing in this
     * class assigns it, so it must be set before showOrderSuccess runs.
     */
    MagicReceiveHandler receiveHandler;

    private TextView scanBackView;
    private TextView rightButton;
    private TextView rightButtonSecond;// 第二个右边按钮
    private TextView receiveText;

    private TextView productNameView;
    private TextView productTimeView;
    private TextView receiveNameView;
    private TextView productAddressView;

    private View productInfoView;
    private View timeView;
    private Button getProductButton;
    private View receiveView;
    private View successView;
    private View mainView;

    private Button gotoOrderButton;
    private Button gotoShareButton;

    String productType;
    private String prizeName;
    private int magicType;

    Thread requestThread;
    String hash;
    String moment;
    String unusedString;
    /**
     * Index into timeOptions, 0 by default; it is persisted under "paycenter_receive_position" and
     * mapped to a request value by createAnimLayer.
     */
    int receivePosition = 0;
    /**
     * The order matters: index 1 maps to "weekday" and index 2 to "weekend" in createAnimLayer,
     * and index 0 maps to an empty string.
     */
    String[] timeOptions = { "收货时间不限", "仅工作日收货", "仅双休与节假日收货" };

    /** 收货人地址 */
    AddressListHandler.Adds addressObj = new AddressListHandler.Adds();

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

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "record");
        scanBackView = (TextView) findViewById(ViewIds.scanBack);
        scanBackView.setOnClickListener(this);

        rightButton = (TextView) findViewById(ViewIds.right_bt);
        rightButton.setOnClickListener(this);
        rightButtonSecond = (TextView) findViewById(ViewIds.right_bt);
        rightButtonSecond.setOnClickListener(this);

        productNameView = (TextView) findViewById(ViewIds.product_name);
        productAddressView = (TextView) findViewById(ViewIds.product_name_address);
        productTimeView = (TextView) findViewById(ViewIds.product_time_text);

        productInfoView = findViewById(ViewIds.product_info_view);
        productInfoView.setOnClickListener(this);

        timeView = findViewById(ViewIds.time_view);
        timeView.setOnClickListener(this);

        getProductButton = (Button) findViewById(ViewIds.getproduct);
        getProductButton.setOnClickListener(this);

        receiveView = findViewById(ViewIds.receive_view);

        successView = findViewById(ViewIds.success_view);
        mainView = findViewById(ViewIds.main_view);
        receiveNameView = (TextView) findViewById(ViewIds.receive_name);
        receiveText = (TextView) findViewById(ViewIds.receive_text);

        gotoOrderButton = (Button) findViewById(ViewIds.gotoorder);
        gotoOrderButton.setOnClickListener(this);

        gotoShareButton = (Button) findViewById(ViewIds.gotoshare);
        gotoShareButton.setOnClickListener(this);

        // magicType and moment are read first because loadCategoryData needs both; mainView must
        // already be found above, since that method sets its background.
        Bundle bundle = getIntent().getExtras();
        magicType = bundle.getInt("type_magic_sauma");
        moment = bundle.getString("moment");
        loadCategoryData(moment);

        if (bundle != null) {
            productType = bundle.getString("type");
            prizeName = bundle.getString("prize_name");
            // Both the prize type and the prize name must be non-empty; otherwise the screen
            // closes with a parameter-error toast.
            if (productType != null && !productType.equals("") && prizeName != null && !prizeName.equals("")) {
                if (productType.equals("product")) {
                    receiveView.setVisibility(View.VISIBLE);
                    hash = bundle.getString("hash");
                    productNameView.setText(prizeName);

                    // The saved address is loaded into addressObj before it is shown. With no
                    // matching saved address, addressObj keeps empty fields, showAddress builds an
                    // empty string and the view keeps its layout text.
                    loadLastAddress();
                    showAddress(addressObj);
                    loadReceivePosition();
                } else if (productType.equals("promo_card")) {
                    receiveView.setVisibility(View.GONE);
                    successView.setVisibility(View.VISIBLE);
                    gotoOrderButton.setText("查看现金券");
                    receiveNameView.setText(prizeName + "已领取成功");
                    receiveText.setText("24小时内使用，请及时使用");
                    String expireTime = bundle.getString("expire_time");
                    // A non-empty expiry time replaces the default 24-hour notice with a formatted
                    // deadline.
                    if (expireTime != null && !expireTime.equals("")) {
                        receiveText.setText(TimeFormatter.formatTime(expireTime) + "前使用有效，请及时使用");
                    }
                }
            } else {
                finish();
                ToastUtils.makeToast(this, "传入参数有误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Chooses the background. An empty moment gives the default. For magicType 1 the moment picks
     * normal, night or magic art; for example, "night" gives magic_night_bg. For magicType 2 the
     * moment is ignored. An unknown moment with type 1 leaves the layout's own background.
     */
    private void loadCategoryData(String moment) {
        if (TextUtils.isEmpty(moment)) {
            // 默认宝箱
            mainView.setBackgroundResource(R.drawable.magic_bg);
        } else {
            if (magicType == 1) {
                if (moment.equals("normal")) {
                    mainView.setBackgroundResource(R.drawable.magic_bg);
                } else if (moment.equals("night")) {
                    mainView.setBackgroundResource(R.drawable.magic_night_bg);
                } else if (moment.equals("magic")) {
                    mainView.setBackgroundResource(R.drawable.magic_time_bg);
                }
            } else if (magicType == 2) {
                mainView.setBackgroundResource(R.drawable.code_background);
            }
        }
    }

    /**
     * Hides the receive panel and shows the success panel, prefixing receiveHandler.data with the
     * order-number label.
     */
    public void showOrderSuccess() {
        receiveView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        receiveNameView.setText("订单号是" + receiveHandler.data);
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.magic_product_layout;
    }

    /**
     * Restores the last chosen delivery-time index and shows its label; the stored value is used
     * directly as an array index, so it must be 0 to 2.
     */
    public void loadReceivePosition() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        receivePosition = sp.getInt("paycenter_receive_position", 0);
        productTimeView.setText(timeOptions[receivePosition]);
    }

    @Override
    protected void onTabClicked(int id) {
        // Dispatches on the clicked view id; the activity is registered as the click listener for
        // each of these views in initViews2.
        if (id == ViewIds.scanBack) {
            finish();
        } else if (id == ViewIds.product_info_view) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(MagicProductActivity.this, AddresssManageActivity.class);
            bundle.putString("tag", "1");
            intent.putExtra("pagetag", ViewIds.more);
            bundle.putSerializable("addressObj", addressObj);
            intent.putExtras(bundle);
            // Request code 3333 opens the address manager; onActivityResult accepts the reply only
            // when both the request code and the result code are 3333.
            startActivityForResult(intent, 3333);
        } else if (id == ViewIds.time_view) {
            showChoiceDialog(timeOptions, receivePosition, productTimeView, "请选择收货时间");
        } else if (id == ViewIds.getproduct) {
            // A prize can only be requested once an address with a non-empty id is selected.
            if (addressObj.addressId != null && !addressObj.addressId.equals("")) {
                requestProduct();
            } else {
                ToastUtils.makeToast(this, "请填写收货人地址信息", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.gotoorder) {
            // Opens the order list for a product prize or the cash-coupon list for a promo card;
            // other types do nothing.
            if (productType.equals("product")) {
                Intent intent = new Intent(MagicProductActivity.this, MyOrderNewActivity.class);
                startActivity(intent);
            } else if (productType.equals("promo_card")) {
                Intent intent = new Intent(MagicProductActivity.this, PromoCardActivity.class);
                startActivity(intent);
            }
        } else if (id == ViewIds.gotoshare) {
            boolean iscard = false;
            if (productType.equals("promo_card")) {
                iscard = true;
            }
            Share share = new Share(MagicProductActivity.this, prizeName, "ismagic", iscard, magicType);
            PopupWindow pw = share.createPopupWindow();
            pw.showAtLocation((View) findViewById(ViewIds.main_view), Gravity.BOTTOM, 0, 0);
        } else if (id == ViewIds.right_bt) {
            boolean iscard = false;
            if (productType.equals("promo_card")) {
                iscard = true;
            }
            Intent intent = new Intent(this, PromoCardActivity.class);
            intent.putExtra("INTENT_IS_PROMOCARD", iscard);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows a progress dialog and runs a ProductDataLoader bound to this activity on a new thread,
     * which is kept in requestThread.
     */
    public void requestProduct() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        showProgress("正在请求数据，请稍候...");
        requestThread = new Thread(new ProductDataLoader(this));
        requestThread.start();
    }

    /**
     * The saved address is restored only when its id and uid are both non-empty and the uid equals
     * the logged-in uid from the "httphead" preferences. Otherwise addressObj is left unchanged.
     */
    private void loadLastAddress() {
        SharedPreferences sp = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        String loginUid = sp.getString("uid", "");
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        String lastAddressID = sp.getString("Last_address_id", "");
        String lastAddressUid = sp.getString("Last_address_uid", "");

        if (lastAddressID != null && lastAddressID.length() > 0 && lastAddressUid != null && lastAddressUid.length() > 0 && lastAddressUid.equals(loginUid)) {
            addressObj.addressId = lastAddressID;
            addressObj.uid = lastAddressUid;
            addressObj.receiverName = sp.getString("Last_address_receiver_name", "");
            addressObj.address = sp.getString("Last_address_addr", "");
            addressObj.mobile = sp.getString("Last_address_mobile", "");
            addressObj.mobile = sp.getString("Last_address_phone", "");
            addressObj.idNumber = sp.getString("Last_address_idNum", "");
        }
    }

    /**
     * Joins the non-empty receiver name, address and mobile with newlines. For example, name "A",
     * an empty address and mobile "1" give "A\n1". If all three are empty, the view text is left
     * unchanged; only a null argument sets the add-address prompt.
     */
    private void showAddress(AddressListHandler.Adds adds) {
        String addressString = "";
        if (adds != null) {
            if (null != adds.receiverName && !"".equals(adds.receiverName)) {
                addressString = addressString + adds.receiverName + "\n";
            }

            if (null != adds.address && !"".equals(adds.address)) {
                addressString = addressString + adds.address + "\n";
            }

            if (null != adds.mobile && !"".equals(adds.mobile)) {
                addressString = addressString + adds.mobile;
            }

            if (null != addressString && !"".equals(addressString)) {
                productAddressView.setText(addressString);
            }
        } else {
            // 没有地址返回(adds=null)，赋值默认提示信息
            productAddressView.setText("点击添加收货人地址信息");
        }
    }

    /**
     * 收货时间类型参数
     */
    final String createAnimLayer() {
        // Maps receivePosition to the request value: 1 gives "weekday", 2 gives "weekend", and 0
        // or any other value gives an empty string.
        String timeStr = "";
        if (receivePosition == 1) {
            timeStr = "weekday";
        } else if (receivePosition == 2) {
            timeStr = "weekend";
        }
        return timeStr;
    }

    /**
     * Shows a single-choice list preselected at thisTypeValue. A pick stores the index in
     * receivePosition and in preferences, updates selectTextView and closes the dialog. The
     * positive button, labelled cancel, only closes it.
     */
    private void showChoiceDialog(final String[] aCtionTimeTypeArray, int thisTypeValue, final TextView selectTextView, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setSingleChoiceItems(aCtionTimeTypeArray, thisTypeValue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                receivePosition = which;
                getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                        .putInt("paycenter_receive_position", which).commit();
                selectTextView.setText(aCtionTimeTypeArray[which]);

                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3333 && resultCode == 3333 && data != null) {
            Bundle bundle = data.getExtras();
            AddressListHandler.Adds tempAddresObj = (AddressListHandler.Adds) bundle.getSerializable("addressObj");
            if (tempAddresObj != null) {
                // The returned address replaces the current one when either id is null or the ids
                // differ; returning the same address id is ignored.
                if (tempAddresObj.addressId == null || addressObj.addressId == null || !tempAddresObj.addressId.equals(addressObj.addressId)) {
                    addressObj = tempAddresObj;
                    // Only set here; nothing else in this class reads it.
                    addressChanged = true;

                    // Saves the new address under the Last_address_* keys so that loadLastAddress
                    // restores it next time for the same uid.
                    getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("Last_address_id", addressObj.addressId).putString("Last_address_uid", addressObj.uid)
                            .putString("Last_address_receiver_name", addressObj.receiverName).putString("Last_address_addr", addressObj.address)
                            .putString("Last_address_mobile", addressObj.mobile).putString("Last_address_phone", addressObj.mobile).putString("Last_address_idNum", addressObj.idNumber).commit();

                    showAddress(addressObj);
                }
            }
        }
    }

    /**
     * Built with this activity as its argument.
     */
    Handler handler21 = new ProductMessageHandler(this);
    boolean addressChanged = false;
}
