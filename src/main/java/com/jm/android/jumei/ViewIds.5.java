package com.jm.android.jumei;

// View resource ID constants for layout elements.
public final class ViewIds {
    /**
     * Java requires each blank final like this one to be assigned exactly once while the class is
     * initialized. It cannot be reassigned afterwards. Unlike the initialized fields, it is not
     * inlined into callers.
     */
    public static final int send_btn;
    public static final int send_sms_verification;
    public static final int ser;
    public static final int service_phone_tv;
    public static final int setBack;
    /**
     * Each value must equal the id the resource compiler gave the matching view in the layout. If
     * it does not, findViewById returns null, or returns whichever other view carries that number.
     */
    public static final int setTitle = 2131428598;
    public static final int setTop = 2131428596;
    public static final int set_logout;
    public static final int setting_no_pwd_progress = 2131428965;
    public static final int share;
    public static final int shareSet;
    public static final int share_btn;
    public static final int share_content;
    public static final int share_dialog_close;
    public static final int share_dialog_email;
    public static final int share_dialog_more;
    public static final int share_dialog_sms;
    public static final int share_dialog_text = 2131429802;
    public static final int share_dialog_wechat_friend;
    public static final int share_dialog_wechat_timeline;
    public static final int share_dialog_weibo_sina;
    public static final int share_dialog_weibo_tencent;
    public static final int share_tv;
    public static final int share_txt;
    public static final int shichang = 2131429626;
    public static final int shining_imgv;
    public static final int shipping_desc;
    public static final int shipping_dest = 2131429543;
    public static final int shipping_message = 2131429542;
    public static final int shipping_name = 2131428494;
    public static final int shipping_time = 2131429544;
    public static final int shipping_title = 2131428493;
    public static final int shopcar;
    public static final int shopcar_acount_fuhao = 2131429836;
    public static final int shopcar_acount_ll;
    public static final int shopcar_acount_price;
    public static final int shopcar_heji_tv = 2131429835;
    public static final int shopcar_imageview;
    public static final int shopcar_item_good_ll;
    public static final int shopcar_left;
    public static final int shopcar_ll = 2131430022;
    public static final int shopcar_num;
    public static final int shopcar_number_tv;
    public static final int shopcar_promo_sale_child_item_showname;
    public static final int shopcar_promo_sale_child_item_type;
    public static final int shopcar_textview;
    public static final int shopcart_expired_layout;
    public static final int shopcart_expired_text;
    public static final int shopcart_gift_layout;
    public static final int shopcart_gift_title = 2131429883;
    public static final int shopcart_item_goods_icon;
    public static final int shopcart_item_goods_icon_lay = 2131427922;
    public static final int shopcart_layout;
    public static final int shopcart_promo_sale_group_arrow;
    public static final int shopcart_promo_sale_group_multiple;
    public static final int shopcart_promo_sale_group_single;
    public static final int shopcart_promo_sale_layout;
    public static final int shopcart_promo_sale_multiple;
    public static final int shopcart_promo_sale_single;
    public static final int shopcart_tip = 2131428151;
    public static final int shopcontent;
    public static final int shopcontent_layout;
    public static final int should_pay_account_tv;
    public static final int should_pay_tv;
    public static final int showPic_settings = 2131429787;
    public static final int show_filter_item_layout = 2131429885;
    public static final int show_filter_top_navigation;
    public static final int show_image;
    public static final int show_or_hide_password_btn;
    public static final int show_single_global_layer_message;
    public static final int show_single_global_layer_message_line;
    public static final int show_text;
    public static final int show_text_content;
    public static final int simplePwdLayout = 2131428966;
    public static final int simple_cover;
    public static final int simple_item_0;
    public static final int sinaButton;
    public static final int sina_bangding = 2131429776;
    public static final int sina_sound_wraper;
    public static final int sina_weibo_tip = 2131429777;
    public static final int single_order_payment_total_amount;
    public static final int single_order_payment_total_amount_layout = 2131428404;
    public static final int single_order_presale_payment_total_amount;
    public static final int single_order_presale_payment_total_amount_layout;
    public static final int single_pco_content;
    public static final int single_pco_layout;
    public static final int singlenum;
    public static final int skip_btn;
    public static final int sku_item_layout;
    public static final int sku_layout;
    public static final int sku_textview;
    public static final int sku_txt_tv;
    public static final int slidingmenumain = 2131429889;
    public static final int small_image;
    public static final int small_size_image = 2131428690;
    public static final int small_text_image = 2131428689;
    public static final int smallwindowlayout;
    public static final int smsLay = 2131429731;
    public static final int sms_bg;
    public static final int sms_verification = 2131429732;
    public static final int sms_verification_value;
    public static final int smsverify_number_layout = 2131429696;
    public static final int sort;
    public static final int sort_and_filter_activity_layout = 2131427570;
    public static final int sort_and_filter_layout = 2131427446;
    public static final int sort_btn;
    public static final int sort_btn_layout;
    public static final int sort_default_btn = 2131429898;
    public static final int sort_discount_btn;
    public static final int sort_discount_textview;
    public static final int sort_item_layout = 2131429890;
    public static final int sort_layout = 2131427573;
    public static final int sort_layout_title = 2131427572;
    public static final int sort_lifting;
    public static final int sort_line;
    public static final int sort_name_layout = 2131429899;
    public static final int sort_name_textview;
    public static final int sort_new_top_navigation = 2131429893;
    public static final int sort_popular_btn;
    public static final int sort_popular_textview;
    public static final int sort_price_btn;
    public static final int sort_price_textview;
    public static final int sort_top;
    public static final int sort_top_navigation = 2131429646;
    public static final int sortbtn;
    public static final int sounds_settings = 2131429789;
    public static final int spe_content_lay;
    public static final int specialtime_framelayout;
    public static final int specialtime_view;
    public static final int spt_filter_empty_goto;
    public static final int spt_filter_empty_layout;
    public static final int spt_filter_empty_text;
    public static final int spt_filter_empty_text_layout = 2131428253;
    public static final int spt_filter_result_empty_img = 2131428252;
    public static final int spt_page_cover_view;
    public static final int start_btn;
    public static final int startapp_layout;
    public static final int status;
    /**
     * status_and_number, status_view, status_view_addshopcart and status_view_noaddshopcart all
     * carry distinct ids. Showing or hiding one of them has no effect on the others unless the
     * layout nests them.
     */
    public static final int status_and_number = 2131428847;
    public static final int status_bottom_layout;
    public static final int status_divider;
    public static final int status_img;
    public static final int status_imgview;
    public static final int status_info;
    public static final int status_layout;
    public static final int status_view = 2131429941;
    /**
     * status_view_addshopcart (2131428147) and status_view_noaddshopcart (2131429943) are far
     * apart in value. Code choosing between them must test each id explicitly.
     */
    public static final int status_view_addshopcart = 2131428147;
    public static final int status_view_hover;
    public static final int status_view_noaddshopcart = 2131429943;
    public static final int stock_top;
    public static final int subLay;
    /**
     * sub_item_layout (2131429983) and sub_lay (2131429984) are adjacent in value but remain
     * separate views.
     */
    public static final int sub_effect_list;
    public static final int sub_item_layout = 2131429983;
    public static final int sub_lay = 2131429984;
    public static final int sub_list;
    public static final int subject = 2131427698;
    public static final int submit_order;
    public static final int submit_title;
    public static final int submitordersuccess_alipay;
    public static final int submitordersuccess_alipayphone;
    public static final int submitordersuccess_buttominfo;
    public static final int submitordersuccess_gotoorder;
    public static final int submitordersuccess_item_coupon;
    public static final int submitordersuccess_item_orderid;
    public static final int submitordersuccess_item_paystyle;
    public static final int submitordersuccess_item_paystyle_title;
    public static final int submitordersuccess_item_price;
    public static final int submitordersuccess_item_price_title = 2131429995;
    public static final int submitordersuccess_item_time;
    public static final int submitordersuccess_list;
    public static final int submitordersuccess_list_layout = 2131428345;
    public static final int submitordersuccess_scroll;
    public static final int submitordersuccess_shopingagain;
    public static final int submitordersuccess_title;
    public static final int submitordersuccess_title_layout = 2131429988;
    public static final int subscription = 2131429032;
    public static final int subscriptionBack;
    public static final int subscriptionGoto;
    public static final int subscriptionTitle = 2131429194;
    public static final int subscriptionTop = 2131429192;
    public static final int subsetBack;
    public static final int subsetTitle;
    public static final int subsetTop = 2131430002;
    public static final int subset_img_code_btn;
    public static final int subset_img_code_value;
    public static final int success;
    public static final int success_layout;
    public static final int success_line;
    public static final int success_tips;
    public static final int success_view;
    public static final int sum;
    public static final int sum_money;
    /**
     * The plain and hover buttons carry separate ids, 2131427611 and 2131427604. A lookup with one
     * never returns the view registered under the other, so both must be handled when state is
     * mirrored between them.
     */
    public static final int sure_filter_btn = 2131427611;
    public static final int sure_filter_btn_hover = 2131427604;
    public static final int sv_filter = 2131427527;
    public static final int sv_product_detail;
    public static final int sv_sort_and_filter = 2131427571;
    public static final int sysBabyUser;
    public static final int sysBabyUser_wraper = 2131429793;
    public static final int sysButton;
    public static final int sysSet = 2131429785;
    public static final int sysSet_layout;
    public static final int sysShowPicBtn;
    public static final int sysSoundsButton;
    public static final int tabLayout;
    public static final int tabLayout_hover;
    public static final int tab_bar_gridview;
    public static final int tab_brand;
    public static final int tab_brand_line;
    public static final int tab_category;
    public static final int tab_category_line;
    public static final int tab_effect;
    public static final int tab_effect_line;
    /**
     * The tab ids are not contiguous: 2131427815, 2131427816, 2131428280, 2131428281. Code must
     * name each field rather than compute tab_index_0 + n. For n = 2 that sum gives 2131427817,
     * not tab_index_2.
     */
    public static final int tab_index_0 = 2131427815;
    public static final int tab_index_1 = 2131427816;
    public static final int tab_index_2 = 2131428280;
    public static final int tab_index_3 = 2131428281;
    public static final int tabindicator_bottomline_layout = 2131427474;
    public static final int tabsLinearLayout;
    public static final int tag_first;
    public static final int tag_godinfo;
    public static final int tag_icon;
    public static final int tag_premiums;
    public static final int tag_premiums_link;
    public static final int tag_premiums_pic;
    public static final int tag_second;
    public static final int tag_viewholder;
    public static final int take_a_shake;
    public static final int telphone;
    /**
     * The values in this block fall between 2131427977 and 2131428035 but do not follow name
     * order. For example, tenpay_back_btn is 2131427985 while tenpay_bank_info_txt is 2131428000.
     * Range or ordering checks on these ids would therefore not match the alphabetical grouping.
     */
    public static final int tenpay_agree_protocol_chxbox = 2131428007;
    public static final int tenpay_back_btn = 2131427985;
    public static final int tenpay_bank_info_txt = 2131428000;
    public static final int tenpay_bank_list_flowview = 2131427993;
    public static final int tenpay_bank_list_layout = 2131427988;
    public static final int tenpay_binded_pay_layout = 2131428010;
    public static final int tenpay_card_cvv_edt = 2131428003;
    public static final int tenpay_card_expire_edt = 2131428002;
    public static final int tenpay_card_expire_layout = 2131428015;
    public static final int tenpay_card_number_edt = 2131428001;
    public static final int tenpay_confirm_pay_btn = 2131428014;
    public static final int tenpay_expire_info_txt = 2131428016;
    public static final int tenpay_expire_submit_btn = 2131428019;
    public static final int tenpay_fill_bank_info_layout = 2131427987;
    public static final int tenpay_fill_bank_next_btn = 2131428009;
    public static final int tenpay_fill_verify_code_btn = 2131428028;
    public static final int tenpay_fill_verify_code_layout = 2131428020;
    public static final int tenpay_freepay_protocol_btn = 2131428008;
    public static final int tenpay_list_icon = 2131427977;
    public static final int tenpay_list_text = 2131427978;
    public static final int tenpay_mobile_phone_edt = 2131428005;
    public static final int tenpay_new_card_desc_txt = 2131427990;
    public static final int tenpay_new_card_desc_txt2 = 2131427999;
    public static final int tenpay_new_card_layout = 2131427996;
    public static final int tenpay_new_card_price_txt = 2131427989;
    public static final int tenpay_new_card_price_txt2 = 2131427998;
    public static final int tenpay_old_card_desc_txt = 2131428012;
    public static final int tenpay_old_card_info_txt = 2131428013;
    public static final int tenpay_old_card_price_txt = 2131428011;
    public static final int tenpay_old_card_with_bank_verify_layout = 2131428025;
    public static final int tenpay_people_id_edt = 2131428006;
    public static final int tenpay_price_product_layout = 2131427997;
    public static final int tenpay_protocol_back_btn = 2131428034;
    public static final int tenpay_select_credit_bank_list = 2131427995;
    public static final int tenpay_select_debit_bank_list = 2131427994;
    public static final int tenpay_send_again_verify_btn = 2131428022;
    public static final int tenpay_success_amount_desc = 2131428032;
    public static final int tenpay_success_layout = 2131428029;
    public static final int tenpay_success_pay_desc = 2131428031;
    public static final int tenpay_success_product_desc = 2131428030;
    public static final int tenpay_success_return_btn = 2131428033;
    public static final int tenpay_tab_credit_layout = 2131427992;
    public static final int tenpay_tab_debit_layout = 2131427991;
    public static final int tenpay_timer_txt = 2131428021;
    public static final int tenpay_title_bar_layout = 2131427984;
    public static final int tenpay_true_name_edt = 2131428004;
    public static final int tenpay_update_card_cvv_edt = 2131428018;
    public static final int tenpay_update_card_expire_edt = 2131428017;
    public static final int tenpay_verify_card_id_edt = 2131428027;
    public static final int tenpay_verify_card_info_txt = 2131428026;
    public static final int tenpay_verify_code_edt = 2131428024;
    public static final int tenpay_verify_info_txt = 2131428023;
    public static final int tenpay_webview = 2131428035;
    public static final int tenpay_welcome_layout = 2131427986;
    public static final int tentent_bangding = 2131429780;
    public static final int test = 2131427695;
    public static final int test_version;
    public static final int text;
    /**
     * The numbered text fields are not sequential in value either. text1 is 2131428054, text3 is
     * 2131428058 and text5 is 2131429273, while text2, text12, text13 and text16 have no
     * initializer. An index cannot be turned into an id by arithmetic.
     */
    public static final int text1 = 2131428054;
    public static final int text10 = 2131429278;
    public static final int text11 = 2131428864;
    public static final int text12;
    public static final int text13;
    public static final int text14 = 2131428867;
    public static final int text15 = 2131429280;
    /**
     * text15t2 and text216 are separate names with their own values, 2131429313 and 2131429323.
     * Neither is derived from text15 or text16.
     */
    public static final int text15t2 = 2131429313;
    public static final int text16;
    public static final int text17 = 2131429325;
    public static final int text18 = 2131429326;
    public static final int text2;
    public static final int text216 = 2131429323;
    public static final int text3 = 2131428058;
    public static final int text4 = 2131428060;
    public static final int text5 = 2131429273;
    public static final int text6 = 2131429274;
    public static final int text7 = 2131429275;
    public static final int text8 = 2131429276;
    public static final int text9 = 2131429277;
    public static final int textLeftTop;
    public static final int textView1 = 2131427426;
    public static final int textView2 = 2131427412;
    public static final int textView3 = 2131427960;
    public static final int textView4 = 2131427961;
    public static final int textView5 = 2131427962;
    public static final int textView6 = 2131427963;
    public static final int textView7 = 2131427964;
    public static final int textView8 = 2131429825;
    public static final int textView9 = 2131427965;
    public static final int textView_obtain_more;
    public static final int textViewspilt = 2131428087;
    public static final int text_bottomline1;
    public static final int text_code;
    public static final int text_content;
    public static final int text_invoice_receipt;
    public static final int text_layout;
    public static final int text_redenvelope_label;
    public static final int text_remind_phone;
    public static final int text_shake = 2131428866;
    /**
     * Every third_filter field below holds its own value, including the _line and _hover_line
     * variants. The hover layout, 2131427596, is a different id from the plain layout, 2131427582.
     */
    public static final int third_filter_btn = 2131427583;
    public static final int third_filter_btn_hover = 2131427597;
    public static final int third_filter_btn_hover_line = 2131427598;
    public static final int third_filter_btn_line = 2131427584;
    public static final int third_filter_hover_layout = 2131427596;
    public static final int third_filter_layout = 2131427582;
    public static final int third_photo_btn;
    public static final int third_photo_btn_hover;
    public static final int third_photo_btn_hover_line;
    public static final int third_photo_btn_line;
    public static final int third_photo_hover_layout;
    public static final int third_photo_layout;
    public static final int third_place_bg_imgv = 2131428537;
    public static final int third_sort = 2131429897;
    public static final int time;
    public static final int timeDisplay;
    public static final int timeLay;
    public static final int time_colon = 2131427642;
    public static final int time_layout;
    public static final int time_ll = 2131427645;
    public static final int time_out;
    public static final int time_publish;
    public static final int time_show;
    public static final int time_show_bg;
    public static final int time_show_layout;
    public static final int time_txt;
    public static final int time_view;
    public static final int timeline_icon = 2131429916;
    public static final int timing_lay = 2131428084;
    public static final int tips = 2131429436;
    public static final int title;
    public static final int titleSearch = 2131427824;
    public static final int title_layout;
    public static final int title_text;
    public static final int title_tv;
    public static final int to_wx_friend;
    public static final int toast_text;
    public static final int today_popular_product_line;
    public static final int token = 2131428735;
    public static final int top;
    public static final int topLay;
    public static final int top_divider = 2131427609;
    public static final int top_empty;
    public static final int top_img;
    public static final int top_label;
    public static final int top_line = 2131429864;
    public static final int top_more;
    public static final int top_navigation;
    public static final int top_ranking_tv;
    public static final int top_shopcar;
    public static final int top_shopcar_num = 2131429925;
    public static final int top_ten_list_lv;
    public static final int top_ten_list_ly = 2131428676;
    public static final int top_view;
    public static final int total;
    /**
     * totalLay and total_price_Lay are adjacent values, 2131429311 and 2131429312.
     * total_count_Lay, which sits between them by name, has no literal value, so its id cannot be
     * assumed to follow from either.
     */
    public static final int totalLay = 2131429311;
    public static final int total_count_Lay;
    public static final int total_price;
    public static final int total_price_Lay = 2131429312;
    public static final int total_reduce_price;
    public static final int total_reduce_price_layout;
    public static final int totaltotal_price;
    public static final int transport;
    public static final int triangle = 2131427367;
    public static final int try_connect_net_rl = 2131429758;
    public static final int try_listen_btn;
    public static final int try_listener_layout = 2131428508;
    public static final int tvLetter = 2131428943;
    public static final int tv_ImgCode = 2131429410;
    public static final int tv_Pass = 2131429407;
    public static final int tv_PayTotoalPrice;
    public static final int tv_Title = 2131429397;
    public static final int tv_authurl;
    public static final int tv_back;
    public static final int tv_bindmobile;
    public static final int tv_bindmobileshowvalue;
    public static final int tv_bindprompt = 2131429400;
    /**
     * tv_bindprompt, tv_bindprompt1 and tv_bindprompt2 are three independent ids: 2131429400,
     * 2131429456 and 2131429440. The numeric suffix does not track value order.
     */
    public static final int tv_bindprompt1 = 2131429456;
    public static final int tv_bindprompt2 = 2131429440;
    public static final int tv_category_hot_product;
    public static final int tv_codpayimg;
    public static final int tv_dialog_content = 2131427694;
    public static final int tv_findpassword;
    public static final int tv_getpass;
    public static final int tv_introduction_msg = 2131430015;
    public static final int tv_mobile = 2131429402;
    public static final int tv_notify_mobile;
    public static final int tv_notify_mobile_desc = 2131428425;
    public static final int tv_paystyletxt;
    public static final int tv_postage_tips;
    public static final int tv_price_bottom = 2131429540;
    public static final int tv_price_ext_title;
    public static final int tv_qqusername;
    public static final int tv_reGetImgCode;
    public static final int tv_rebindmobile;
    public static final int tv_sinausername;
    public static final int tv_today_popular_product;
    public static final int tv_version;
    public static final int twinkle_girl;
    public static final int txt_baoyou;
    public static final int txt_jumei_foreign_price;
    public static final int txt_jumei_foreign_price_next_line;
    public static final int txt_jumei_rmb_marketprice;
    public static final int txt_jumei_rmb_marketprice_next_line;
    public static final int txt_jumei_rmb_price;
    public static final int txt_recommendmore;
    public static final int txt_recommendmore_hover;
    public static final int type_and_other_filter_item_layout = 2131430028;
    public static final int type_and_other_filter_item_textview = 2131430027;
    public static final int type_name_text;
    public static final int underline = 2131427368;
    public static final int unit_price_no_edit;
    public static final int unpaid_number;
    public static final int unused_layout;
    public static final int update_address = 2131428419;
    public static final int upgrade;
    public static final int upgrade_left_text;
    public static final int upgrade_new;
    public static final int upgrade_right_text;
    public static final int usage_btn;
    public static final int usage_layout;
    public static final int use_bt;
    public static final int use_cash_magic_tag;
    public static final int use_cash_tag;
    public static final int use_redenvelope_btn;
    public static final int use_redpaket_btn;
    public static final int used;
    public static final int used_layout;
    public static final int used_line;
    public static final int used_redpaket_amount;
    public static final int used_redpaket_layout;
    public static final int used_redpaket_text = 2131428399;
    public static final int user;
    public static final int userCaptchaEditText;
    public static final int userCaptchaEditTextImageView;
    public static final int userCaptchaclickChangeTextView;
    public static final int userDeliveryLay = 2131428414;
    public static final int userDeliveryLay_line1 = 2131428420;
    /**
     * Java names are case-sensitive, so userLoginLay (2131428432) and userLogin_Lay (2131428764)
     * are different constants. Likewise user_name, userName and username are three separate
     * fields. Mixing them up still compiles but targets a different view.
     */
    public static final int userLoginLay = 2131428432;
    public static final int userLogin_Lay = 2131428764;
    public static final int userLonginTitle;
    /**
     * userLonginTop has a literal value while userLonginTitle, just above, does not. Only
     * userLonginTop may appear in a switch case label.
     */
    public static final int userLonginTop = 2131427656;
    public static final int userName;
    public static final int userPass = 2131428771;
    public static final int userPassValue;
    public static final int userType = 2131428734;
    public static final int user_bg;
    public static final int user_info;
    public static final int user_lay;
    public static final int user_lay_sv;
    public static final int user_name;
    public static final int user_tel;
    public static final int userinfo_lay;
    public static final int userinfo_lay_v;
    public static final int userinfolay_Title = 2131428362;
    public static final int username;
    public static final int valid;
    public static final int valid_layout;
    public static final int valid_line;
    public static final int verification_code_input;
    public static final int verification_code_ll = 2131427731;
    public static final int verify_number_edittext;
    public static final int vermsg;
    public static final int vertical_textview;
    public static final int video_layout;
    public static final int video_view;
    public static final int view;
    public static final int view_directive_login_account;
    public static final int view_directive_login_phone;
    public static final int view_layout;
    public static final int view_line = 2131429766;
    public static final int viewfinder_view;
    public static final int viewpager;
    public static final int virtual_product_layout;
    public static final int wake_up_succ_god_body = 2131430044;
    public static final int wake_up_succ_god_imgv;
    public static final int wakeup_bottom_tv = 2131430042;
    public static final int wakeup_count;
    public static final int wakeup_num_ll = 2131430048;
    public static final int wakeup_txt;
    public static final int wapView;
    public static final int watchAddressTop = 2131430057;
    public static final int watchBack;
    public static final int watchTitle;
    public static final int watch_history = 2131429002;
    public static final int watch_history_btn;
    public static final int weakline = 2131427910;
    public static final int weakline1 = 2131429159;
    public static final int webView;
    public static final int webView1 = 2131427487;
    public static final int webViewLayout = 2131427393;
    public static final int web_content;
    public static final int webview_error;
    public static final int webview_layout;
    public static final int webview_loading_bar;
    public static final int weixin_pay_tv;
    public static final int weltext_view;
    public static final int wish_number;
    public static final int words_content;
    public static final int words_content_layout;
    public static final int xlistview_footer_content;
    public static final int xlistview_footer_hint_textview;
    public static final int xlistview_footer_progressbar;
    public static final int xxxxxx;
    /**
     * The four year_ ids are consecutive but not in name order: year_area 2131428994, year_up_btn
     * 2131428995, year_text 2131428996, year_down_btn 2131428997.
     */
    public static final int year_area = 2131428994;
    public static final int year_down_btn = 2131428997;
    public static final int year_text = 2131428996;
    public static final int year_up_btn = 2131428995;
    public static final int yuan;
    public static final int zipcode = 2131429990;
}
