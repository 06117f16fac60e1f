/*
 * Screen where a shopper applies a cash coupon, a "magic" coupon or a red envelope to the cart
 * named by the "cartKey" intent extra. initViews2 binds the views, reads the intent extras and
 * calls showUseType, which picks one of three panels and starts that panel's background load. Tab
 * and button clicks arrive in onTabClicked, and tab clicks go back through showUseType, so each
 * tab switch reloads its list. The handle methods read the result held in the matching handler
 * field and render a list or a dialog. The fields useType, cartKey and cashTypeName carry the
 * state that these steps share.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.jumei.adapter.CashCouponAdapter;
import com.jm.android.jumei.adapter.CashCouponAdapter2;
import com.jm.android.jumei.pojo.TitledText;
import com.jm.android.jumei.handler.RedEnvelopeHandler;
import com.jm.android.jumei.handler.ShopcarCashCouponListHandler;
import com.jm.android.jumei.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.jumei.handler.UseCashCouponHandler;
import com.jm.android.jumei.pojo.ProductInfo2;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.util.List;

/**
 * Extends JuMeiBaseActivity, which supplies the onTabClicked hook, the progress, toast and dialog
 * helpers, and the getLayoutId and initViews2 hooks used below.
 */
public class CashCouponActivity extends JuMeiBaseActivity {

    /**
     * Holds the normal coupon list result. handleCashCouponList reads its store's title as a
     * status, where "1" means success, and reads its nodes as the coupons.
     */
    ShopcarCashCouponListHandler cashCouponListHandler = new ShopcarCashCouponListHandler();
    /* 使用现金券 */
    UseCashCouponHandler useCashHandler = new UseCashCouponHandler();
    /* 魔抽列表 */
    ShopcarCashCouponListHandler magicCashListHandler = new ShopcarCashCouponListHandler();
    private UseCashCouponHandler pendingUseHandler = new UseCashCouponHandler();
    /**
     * Set in onCreate to this activity. fillRedEnvelopeList passes it to the envelope adapter, and
     * checkFinishing tests it for null.
     */
    private Context context;
    ListView cashCouponList, magicCashCouponList;
    String couponCode;
    String currentType = "";
    Handler uiHandler = new CouponHandler(this);

    private TextView cashTabButton, envelopeTabButton, red_tips, useMagicCashTag, magic_prize;
    private ScrollView redEnvelopeLayout, cashLayout;
    RelativeLayout timeLayout, magicTimeLayout, envelopeListLayout;
    private ListView envelopeList;
    private LinearLayout cashAndEnvelopTitle;
    TextView emptyText2, cashTips;
    private TextView globalCashTitle, couponInput;
    TextView editDeleteButton;
    private TextView useCashTag;
    private EditText redEnvelopeNumberEdit;
    private TextView useRedEnvelopeButton, redEnvelopeLabel;
    /**
     * The "jumei" default is overwritten in initViews2 by the "cashType" extra, which may be null.
     * When it is null, showUseType skips the normal coupon list load entirely.
     */
    private String cashTypeName = "jumei";
    /* 返回 */
    private TextView backButton2;
    /* 使用现金券 */
    private TextView useButton;
    TextView redEnvelopeNumberDelete;
    /* cartkey,用户使用现金券传递参数 */
    String cartKey, useType, source, couponName;
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = CashCouponActivity.this;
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

    /**
     * Holds only the most recently started request thread. Each new load replaces the reference
     * and leaves the earlier thread running.
     */
    private Thread loadThread;
    boolean isLoading = false;

    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "use-coupon");
        red_tips = (TextView) findViewById(ViewIds.red_tips);
        useButton = (TextView) findViewById(ViewIds.use_bt);
        useButton.setOnClickListener(this);
        backButton2 = (TextView) findViewById(ViewIds.back);
        backButton2.setOnClickListener(this);
        timeLayout = (RelativeLayout) findViewById(ViewIds.timeLay);
        cashCouponList = (ListView) findViewById(ViewIds.cash_coupon_list);
        couponInput = (TextView) findViewById(ViewIds.coupon_text);
        couponInput.addTextChangedListener(new CouponTextWatcher(this));
        editDeleteButton = (TextView) findViewById(ViewIds.edit_delete_number);
        editDeleteButton.setOnClickListener(this);
        // Read before showUseType runs at the end of this method, because the first load depends
        // on it.
        cartKey = getIntent().getStringExtra("cartKey");
        cashTypeName = getIntent().getStringExtra("cashType");
        useCashTag = (TextView) findViewById(ViewIds.use_cash_tag);
        LogManager.getInstance().logTrace("CashCouponActivity", "**********  cartKey" + cartKey);
        magicTimeLayout = (RelativeLayout) findViewById(ViewIds.magic_timeLay);
        magicCashCouponList = (ListView) findViewById(ViewIds.cash_coupon_magic_list);

        useMagicCashTag = (TextView) findViewById(ViewIds.use_cash_magic_tag);

        cashAndEnvelopTitle = (LinearLayout) findViewById(ViewIds.cash_and_envelop_title);
        globalCashTitle = (TextView) findViewById(ViewIds.global_cash_title);

        cashTabButton = (TextView) findViewById(ViewIds.cash_tab_btn);
        cashTabButton.setOnClickListener(this);
        magic_prize = (TextView) findViewById(ViewIds.magic_prize);
        magic_prize.setOnClickListener(this);
        envelopeTabButton = (TextView) findViewById(ViewIds.envelop_tab_btn);
        envelopeTabButton.setOnClickListener(this);
        redEnvelopeLabel = (TextView) findViewById(ViewIds.red_envelope_label);
        redEnvelopeLayout = (ScrollView) findViewById(ViewIds.redenvelope_layout);
        cashLayout = (ScrollView) findViewById(ViewIds.cash_layout);
        envelopeListLayout = (RelativeLayout) findViewById(ViewIds.envelope_list_layout);
        envelopeList = (ListView) findViewById(ViewIds.envelope_list);
        emptyText2 = (TextView) findViewById(ViewIds.empty_text);
        cashTips = (TextView) findViewById(ViewIds.cash_tips);
        redEnvelopeNumberEdit = (EditText) findViewById(ViewIds.redenvelope_number_edittext);
        redEnvelopeNumberDelete = (TextView) findViewById(ViewIds.redenvelope_number_edit_delete);
        redEnvelopeNumberDelete.setOnClickListener(this);
        useRedEnvelopeButton = (TextView) findViewById(ViewIds.use_redenvelope_btn);
        useRedEnvelopeButton.setOnClickListener(this);
        redEnvelopeNumberEdit.addTextChangedListener(new RedEnvelopeNumberWatcher(this));
        // The value "useCash" counts the cash page view, and any other value, including null,
        // counts the envelope page view. showUseType, however, treats null or any unknown value as
        // the cash tab.
        useType = getIntent().getStringExtra("use_cash_or_envelop");
        if ("useCash".equals(useType)) {
            StatTracker.trackEvent(CashCouponActivity.this, "结算中心", "使用现金券页面PV");
        } else {
            StatTracker.trackEvent(CashCouponActivity.this, "结算中心", "使用红包页面PV");
        }
        // Triggers the first list load, so every view lookup and extra read above must come before
        // it.
        showUseType(useType);
    }


    /**
     * When offline, shows the network error and starts no thread. Otherwise it shows progress and
     * starts a PromoCardListRunnable that carries the cart key and coupon type.
     */
    private void loadCashCouponList(String cartKey, String type) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this, false);
        } else {
            showProgress("正在加载，请稍侯...");
            loadThread = new Thread(new PromoCardListRunnable(this, cartKey, type));
            loadThread.start();
        }
    }

    /**
     * Same offline check and progress display as loadCashCouponList, but it starts a
     * MagicBoxListRunnable that carries only the cart key.
     */
    private void loadMagicCouponList(String cartKey) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this, false);
        } else {
            showProgress("正在加载，请稍侯...");
            loadThread = new Thread(new MagicBoxListRunnable(this, cartKey));
            loadThread.start();
        }
    }

    /**
     * Dispatches on the id of the clicked view. Every view registered with
     * setOnClickListener(this) in initViews2 arrives here.
     */
    @Override
    protected void onTabClicked(int tabId) {
        if (tabId == ViewIds.back) {
            finish();
        } else if (tabId == ViewIds.use_bt) {
            // Trimming means whitespace-only input counts as empty and shows the "not entered"
            // message instead of sending a request.
            String code = couponInput.getText().toString().trim();
            if (null != code && !"".equals(code)) {
                // With a null cartKey, no request is sent, but the click event below is still
                // tracked.
                if (cartKey != null) {
                    requestUseCashCoupon(cartKey, code);
                }
                StatTracker.trackEvent(CashCouponActivity.this, "结算中心", "点击使用现金券", "使用现金券", "输入使用");
            } else {
                showMessageInContext(CashCouponActivity.this, "未输入现金券");
            }
        } else if (tabId == ViewIds.edit_delete_number) {
            couponInput.setText("");
        } else if (tabId == ViewIds.cash_tab_btn) {
            // red_tips belongs to the envelope panel, so it is hidden before switching to the cash
            // panel. The envelope tab leaves it alone because fillRedEnvelopeList sets it again
            // after loading.
            red_tips.setVisibility(View.GONE);
            emptyText2.setVisibility(View.GONE);
            useType = "useCash";
            showUseType(useType);
            cashTabButton.setTextColor(getResources().getColor(ColorRes.white));
            envelopeTabButton.setTextColor(getResources().getColor(ColorRes.jumeifen));
        } else if (tabId == ViewIds.envelop_tab_btn) {
            emptyText2.setVisibility(View.GONE);
            useType = "useEnvelope";
            showUseType(useType);
            cashTabButton.setTextColor(getResources().getColor(ColorRes.jumeifen));
            envelopeTabButton.setTextColor(getResources().getColor(ColorRes.white));
        } else if (tabId == ViewIds.magic_prize) {
            red_tips.setVisibility(View.GONE);
            emptyText2.setVisibility(View.GONE);
            // No colour change is made here because showUseType's magic branch sets both tab texts
            // to the unselected colour.
            useType = "useMagicCash";
            showUseType(useType);
        } else if (tabId == ViewIds.redenvelope_number_edit_delete) {
            redEnvelopeNumberEdit.setText("");
        } else if (tabId == ViewIds.use_redenvelope_btn) {
            String cardNumber = redEnvelopeNumberEdit.getText().toString().trim();
            // The empty check is on trimmed text, so "  " shows the "no red envelope entered"
            // dialog.
            if (TextUtils.isEmpty(cardNumber.trim())) {
                showDialog(CashCouponActivity.this, AppConfig.tipTitle, "未输入红包", "确定",
                        new NoOpDialogListener(this), null, null);
            } else {
                if (cartKey != null) {
                    // Checks that the screen is still open before the request thread starts.
                    checkFinishing();
                    useRedEnvelope(cardNumber, cartKey);
                }
            }
        }
    }

    /**
     * 使用现金券.
     *
     * @param cashCouponName 输入的现金券
     * @param page           购物车key
     */
    final void requestUseCashCoupon(String page, String cashCouponName) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在加载，请稍侯...");
            loadThread = new Thread(new UsePromoCardRunnable(this, cashCouponName, page));
            loadThread.start();
        }
    }

    /**
     * 处理使用现金券
     */
    final void handleUseCashResult() {
        // Expects the holder to contain a result. A null data object would throw on getTitle.
        TitledText tips = this.useCashHandler.getCouponHolder().getData();
        String status = tips.getTitle();
        // The holder is cleared right after reading, so this result is handled once. The local
        // tips reference keeps the title and description usable below.
        useCashHandler.getCouponHolder().setData(null);
        // Status "1" shows the server's description in a dialog whose confirm goes to
        // CouponResultDialogListener. Any other status, including null, shows the description as a
        // plain titled message.
        if ("1".equals(status)) {
            LogManager.getInstance().logTrace("CashCouponActivity", "使用现金券成功请求");
            showDialog(this, AppConfig.tipTitle, tips.getDescription(),
                    "确定", new CouponResultDialogListener(this), null, null);
        } else {
            LogManager.getInstance().logTrace("CashCouponActivity", "使用现金券失败请求");
            showTitledMessage(this, AppConfig.tipTitle, tips.getDescription());
        }
    }

    final void handleCashCouponList() {
        // The store title is the request status. Anything other than "1" is reported as a network
        // failure, and no list is drawn.
        if (!"1".equals(cashCouponListHandler.getStore().getTitle())) {
            LogManager.getInstance().logTrace("CashCouponActivity", "返回现金券列表请求不合法");
            showErrorToast("请求数据失败.您的网络不给力呀，请稍后刷新");
        } else {
            LogManager.getInstance().logTrace("CashCouponActivity", "返回现金券列表请求合法");
            showCashCouponList(cashCouponListHandler.getStore().getNodes());
        }
    }

    final void handleMagicCashCouponList() {
        if (!"1".equals(magicCashListHandler.getStore().getTitle())) {
            LogManager.getInstance().logTrace("CashCouponActivity", "返回现金券列表请求不合法");
            showErrorToast("请求数据失败.您的网络不给力呀，请稍后刷新");
        } else {
            LogManager.getInstance().logTrace("CashCouponActivity", "返回现金券列表请求合法");
            showMagicCouponList(magicCashListHandler.getStore().getNodes());
        }
    }

    /**
     * Three branches: "useEnvelope" and "useMagicCash" match exactly, and every other value, null
     * included, falls to the cash branch. Each branch clears the input box of the panel it hides.
     */
    private void showUseType(String useType) {
        if ("useEnvelope".equals(useType)) {
            envelopeTabButton.setSelected(true);
            cashTabButton.setSelected(false);
            magic_prize.setSelected(false);
            couponInput.setText("");
            cashLayout.setVisibility(View.GONE);
            redEnvelopeLayout.setVisibility(View.VISIBLE);
            checkFinishing();
            cashTabButton.setTextColor(getResources().getColor(ColorRes.jumeifen));
            envelopeTabButton.setTextColor(getResources().getColor(ColorRes.white));
            // Arguments are status "new", ids "1" and pagesize "100". loadRedEnvelopes reorders
            // them, so the thread receives ("1", "100", "new").
            loadRedEnvelopes("new", "1", "100");
        } else if ("useMagicCash".equals(useType)) {
            cashTabButton.setSelected(false);
            envelopeTabButton.setSelected(false);
            magic_prize.setSelected(true);
            cashTabButton.setTextColor(getResources().getColor(ColorRes.jumeifen));
            envelopeTabButton.setTextColor(getResources().getColor(ColorRes.jumeifen));
            redEnvelopeNumberEdit.setText("");
            redEnvelopeLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.VISIBLE);
            if (cartKey != null) {
                loadMagicCouponList(cartKey);
            }
        } else {
            cashTabButton.setSelected(true);
            envelopeTabButton.setSelected(false);
            magic_prize.setSelected(false);
            redEnvelopeNumberEdit.setText("");
            redEnvelopeLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.VISIBLE);
            cashTabButton.setTextColor(getResources().getColor(ColorRes.white));
            envelopeTabButton.setTextColor(getResources().getColor(ColorRes.jumeifen));
            // Both the cart key and the coupon type are required. For example, cashType "global"
            // swaps the combined tab title for the global title before loading, and other types
            // leave the titles as they are.
            if (cartKey != null && cashTypeName != null) {
                if ("global".equals(cashTypeName)) {
                    // Nothing in this class shows cashAndEnvelopTitle again, so once hidden it
                    // stays hidden for the life of this screen.
                    cashAndEnvelopTitle.setVisibility(View.GONE);
                    globalCashTitle.setVisibility(View.VISIBLE);
                }
                loadCashCouponList(cartKey, cashTypeName);
            }
        }
    }

    final void handleRedEnvelopeList(RedEnvelopeHandler handler) {
        // Only result 1 draws the list. Any other value shows a failure dialog and leaves the
        // previous envelope views untouched.
        if (handler.result == 1) {
            LogManager.getInstance().logTrace("CashCouponActivity", "返回红包列表请求合法");
            fillRedEnvelopeList(handler);
        } else {
            LogManager.getInstance().logTrace("CashCouponActivity", "返回现红包列表请求不合法");
            showDialog(this, AppConfig.tipTitle, "请求数据失败.您的网络不给力呀，请稍后刷新！", "确定", new NoOpCouponDialogListener(this), null, null);
        }
    }

    final void handleUseRedEnvelope(UseAndCancelRedEnvelopeServerDataHandler useAndCancelRedEnvelopeServerDataHandler) {
        showUseRedEnvelopeResult(useAndCancelRedEnvelopeServerDataHandler);
    }

    private void fillRedEnvelopeList(RedEnvelopeHandler envelopeHandler) {
        // A null or empty cards list hides the label, list, list container and tips together, so
        // no empty frame is left on screen.
        if (envelopeHandler.cards != null && envelopeHandler.cards.size() > 0) {
            redEnvelopeLabel.setVisibility(View.VISIBLE);
            envelopeListLayout.setVisibility(View.VISIBLE);
            envelopeList.setVisibility(View.VISIBLE);
            CashCouponAdapter2 adapter = new CashCouponAdapter2(context, envelopeHandler.cards);
            envelopeList.setAdapter(adapter);
            setListViewHeight(envelopeList, adapter);
            // The click listener receives the whole handler, not just the cards, so it can reach
            // whatever else the handler holds.
            envelopeList.setOnItemClickListener(new RedEnvelopeItemClickListener(this, envelopeHandler));
            // Tips are shown only when the server sent non-empty text. Otherwise any older tip is
            // hidden.
            if (!TextUtils.isEmpty(envelopeHandler.tips)) {
                red_tips.setText(envelopeHandler.tips);
                red_tips.setVisibility(View.VISIBLE);
            } else
                red_tips.setVisibility(View.GONE);
        } else {
            redEnvelopeLabel.setVisibility(View.GONE);
            envelopeList.setVisibility(View.GONE);
            envelopeListLayout.setVisibility(View.GONE);
            red_tips.setVisibility(View.GONE);
        }
    }

    void showUseRedEnvelopeResult(UseAndCancelRedEnvelopeServerDataHandler resultHandler) {
        // Both branches show the server message. Only the dialog listener differs: result 1 uses
        // CardResultDialogListener, and every other result uses NoOpMagicBoxDialogListener.
        if (resultHandler.result == 1) {
            showDialog(CashCouponActivity.this, AppConfig.tipTitle, resultHandler.message, "确定", new CardResultDialogListener(this), null, null);
        } else {
            showDialog(CashCouponActivity.this, AppConfig.tipTitle, resultHandler.message, "确定", new NoOpMagicBoxDialogListener(this), null, null);
        }
    }

    private void loadRedEnvelopes(String status, String ids, String pagesize) {
        // The thread constructor takes ids and pagesize before status, unlike this method's own
        // parameter order. Unlike the coupon loaders, no network check or progress display happens
        // here.
        new RedEnvelopeListThread(CashCouponActivity.this, ids, pagesize, status).start();
    }

    /**
     * 处理请求使用红包
     */
    final void useRedEnvelope(String redEnvelopeNumber, String cartKey) {
        // Starts the request directly, with no network check or progress display, unlike
        // requestUseCashCoupon.
        new UseRedEnvelopeThread(CashCouponActivity.this, redEnvelopeNumber, cartKey).start();
    }

    /**
     * 检查页面是否正在结束
     */
    final void checkFinishing() {
        if (uiHandler == null || context == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
    }

    private void showCashCouponList(List<ProductInfo2> promoCards) {
        // Both coupon lists share cashLayout, so the magic list and its header views are hidden
        // before the normal list is shown.
        useMagicCashTag.setVisibility(View.GONE);
        magicTimeLayout.setVisibility(View.GONE);
        magicCashCouponList.setVisibility(View.GONE);
        // With a null or empty list, only the header, timer row and tip are hidden.
        if (promoCards == null || promoCards.size() == 0) {
            useCashTag.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            cashTips.setVisibility(View.GONE);
        } else {
            cashTips.setVisibility(View.VISIBLE);
            cashTips.setText("当前展示仅为本次允许使用的现金券");
            useCashTag.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            CashCouponAdapter adapter = new CashCouponAdapter(CashCouponActivity.this,
                    promoCards);
            cashCouponList.setAdapter(adapter);
            setListViewHeight(cashCouponList, adapter);
            cashCouponList.setVisibility(View.VISIBLE);
            // With a single item, the divider is removed. setListViewHeight has already added zero
            // divider height in that case, because count - 1 = 0.
            if (promoCards.size() == 1) {
                cashCouponList.setDividerHeight(0);
            }
            // The listener keeps the same list the adapter shows, so a click position maps to the
            // same coupon.
            cashCouponList.setOnItemClickListener(new CouponItemClickListener(this, promoCards));
        }
    }

    private void showMagicCouponList(List<ProductInfo2> promoCards) {
        // Both branches hide the normal list's views, because the magic list reuses cashLayout.
        if (promoCards == null || promoCards.size() == 0) {
            useCashTag.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            cashCouponList.setVisibility(View.GONE);
            magicTimeLayout.setVisibility(View.GONE);
            useMagicCashTag.setVisibility(View.GONE);
        } else {
            useCashTag.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            cashCouponList.setVisibility(View.GONE);
            // emptyText2 is hidden only when magic coupons exist.
            emptyText2.setVisibility(View.GONE);
            useMagicCashTag.setVisibility(View.VISIBLE);
            magicTimeLayout.setVisibility(View.VISIBLE);
            CashCouponAdapter adapter = new CashCouponAdapter(CashCouponActivity.this,
                    promoCards);
            magicCashCouponList.setAdapter(adapter);
            setListViewHeight(magicCashCouponList, adapter);
            magicCashCouponList.setVisibility(View.VISIBLE);
            if (promoCards.size() == 1) {
                magicCashCouponList.setDividerHeight(0);
            }
            magicCashCouponList.setOnItemClickListener(new CouponSelectClickListener(this, promoCards));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static selection that all CashCouponAdapter instances share, so it does not
        // carry into the next time this screen builds an adapter.
        CashCouponAdapter.selectedPosition = -1;
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.cash_coupon_activity;
    }

    /**
     * Sizes a ListView to show every row at once. It inflates each row through getView with no
     * recycled view, measures it with measure(0, 0), sums the heights, then adds the dividers and
     * 8 px.
     */
    private void setListViewHeight(ListView listView, BaseAdapter adapter) {
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For 3 rows of 100 px and a 2 px divider, the height is 300 + 2 × 2 = 304, and the next
        // line makes it 312. The callers above only pass non-empty adapters, so count - 1 is never
        // negative there.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        params.height += 8;
        listView.setLayoutParams(params);
    }
}
