package com.jm.android.jumei;

// Resource IDs of views.
public final class ViewIds {
    /**
     * Fields with an initializer are compile-time constants, so javac copies their values into
     * every class that reads them. Changing a value here therefore only takes effect in callers
     * after they are recompiled as well. For the same reason, these fields can serve as case
     * labels in a switch on View.getId().
     */
    public static final int pay_lay2 = 2131428835;
    /**
     * The fields are ordered by name, not by value. This value, 2131428498, is lower than the
     * 2131428835 above it, so no code may assume that a later field holds a larger ID.
     */
    public static final int pay_method = 2131428498;
    /**
     * Fields declared without an initializer are not constant variables. Code that reads them gets
     * the value at run time rather than having it inlined, and such fields cannot be used as
     * switch case labels.
     */
    public static final int pay_other_btn;
    public static final int pay_other_tips;
    public static final int pay_radioGroup = 2131428836;
    public static final int pay_status_action;
    public static final int pay_status_action_one;
    public static final int pay_status_action_two;
    public static final int pay_tv = 2131428445;
    public static final int pay_type;
    public static final int payed;
    public static final int payed_layout;
    public static final int payed_line;
    public static final int payment_aliglobal_btn;
    public static final int payment_alipay_client_btn;
    public static final int payment_alipay_client_layout;
    public static final int payment_alipay_global_client_layout;
    public static final int payment_alipay_web_btn;
    public static final int payment_alipay_web_layout;
    /**
     * The values 2131428497, 2131428498 and 2131428499 (here, pay_method and
     * payment_order_status_logo) are consecutive even though the names sit far apart in the list.
     * Reordering or renaming fields does not change any value.
     */
    public static final int payment_amount = 2131428497;
    public static final int payment_baidu_btn;
    public static final int payment_baidu_layout;
    public static final int payment_cod_btn;
    public static final int payment_cod_layout;
    public static final int payment_description;
    public static final int payment_ext_icon;
    public static final int payment_global_weixin_layout;
    public static final int payment_icon;
    public static final int payment_layout;
    public static final int payment_listall_layout;
    public static final int payment_listall_layout_ll;
    public static final int payment_method;
    public static final int payment_method_tv = 2131429486;
    public static final int payment_name;
    public static final int payment_order_status_logo = 2131428499;
    public static final int payment_real_method_tv;
    public static final int payment_tencentpay_btn;
    public static final int payment_tencentpay_layout;
    public static final int payment_title;
    public static final int payment_weixin_btn;
    public static final int payment_weixin_layout;
    public static final int paystatus_list;
    public static final int paystatus_logo_image;
    public static final int pc_order_discount_price;
    public static final int pc_order_discount_price_lay;
    /**
     * Names are sorted by plain character code, so capital letters come before lower case. That is
     * why pco_EMS, pco_EXP, pco_EXP10Y and pco_SF come before pco_cancelBtn. A new field should be
     * inserted by that same rule.
     */
    public static final int pco_EMS;
    public static final int pco_EXP;
    public static final int pco_EXP10Y;
    public static final int pco_SF;
    public static final int pco_cancelBtn;
    public static final int pco_cash_info;
    public static final int pco_cash_label;
    public static final int pco_cash_lay;
    public static final int pco_goods_item = 2131429416;
    public static final int pco_goods_listview;
    public static final int pco_goods_lvname;
    public static final int pco_item = 2131428366;
    public static final int pco_lay = 2131428370;
    public static final int pco_lay1 = 2131428367;
    public static final int pco_lay2 = 2131428371;
    public static final int pco_line2;
    public static final int pco_line3;
    public static final int pco_line4 = 2131428396;
    public static final int pco_line5 = 2131428405;
    public static final int pco_line6;
    public static final int pco_line7;
    public static final int pco_orderDelivyHint;
    public static final int pco_orderId;
    public static final int pco_privelige_lay;
    public static final int pco_radioGroup;
    public static final int pco_radioGroup_lay;
    public static final int pco_useBtn;
    public static final int pcogi_amount;
    public static final int pcogi_goodname;
    public static final int pcogi_goodnum;
    public static final int pcogi_goodtotalprice;
    public static final int pcogi_price;
    public static final int pcogi_typename;
    public static final int personal_center_backbtn;
    public static final int personal_center_bind_phone_arrow = 2131427510;
    public static final int personal_center_bind_phone_layout;
    public static final int personal_center_bind_phone_value;
    public static final int personal_center_content = 2131427494;
    public static final int personal_center_header_ico;
    public static final int personal_center_member_grade_next;
    public static final int personal_center_member_grade_now;
    public static final int personal_center_member_grade_progress;
    public static final int personal_center_modify_header_ico_layout = 2131427495;
    public static final int personal_center_modify_header_ico_layout_bottom_grade = 2131427497;
    public static final int personal_center_nickname_arrow = 2131427506;
    public static final int personal_center_nickname_layout;
    public static final int personal_center_nickname_value;
    public static final int personal_center_phone_and_pass = 2131427508;
    public static final int personal_center_pop_content_layout;
    public static final int personal_center_reset_pass_layout;
    public static final int personal_center_rules;
    public static final int personal_center_shopped_tip;
    public static final int personal_center_tip = 2131427501;
    public static final int personal_center_title = 2131427492;
    public static final int personal_center_top = 2131427490;
    public static final int personal_center_upgrade_rules_tip;
    public static final int personal_center_upgrage_tip;
    public static final int phone;
    /**
     * The camel-case name phoneButton sorts before phone_bg because 'B' has a lower character code
     * than '_'. Mixed naming styles therefore interleave rather than forming separate groups.
     */
    public static final int phoneButton;
    public static final int phone_bg;
    public static final int phone_captcha;
    public static final int phone_captchaViewRegister;
    public static final int phone_captcha_status;
    public static final int phone_captcha_text = 2131428786;
    public static final int phone_captcha_value;
    public static final int phone_home_ll = 2131429466;
    public static final int phone_home_tv;
    public static final int phone_layout = 2131428782;
    public static final int phone_num_edittext;
    public static final int phone_num_layout = 2131429692;
    public static final int phone_number_input_et;
    public static final int phone_number_input_ll = 2131429462;
    public static final int phone_password_text = 2131428792;
    public static final int phone_password_value;
    public static final int phone_register_button;
    public static final int phone_register_content = 2131428781;
    public static final int phone_register_layout;
    public static final int phone_sku_gv;
    public static final int phone_sku_tv;
    public static final int phone_value;
    public static final int photo;
    public static final int point;
    public static final int point_layout;
    public static final int pop_home_fragment_container;
    public static final int popularity_layout;
    public static final int praise_content;
    public static final int praise_content_abstract;
    public static final int praise_first_layout = 2131429602;
    public static final int praise_item_layout;
    public static final int praise_nickname;
    public static final int praise_product_report_comments_count;
    public static final int praise_product_report_rate_high;
    public static final int praise_product_report_rating;
    public static final int praise_rating;
    public static final int praise_reporter_count;
    public static final int praise_scrollview = 2131429493;
    public static final int praise_sliprating_layout;
    public static final int praise_splitrating_corner_mark = 2131429611;
    public static final int praise_splitrating_corner_mark_right;
    public static final int praise_splitrating_id;
    public static final int praise_splitrating_id_right;
    public static final int praise_splitrating_left = 2131429610;
    public static final int praise_splitrating_name;
    public static final int praise_splitrating_name_right;
    public static final int praise_splitrating_right = 2131429616;
    public static final int praise_splitrating_score;
    public static final int praise_splitrating_score_right;
    public static final int praise_splitrating_score_seekbar;
    public static final int praise_splitrating_score_seekbar_right;
    public static final int praise_title;
    public static final int praise_valuable;
    public static final int prd;
    public static final int prdback;
    public static final int prdname;
    public static final int prdname_lay = 2131429285;
    public static final int premiums_explanation_lay;
    public static final int presale_btn;
    public static final int presale_layout;
    public static final int presall_presall_price;
    public static final int presall_presall_price_r;
    public static final int presall_price_yuan = 2131427757;
    public static final int presall_price_yuan_r = 2131427776;
    public static final int presall_total_price;
    public static final int presall_total_price_r;
    public static final int presall_total_yuan = 2131427760;
    public static final int presall_total_yuan_r = 2131427779;
    /**
     * The same ordering puts presellTitle and presellTop ahead of presell_back, since 'T' sorts
     * before '_'. The IDs of these fields (2131429188, 2131429186, 2131429187) are close to each
     * other but do not follow the order of their names.
     */
    public static final int presellTitle = 2131429188;
    public static final int presellTop = 2131429186;
    public static final int presell_back = 2131429187;
    public static final int presell_button1 = 2131429178;
    public static final int presell_button2 = 2131429179;
    public static final int presell_buyernumber;
    public static final int presell_end_money_text = 2131429175;
    public static final int presell_end_money_value = 2131429176;
    public static final int presell_global_price;
    public static final int presell_global_txt;
    public static final int presell_goodinfo_layout;
    public static final int presell_goodinfo_r;
    public static final int presell_goods_name = 2131429173;
    public static final int presell_goods_status = 2131429172;
    public static final int presell_goods_type = 2131429174;
    public static final int presell_group_button1 = 2131429160;
    public static final int presell_group_button2 = 2131429161;
    public static final int presell_group_layout = 2131429168;
    public static final int presell_group_total_text = 2131429166;
    public static final int presell_group_total_value = 2131429167;
    public static final int presell_item_goods_icon = 2131429171;
    public static final int presell_item_goods_icon_lay = 2131429170;
    public static final int presell_jumeiprice;
    public static final int presell_last_price;
    public static final int presell_layout;
    public static final int presell_list = 2131429189;
    public static final int presell_normal_layout = 2131429169;
    public static final int presell_normal_price;
    public static final int presell_normal_txt;
    public static final int presell_num = 2131429177;
    public static final int presell_presaleprice;
    public static final int presell_presaleprice_r = 2131427775;
    public static final int presell_time_disc;
    /**
     * presell_total_text and presell_total_value hold adjacent values, 2131429184 and 2131429185.
     * The same pattern appears in other label/value pairs, such as presell_end_money_text/_value
     * and product_endmoney_text/_value. Code that looks up one field of a pair must still use its
     * own field; it must never compute the partner by adding or subtracting 1.
     */
    public static final int presell_total_text = 2131429184;
    public static final int presell_total_value = 2131429185;
    public static final int presell_totalprice = 2131427759;
    public static final int presell_totalprice_r = 2131427778;
    public static final int preview_view;
    public static final int price;
    public static final int priceLayout;
    public static final int price_and_count_layout = 2131429418;
    public static final int price_and_status = 2131428154;
    public static final int price_btn;
    public static final int price_ext_content;
    public static final int price_ext_content_layout;
    public static final int price_ext_horn;
    public static final int price_ext_title_layout;
    public static final int price_filter_condition = 2131428203;
    public static final int price_heighest_layout;
    public static final int price_item = 2131428209;
    /**
     * The plain and _hover variants are separate IDs with unrelated values, for example
     * price_layout_title 2131427546 and price_layout_title_hover 2131427563. Each view therefore
     * has to be looked up by its own field.
     */
    public static final int price_layout_title = 2131427546;
    public static final int price_layout_title_hover = 2131427563;
    public static final int price_lifting;
    public static final int price_line = 2131427547;
    public static final int price_listview = 2131427550;
    public static final int price_lowest_layout;
    public static final int price_more = 2131427549;
    public static final int price_more_hover = 2131427565;
    public static final int price_name = 2131427548;
    public static final int price_name_hover = 2131427564;
    public static final int price_status;
    public static final int price_textview;
    public static final int price_txt;
    public static final int private_back;
    public static final int private_code;
    public static final int private_code_pre_text = 2131429518;
    public static final int private_copy;
    public static final int private_goto;
    public static final int private_layout = 2131429516;
    public static final int private_list;
    public static final int private_name;
    public static final int private_privilege;
    public static final int private_start_time;
    public static final int private_start_time_pre_text = 2131429521;
    public static final int private_title = 2131429514;
    public static final int private_top_layout = 2131429512;
    public static final int prize_cup_imgv;
    public static final int prize_nocie_view;
    public static final int prize_product_content_layout = 2131428651;
    public static final int prize_product_layout = 2131428650;
    public static final int product = 2131428824;
    public static final int product1_delete = 2131427896;
    public static final int product1_goods_multiple = 2131429153;
    public static final int product1_goods_name;
    public static final int product1_goods_type;
    public static final int product1_icon;
    public static final int product1_icon_lay = 2131427891;
    public static final int product1_icon_progressBar = 2131427894;
    public static final int product1_layout;
    public static final int product1_multiple;
    public static final int product1_status;
    public static final int product2_delete = 2131427906;
    public static final int product2_goods_multiple = 2131429154;
    public static final int product2_goods_name;
    public static final int product2_goods_type;
    public static final int product2_icon;
    public static final int product2_icon_lay = 2131427901;
    public static final int product2_icon_progressBar = 2131427904;
    public static final int product2_layout;
    public static final int product2_multiple;
    public static final int product2_status;
    public static final int productFilterTitle = 2131427567;
    public static final int productSortAndFilterTitle = 2131427605;
    public static final int product_delete;
    public static final int product_detail_activity_layout = 2131429526;
    public static final int product_detail_gallery;
    public static final int product_detail_gallery_point;
    public static final int product_detail_help_title;
    public static final int product_detail_help_webview;
    public static final int product_detail_large_gallery;
    public static final int product_edit_num;
    public static final int product_endmoney_text = 2131429156;
    public static final int product_endmoney_value = 2131429157;
    public static final int product_filter_item_layout = 2131429623;
    public static final int product_filter_item_textview = 2131429622;
    public static final int product_gallery_image;
    public static final int product_goods_multiple;
    public static final int product_goods_name;
    public static final int product_goods_price;
    public static final int product_goods_type;
    public static final int product_group_num = 2131429158;
    public static final int product_icon;
    public static final int product_icon_lay = 2131429378;
    public static final int product_icon_progressBar = 2131429381;
    public static final int product_image;
    public static final int product_image_background = 2131428691;
    public static final int product_info_view;
    public static final int product_layout;
    public static final int product_list_layout = 2131427713;
    public static final int product_man = 2131428876;
    public static final int product_name;
    public static final int product_name1;
    public static final int product_name2;
    public static final int product_name_address;
    public static final int product_num_add;
    public static final int product_num_line1;
    public static final int product_num_line2;
    public static final int product_num_line3;
    public static final int product_num_line4;
    public static final int product_num_lower;
    public static final int product_status;
    public static final int product_time = 2131428831;
    public static final int product_time_text;
    public static final int product_total_price;
    public static final int product_total_pricetext;
    public static final int product_usage_show_title;
    public static final int product_usage_show_webview;
    public static final int productdetail_layout;
    public static final int productinfo_lay = 2131428429;
    public static final int productlist_classifation = 2131427715;
    public static final int products_listview;
    public static final int progress;
    public static final int progressBar;
    public static final int progressNum;
    public static final int progress_tv;
    public static final int promoBack;
    public static final int promoTop = 2131429647;
    public static final int promo_card_layout;
    public static final int promo_cardno;
    public static final int promo_item_layout = 2131427881;
    public static final int promo_title;
    public static final int promo_title_text;
    public static final int promocard_expired_final = 2131428856;
    public static final int promocard_expired_value;
    public static final int promocard_generate_final = 2131428852;
    public static final int promocard_generate_value = 2131428853;
    public static final int promocard_number_final = 2131428854;
    public static final int promocard_number_value;
    public static final int promocard_view = 2131428840;
    public static final int property_view = 2131428843;
    public static final int province_index_letterview;
    public static final int pull_down_general_headerview;
    public static final int pull_down_general_scrollview;
    public static final int pull_down_general_view = 2131429665;
    public static final int pull_down_headerview;
    public static final int pull_down_listview;
    public static final int pull_down_view = 2131429669;
    public static final int pull_up_headerview;
    public static final int pull_up_listview;
    public static final int pull_up_view = 2131429673;
    public static final int pulldown_bg;
    public static final int push_tip_text;
    public static final int qqButton;
    public static final int qr_code_layout;
    public static final int queue_webview;
    public static final int quit;
    public static final int quite_pay;
    public static final int rank_btn_wakeup_succ;
    public static final int rank_change_bg_imgv;
    public static final int rank_change_count_tv;
    public static final int rank_layout;
    public static final int rank_layout_rl = 2131428509;
    public static final int rank_layout_wus_ll = 2131430050;
    public static final int receive_lay;
    public static final int receive_name;
    public static final int receive_text;
    public static final int receive_type;
    public static final int receive_type_title = 2131428422;
    public static final int receive_view;
    public static final int recharge_order_id_tv;
    public static final int recharge_order_tv = 2131429481;
    public static final int recharge_status_big;
    public static final int recharge_status_little;
    public static final int recommend_bottom_btn;
    public static final int recommend_top_gridview;
    public static final int recommend_top_layout;
    public static final int recommend_word_btn = 2131429679;
    public static final int recommend_word_gridview = 2131429680;
    public static final int recommend_word_layout = 2131429678;
    public static final int record = 2131429033;
    public static final int red_card_no = 2131429688;
    public static final int red_effect_params = 2131429687;
    public static final int red_effect_params_yuan = 2131429683;
    public static final int red_envelope_label;
    public static final int red_expire_time = 2131429689;
    public static final int red_paket_label;
    public static final int red_status = 2131429690;
    public static final int red_tips;
    public static final int red_title;
    public static final int red_title_text;
    public static final int red_txt;
    public static final int redenvelope_desc = 2131429682;
    public static final int redenvelope_endtime = 2131429685;
    public static final int redenvelope_item_layout = 2131429681;
    public static final int redenvelope_layout;
    public static final int redenvelope_number;
    public static final int redenvelope_number_edit_delete;
    public static final int redenvelope_number_edittext;
    public static final int redenvelope_value;
    public static final int redpaket_amount_text;
    public static final int redpaket_layout;
    public static final int reduce_view;
    public static final int reduce_view_wraper;
    public static final int refresh_ImgBtn;
    public static final int refresh_hint;
    public static final int refresh_imgcode;
    public static final int refresh_progress;
    public static final int refresh_root;
    public static final int reg_del_pass = 2131428795;
    public static final int reg_password_bg;
    public static final int reg_password_visible;
    public static final int regbutton;
    public static final int reget_verification_code_tv;
    public static final int region_name = 2131428956;
    public static final int region_number = 2131428957;
    public static final int regist_btn;
    /**
     * registerTitle sorts before register_tab_title, but registerbindBack sorts after it, because
     * 'b' comes after '_' while 'T' comes before it.
     */
    public static final int registerTitle = 2131429721;
    public static final int register_tab_title;
    public static final int registerbindBack;
    public static final int registerbindButton;
    public static final int registerbindLay = 2131429706;
    public static final int registerbindRegLay;
    public static final int registerbindTop;
    public static final int rel_image_code = 2131430031;
    public static final int rel_login_account;
    public static final int rel_login_phone;
    public static final int rel_top_title = 2131430029;
    public static final int rel_top_type = 2131428752;
    public static final int relativeLayout1 = 2131427818;
    public static final int relativeLayout2 = 2131428580;
    public static final int release;
    public static final int remark1_img = 2131427687;
    public static final int remark1_txt = 2131427688;
    public static final int remark2_EditText;
    public static final int remark2_img = 2131427690;
    public static final int remark_cancel = 2131427673;
    public static final int remark_edittext = 2131427671;
    public static final int remark_ensure = 2131427672;
    public static final int remind_phone;
    public static final int repeat1_img = 2131427682;
    public static final int repeat1_txt = 2131427683;
    public static final int repeat2_img = 2131427685;
    public static final int repeat2_txt;
    public static final int repeat_cancel;
    public static final int repeat_checkbox;
    public static final int repeat_ensure;
    public static final int repeat_listview;
    public static final int repeat_textview;
    public static final int resetBack;
    public static final int resetButton;
    public static final int resetTop = 2131429719;
    public static final int reset_nickname_back_btn;
    public static final int reset_nickname_content = 2131427522;
    public static final int reset_nickname_content_subtitle = 2131427523;
    public static final int reset_nickname_del_tip;
    public static final int reset_nickname_name_set;
    public static final int reset_nickname_save_btn;
    public static final int reset_nickname_title = 2131427520;
    public static final int reset_nickname_top = 2131427518;
    public static final int restart_preview;
    public static final int resubmit_order_btn;
    public static final int return_btn;
    public static final int return_process_btn;
    public static final int return_scan_result;
    /**
     * A field name like this can match a name that Android already defines in its platform
     * resources. Code that refers to it must use this class's field explicitly rather than relying
     * on an unqualified import.
     */
    public static final int right = 2131427363;
    public static final int right_bt;
    public static final int right_layout = 2131429821;
    public static final int rl_bottom_price_statusv = 2131428153;
    public static final int rl_getpass_lay;
    public static final int rl_goods_number_str = 2131429838;
    public static final int rl_layout = 2131429556;
    public static final int rl_notify_mobile;
    public static final int rl_paystyle;
    public static final int rl_postage_tips;
    public static final int rl_presellintroduction = 2131429545;
    public static final int rl_tab;
    public static final int rl_tab_category_hot;
    public static final int rl_tab_hover;
    public static final int rl_tab_today_popular;
    public static final int rmb = 2131427887;
    public static final int rmb_symbol = 2131429121;
    public static final int sales_heighest_layout;
    public static final int save;
    public static final int scanBack;
    public static final int scanTitle = 2131427973;
    public static final int scanTop = 2131427971;
    public static final int scan_empty;
    public static final int scan_help;
    public static final int scan_help_text;
    public static final int scan_item_layout = 2131428608;
    public static final int scan_list;
    public static final int scro;
    public static final int scro_lay;
    public static final int scroll_icon;
    public static final int scroll_tips;
    public static final int scroll_tips_layout;
    public static final int scrolltop_btn;
    public static final int scrolltop_layout;
    public static final int search;
    public static final int search_back;
    /**
     * This is the lowest value in the class (0x7F0B000C). Fields starting with search_ are spread
     * across the whole range, for example search_edit_icon 2131427468 and search_sortbtn
     * 2131429744, so a shared prefix says nothing about which values the fields hold.
     */
    public static final int search_book_contents_failed = 2131427340;
    public static final int search_book_contents_succeeded = 2131427341;
    public static final int search_brand_list;
    public static final int search_bt;
    public static final int search_btn;
    public static final int search_cancel_tv;
    public static final int search_edit_delete_btn;
    public static final int search_edit_icon = 2131427468;
    public static final int search_edit_layout;
    public static final int search_edit_textview;
    public static final int search_edittext;
    public static final int search_filter_icon = 2131429746;
    public static final int search_filter_point = 2131429745;
    public static final int search_hostory_layout;
    public static final int search_hot_layout = 2131427830;
    public static final int search_input;
    public static final int search_lay_top = 2131427466;
    public static final int search_layout = 2131427705;
    public static final int search_layout_logo;
    public static final int search_sortbtn = 2131429744;
    public static final int search_top_layout = 2131427462;
    public static final int searchinput_edittext_layout = 2131429641;
    public static final int second_detail_btn;
    public static final int second_detail_btn_hover;
    public static final int second_detail_btn_hover_line;
    public static final int second_detail_btn_line;
    public static final int second_detail_hover_layout;
    public static final int second_detail_layout;
    public static final int second_filter_btn = 2131427580;
    public static final int second_filter_btn_hover = 2131427594;
    public static final int second_filter_btn_hover_line = 2131427595;
    public static final int second_filter_btn_line = 2131427581;
    public static final int second_filter_hover_layout = 2131427593;
    public static final int second_filter_layout = 2131427579;
    public static final int second_place_bg_imgv = 2131428531;
    public static final int second_scrollview;
    public static final int second_sort = 2131429896;
    public static final int section_line = 2131427809;
    public static final int see_detail_btn;
    public static final int seleceticon;
    public static final int select = 2131427968;
    public static final int select_god_btn_settings = 2131427661;
    public static final int select_god_right_arrow_imgv;
    public static final int select_god_rl;
    public static final int select_lay = 2131428581;
    public static final int select_weibo;
    public static final int select_weibo_icon;
    public static final int select_wx;
    public static final int select_wx_icon;
    public static final int selecte_clock_txt;
    public static final int selecte_god_txt;
    public static final int selected_btn = 2131429891;
    public static final int selected_content = 2131429892;
    public static final int selected_view;
    public static final int sendLay = 2131429300;
    public static final int sendLay_title_layout = 2131429299;
}
