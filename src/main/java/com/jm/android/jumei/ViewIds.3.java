package com.jm.android.jumei;

/*
 * Holds public static final int constants that name view and resource identifiers.
 */
public final class ViewIds {

    /**
     * Every initialised field here is a compile-time constant, so javac copies its number into
     * each class that reads it. After changing a value, recompile every class that uses it, or
     * those classes keep using the old number.
     */
    public static final int letterView = 0x7f0b0650;
    public static final int lettor_name = 0x7f0b058d;
    public static final int line;
    /**
     * Fields are sorted by name, not by value, so neighbours in the file need not be near each
     * other in number. For example, line1 is 0x7f0b01ed and line2 is 0x7f0b0316. Never compute one
     * id from another.
     */
    public static final int line1 = 0x7f0b01ed;
    public static final int line2 = 0x7f0b0316;
    public static final int line_item = 0x7f0b09dc;
    public static final int line_notice;
    public static final int line_text = 0x7f0b08f8;
    /**
     * line_title0 (0x7f0b04d6) and line_title1 (0x7f0b04d7) happen to differ by one. Nothing here
     * keeps that true, so refer to each by its own name rather than adding an index to the first.
     */
    public static final int line_title0 = 0x7f0b04d6;
    public static final int line_title1 = 0x7f0b04d7;
    public static final int line_top = 0x7f0b09e1;
    public static final int linearLayout1 = 0x7f0b0646;
    public static final int linearLayout3 = 0x7f0b0647;
    public static final int link_layout;
    public static final int link_to_use_promo = 0x7f0b042a;
    public static final int link_to_use_red = 0x7f0b0433;
    public static final int list_bottom_line;
    public static final int list_filter_icon = 0x7f0b090c;
    public static final int list_filter_point;
    public static final int list_img = 0x7f0b064d;
    public static final int list_line;
    public static final int list_sortbtn;
    public static final int listview = 0x7f0b064e;
    public static final int live_better;
    public static final int ll;
    public static final int ll_ad;
    public static final int ll_category_hot_product;
    public static final int ll_eqauls = 0x7f0b0a5d;
    public static final int ll_jumei_price;
    public static final int ll_notify_mobile = 0x7f0b044b;
    public static final int ll_pack;
    public static final int ll_plus = 0x7f0b0a5c;
    public static final int ll_price_bottom;
    public static final int ll_price_ext;
    public static final int ll_product_item = 0x7f0b0a59;
    public static final int ll_sum = 0x7f0b0a5e;
    public static final int ll_tab_content;
    public static final int ll_text = 0x7f0b0581;
    public static final int loading;
    public static final int loading_layout;
    public static final int loading_progressbar = 0x7f0b018a;
    public static final int loading_text = 0x7f0b018b;
    public static final int location_city = 0x7f0b04d2;
    public static final int location_txt;
    public static final int location_txt_next_line;
    public static final int log;
    public static final int loginButton;
    public static final int loginLay = 0x7f0b0599;
    /**
     * loginUserNameValue and loginuserNameValue differ only in the case of one letter. Java names
     * are case-sensitive, so these are two separate fields. Check which one a layout or caller
     * means before renaming or merging either.
     */
    public static final int loginUserNameValue;
    public static final int login_btn;
    public static final int login_edit_delete_pass;
    public static final int login_edit_delete_username;
    public static final int login_layout = 0x7f0b06ba;
    public static final int login_password_visible;
    public static final int login_phone_check;
    public static final int login_tab_phone_title;
    public static final int login_tab_title;
    public static final int login_tip_text;
    public static final int loginbindButton;
    public static final int loginbindRegLay;
    /**
     * loginuserName (0x7f0b0950) and loginuserPass (0x7f0b0953) are three apart, not one. Code
     * that steps from the name field to the password field by arithmetic would land on an
     * unrelated value.
     */
    public static final int loginuserName = 0x7f0b0950;
    public static final int loginuserNameValue;
    public static final int loginuserPass = 0x7f0b0953;
    public static final int loginuserPassValue;
    public static final int logistic_message_tv;
    public static final int logistic_notice = 0x7f0b0482;
    public static final int logo;
    public static final int logo_pb;
    public static final int lookOrder_one;
    public static final int lookOrder_two;
    public static final int lottery_Change;
    /**
     * lottery_Top (0x7f0b05c2) has a lower value than lottery_Title (0x7f0b05c4) even though it
     * sorts after it by name. Capitalised suffixes are part of the name and must match exactly at
     * every use.
     */
    public static final int lottery_Title = 0x7f0b05c4;
    public static final int lottery_Top = 0x7f0b05c2;
    public static final int lottery_address_info;
    public static final int lottery_address_layout;
    public static final int lottery_address_name;
    public static final int lottery_address_phone;
    public static final int lottery_back;
    public static final int lottery_getCode;
    public static final int lottery_noaddress;
    public static final int lottery_okPhone;
    public static final int lottery_phone;
    public static final int lottery_phoneChange_layout;
    public static final int lottery_phone_layout;
    public static final int lottery_send_btn;
    public static final int lottery_setCode;
    public static final int lottery_set_address;
    public static final int lv_category_hot_product;
    public static final int lv_today_popular_product;
    public static final int magic = 0x7f0b06a7;
    public static final int magic_bg_layout;
    public static final int magic_box_img;
    public static final int magic_box_img_des;
    public static final int magic_box_price;
    public static final int magic_buy_submit_order_cb_pay_Balance;
    public static final int magic_buy_submit_order_getproduct;
    public static final int magic_buy_submit_order_layout_bg;
    public static final int magic_buy_submit_order_product_info_view;
    public static final int magic_buy_submit_order_product_man = 0x7f0b05dc;
    public static final int magic_buy_submit_order_product_name;
    public static final int magic_buy_submit_order_product_name_address;
    public static final int magic_buy_submit_order_product_price;
    public static final int magic_buy_submit_order_product_time_text;
    public static final int magic_buy_submit_order_scanBack;
    public static final int magic_buy_submit_order_scanTitle;
    public static final int magic_buy_submit_order_time_view;
    public static final int magic_buy_submit_order_topbar = 0x7f0b05d4;
    public static final int magic_cosmetic_icon = 0x7f0b05f3;
    public static final int magic_help;
    public static final int magic_help_text;
    public static final int magic_layout;
    public static final int magic_prize;
    public static final int magic_promo_card_dialog;
    public static final int magic_promo_card_layout;
    /**
     * The magic_reveive_* and *_cancle names are spelled as shown. Any reference must use the same
     * spelling, or it will name a field that does not exist here.
     */
    public static final int magic_reveive_success_content_layout = 0x7f0b0613;
    public static final int magic_reveive_success_layout = 0x7f0b061b;
    public static final int magic_reveive_success_top_cancle = 0x7f0b0618;
    /**
     * For the magic_same_time_product_* group, the name order and the value order differ.
     * content_layout is 0x7f0b061d, top_layout is 0x7f0b061e and top_img is 0x7f0b0620. Do not
     * infer a view's position in a layout from its id.
     */
    public static final int magic_same_time_product_content_layout = 0x7f0b061d;
    public static final int magic_same_time_product_counter_layout = 0x7f0b0626;
    public static final int magic_same_time_product_counter_price_final = 0x7f0b0627;
    public static final int magic_same_time_product_counter_price_value;
    public static final int magic_same_time_product_free = 0x7f0b062c;
    public static final int magic_same_time_product_jumei_price_final = 0x7f0b062a;
    public static final int magic_same_time_product_jumei_price_layout = 0x7f0b0629;
    public static final int magic_same_time_product_jumei_price_value;
    public static final int magic_same_time_product_layout;
    public static final int magic_same_time_product_name;
    public static final int magic_same_time_product_name_layout = 0x7f0b0623;
    public static final int magic_same_time_product_price_layout = 0x7f0b0625;
    public static final int magic_same_time_product_receive;
    public static final int magic_same_time_product_thumbnail_layout = 0x7f0b0622;
    public static final int magic_same_time_product_title_layout = 0x7f0b0621;
    public static final int magic_same_time_product_top_cancle;
    public static final int magic_same_time_product_top_img = 0x7f0b0620;
    public static final int magic_same_time_product_top_layout = 0x7f0b061e;
    public static final int magic_same_time_product_top_title;
    public static final int magic_special_product_buy_img = 0x7f0b02f5;
    public static final int magic_special_product_buy_layout = 0x7f0b02fc;
    public static final int magic_special_product_buy_text;
    public static final int magic_special_product_buy_time_minute;
    public static final int magic_special_product_buy_time_second;
    /**
     * magic_special_product_* ids fall between 0x7f0b02e1 and 0x7f0b02fc, well apart from the
     * same-time group near 0x7f0b061d. The two families share name patterns but not value ranges.
     */
    public static final int magic_special_product_content_layout = 0x7f0b02e2;
    public static final int magic_special_product_counter_layout = 0x7f0b02ed;
    public static final int magic_special_product_counter_price_final = 0x7f0b02ee;
    public static final int magic_special_product_counter_price_value;
    public static final int magic_special_product_discount_layout = 0x7f0b02fb;
    public static final int magic_special_product_discount_value;
    public static final int magic_special_product_img;
    public static final int magic_special_product_include_post_layout = 0x7f0b02e9;
    public static final int magic_special_product_include_post_value = 0x7f0b02e8;
    public static final int magic_special_product_info;
    public static final int magic_special_product_jumei_price_final = 0x7f0b02f9;
    public static final int magic_special_product_jumei_price_layout = 0x7f0b02f1;
    public static final int magic_special_product_jumei_price_value;
    public static final int magic_special_product_layout;
    public static final int magic_special_product_name;
    public static final int magic_special_product_name_layout = 0x7f0b02ea;
    public static final int magic_special_product_property_layout = 0x7f0b02eb;
    public static final int magic_special_product_thumbnail_layout = 0x7f0b02e6;
    public static final int magic_special_product_top_cancle;
    public static final int magic_special_product_top_cancle_dialog = 0x7f0b02e1;
    public static final int magic_special_product_top_img = 0x7f0b02e5;
    public static final int magic_special_product_top_layout = 0x7f0b02e3;
    public static final int magic_special_product_top_title;
    public static final int magic_timeLay;
    public static final int magicbox_btn;
    public static final int mailLay;
    public static final int mainLayout;
    public static final int main_view;
    public static final int make_call;
    public static final int mall_classification2_img = 0x7f0b054d;
    public static final int mall_scroll_Layout = 0x7f0b054b;
    public static final int margin = 0x7f0b0025;
    public static final int market_price;
    public static final int market_price_hover;
    public static final int market_price_next_line;
    public static final int market_price_statusv;
    public static final int marketprice;
    public static final int marks = 0x7f0b01e0;
    public static final int member;
    public static final int memory_percent;
    public static final int memory_percent_title = 0x7f0b03bd;
    public static final int message_layout;
    public static final int message_text = 0x7f0b052f;
    public static final int metro;
    public static final int metro_jumpableimage_tag_key;
    public static final int middle_bt;
    public static final int mini_bottom_block = 0x7f0b0644;
    public static final int mini_content_layout = 0x7f0b0653;
    public static final int mini_guide_btn = 0x7f0b064a;
    public static final int mini_guide_img = 0x7f0b0649;
    public static final int mini_input_error_msg = 0x7f0b0663;
    public static final int mini_input_et = 0x7f0b0662;
    public static final int mini_input_et_password = 0x7f0b0664;
    public static final int mini_input_lable = 0x7f0b0661;
    public static final int mini_input_layout = 0x7f0b0660;
    public static final int mini_keepbackground_layout = 0x7f0b0654;
    public static final int mini_keeppre_layout = 0x7f0b0657;
    public static final int mini_layout = 0x7f0b0656;
    public static final int mini_layout_parent = 0x7f0b0655;
    public static final int mini_linBlocksConpent = 0x7f0b0641;
    public static final int mini_linSimplePwdComponent = 0x7f0b0668;
    public static final int mini_root = 0x7f0b063f;
    public static final int mini_safty_code_close = 0x7f0b065e;
    public static final int mini_scroll_layout = 0x7f0b0642;
    public static final int mini_scroll_linBlocksConpent = 0x7f0b0643;
    public static final int mini_spwd_input = 0x7f0b0667;
    /**
     * The six password-slot pairs alternate in value: rl_1 is 0x7f0b0669, iv_1 is 0x7f0b066a, rl_2
     * is 0x7f0b066b, and so on up to iv_6 at 0x7f0b0674. For these values, each iv_n equals rl_n +
     * 1 and each rl_(n+1) equals rl_n + 2. Any loop that relies on this step stops working as soon
     * as one value moves.
     */
    public static final int mini_spwd_iv_1 = 0x7f0b066a;
    public static final int mini_spwd_iv_2 = 0x7f0b066c;
    public static final int mini_spwd_iv_3 = 0x7f0b066e;
    public static final int mini_spwd_iv_4 = 0x7f0b0670;
    public static final int mini_spwd_iv_5 = 0x7f0b0672;
    public static final int mini_spwd_iv_6 = 0x7f0b0674;
    /**
     * Iterating the slots is safest through an explicit list of mini_spwd_rl_1 to mini_spwd_rl_6,
     * taken in name order, rather than through a computed offset.
     */
    public static final int mini_spwd_rl_1 = 0x7f0b0669;
    public static final int mini_spwd_rl_2 = 0x7f0b066b;
    public static final int mini_spwd_rl_3 = 0x7f0b066d;
    public static final int mini_spwd_rl_4 = 0x7f0b066f;
    public static final int mini_spwd_rl_5 = 0x7f0b0671;
    public static final int mini_spwd_rl_6 = 0x7f0b0673;
    public static final int mini_title_block = 0x7f0b0640;
    public static final int mini_toast_icon = 0x7f0b065f;
    public static final int mini_toast_text = 0x7f0b0645;
    public static final int mini_webView_frame = 0x7f0b0676;
    public static final int mini_web_ProgressBar_loading = 0x7f0b0677;
    public static final int mini_web_title = 0x7f0b0675;
    public static final int mini_webview_back = 0x7f0b0678;
    public static final int mini_webview_forward = 0x7f0b0679;
    public static final int mini_webview_refresh = 0x7f0b067a;
    public static final int mini_widget_label_input = 0x7f0b067b;
    public static final int mini_widget_label_input_input = 0x7f0b067d;
    public static final int mini_widget_label_input_label = 0x7f0b067c;
    public static final int mins;
    public static final int minute_0;
    public static final int minute_1;
    public static final int modify_tv;
    /**
     * month_area (0x7f0b067e), month_up_btn (0x7f0b067f), month_text (0x7f0b0680) and
     * month_down_btn (0x7f0b0681) run in value order. That order is not the alphabetical order
     * used in this file.
     */
    public static final int month_area = 0x7f0b067e;
    public static final int month_down_btn = 0x7f0b0681;
    public static final int month_text = 0x7f0b0680;
    public static final int month_up_btn = 0x7f0b067f;
    public static final int more;
    /**
     * more_address is 0x7f0b06a2 and its icon more_address_icon is 0x7f0b06a1, one lower. The same
     * holds for more_order/more_order_icon and more_promocard/more_promocard_icon. The pattern
     * holds only for the values written here.
     */
    public static final int more_address = 0x7f0b06a2;
    public static final int more_address_icon = 0x7f0b06a1;
    public static final int more_enjoy_layout = 0x7f0b06a0;
    public static final int more_imageview;
    public static final int more_ll = 0x7f0b0a80;
    public static final int more_mall_deal_layout;
    public static final int more_new_promocard;
    public static final int more_new_red;
    public static final int more_order = 0x7f0b069a;
    public static final int more_order_icon = 0x7f0b0699;
    public static final int more_order_layout = 0x7f0b0698;
    public static final int more_promocard = 0x7f0b069e;
    public static final int more_promocard_icon = 0x7f0b069d;
    public static final int more_promocard_layout = 0x7f0b069c;
    /**
     * more_promocard_number (0x7f0b069f) follows more_promocard (0x7f0b069e) directly.
     * more_enjoy_layout (0x7f0b06a0) comes next in value, although it sorts earlier by name.
     */
    public static final int more_promocard_number = 0x7f0b069f;
    public static final int more_textview;
    public static final int more_upgrade_new;
    public static final int more_user_member_descriptionwebView;
    public static final int more_user_member_title = 0x7f0b06de;
    public static final int more_user_member_title_left_bt;
    public static final int more_user_member_usercontent = 0x7f0b06df;
    public static final int more_user_member_usercontent_bottom = 0x7f0b06e4;
    public static final int more_user_member_usercontent_bottom_grade = 0x7f0b06e5;
    public static final int more_user_member_usercontent_bottom_grade_next;
    public static final int more_user_member_usercontent_bottom_grade_progress;
    public static final int more_user_member_usercontent_bottom_other = 0x7f0b06e9;
    public static final int more_user_member_usercontent_bottom_other_dialog = 0x7f0b06ec;
    public static final int more_user_member_usercontent_divider_line = 0x7f0b06ef;
    public static final int more_user_member_usercontent_grade;
    public static final int more_user_member_usercontent_grade_now;
    public static final int more_user_member_usercontent_icon;
    public static final int more_user_member_usercontent_other_dialog_1;
    public static final int more_user_member_usercontent_other_dialog_2;
    public static final int more_user_member_usercontent_shopping = 0x7f0b06ea;
    public static final int more_user_member_usercontent_shopping_value;
    public static final int more_user_member_usercontent_top = 0x7f0b06e0;
    public static final int more_user_member_usercontent_username;
    public static final int msg_bg;
    public static final int msg_layout = 0x7f0b05b1;
    public static final int msp_alipay_layout;
    public static final int msp_bottom_line_view = 0x7f0b0471;
    public static final int msp_payment_alipay_btn;
    public static final int multi;
    public static final int myDesireText;
    public static final int myDesireText_line;
    public static final int myJuMeiLay;
    public static final int myJuMeiLayFalse;
    public static final int myJuMeiTitle;
    public static final int myJuMeiTop = 0x7f0b0087;
    public static final int my_favourite;
    public static final int my_favourite_bkg;
    public static final int my_favourite_layout;
    public static final int my_favourite_number;
    public static final int my_jumei_unpaid_point;
    public static final int myenjoy_back;
    public static final int myenjoy_choose;
    public static final int myenjoy_choose_layout;
    public static final int myenjoy_chooseall;
    public static final int myenjoy_del;
    public static final int myenjoy_edit;
    public static final int myenjoy_layout = 0x7f0b0560;
    public static final int myenjoy_list;
    public static final int myenjoy_name;
    public static final int myenjoy_stuts;
    public static final int myenjoy_title = 0x7f0b0562;
    public static final int myjumei_ScrollView = 0x7f0b068e;
    public static final int myjumei_ad_account_item = 0x7f0b0707;
    public static final int myjumei_ad_account_item_bottom = 0x7f0b0709;
    public static final int myjumei_ad_account_item_top = 0x7f0b0708;
    public static final int myjumei_ad_content;
    public static final int myjumei_ad_content_bottomline;
    public static final int myjumei_ad_content_topline;
    public static final int myjumei_ad_linearlayout = 0x7f0b06a4;
    public static final int myjumei_ad_order_item;
    public static final int myjumei_ad_order_item_bottom;
    public static final int myjumei_ad_order_item_top;
    public static final int myjumei_ad_order_item_top_layout;
    public static final int myjumei_ad_order_item_top_red;
    public static final int myjumei_ad_other_item;
    public static final int myjumei_ad_other_item_bottomline;
    public static final int myjumei_ad_other_item_icon;
    public static final int myjumei_ad_other_item_title;
    public static final int myjumei_ad_top_line = 0x7f0b06a3;
    public static final int myjumei_cashcoupon_dot_tip;
    public static final int myjumei_contact_description;
    public static final int myjumei_contact_layout;
    public static final int myjumei_contact_layout_bottomline;
    public static final int myjumei_contact_layout_topline;
    public static final int myjumei_contact_title;
    public static final int myjumei_content_linearlayout = 0x7f0b06b9;
    public static final int myjumei_magic;
    public static final int myjumei_magic_botoomline;
    public static final int myjumei_my_account = 0x7f0b06ca;
    public static final int myjumei_my_account_banlance_layout;
    public static final int myjumei_my_account_banlance_value;
    public static final int myjumei_my_account_cash_coupon_layout;
    public static final int myjumei_my_account_cash_coupon_value;
    public static final int myjumei_my_account_red_bag_layout;
    public static final int myjumei_my_account_red_bag_value;
    public static final int myjumei_my_order = 0x7f0b06bb;
    public static final int myjumei_order_all;
    public static final int myjumei_order_express_info;
    public static final int myjumei_order_express_info_bottomline;
    public static final int myjumei_order_express_info_dot;
    public static final int myjumei_order_express_info_img0;
    public static final int myjumei_order_express_info_img1;
    public static final int myjumei_order_express_info_img2;
    public static final int myjumei_order_express_info_txt;
    public static final int myjumei_order_express_info_txt_dot;
    public static final int myjumei_order_image = 0x7f0b06c8;
    public static final int myjumei_order_type_list;
    public static final int myjumei_order_type_list_topline;
    public static final int myjumei_order_unpaid_dot_tip = 0x7f0b06c9;
    public static final int myjumei_order_unpayed = 0x7f0b06c7;
    public static final int myjumei_pull_down_general_view;
    public static final int myjumei_record;
    public static final int myjumei_redbag_dot_tip;
    public static final int myjumei_setting_textview;
    public static final int myjumei_subscibe;
    public static final int myjumei_title_framelayout = 0x7f0b068b;
    public static final int myjumei_title_textview;
    public static final int myjumei_wishorder_favorite;
    public static final int myorder_back;
    public static final int name;
    public static final int name_lay = 0x7f0b03e8;
    public static final int name_layout;
    public static final int net_refresh_rl = 0x7f0b097b;
    public static final int newAddressBack;
    public static final int newAddressGoto;
    /**
     * newAddressTop (0x7f0b0757), newAddressTitle (0x7f0b0759) and newAddsLay (0x7f0b075b) are two
     * apart from each other. Other ids may sit in the gaps, so the gaps are not free values.
     */
    public static final int newAddressTitle = 0x7f0b0759;
    public static final int newAddressTop = 0x7f0b0757;
    public static final int newAddsLay = 0x7f0b075b;
    public static final int new_filter_activity_layout = 0x7f0b00a0;
    public static final int new_filter_body;
    public static final int new_filter_body_layout = 0x7f0b0750;
    public static final int new_filter_top = 0x7f0b0079;
    public static final int new_filter_top_layout = 0x7f0b0754;
    public static final int new_lead_1;
    public static final int new_lead_2;
    public static final int new_lead_3;
    public static final int noInfo;
    public static final int noInfo_text;
    public static final int no_good_text;
    public static final int no_jmaccoount_tab_btn;
    public static final int no_presell_info = 0x7f0b0746;
    public static final int no_voice_view;
    public static final int non_content_layout;
    public static final int none = 0x7f0b0026;
    public static final int noprize_tx;
    public static final int noprize_view;
    public static final int normalGoodsPrice;
    public static final int normalGoodsTv;
    public static final int normalSelectedLine;
    public static final int normal_goods_tab;
    public static final int normal_layout;
    public static final int normal_price_layout;
    public static final int not_found_lay;
    public static final int notfound = 0x7f0b0208;
    public static final int noticeView;
    public static final int notice_text;
    public static final int notice_title = 0x7f0b052c;
    public static final int notify = 0x7f0b0206;
    public static final int notify_settings;
    public static final int notify_settings_line;
    public static final int notpayed;
    public static final int notpayed_layout;
    public static final int notpayed_line;
    public static final int notpayed_notice;
    public static final int num;
    public static final int numButton;
    public static final int obtain_verify_number;
    public static final int obtain_verify_number_text;
    public static final int ok;
    /**
     * okButton and ok_button are two separate fields. Only ok_button has a value written here
     * (0x7f0b0866), so a caller must name the one it means.
     */
    public static final int okButton;
    public static final int okButton_layout;
    public static final int ok_button = 0x7f0b0866;
    /**
     * onDown, onLongPress and onMove hold 0x7f0b001f, 0x7f0b0020 and 0x7f0b0021. These values are
     * far below the view ids near 0x7f0b0600, and a value check that assumes a single range would
     * miss them.
     */
    public static final int onDown = 0x7f0b001f;
    public static final int onLongPress = 0x7f0b0020;
    public static final int onMove = 0x7f0b0021;
    public static final int online_pay_money;
    public static final int only_show_onsale;
    public static final int only_show_onsale_layout;
    public static final int open_beauty;
    public static final int orderButton;
    public static final int orderCommentBack;
    public static final int orderCommentTitle = 0x7f0b0798;
    public static final int orderCommentTop = 0x7f0b0796;
    /**
     * orderId, orderid and order_id are three separate fields, and orderStatus and orderstatus are
     * two more. Renaming one does not affect the others.
     */
    public static final int orderId;
    public static final int orderLay = 0x7f0b0997;
    public static final int orderPrice = 0x7f0b0786;
    public static final int orderStatus;
    public static final int orderTitle;
    public static final int orderTop = 0x7f0b070e;
    public static final int order_button_ll;
    public static final int order_discount_price;
    public static final int order_discount_price_Lay;
    public static final int order_fail_reason;
    public static final int order_fail_reason_line;
    public static final int order_id;
    public static final int order_id_of_bags;
    public static final int order_id_tv;
    public static final int order_idnum;
    public static final int order_item_layout;
    public static final int order_kindly_recommend;
    public static final int order_lay;
    public static final int order_layout;
    public static final int order_listview;
    public static final int order_prefix_tv;
    public static final int order_price_prefix_tv;
    public static final int order_price_tv;
    public static final int order_receiverinfo_address;
    public static final int order_receiverinfo_layout;
    public static final int order_receiverinfo_name;
    public static final int order_receiverinfo_phone;
    public static final int order_receiverinfo_txt;
    public static final int order_sent_text = 0x7f0b0400;
    public static final int order_status_list;
    public static final int order_status_logo = 0x7f0b048a;
    public static final int order_status_tv;
    public static final int order_time_of_bags;
    public static final int order_title;
    public static final int order_top_layout = 0x7f0b0788;
    public static final int order_top_title;
    public static final int order_txt_tv;
    public static final int orderbuttonlist;
    public static final int orderdeliverytime;
    public static final int orderdeliverytime_layout;
    public static final int orderdeliverytime_txt;
    public static final int orderdetail_layout;
    public static final int orderdetail_list;
    public static final int orderdetail_title;
    public static final int orderend = 0x7f0b0a71;
    public static final int orderid;
    public static final int orderid_layout;
    public static final int orderid_txt;
    public static final int orderinvoice;
    public static final int orderinvoice_layout;
    public static final int orderinvoice_msg;
    public static final int orderinvoice_txt;
    public static final int ordernotifymobile;
    public static final int orderstatus;
    public static final int orderstatus_layout;
    public static final int orderstatus_txt;
    public static final int ordertime;
    public static final int ordertime_layout;
    public static final int ordertime_txt;
    public static final int other;
    public static final int other_imageview;
    public static final int other_textview;
    public static final int package_button_ll;
    public static final int package_info;
    public static final int package_layout;
    public static final int package_name_tv;
    public static final int package_status_tv;
    public static final int package_top_layout;
    public static final int package_txt_tv;
    public static final int packagebutton_layout;
    public static final int packagedetail_option_layout;
    public static final int packagedetail_title;
    public static final int page_lay = 0x7f0b04e2;
    public static final int pager;
    public static final int parentView = 0x7f0b0873;
    /**
     * password (0x7f0b05a2) and password_layout (0x7f0b05b7) are not adjacent, so a child id
     * cannot be reached from its container's id by offset.
     */
    public static final int password = 0x7f0b05a2;
    public static final int password_bg;
    public static final int password_layout = 0x7f0b05b7;
    /**
     * pay (0x7f0b057d) and payType (0x7f0b057b) are two apart. pay_Balance_lay (0x7f0b0406) sits
     * in a different range altogether, despite the shared prefix.
     */
    public static final int pay = 0x7f0b057d;
    public static final int payType = 0x7f0b057b;
    public static final int pay_ALIAPP;
    public static final int pay_ALIWEB;
    public static final int pay_Balance_lay = 0x7f0b0406;
    public static final int pay_lay;

}
