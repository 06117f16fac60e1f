/*
 * Maps names to fixed int values through one class that holds nothing but public static final int
 * fields: no methods, no mutable state and no collections. The values mostly climb by one as the
 * names run in alphabetical order, starting at 2130837504 for action_selector and ending at
 * 2130838715 for the last name. A handful of names scattered through the list instead hold higher
 * values, from 2130838716 to 2130838728. Two kinds of field sit side by side: most carry their
 * literal in the declaration, while the rest are declared blank and get their literal in the
 * static block at the end. That split decides which fields the compiler copies into callers and
 * which can label a switch case, so moving a value from one place to the other changes how callers
 * compile.
 */
package com.jm.android.jumei;

/**
 * Declared final so no subclass can exist, and every member is static, so code reads a field as
 * DrawableRes.name without an instance. A field initialized in its declaration, such as
 * action_selector, is a constant variable under Java rules: its value is copied into the class
 * files of the code that reads it, and reading it does not start initialization of this class. A
 * field left blank, such as alarm_0, is read from this class at run time, and the first such read
 * forces the static block to run.
 */
public final class DrawableRes {
    /**
     * Opens the alphabetical run at 2130837504, and each following name in that run is normally
     * one higher: active_group_title2 is 2130837505 and address_input_delete, ten names on, is
     * 2130837514. Because callers hold their own copy of this literal, changing it here without
     * recompiling them leaves them using the old number.
     */
    public static final int action_selector = 2130837504;
    public static final int active_group_title2 = 2130837505;
    public static final int active_page_background = 2130837506;
    public static final int active_page_texture_bg = 2130837507;
    public static final int activemobile_list_devider = 2130837508;
    public static final int activity_background = 2130837509;
    public static final int add_alarm = 2130837510;
    public static final int add_fav_brand_bg = 2130837511;
    public static final int add_red_xinyuandan = 2130837512;
    public static final int add_xinyuandan = 2130837513;
    public static final int address_input_delete = 2130837514;
    /**
     * alarm_0 through alarm_9 are blank finals, so each must be assigned exactly once in the
     * static block or the class will not compile. Their values still fill the gap in the
     * alphabetical run: address_input_delete above is 2130837514 and alarm_checkbox_focus below is
     * 2130837525. The block gives alarm_n the value 2130837515 + n, so alarm_4 is 2130837519. They
     * are not constant variables, so a switch with case DrawableRes.alarm_4 will not compile,
     * while one with case DrawableRes.alarm_checkbox_focus will.
     */
    public static final int alarm_0;
    public static final int alarm_1;
    public static final int alarm_2;
    public static final int alarm_3;
    public static final int alarm_4;
    public static final int alarm_5;
    public static final int alarm_6;
    public static final int alarm_7;
    public static final int alarm_8;
    public static final int alarm_9;
    /**
     * The run resumes here after alarm_9's 2130837524, so the blank fields and the literal fields
     * share one numbering. To find the value of a name, check the declaration for a literal field
     * and the static block for a blank one.
     */
    public static final int alarm_checkbox_focus = 2130837525;
    public static final int alarm_checkbox_normal = 2130837526;
    public static final int alarm_colon = 2130837527;
    public static final int alarm_getup_normal = 2130837528;
    public static final int alarm_getup_selected = 2130837529;
    public static final int alarm_getup_selector = 2130837530;
    public static final int alarm_lock_option_background = 2130837531;
    public static final int alarm_pause_normal = 2130837532;
    public static final int alarm_pause_selected = 2130837533;
    public static final int alarm_pause_selector = 2130837534;
    public static final int alarm_repeat_checkbox_selector = 2130837535;
    public static final int alarm_repeat_item_selector = 2130837536;
    public static final int alarm_repeat_title = 2130837537;
    public static final int alarm_setting_arrow = 2130837538;
    public static final int alarm_setting_calendar = 2130837539;
    public static final int alarm_setting_edit = 2130837540;
    public static final int alarm_setting_remark = 2130837541;
    public static final int alarm_setting_time = 2130837542;
    public static final int alipay_dialog_progress_bg = 2130837543;
    public static final int alipay_icon = 2130837544;
    public static final int all_more_selector = 2130837545;
    public static final int alphabet_bar = 2130837546;
    public static final int alphabet_item = 2130837547;
    public static final int animation_progress = 2130837548;
    /**
     * app_voicesearch is blank and gets 2130837549 in the static block, the slot between
     * animation_progress at 2130837548 and arrow_1 at 2130837550. Code that needs a compile-time
     * constant cannot use it, whereas arrow_1 qualifies.
     */
    public static final int app_voicesearch;
    public static final int arrow_1 = 2130837550;
    /**
     * The five names from audio_loading to auto_completes_bg are blank and take 2130837551 through
     * 2130837555, in this order, from the static block. auto_location_icon then resumes the
     * literal run at 2130837556.
     */
    public static final int audio_loading;
    public static final int audio_pausing_normal;
    public static final int audio_playing;
    public static final int auto_complete_bg;
    public static final int auto_completes_bg;
    public static final int auto_location_icon = 2130837556;
    public static final int baby_dialog_background = 2130837557;
    public static final int baby_dialog_btn_no = 2130837558;
    public static final int baby_dialog_btn_no_selected = 2130837559;
    public static final int baby_dialog_btn_yes = 2130837560;
    public static final int baby_dialog_btn_yes_selected = 2130837561;
    public static final int background = 2130837562;
    public static final int baiduzhifu = 2130837563;
    public static final int baoyou_single = 2130837564;
    public static final int bar_page = 2130837565;
    /**
     * bg1 is blank and receives 2130837566 from the static block, between bar_page at 2130837565
     * and bg_todo at 2130837567.
     */
    public static final int bg1;
    public static final int bg_todo = 2130837567;
    public static final int big_bubble = 2130837568;
    public static final int bind_checkbox_selector = 2130837569;
    public static final int bind_selected = 2130837570;
    public static final int bind_unselected = 2130837571;
    public static final int bindphone_input = 2130837572;
    public static final int block_line = 2130837573;
    public static final int body = 2130837574;
    public static final int bottom_alpha_bg = 2130837575;
    /**
     * box02 to box39 hold consecutive literals, so for n from 2 to 39 the value is 2130837576 + (n
     * − 2). For example, box20 is 2130837576 + 18 = 2130837594, matching its declaration. Code
     * that picks one of these by its number can compute the value this way only while the series
     * stays unbroken and in this order.
     */
    public static final int box02 = 2130837576;
    public static final int box03 = 2130837577;
    public static final int box04 = 2130837578;
    public static final int box05 = 2130837579;
    public static final int box06 = 2130837580;
    public static final int box07 = 2130837581;
    public static final int box08 = 2130837582;
    public static final int box09 = 2130837583;
    public static final int box10 = 2130837584;
    public static final int box11 = 2130837585;
    public static final int box12 = 2130837586;
    public static final int box13 = 2130837587;
    public static final int box14 = 2130837588;
    public static final int box15 = 2130837589;
    public static final int box16 = 2130837590;
    public static final int box17 = 2130837591;
    public static final int box18 = 2130837592;
    public static final int box19 = 2130837593;
    public static final int box20 = 2130837594;
    public static final int box21 = 2130837595;
    public static final int box22 = 2130837596;
    public static final int box23 = 2130837597;
    public static final int box24 = 2130837598;
    public static final int box25 = 2130837599;
    public static final int box26 = 2130837600;
    public static final int box27 = 2130837601;
    public static final int box28 = 2130837602;
    public static final int box29 = 2130837603;
    public static final int box30 = 2130837604;
    public static final int box31 = 2130837605;
    public static final int box32 = 2130837606;
    public static final int box33 = 2130837607;
    public static final int box34 = 2130837608;
    public static final int box35 = 2130837609;
    public static final int box36 = 2130837610;
    public static final int box37 = 2130837611;
    public static final int box38 = 2130837612;
    public static final int box39 = 2130837613;
    /**
     * Follows box39's 2130837613 with 2130837614, so the numbered box series sits inside the run
     * without displacing any other name.
     */
    public static final int bpush_gray_logo = 2130837614;
    public static final int bpush_list_item_bg = 2130837615;
    public static final int bpush_return_btn = 2130837616;
    public static final int bpush_top_bg = 2130837617;
    /**
     * Both status names are blank and get 2130837618 and 2130837619 in the static block, between
     * bpush_top_bg at 2130837617 and brand_top_button_normal at 2130837620.
     */
    public static final int brand_discount_item_status1;
    public static final int brand_discount_item_status2;
    public static final int brand_top_button_normal = 2130837620;
    public static final int brand_top_button_selected = 2130837621;
    public static final int brand_top_filter_btn_selector = 2130837622;
    public static final int btn_in_call_round_disable = 2130837623;
    public static final int btn_in_call_round_disable_focused = 2130837624;
    public static final int btn_in_call_round_normal = 2130837625;
    public static final int btn_in_call_round_pressed = 2130837626;
    public static final int btn_in_call_round_selected = 2130837627;
    public static final int btn_off_selected = 2130837628;
    public static final int btn_product_detail_fav_bkg = 2130837629;
    public static final int btn_product_detail_fav_off = 2130837630;
    public static final int btn_shopping = 2130837631;
    /**
     * btn_small_red_enabled is blank and takes 2130837632 from the static block, while the four
     * other btn_small_red_ names below carry their literals here. The values of these five names
     * are therefore split between two places in the file.
     */
    public static final int btn_small_red_enabled;
    public static final int btn_small_red_normal = 2130837633;
    public static final int btn_small_red_normal_1 = 2130837634;
    public static final int btn_small_red_selected = 2130837635;
    public static final int btn_small_red_selected_1 = 2130837636;
    public static final int btn_strip_trans_left = 2130837637;
    public static final int btn_strip_trans_left_normal = 2130837638;
    public static final int btn_strip_trans_left_pressed = 2130837639;
    public static final int btn_strip_trans_left_selected = 2130837640;
    public static final int btn_strip_trans_middle = 2130837641;
    public static final int btn_strip_trans_middle_normal = 2130837642;
    public static final int btn_strip_trans_middle_pressed = 2130837643;
    public static final int btn_strip_trans_middle_selected = 2130837644;
    public static final int btn_strip_trans_right = 2130837645;
    public static final int btn_strip_trans_right_normal = 2130837646;
    public static final int btn_strip_trans_right_pressed = 2130837647;
    public static final int btn_strip_trans_right_selected = 2130837648;
    public static final int call_bg = 2130837649;
    public static final int call_bg_down = 2130837650;
    /**
     * camera_line is blank and is assigned 2130837651 in the static block, the slot between
     * call_bg_down at 2130837650 and cancel_generalize_selector at 2130837652.
     */
    public static final int camera_line;
    public static final int cancel_generalize_selector = 2130837652;
    public static final int card_huo = 2130837653;
    /**
     * card_left_img is blank and gets 2130837654, between card_huo at 2130837653 and card_more at
     * 2130837655.
     */
    public static final int card_left_img;
    public static final int card_more = 2130837655;
    public static final int cash_redenvelope_btn_left_normal = 2130837656;
    public static final int cash_redenvelope_btn_left_selected = 2130837657;
    public static final int cash_redenvelope_btn_right_normal = 2130837658;
    public static final int cash_redenvelope_btn_right_selected = 2130837659;
    public static final int cash_redenvelope_left_btn_selector = 2130837660;
    public static final int cash_redenvelope_right_btn_selector = 2130837661;
    public static final int cash_redenvelope_use_btn_normal = 2130837662;
    public static final int cash_redenvelope_use_btn_selected = 2130837663;
    public static final int cash_redenvelope_use_btn_selector = 2130837664;
    public static final int check_dialog_rectangle_shape = 2130837665;
    /**
     * circle_gray and circle_red_with_frame are blank and get 2130837666 and 2130837667 from the
     * static block.
     */
    public static final int circle_gray;
    public static final int circle_red_with_frame;
    public static final int city_choose_top_bg = 2130837668;
    public static final int classification_class_item_selector = 2130837669;
    public static final int classification_class_text_color_item_selector = 2130837670;
    public static final int clean_search_histroy = 2130837671;
    public static final int clean_search_histroy_pressd = 2130837672;
    public static final int clean_serach_history_selector = 2130837673;
    public static final int clock = 2130837674;
    public static final int clock_guide_skip_selector = 2130837675;
    public static final int clock_guide_txt = 2130837676;
    public static final int clock_launcher = 2130837677;
    public static final int clock_normal = 2130837678;
    public static final int clock_notify_bg = 2130837679;
    public static final int close = 2130837680;
    public static final int close_more = 2130837681;
    public static final int close_search_selector = 2130837682;
    public static final int close_searchview_normal = 2130837683;
    public static final int close_searchview_pressed = 2130837684;
    public static final int close_sms_verify_btn = 2130837685;
    /**
     * code_background is blank and receives 2130837686, so code_dialog_bg on the next line
     * continues at 2130837687.
     */
    public static final int code_background;
    public static final int code_dialog_bg = 2130837687;
    public static final int code_dialog_btn = 2130837688;
    public static final int code_dialog_close = 2130837689;
    public static final int code_noprize_img = 2130837690;
    public static final int code_noprize_txbg = 2130837691;
    public static final int codicon = 2130837692;
    public static final int com_load = 2130837693;
    /**
     * The names in this b200NN series skip numbers, for instance 20008, 20011, 20012 and 20016,
     * but the values do not skip: they go up by one per field from 2130837694 to 2130837723. So a
     * value cannot be found by adding the name's number as an offset. b20009 is 2130837701, not
     * 2130837694 + 8 = 2130837702.
     */
    public static final int com_tenpay_android_b20001_s = 2130837694;
    public static final int com_tenpay_android_b20002_s = 2130837695;
    public static final int com_tenpay_android_b20003_s = 2130837696;
    public static final int com_tenpay_android_b20004_s = 2130837697;
    public static final int com_tenpay_android_b20005_s = 2130837698;
    public static final int com_tenpay_android_b20006_s = 2130837699;
    public static final int com_tenpay_android_b20007_s = 2130837700;
    public static final int com_tenpay_android_b20009_s = 2130837701;
    public static final int com_tenpay_android_b20010_s = 2130837702;
    public static final int com_tenpay_android_b20013_s = 2130837703;
    public static final int com_tenpay_android_b20014_s = 2130837704;
    public static final int com_tenpay_android_b20015_s = 2130837705;
    public static final int com_tenpay_android_b20017_s = 2130837706;
    public static final int com_tenpay_android_b20018_s = 2130837707;
    public static final int com_tenpay_android_b20020_s = 2130837708;
    public static final int com_tenpay_android_b20021_s = 2130837709;
    public static final int com_tenpay_android_b20022_s = 2130837710;
    public static final int com_tenpay_android_b20023_s = 2130837711;
    public static final int com_tenpay_android_b20024_s = 2130837712;
    public static final int com_tenpay_android_b20025_s = 2130837713;
    public static final int com_tenpay_android_b20026_s = 2130837714;
    public static final int com_tenpay_android_b20027_s = 2130837715;
    public static final int com_tenpay_android_b20028_s = 2130837716;
    public static final int com_tenpay_android_b20029_s = 2130837717;
    public static final int com_tenpay_android_b20030_s = 2130837718;
    public static final int com_tenpay_android_b20031_s = 2130837719;
    public static final int com_tenpay_android_b20032_s = 2130837720;
    public static final int com_tenpay_android_b20033_s = 2130837721;
    public static final int com_tenpay_android_b20034_s = 2130837722;
    /**
     * b20039 follows b20034 directly in value, 2130837722 then 2130837723, even though the names
     * jump by five.
     */
    public static final int com_tenpay_android_b20039_s = 2130837723;
    /**
     * After the numbered series, the word-named fields of the same prefix carry on in alphabetical
     * order from 2130837724.
     */
    public static final int com_tenpay_android_back = 2130837724;
    public static final int com_tenpay_android_back_btn = 2130837725;
    public static final int com_tenpay_android_back_btn_bg = 2130837726;
    public static final int com_tenpay_android_back_divider = 2130837727;
    public static final int com_tenpay_android_back_pressed = 2130837728;
    public static final int com_tenpay_android_btn_check = 2130837729;
    public static final int com_tenpay_android_btn_check_off_holo_light = 2130837730;
    public static final int com_tenpay_android_btn_check_on_holo_light = 2130837731;
    public static final int com_tenpay_android_card_cvv = 2130837732;
    public static final int com_tenpay_android_card_id = 2130837733;
    public static final int com_tenpay_android_card_valid_thru = 2130837734;
    public static final int com_tenpay_android_current_bank_flag = 2130837735;
    public static final int com_tenpay_android_dialog_bg = 2130837736;
    public static final int com_tenpay_android_edit_text_holo_light = 2130837737;
    public static final int com_tenpay_android_fastscroll_thumb_default_holo = 2130837738;
    public static final int com_tenpay_android_fastscroll_track_default_holo_light = 2130837739;
    public static final int com_tenpay_android_list_item_bg = 2130837740;
    public static final int com_tenpay_android_loading = 2130837741;
    public static final int com_tenpay_android_logo = 2130837742;
    public static final int com_tenpay_android_logo_bg = 2130837743;
    public static final int com_tenpay_android_progress1 = 2130837744;
    public static final int com_tenpay_android_progress2 = 2130837745;
    public static final int com_tenpay_android_progress3 = 2130837746;
    public static final int com_tenpay_android_success = 2130837747;
    public static final int com_tenpay_android_textfield_activated_holo_light = 2130837748;
    public static final int com_tenpay_android_textfield_default_holo_light = 2130837749;
    public static final int com_tenpay_android_textfield_disabled_focused_holo_light = 2130837750;
    public static final int com_tenpay_android_textfield_disabled_holo_light = 2130837751;
    public static final int com_tenpay_android_textfield_focused_holo_light = 2130837752;
    public static final int combination_product_sku_tv_selector = 2130837753;
    public static final int combination_sku_focus = 2130837754;
    public static final int contacts_icon = 2130837755;
    public static final int corner = 2130837756;
    public static final int corner_bg = 2130837757;
    /**
     * craw is blank and gets 2130837758 from the static block, while craw_icon just below carries
     * its literal, 2130837759.
     */
    public static final int craw;
    public static final int craw_icon = 2130837759;
    /**
     * custom_web_progressbar is blank and gets 2130837760, between craw_icon and
     * customer_service_phone_selector.
     */
    public static final int custom_web_progressbar;
    public static final int customer_service_phone_selector = 2130837761;
    public static final int del_checked = 2130837762;
    public static final int del_normal = 2130837763;
    public static final int delete_filter_item = 2130837764;
    public static final int delete_filter_item_normal = 2130837765;
    public static final int delete_filter_item_pressed = 2130837766;
    public static final int delete_filter_item_selector = 2130837767;
    public static final int delete_icon_normal = 2130837768;
    public static final int delete_icon_pressed = 2130837769;
    public static final int delete_phone = 2130837770;
    public static final int delete_red_pressed_selector = 2130837771;
    public static final int desk = 2130837772;
    public static final int detail_goto_search = 2130837773;
    /**
     * detail_tab_selected is blank and gets 2130837774, between detail_goto_search at 2130837773
     * and dialog_bg at 2130837775.
     */
    public static final int detail_tab_selected;
    public static final int dialog_bg = 2130837775;
    /**
     * digit0 to digit9 are blank, and the static block assigns digitN the value 2130837776 + N. So
     * digit7 is 2130837783 and digit9 is 2130837785, one below discount_bg's 2130837786. Code that
     * turns a number N into digitN's value can rely on that offset only while the ten assignments
     * stay consecutive and in this order.
     */
    public static final int digit0;
    public static final int digit1;
    public static final int digit2;
    public static final int digit3;
    public static final int digit4;
    public static final int digit5;
    public static final int digit6;
    public static final int digit7;
    public static final int digit8;
    public static final int digit9;
    public static final int discount_bg = 2130837786;
    public static final int discount_icon = 2130837787;
    /**
     * discount_product, down_arrow and drop_bg are blank and take 2130837788 to 2130837790, so
     * edit_address continues at 2130837791.
     */
    public static final int discount_product;
    public static final int down_arrow;
    public static final int drop_bg;
    public static final int edit_address = 2130837791;
    public static final int edit_delete_normal = 2130837792;
    public static final int edit_delete_selected = 2130837793;
    public static final int edit_number_line = 2130837794;
    public static final int enter_jumei_normal = 2130837795;
    public static final int enter_jumei_press = 2130837796;
    public static final int enter_jumei_selector = 2130837797;
    public static final int error = 2130837798;
    public static final int filter_actionbar_icon = 2130837799;
    public static final int filter_clear_icon = 2130837800;
    /**
     * filter_close_more (2130837801) and, three lines on, filter_complete_btn_selector
     * (2130837804) are blank. The normal and selected states between them carry the literals
     * 2130837802 and 2130837803.
     */
    public static final int filter_close_more;
    public static final int filter_complete_btn_normal = 2130837802;
    public static final int filter_complete_btn_selected = 2130837803;
    public static final int filter_complete_btn_selector;
    public static final int filter_condition_btn_bg = 2130837805;
    public static final int filter_condition_delete_all_btn_normal = 2130837806;
    public static final int filter_condition_delete_all_btn_selected = 2130837807;
    public static final int filter_condition_delete_all_btn_selector = 2130837808;
    public static final int filter_condition_delete_icon = 2130837809;
    public static final int filter_item = 2130837810;
    public static final int filter_item_new_selected = 2130837811;
    public static final int filter_item_pressed = 2130837812;
    public static final int filter_item_selected = 2130837813;
    public static final int filter_item_selector = 2130837814;
    public static final int filter_new_item_selector = 2130837815;
    public static final int filter_normal_2_0 = 2130837816;
    public static final int filter_old_item_normal = 2130837817;
    public static final int filter_old_item_pressed = 2130837818;
    /**
     * filter_open_more, filter_radio_off and filter_radio_on are blank and take 2130837819,
     * 2130837821 and 2130837822. filter_pressed_2_0, which sits between them, is the literal
     * 2130837820.
     */
    public static final int filter_open_more;
    public static final int filter_pressed_2_0 = 2130837820;
    public static final int filter_radio_off;
    public static final int filter_radio_on;
    public static final int filter_selected = 2130837823;
    public static final int filter_selected_icon = 2130837824;
    public static final int filter_styly_icon = 2130837825;
    public static final int filter_sure_icon = 2130837826;
    public static final int filter_unselect = 2130837827;
    public static final int filter_white_point = 2130837828;
    public static final int finish_bt_selector = 2130837829;
    public static final int finish_normal = 2130837830;
    public static final int finish_pressed = 2130837831;
    public static final int forget_pwd_normal = 2130837832;
    public static final int forget_pwd_press = 2130837833;
    public static final int forget_pwd_selector = 2130837834;
    /**
     * front1, front2, front3 and front8 are blank, with values 2130837835 to 2130837838. The names
     * jump from 3 to 8 but the values do not, so front8 is 2130837838, not 2130837835 + 7.
     */
    public static final int front1;
    public static final int front2;
    public static final int front3;
    public static final int front8;
    public static final int generalize_bg = 2130837839;
    public static final int generalize_cancel_normal = 2130837840;
    public static final int generalize_cancel_press = 2130837841;
    public static final int generalize_normal = 2130837842;
    public static final int generalize_selected = 2130837843;
    /**
     * The girlNN names use odd numbers only, from 01 to 33, yet their values go up by one per
     * field, so girlN is 2130837844 + (N − 1) / 2. For example, girl15 gives 2130837844 + 7 =
     * 2130837851, as declared. An even N such as 16 rounds down under integer division to girl15's
     * value.
     */
    public static final int girl01 = 2130837844;
    public static final int girl03 = 2130837845;
    public static final int girl05 = 2130837846;
    public static final int girl07 = 2130837847;
    public static final int girl09 = 2130837848;
    public static final int girl11 = 2130837849;
    public static final int girl13 = 2130837850;
    public static final int girl15 = 2130837851;
    public static final int girl17 = 2130837852;
    public static final int girl19 = 2130837853;
    public static final int girl21 = 2130837854;
    public static final int girl23 = 2130837855;
    public static final int girl25 = 2130837856;
    public static final int girl27 = 2130837857;
    public static final int girl29 = 2130837858;
    public static final int girl31 = 2130837859;
    public static final int girl33 = 2130837860;
    /**
     * After girl33 at 2130837860, the run continues here at 2130837861.
     */
    public static final int global_baozheng_icon = 2130837861;
    public static final int global_check_icon = 2130837862;
    public static final int global_confirm_check = 2130837863;
    public static final int global_notice_icon = 2130837864;
    public static final int global_payment_btn_selector = 2130837865;
    /**
     * global_product_detail_buyer_number_bg is blank and gets 2130837866 from the static block.
     */
    public static final int global_product_detail_buyer_number_bg;
    public static final int globalpaystatus_order_success_status = 2130837867;
    public static final int go_generalize_selector = 2130837868;
    public static final int god_champion_cover = 2130837869;
    public static final int god_guide_img = 2130837870;
    public static final int god_secondplace_cover = 2130837871;
    public static final int god_selected_background = 2130837872;
    /**
     * god_share_pic is blank and gets 2130837873, between god_selected_background and
     * god_sort_bottom_bg.
     */
    public static final int god_share_pic;
    public static final int god_sort_bottom_bg = 2130837874;
    public static final int god_thirdplace_cover = 2130837875;
    public static final int god_try_listen = 2130837876;
    public static final int god_try_listen_pressed = 2130837877;
    /**
     * god_wb_share_thumb, god_wx_share_thumb and goicon are blank and take 2130837878 to
     * 2130837880. goto_arrow then resumes the literals at 2130837881.
     */
    public static final int god_wb_share_thumb;
    public static final int god_wx_share_thumb;
    public static final int goicon;
    public static final int goto_arrow = 2130837881;
    public static final int gradient_shape = 2130837882;
    public static final int grid_select_bg = 2130837883;
    public static final int group_collapse_icon = 2130837884;
    public static final int group_expand_icon = 2130837885;
    public static final int guess_like_bg = 2130837886;
    public static final int guess_like_item_bg = 2130837887;
    public static final int guess_like_shadow = 2130837888;
    public static final int guide_icon = 2130837889;
    /**
     * guide_pic_old1 to guide_pic_old4 are blank, and their values are 2130837889 + n. So
     * guide_pic_old3 is 2130837892, and guidepicend follows at 2130837894.
     */
    public static final int guide_pic_old1;
    public static final int guide_pic_old2;
    public static final int guide_pic_old3;
    public static final int guide_pic_old4;
    public static final int guidepicend = 2130837894;
    /**
     * haitao_biankuang_selector (2130837895) and haitao_qiangguan_biank (2130837900) are the only
     * blank fields among the haitao_ names. The four names between them are literals from
     * 2130837896 to 2130837899.
     */
    public static final int haitao_biankuang_selector;
    public static final int haitao_buy = 2130837896;
    public static final int haitao_close = 2130837897;
    public static final int haitao_focus_biank = 2130837898;
    public static final int haitao_nomral_biank = 2130837899;
    public static final int haitao_qiangguan_biank;
    public static final int help_btn_selector = 2130837901;
    public static final int help_default = 2130837902;
    public static final int help_focus = 2130837903;
    public static final int help_jumei_top_bg = 2130837904;
    public static final int hot_brand = 2130837905;
    public static final int ic_clock_add_alarm = 2130837906;
    public static final int ic_clock_add_alarm_selected = 2130837907;
    public static final int ic_clock_alarm_on = 2130837908;
    public static final int ic_clock_alarm_selected = 2130837909;
    public static final int ic_indicator_off = 2130837910;
    public static final int ic_indicator_on = 2130837911;
    public static final int ic_launcher = 2130837912;
    /**
     * icon through img_home_small_detail_s are nine blank fields, taking 2130837913 to 2130837921
     * in declaration order from the static block. img_home_small_selected then resumes the literal
     * run at 2130837922.
     */
    public static final int icon;
    public static final int icon_notice;
    public static final int icon_short_cut;
    public static final int img_home_small;
    public static final int img_home_small_clickload;
    public static final int img_home_small_clickload_d;
    public static final int img_home_small_clickload_s;
    public static final int img_home_small_detail_d;
    public static final int img_home_small_detail_s;
    public static final int img_home_small_selected = 2130837922;
    public static final int img_home_small_side = 2130837923;
    /**
     * The four img_rect_ names are blank and take 2130837924 to 2130837927, just before
     * imgver_login_img at 2130837928.
     */
    public static final int img_rect_hor;
    public static final int img_rect_hor_clickload;
    public static final int img_rect_ver;
    public static final int img_rect_ver_clickload;
    public static final int imgver_login_img = 2130837928;
    public static final int incall_round_button = 2130837929;
    public static final int indicator_clock_onoff = 2130837930;
    /**
     * info is blank and gets 2130837931, between indicator_clock_onoff and infoicon.
     */
    public static final int info;
    public static final int infoicon = 2130837932;
    public static final int invoice_explain = 2130837933;
    /**
     * Blank and literal fields alternate in this group. jm_add_shopcar_btn_black (2130837934),
     * _selector (2130837936) and _white (2130837937) are blank, while _fen between them is the
     * literal 2130837935. Editing the group means checking the declaration for one name and the
     * static block for its neighbour.
     */
    public static final int jm_add_shopcar_btn_black;
    public static final int jm_add_shopcar_btn_fen = 2130837935;
    public static final int jm_add_shopcar_btn_selector;
    public static final int jm_add_shopcar_btn_white;
    public static final int jm_add_to_shopcar_btn_normal = 2130837938;
    public static final int jm_add_to_shopcar_btn_selected = 2130837939;
    /**
     * jm_add_xinyuandan_btn_selector is blank and gets 2130837940.
     */
    public static final int jm_add_xinyuandan_btn_selector;
    public static final int jm_bottom_brand_icon_normal = 2130837941;
    public static final int jm_bottom_brand_icon_selected = 2130837942;
    public static final int jm_bottom_brand_icon_selector = 2130837943;
    public static final int jm_bottom_global_icon_normal = 2130837944;
    public static final int jm_bottom_global_icon_selected = 2130837945;
    public static final int jm_bottom_global_icon_selector = 2130837946;
    public static final int jm_bottom_global_shopcar_icon_selected = 2130837947;
    public static final int jm_bottom_groupbuying_icon_normal = 2130837948;
    public static final int jm_bottom_groupbuying_icon_selected = 2130837949;
    /**
     * This groupbuying selector is blank (2130837950), unlike the brand, global, mall, myjm and
     * shopcar _selector fields of the bottom icon set, which carry literals. Of that set, only
     * this one cannot serve as a switch case label.
     */
    public static final int jm_bottom_groupbuying_icon_selector;
    public static final int jm_bottom_mall_icon_normal = 2130837951;
    public static final int jm_bottom_mall_icon_selected = 2130837952;
    public static final int jm_bottom_mall_icon_selector = 2130837953;
    public static final int jm_bottom_myjm_icon_normal = 2130837954;
    public static final int jm_bottom_myjm_icon_selected = 2130837955;
    public static final int jm_bottom_myjm_icon_selector = 2130837956;
    public static final int jm_bottom_shopcar_icon_normal = 2130837957;
    public static final int jm_bottom_shopcar_icon_selected = 2130837958;
    public static final int jm_bottom_shopcar_icon_selector = 2130837959;
    public static final int jm_btn_ad_close_normal = 2130837960;
    public static final int jm_btn_ad_close_pressed = 2130837961;
    public static final int jm_btn_ad_close_selector = 2130837962;
    public static final int jm_btn_global_normal = 2130837963;
    public static final int jm_btn_global_pressed = 2130837964;
    public static final int jm_btn_global_selector = 2130837965;
    public static final int jm_btn_gray_normal = 2130837966;
    public static final int jm_btn_gray_pressed = 2130837967;
    public static final int jm_btn_gray_selector = 2130837968;
    public static final int jm_btn_gray_with_top_normal = 2130837969;
    public static final int jm_btn_gray_with_top_normal_subscription = 2130837970;
    public static final int jm_btn_gray_with_top_pressed = 2130837971;
    public static final int jm_btn_gray_with_top_pressed_subscription = 2130837972;
    public static final int jm_btn_gray_with_top_selector = 2130837973;
    public static final int jm_btn_gray_with_top_subscription_selector = 2130837974;
    public static final int jm_btn_red_normal = 2130837975;
    public static final int jm_btn_red_pressed = 2130837976;
    public static final int jm_btn_red_selector = 2130837977;
    public static final int jm_check_normal = 2130837978;
    public static final int jm_check_selected = 2130837979;
    public static final int jm_check_selector = 2130837980;
    public static final int jm_edittext_bg = 2130837981;
    /**
     * jm_friendly_icon is blank and gets 2130837982.
     */
    public static final int jm_friendly_icon;
    public static final int jm_global_check_selector = 2130837983;
    public static final int jm_global_list_item_triangle_pressed = 2130837984;
    public static final int jm_home_title_icon = 2130837985;
    /**
     * jm_list_gray_bg is blank (2130837986), while jm_list_item_gray_bg on the next line is the
     * literal 2130837987.
     */
    public static final int jm_list_gray_bg;
    public static final int jm_list_item_gray_bg = 2130837987;
    public static final int jm_list_item_new_arrow = 2130837988;
    public static final int jm_list_item_triangle_normal = 2130837989;
    public static final int jm_list_item_triangle_pressed = 2130837990;
    public static final int jm_list_item_triangle_selector = 2130837991;
    public static final int jm_listview_totop = 2130837992;
    public static final int jm_login_tab_btn_normal = 2130837993;
    public static final int jm_login_tab_btn_selected = 2130837994;
    public static final int jm_login_tab_btn_selector = 2130837995;
    public static final int jm_new_active_info_icon = 2130837996;
    public static final int jm_new_caption_icon = 2130837997;
    public static final int jm_new_delete_icon = 2130837998;
    public static final int jm_new_list_item_triangle = 2130837999;
    public static final int jm_new_more_icon = 2130838000;
    public static final int jm_new_pop_collect = 2130838001;
    public static final int jm_new_search_icon = 2130838002;
    public static final int jm_new_setting_icon = 2130838003;
    public static final int jm_new_share_icon = 2130838004;
    /**
     * jm_new_sort_icon is blank and gets 2130838005, between the share icon at 2130838004 and the
     * list selector at 2130838006.
     */
    public static final int jm_new_sort_icon;
    public static final int jm_new_style_list_selector = 2130838006;
    public static final int jm_new_title_back_icon = 2130838007;
    public static final int jm_new_title_back_white_icon = 2130838008;
    public static final int jm_no_content_girl = 2130838009;
    public static final int jm_no_content_girl_shopcart = 2130838010;
    /**
     * jm_notification_icon is blank and gets 2130838011.
     */
    public static final int jm_notification_icon;
    public static final int jm_progressbar_bg = 2130838012;
    public static final int jm_progressbar_gold = 2130838013;
    public static final int jm_promocard_tab_btn_selector = 2130838014;
    public static final int jm_regist_tab_btn_normal = 2130838015;
    public static final int jm_regist_tab_btn_selected = 2130838016;
    public static final int jm_regist_tab_btn_selector = 2130838017;
    /**
     * jm_shopcar_empty_bg is blank and gets 2130838018.
     */
    public static final int jm_shopcar_empty_bg;
    public static final int jm_shopcart_number_bg = 2130838019;
    public static final int jm_tab_content_bg = 2130838020;
    public static final int jm_tab_title_bg = 2130838021;
    public static final int jm_tab_triangle_normal = 2130838022;
    public static final int jm_tab_triangle_pressed = 2130838023;
    public static final int jm_tab_triangle_selector = 2130838024;
    public static final int jm_title_back_gray_normal = 2130838025;
    public static final int jm_title_back_gray_pressed = 2130838026;
    public static final int jm_title_back_gray_selector = 2130838027;
    public static final int jm_title_bg = 2130838028;
    public static final int jm_title_close_icon = 2130838029;
    public static final int jm_title_delete_dark_normal = 2130838030;
    public static final int jm_title_delete_dark_pressed = 2130838031;
    public static final int jm_title_delete_dark_selector = 2130838032;
    public static final int jm_title_edit_normal = 2130838033;
    public static final int jm_title_edit_pressed = 2130838034;
    /**
     * jm_title_edit_selector is blank (2130838035), while the delete, like, send, setting and
     * share title selectors nearby carry literals.
     */
    public static final int jm_title_edit_selector;
    public static final int jm_title_fav_off = 2130838036;
    public static final int jm_title_fav_on = 2130838037;
    public static final int jm_title_fav_white = 2130838038;
    public static final int jm_title_like_mormal = 2130838039;
    public static final int jm_title_like_pressed = 2130838040;
    public static final int jm_title_like_selector = 2130838041;
    public static final int jm_title_refresh_icon = 2130838042;
    public static final int jm_title_send_normal = 2130838043;
    public static final int jm_title_send_normal_new = 2130838044;
    public static final int jm_title_send_pressed = 2130838045;
    public static final int jm_title_send_selector = 2130838046;
    public static final int jm_title_setting_normal = 2130838047;
    public static final int jm_title_setting_pressed = 2130838048;
    public static final int jm_title_setting_selector = 2130838049;
    public static final int jm_title_share_normal = 2130838050;
    public static final int jm_title_share_pressed = 2130838051;
    public static final int jm_title_share_selector = 2130838052;
    public static final int jumei_bottom_bg = 2130838053;
    public static final int jumei_bottom_tablayout_selected = 2130838054;
    public static final int jumei_bottom_tablayout_selector = 2130838055;
    public static final int jumei_default_dialog_bg = 2130838056;
    public static final int jumei_dialog_bg = 2130838057;
    public static final int jumei_global_checkbox_button = 2130838058;
    /**
     * Blank, assigned 2130838059 in the static block, between the default dialog and title
     * background names.
     */
    public static final int jumei_promise_arrow;
    public static final int jumei_title_bg = 2130838060;
    public static final int jumeicheckboxbutton = 2130838061;
    public static final int jumeicheckboxbutton_invoice = 2130838062;
    public static final int jumeicustomdlg_style_xml_color = 2130838063;
    public static final int jumeidelcheck = 2130838064;
    public static final int jumeimall_logo = 2130838065;
    public static final int jumeinewcheckboxbutton = 2130838066;
    public static final int jumeiradiobutton = 2130838067;
    public static final int keep_normal = 2130838068;
    public static final int left_normal = 2130838069;
    public static final int left_selected = 2130838070;
    public static final int letter_selector = 2130838071;
    /**
     * lifting_down, lifting_none and lifting_up are blank and take 2130838072 to 2130838074.
     */
    public static final int lifting_down;
    public static final int lifting_none;
    public static final int lifting_up;
    public static final int list_bg_selector = 2130838075;
    public static final int list_bg_selector_white_press = 2130838076;
    /**
     * listselected holds 2130838727, far from its neighbours: list_bg_selector_white_press above
     * is 2130838076 and live_better_default below is 2130838077, one apart. It is one of the names
     * holding a value above 2130838715, the top of the alphabetical run. So code cannot assume
     * that a name's value lies between those of its alphabetical neighbours.
     */
    public static final int listselected = 2130838727;
    public static final int live_better_default = 2130838077;
    public static final int live_better_pressed = 2130838078;
    public static final int live_better_selector = 2130838079;
    /**
     * loading is blank (2130838080), and loading_0 to loading_7 follow as literals. So loading_n
     * is 2130838081 + n, and loading_5 is 2130838086.
     */
    public static final int loading;
    public static final int loading_0 = 2130838081;
    public static final int loading_1 = 2130838082;
    public static final int loading_2 = 2130838083;
    public static final int loading_3 = 2130838084;
    public static final int loading_4 = 2130838085;
    public static final int loading_5 = 2130838086;
    public static final int loading_6 = 2130838087;
    public static final int loading_7 = 2130838088;
    public static final int login_backpassword = 2130838089;
    /**
     * login_bg is blank and gets 2130838090.
     */
    public static final int login_bg;
    public static final int login_button_normal = 2130838091;
    public static final int login_button_selected = 2130838092;
    public static final int login_close = 2130838093;
    /**
     * login_inputbox and login_inputbox_normal are blank and get 2130838094 and 2130838095.
     */
    public static final int login_inputbox;
    public static final int login_inputbox_normal;
    public static final int luxury_item_buybg_1 = 2130838096;
    public static final int luxury_item_buybg_2 = 2130838097;
    /**
     * magic_bg is blank and gets 2130838098; the magic_ group below mixes more blank fields with
     * literals.
     */
    public static final int magic_bg;
    public static final int magic_bot_text_bg = 2130838099;
    public static final int magic_box = 2130838100;
    public static final int magic_box_bg_new = 2130838101;
    public static final int magic_box_icon_normal = 2130838102;
    /**
     * magic_box_img is blank and gets 2130838103.
     */
    public static final int magic_box_img;
    public static final int magic_clock_icon = 2130838104;
    public static final int magic_close = 2130838105;
    public static final int magic_cosmetic_icon = 2130838106;
    public static final int magic_free_icon = 2130838107;
    /**
     * magic_icon is blank and gets 2130838108.
     */
    public static final int magic_icon;
    public static final int magic_include_post_icon = 2130838109;
    /**
     * magic_night_bg is blank and gets 2130838110.
     */
    public static final int magic_night_bg;
    public static final int magic_product_info_default = 2130838111;
    public static final int magic_product_info_down = 2130838112;
    public static final int magic_product_share_1 = 2130838113;
    public static final int magic_product_share_2 = 2130838114;
    public static final int magic_special_icon = 2130838115;
    public static final int magic_talk_bg = 2130838116;
    /**
     * magic_time_bg is blank and gets 2130838117.
     */
    public static final int magic_time_bg;
    public static final int magic_title_left_default = 2130838118;
    public static final int magic_title_left_down = 2130838119;
    public static final int magic_title_right_default = 2130838120;
    public static final int magic_title_right_down = 2130838121;
    public static final int magic_top_bg = 2130838122;
    public static final int mall_effect_detail_enter = 2130838123;
    public static final int man_fan = 2130838124;
    public static final int man_jian = 2130838125;
    public static final int man_zeng = 2130838126;
    public static final int man_zhe = 2130838127;
    public static final int mini_arrow = 2130838128;
    public static final int mini_arrow_unfold = 2130838129;
    public static final int mini_authorize_logo = 2130838130;
    public static final int mini_back = 2130838131;
    public static final int mini_back_focus = 2130838132;
    public static final int mini_back_selector = 2130838133;
    public static final int mini_bank_icon = 2130838134;
    public static final int mini_bg = 2130838135;
    public static final int mini_bg_gray = 2130838136;
    public static final int mini_bg_red = 2130838137;
    public static final int mini_bg_white = 2130838138;
    public static final int mini_bindcard = 2130838139;
    public static final int mini_black_point = 2130838140;
    public static final int mini_block_item = 2130838141;
    public static final int mini_block_item_bg = 2130838142;
    public static final int mini_block_item_normal = 2130838143;
    public static final int mini_block_item_normal_bg = 2130838144;
    public static final int mini_block_item_normal_press = 2130838145;
    public static final int mini_block_item_press = 2130838146;
    public static final int mini_block_item_top = 2130838147;
    public static final int mini_block_item_top_bg = 2130838148;
    public static final int mini_block_item_top_press = 2130838149;
    public static final int mini_block_not_margin_bottom = 2130838150;
    public static final int mini_block_not_margin_bottom_bg = 2130838151;
    public static final int mini_block_not_margin_bottom_press = 2130838152;
    public static final int mini_block_not_margin_middle = 2130838153;
    public static final int mini_block_not_margin_middle_bg = 2130838154;
    public static final int mini_block_not_margin_middle_press = 2130838155;
    public static final int mini_block_not_margin_top = 2130838156;
    public static final int mini_block_not_margin_top_bg = 2130838157;
    public static final int mini_block_not_margin_top_press = 2130838158;
    public static final int mini_block_single_item = 2130838159;
    public static final int mini_btn_bg_selector = 2130838160;
    public static final int mini_btn_cancel_bg = 2130838161;
    public static final int mini_btn_cancel_bg_selector = 2130838162;
    public static final int mini_btn_cancel_hover = 2130838163;
    public static final int mini_btn_confirm_bg = 2130838164;
    public static final int mini_btn_confirm_bg_selector = 2130838165;
    public static final int mini_btn_confirm_hover = 2130838166;
    public static final int mini_btn_confirm_text_color_selector = 2130838167;
    public static final int mini_btn_disable = 2130838168;
    public static final int mini_btn_disable_red = 2130838169;
    public static final int mini_btn_hover_orange = 2130838170;
    public static final int mini_btn_hover_red = 2130838171;
    public static final int mini_btn_normal = 2130838172;
    public static final int mini_btn_normal_orange = 2130838173;
    public static final int mini_btn_normal_red = 2130838174;
    public static final int mini_btn_push = 2130838175;
    public static final int mini_btn_switch = 2130838176;
    public static final int mini_btn_text_color_selector = 2130838177;
    public static final int mini_card_title_bg = 2130838178;
    public static final int mini_change = 2130838179;
    public static final int mini_channel_busy = 2130838180;
    public static final int mini_channel_gou = 2130838181;
    public static final int mini_channel_hui = 2130838182;
    public static final int mini_check_channal = 2130838183;
    public static final int mini_check_red = 2130838184;
    public static final int mini_check_selected = 2130838185;
    public static final int mini_check_selected_red = 2130838186;
    public static final int mini_checkbox_disable = 2130838187;
    public static final int mini_checkbox_normal = 2130838188;
    public static final int mini_dash_line_bg = 2130838189;
    public static final int mini_default_back = 2130838190;
    public static final int mini_default_head = 2130838191;
    public static final int mini_drag = 2130838192;
    public static final int mini_finger = 2130838193;
    public static final int mini_footer_line = 2130838194;
    public static final int mini_fullscreen_switch_normal = 2130838195;
    public static final int mini_fullscreen_switch_press = 2130838196;
    public static final int mini_fullscreen_switch_selector = 2130838197;
    public static final int mini_guide_checkbox_red = 2130838198;
    public static final int mini_guide_contract = 2130838199;
    public static final int mini_guide_contract_nopwd = 2130838200;
    public static final int mini_guide_iknow = 2130838201;
    public static final int mini_guide_paysetting_button = 2130838202;
    public static final int mini_guide_paysetting_edit = 2130838203;
    public static final int mini_guide_paysetting_list = 2130838204;
    public static final int mini_guide_setting_red = 2130838205;
    public static final int mini_header_line = 2130838206;
    public static final int mini_help_icon = 2130838207;
    public static final int mini_help_red = 2130838208;
    public static final int mini_icon_camera = 2130838209;
    public static final int mini_icon_clean = 2130838210;
    public static final int mini_icon_info = 2130838211;
    public static final int mini_icon_ok = 2130838212;
    public static final int mini_icon_sure = 2130838213;
    public static final int mini_index_list_label_bg = 2130838214;
    public static final int mini_info_icon = 2130838215;
    public static final int mini_input_bg = 2130838216;
    public static final int mini_input_bg_corner = 2130838217;
    public static final int mini_input_delete = 2130838218;
    public static final int mini_insurance = 2130838219;
    public static final int mini_keyboard_item_bg = 2130838220;
    public static final int mini_keyboard_key_bg = 2130838221;
    public static final int mini_keyboard_key_delete = 2130838222;
    public static final int mini_keyboard_key_delete_bg = 2130838223;
    public static final int mini_keyboard_key_delete_down = 2130838224;
    public static final int mini_keyboard_key_item_bg_press = 2130838225;
    public static final int mini_keyboard_key_shift_down = 2130838226;
    public static final int mini_keyboard_key_shift_up = 2130838227;
    public static final int mini_keyboard_shape = 2130838228;
    public static final int mini_keyboard_space = 2130838229;
    public static final int mini_keyboard_space_down = 2130838230;
    public static final int mini_keyboard_space_src = 2130838231;
    public static final int mini_keyborad_preview = 2130838232;
    public static final int mini_label_tip = 2130838233;
    public static final int mini_list_bottom_mask = 2130838234;
    public static final int mini_list_coner_bg = 2130838235;
    /**
     * mini_list_devider holds 2130838718, outside the run: mini_list_coner_bg above is 2130838235
     * and mini_loading below is 2130838236.
     */
    public static final int mini_list_devider = 2130838718;
    public static final int mini_loading = 2130838236;
    public static final int mini_logo = 2130838237;
    public static final int mini_minpwd_red = 2130838238;
    public static final int mini_orange_bg = 2130838239;
    /**
     * mini_page_bg_color holds 2130838719, another value above the run.
     * mini_page_card_safecode_info just below is 2130838240, one more than mini_orange_bg's
     * 2130838239.
     */
    public static final int mini_page_bg_color = 2130838719;
    public static final int mini_page_card_safecode_info = 2130838240;
    public static final int mini_progress_bar_webview = 2130838241;
    public static final int mini_promotion_bg = 2130838242;
    public static final int mini_promotion_close = 2130838243;
    public static final int mini_promotion_close_pressed = 2130838244;
    public static final int mini_promotion_down_bg = 2130838245;
    public static final int mini_promotion_up_bg = 2130838246;
    public static final int mini_pwd_tips = 2130838247;
    public static final int mini_red_dot = 2130838248;
    public static final int mini_red_people = 2130838249;
    public static final int mini_safty_code_card = 2130838250;
    public static final int mini_safty_code_close = 2130838251;
    public static final int mini_safty_code_dialog_bg = 2130838252;
    public static final int mini_setpwd_logo = 2130838253;
    public static final int mini_setting_split = 2130838254;
    public static final int mini_setting_thumbs = 2130838255;
    public static final int mini_setting_thumbs_mask = 2130838256;
    public static final int mini_simple_pwd_center = 2130838257;
    public static final int mini_simple_pwd_center_red = 2130838258;
    public static final int mini_simple_pwd_left = 2130838259;
    public static final int mini_simple_pwd_left_red = 2130838260;
    public static final int mini_simple_pwd_right = 2130838261;
    public static final int mini_simple_pwd_right_red = 2130838262;
    public static final int mini_small_close = 2130838263;
    public static final int mini_small_logo = 2130838264;
    public static final int mini_smsbtn_disable = 2130838265;
    public static final int mini_switch = 2130838266;
    public static final int mini_switch_focus = 2130838267;
    public static final int mini_switch_selector = 2130838268;
    public static final int mini_table_off = 2130838269;
    public static final int mini_table_on = 2130838270;
    public static final int mini_taobao_disable = 2130838271;
    public static final int mini_taobao_hover = 2130838272;
    public static final int mini_taobao_hover_second = 2130838273;
    public static final int mini_taobao_normal = 2130838274;
    public static final int mini_taobao_normal_second = 2130838275;
    public static final int mini_three_point = 2130838276;
    public static final int mini_ui_check_mark = 2130838277;
    public static final int mini_ui_input_bg = 2130838278;
    public static final int mini_ui_input_bg_red = 2130838279;
    public static final int mini_ui_switch = 2130838280;
    public static final int mini_uncheck_channal = 2130838281;
    public static final int mini_vertical_line = 2130838282;
    /**
     * These two names hold 2130838716 and 2130838717, the lowest values above the run. The run
     * itself goes from mini_vertical_line at 2130838282 straight to mini_webview_back at
     * 2130838283.
     */
    public static final int mini_web_back_text_default = 2130838716;
    public static final int mini_web_back_text_press = 2130838717;
    public static final int mini_webview_back = 2130838283;
    public static final int mini_webview_back_disable = 2130838284;
    public static final int mini_webview_back_selector = 2130838285;
    public static final int mini_webview_bottom_bg = 2130838286;
    public static final int mini_webview_close_text_selector = 2130838287;
    public static final int mini_webview_forward = 2130838288;
    public static final int mini_webview_forward_disable = 2130838289;
    public static final int mini_webview_forward_selector = 2130838290;
    public static final int mini_webview_refresh = 2130838291;
    public static final int mini_webview_refresh_click = 2130838292;
    public static final int mini_webview_refresh_selector = 2130838293;
    public static final int mini_widget_toast_bg = 2130838294;
    /**
     * mini_win_background_draw holds 2130838720, a value above the run.
     * mini_year_month_picker_button continues the run at 2130838295, after mini_widget_toast_bg's
     * 2130838294.
     */
    public static final int mini_win_background_draw = 2130838720;
    public static final int mini_year_month_picker_button = 2130838295;
    public static final int mini_year_month_picker_down = 2130838296;
    public static final int mini_year_month_picker_up = 2130838297;
    public static final int more = 2130838298;
    public static final int moresku_textview_selector = 2130838299;
    public static final int msg_img = 2130838300;
    public static final int msg_img_gray = 2130838301;
    public static final int msp_input_delete = 2130838302;
    public static final int my_jumei_global_unpaid_point_image = 2130838303;
    public static final int my_jumei_unpaid_point_image = 2130838304;
    public static final int my_magic_1 = 2130838305;
    public static final int my_magic_2 = 2130838306;
    public static final int myjumei_aboutjumei = 2130838307;
    public static final int myjumei_account_icon = 2130838308;
    public static final int myjumei_ad_icon = 2130838309;
    public static final int myjumei_cache_normal = 2130838310;
    public static final int myjumei_cache_press = 2130838311;
    public static final int myjumei_cachebg_selector = 2130838312;
    public static final int myjumei_contact = 2130838313;
    public static final int myjumei_feedback = 2130838314;
    public static final int myjumei_friendapp_link = 2130838315;
    public static final int myjumei_like_icon = 2130838316;
    public static final int myjumei_magicbox_icon = 2130838317;
    /**
     * This name, together with the focus and selected names of the same prefix a few lines below,
     * holds 2130838722, 2130838724 and 2130838725, values above the run. Between them sit run
     * members such as the order icon at 2130838318. Their values are not in alphabetical order
     * relative to mytoday_focus at 2130838723 either.
     */
    public static final int myjumei_normal = 2130838722;
    public static final int myjumei_normal_focus = 2130838724;
    public static final int myjumei_order_icon = 2130838318;
    public static final int myjumei_promocard_icon = 2130838319;
    public static final int myjumei_record = 2130838320;
    public static final int myjumei_selected = 2130838725;
    public static final int myjumei_sub = 2130838321;
    public static final int myjumei_top_bg = 2130838322;
    public static final int myjumei_wish = 2130838323;
    /**
     * myorder_item_bg is blank and gets 2130838324, the run slot between the field above at
     * 2130838323 and navigation_filter_selector at 2130838325. mytoday_focus, which sits between
     * them in the file, holds a value above the run.
     */
    public static final int myorder_item_bg;
    public static final int mytoday_focus = 2130838723;
    public static final int navigation_filter_selector = 2130838325;
    public static final int net_unconnect_tip = 2130838326;
    public static final int new_close_sms_verify_btn = 2130838327;
    public static final int new_invoice_explain = 2130838328;
    public static final int new_jm_list_item_triangle_pressed = 2130838329;
    public static final int new_lead_1 = 2130838330;
    public static final int new_lead_2 = 2130838331;
    public static final int new_lead_3 = 2130838332;
    public static final int new_lead_4 = 2130838333;
    public static final int new_lead_bg = 2130838334;
    public static final int new_my_fav_off = 2130838335;
    public static final int new_my_fav_on = 2130838336;
    public static final int new_payment_btn_normal = 2130838337;
    public static final int new_payment_btn_selected = 2130838338;
    public static final int new_payment_btn_selector = 2130838339;
    public static final int new_payment_checkbox_selector = 2130838340;
    /**
     * new_paystatus_failed_logo and new_paystatus_success_logo are blank and get 2130838341 and
     * 2130838342, while the paystatus_ names without the new_ prefix carry literals.
     */
    public static final int new_paystatus_failed_logo;
    public static final int new_paystatus_success_logo;
    public static final int new_red_point_red = 2130838343;
    public static final int new_red_point_white = 2130838344;
    public static final int new_shopcart_none = 2130838345;
    public static final int new_shopcart_promo_sale_arrow_down_normal = 2130838346;
    public static final int newest_onsale_normal = 2130838347;
    public static final int newest_onsale_pressed = 2130838348;
    public static final int noeffect_tag = 2130838349;
    public static final int not_pay_order_point = 2130838350;
    public static final int onlyshowonsale_selector = 2130838351;
    public static final int onshowonsale_selected = 2130838352;
    public static final int onshowonsale_unselected = 2130838353;
    public static final int open_beauty_default = 2130838354;
    public static final int open_beauty_pressed = 2130838355;
    public static final int open_beauty_selector = 2130838356;
    public static final int open_more = 2130838357;
    public static final int order_star_normal = 2130838358;
    public static final int order_star_selected = 2130838359;
    public static final int order_star_type = 2130838360;
    public static final int password_img = 2130838361;
    public static final int password_img_gray = 2130838362;
    public static final int pay_center_input = 2130838363;
    public static final int paycenter_order_item_title_bg_new = 2130838364;
    public static final int payment_btn_normal = 2130838365;
    public static final int payment_btn_selected = 2130838366;
    public static final int payment_btn_selector = 2130838367;
    public static final int payrebindmobile_1 = 2130838368;
    public static final int payrebindmobile_2 = 2130838369;
    public static final int paystatus_failed_logo = 2130838370;
    public static final int paystatus_order_failed_status = 2130838371;
    public static final int paystatus_order_success_status = 2130838372;
    public static final int paystatus_success_logo = 2130838373;
    public static final int phone_can_pay_normal = 2130838374;
    public static final int phone_can_pay_pressed = 2130838375;
    /**
     * phone_can_pay_selector is blank (2130838376), while its normal and pressed states above
     * carry literals.
     */
    public static final int phone_can_pay_selector;
    public static final int phone_img = 2130838377;
    /**
     * phone_not_pay and phone_recharge are blank and take 2130838378 and 2130838379.
     */
    public static final int phone_not_pay;
    public static final int phone_recharge;
    public static final int phone_sku_normal = 2130838380;
    /**
     * phone_sku_pressed is blank (2130838381), while phone_sku_normal just above is the literal
     * 2130838380.
     */
    public static final int phone_sku_pressed;
    public static final int phone_sku_text_selector = 2130838382;
    /**
     * point_highlight, point_normal and point_selected are blank and take 2130838383 to
     * 2130838385.
     */
    public static final int point_highlight;
    public static final int point_normal;
    public static final int point_selected;
    public static final int postage_tip = 2130838386;
    public static final int premuims_dialog_image_bg = 2130838387;
    public static final int premuims_dialog_title_bg = 2130838388;
    public static final int price_ext_bg = 2130838389;
    public static final int price_ext_horn = 2130838390;
    public static final int private_btn_copy_normal = 2130838391;
    public static final int private_btn_copy_pressed = 2130838392;
    public static final int private_btn_copy_selector = 2130838393;
    public static final int private_btn_goto_normal = 2130838394;
    public static final int private_btn_goto_pressed = 2130838395;
    public static final int private_btn_goto_selector = 2130838396;
    /**
     * prize_cashcard is blank (2130838397), and so is prize_surprise (2130838399). prize_cup
     * between them is the literal 2130838398.
     */
    public static final int prize_cashcard;
    public static final int prize_cup = 2130838398;
    public static final int prize_surprise;
    public static final int probackground0 = 2130838400;
    public static final int probackground1 = 2130838401;
    /**
     * product_detail_buy_button_bg_disable (2130838402) and _selector (2130838405) are blank. The
     * _normal and _pressed names between them are the literals 2130838403 and 2130838404.
     */
    public static final int product_detail_buy_button_bg_disable;
    public static final int product_detail_buy_button_bg_normal = 2130838403;
    public static final int product_detail_buy_button_bg_pressed = 2130838404;
    public static final int product_detail_buy_button_bg_selector;
    /**
     * product_detail_buyer_number_bg is blank and gets 2130838406.
     */
    public static final int product_detail_buyer_number_bg;
    public static final int product_detail_commitment_bg = 2130838407;
    public static final int product_detail_global_buy_button_bg_normal = 2130838408;
    public static final int product_detail_global_buy_button_bg_pressed = 2130838409;
    /**
     * The global buy button selector, global save background and global time background are blank
     * and take 2130838410 to 2130838412.
     */
    public static final int product_detail_global_buy_button_bg_selector;
    public static final int product_detail_global_save_bg;
    public static final int product_detail_global_time_bg;
    public static final int product_detail_list_bottom_bg = 2130838413;
    public static final int product_detail_list_middle_bg = 2130838414;
    public static final int product_detail_list_only_one_bg = 2130838415;
    public static final int product_detail_list_top_bg = 2130838416;
    public static final int product_detail_page = 2130838417;
    public static final int product_detail_praise_report_valuable = 2130838418;
    public static final int product_detail_praise_splitrating_corner_mark = 2130838419;
    /**
     * product_detail_save_bg is blank and gets 2130838420.
     */
    public static final int product_detail_save_bg;
    public static final int product_detail_status_bar_back = 2130838421;
    public static final int product_detail_status_bar_back_pressed = 2130838422;
    public static final int product_detail_status_bar_back_selector = 2130838423;
    public static final int product_detail_status_bar_bg = 2130838424;
    /**
     * product_detail_time_bg, productdetail_add and productdetail_equals are blank and take
     * 2130838425 to 2130838427.
     */
    public static final int product_detail_time_bg;
    public static final int productdetail_add;
    public static final int productdetail_equals;
    public static final int progress_bar_drawable = 2130838428;
    public static final int progress_bar_icon = 2130838429;
    public static final int progress_barcolor = 2130838430;
    /**
     * progress_flower and progress_flower_1 to progress_flower_8 are consecutive, so
     * progress_flower_n is 2130838431 + n. For example, progress_flower_4 is 2130838435.
     */
    public static final int progress_flower = 2130838431;
    public static final int progress_flower_1 = 2130838432;
    public static final int progress_flower_2 = 2130838433;
    public static final int progress_flower_3 = 2130838434;
    public static final int progress_flower_4 = 2130838435;
    public static final int progress_flower_5 = 2130838436;
    public static final int progress_flower_6 = 2130838437;
    public static final int progress_flower_7 = 2130838438;
    public static final int progress_flower_8 = 2130838439;
    public static final int progressbar_more_user_member = 2130838440;
    public static final int promo_card_activated_bg = 2130838441;
    public static final int promo_card_bg_normal = 2130838442;
    /**
     * promo_card_expired_bg is blank and gets 2130838443.
     */
    public static final int promo_card_expired_bg;
    public static final int promo_card_unactivated_bg = 2130838444;
    public static final int promo_card_used_bg = 2130838445;
    public static final int promo_edit = 2130838446;
    /**
     * The promo_sale_bg_ values follow string order, not numeric order: _0, _1, _10, _11, _2 up to
     * _9 get 2130838447 upward. So _10 is 2130838449 and _2 is 2130838451. Computing the value as
     * 2130838447 + n is right only for n = 0 or 1. For 2 to 9 the value is 2130838449 + n, and for
     * 10 and 11 it is 2130838439 + n. All twelve are blank and take these values from the static
     * block.
     */
    public static final int promo_sale_bg_0;
    public static final int promo_sale_bg_1;
    public static final int promo_sale_bg_10;
    public static final int promo_sale_bg_11;
    public static final int promo_sale_bg_2;
    public static final int promo_sale_bg_3;
    public static final int promo_sale_bg_4;
    public static final int promo_sale_bg_5;
    public static final int promo_sale_bg_6;
    public static final int promo_sale_bg_7;
    public static final int promo_sale_bg_8;
    public static final int promo_sale_bg_9;
    /**
     * promocard_bg_normal and promocard_bg_soldout are blank and take 2130838459 and 2130838460.
     */
    public static final int promocard_bg_normal;
    public static final int promocard_bg_soldout;
    public static final int promotion_rule_bg = 2130838461;
    public static final int public_goto_normal = 2130838462;
    public static final int public_goto_selected = 2130838463;
    public static final int pulldown_bg = 2130838464;
    /**
     * Blank, gets 2130838465 from the static block.
     */
    public static final int qq_login_img;
    public static final int qr_code_normal = 2130838466;
    public static final int radio_noselect = 2130838467;
    public static final int radio_select = 2130838468;
    /**
     * rank1 to rank3 are blank, with rankN = 2130838468 + N, so rank2 is 2130838470.
     */
    public static final int rank1;
    public static final int rank2;
    public static final int rank3;
    /**
     * recharge_failure_big and recharge_failure_little are blank (2130838472, 2130838473).
     * recharge_phone_input_bg just after them is the literal 2130838474.
     */
    public static final int recharge_failure_big;
    public static final int recharge_failure_little;
    public static final int recharge_phone_input_bg = 2130838474;
    /**
     * recharge_success_big and recharge_success_little are blank and take 2130838475 and
     * 2130838476.
     */
    public static final int recharge_success_big;
    public static final int recharge_success_little;
    public static final int recommend_word_item_bg = 2130838477;
    public static final int rectangle_33_white = 2130838478;
    /**
     * rectangle_red_solid is blank and gets 2130838479.
     */
    public static final int rectangle_red_solid;
    public static final int rectangle_shape = 2130838480;
    /**
     * rectangle_transparent_33 is blank (2130838481), while its _2px variant on the next line is
     * the literal 2130838482.
     */
    public static final int rectangle_transparent_33;
    public static final int rectangle_transparent_33_2px = 2130838482;
    /**
     * rectangle_transparent_ff, rectangle_white_33 and rectangle_white_cc are blank and take
     * 2130838483 to 2130838485.
     */
    public static final int rectangle_transparent_ff;
    public static final int rectangle_white_33;
    public static final int rectangle_white_cc;
    public static final int rectangle_white_ff = 2130838486;
    public static final int rectangle_white_red_selector = 2130838487;
    public static final int red_round_solid = 2130838488;
    public static final int red_textclor_selector = 2130838489;
    public static final int redenvelope_failed_image = 2130838490;
    public static final int redenvelope_list_item_bg = 2130838491;
    public static final int redenvelopesmsverify_layout_bg = 2130838492;
    /**
     * redpack_normal and redpack_soldout are blank and take 2130838493 and 2130838494.
     */
    public static final int redpack_normal;
    public static final int redpack_soldout;
    public static final int renren_logo48 = 2130838495;
    public static final int reset_icon_del_old = 2130838496;
    /**
     * rise_bg is blank and gets 2130838497.
     */
    public static final int rise_bg;
    public static final int rotating_flower = 2130838498;
    /**
     * rules_link is blank and gets 2130838499.
     */
    public static final int rules_link;
    public static final int sale_fan = 2130838500;
    public static final int sale_jian = 2130838501;
    public static final int sale_mian = 2130838502;
    public static final int sale_tuan = 2130838503;
    public static final int sale_zeng = 2130838504;
    public static final int sale_zhe = 2130838505;
    /**
     * scroll_icon_down and scroll_icon_up are blank and take 2130838506 and 2130838507, with down
     * first because it sorts first.
     */
    public static final int scroll_icon_down;
    public static final int scroll_icon_up;
    public static final int search_all = 2130838508;
    public static final int search_back = 2130838509;
    public static final int search_bg_normal = 2130838510;
    public static final int search_bg_pressed = 2130838511;
    public static final int search_box = 2130838512;
    public static final int search_box_606 = 2130838513;
    public static final int search_clear_btn1 = 2130838514;
    public static final int search_clear_btn2 = 2130838515;
    /**
     * search_delete is blank (2130838516), while search_delete_2x just below is the literal
     * 2130838517.
     */
    public static final int search_delete;
    public static final int search_delete_2x = 2130838517;
    public static final int search_edit_bg = 2130838518;
    public static final int search_edit_delete = 2130838519;
    public static final int search_edit_delete_bg = 2130838520;
    public static final int search_edit_delete_normal = 2130838521;
    public static final int search_edit_delete_pressed = 2130838522;
    public static final int search_edit_delete_selector = 2130838523;
    /**
     * search_edit_icon is blank and gets 2130838524.
     */
    public static final int search_edit_icon;
    public static final int search_glass_item = 2130838525;
    /**
     * search_history is blank and gets 2130838526.
     */
    public static final int search_history;
    public static final int search_hot_icon = 2130838527;
    public static final int search_icon = 2130838528;
    /**
     * search_input is blank and gets 2130838529.
     */
    public static final int search_input;
    public static final int search_item_textcolor_selector = 2130838530;
    public static final int search_little_2x = 2130838531;
    public static final int search_little_gray = 2130838532;
    /**
     * search_recommend is blank and gets 2130838533.
     */
    public static final int search_recommend;
    public static final int search_selector = 2130838534;
    public static final int search_selector_2_0 = 2130838535;
    public static final int search_view_bg_normal = 2130838536;
    public static final int search_view_bg_pressed = 2130838537;
    public static final int search_view_category_icon = 2130838538;
    public static final int searchlist_edit_bg = 2130838539;
    public static final int searchpage_cancel_btn_normal = 2130838540;
    public static final int searchpage_cancel_btn_selected = 2130838541;
    public static final int searchpage_edit_bg = 2130838542;
    public static final int searchpage_edittext_bg = 2130838543;
    public static final int searchpage_search_btn_selector = 2130838544;
    public static final int searchpage_search_icon = 2130838545;
    public static final int see_detail_bcg = 2130838546;
    public static final int see_more_icon = 2130838547;
    public static final int see_more_icon_pressed = 2130838548;
    public static final int see_more_selector = 2130838549;
    public static final int seekbar_praise = 2130838550;
    public static final int select_god_bg_setttings = 2130838551;
    public static final int select_god_btn = 2130838552;
    public static final int select_god_btn_pressed = 2130838553;
    public static final int select_god_btn_selector = 2130838554;
    /**
     * select_god_icon is blank and gets 2130838555.
     */
    public static final int select_god_icon;
    public static final int select_god_right_arrow = 2130838556;
    public static final int select_photo = 2130838557;
    public static final int selector_dialog_bg = 2130838558;
    public static final int selector_dialog_muying_btn_no = 2130838559;
    public static final int selector_dialog_muying_btn_yes = 2130838560;
    public static final int selector_god_gridview_bg = 2130838561;
    public static final int set_global_switch_selected = 2130838562;
    public static final int set_new_switch_normal = 2130838563;
    public static final int set_new_switch_selected = 2130838564;
    public static final int set_switch_invoice_normal = 2130838565;
    public static final int set_switch_invoice_selected = 2130838566;
    /**
     * set_switch_normal and set_switch_selected are blank and take 2130838567 and 2130838568.
     */
    public static final int set_switch_normal;
    public static final int set_switch_selected;
    public static final int shape_circle = 2130838569;
    public static final int shape_muying_dialog = 2130838570;
    /**
     * The three shape_promocard_ names are blank and take 2130838571 to 2130838573.
     */
    public static final int shape_promocard_normal;
    public static final int shape_promocard_rechange;
    public static final int shape_promocard_selected;
    public static final int shape_square_rectangle_light_gray = 2130838574;
    public static final int shape_square_rectangle_light_gray_selected = 2130838575;
    public static final int share_bg = 2130838576;
    public static final int share_copy_link = 2130838577;
    public static final int share_dialog_close = 2130838578;
    public static final int share_dialog_close_pressed = 2130838579;
    public static final int share_dialog_close_selector = 2130838580;
    public static final int share_dialog_more = 2130838581;
    public static final int share_dialog_more_pressed = 2130838582;
    public static final int share_dialog_more_selector = 2130838583;
    public static final int share_email = 2130838584;
    public static final int share_select_state_selector = 2130838585;
    /**
     * share_selected is blank and gets 2130838586.
     */
    public static final int share_selected;
    public static final int share_sms = 2130838587;
    public static final int share_tab_title_bg = 2130838588;
    /**
     * share_unselected is blank and gets 2130838589.
     */
    public static final int share_unselected;
    public static final int share_wechat_friend = 2130838590;
    public static final int share_wechat_timeline = 2130838591;
    public static final int share_weibo_sina = 2130838592;
    public static final int share_wx_icon_mobile_fee = 2130838593;
    /**
     * sharescaledimg and sharescaledmagicimg are blank and take 2130838594 and 2130838595.
     */
    public static final int sharescaledimg;
    public static final int sharescaledmagicimg;
    public static final int shopcar_btn_selector = 2130838596;
    public static final int shopcar_tab_title_middle = 2130838597;
    public static final int shopcart_none = 2130838598;
    public static final int shopcart_num = 2130838599;
    public static final int shopcart_number_bg = 2130838600;
    public static final int shopcart_number_bg_pressed = 2130838601;
    public static final int shopcart_number_bg_selector = 2130838602;
    public static final int shopcart_promo_sale_arrow_down_normal = 2130838603;
    /**
     * This arrow selector is blank (2130838604), while its _normal state above is a literal. The
     * up arrow selector two lines on follows the same split, at 2130838606.
     */
    public static final int shopcart_promo_sale_arrow_down_selector;
    public static final int shopcart_promo_sale_arrow_up_normal = 2130838605;
    public static final int shopcart_promo_sale_arrow_up_selector;
    public static final int shoppingcart_top_black_gb = 2130838607;
    public static final int showmore = 2130838608;
    public static final int signupqq = 2130838609;
    public static final int signupweibo = 2130838610;
    public static final int signupweixin = 2130838611;
    public static final int signupzhifubao = 2130838612;
    public static final int skip_btn_normal = 2130838613;
    public static final int skip_btn_press = 2130838614;
    public static final int smile = 2130838615;
    public static final int sold_out_bg = 2130838616;
    /**
     * sold_out_for_pop is blank and gets 2130838617.
     */
    public static final int sold_out_for_pop;
    /**
     * sort_asc through sort_icon_sales_heighest are eight blank fields with consecutive values
     * from 2130838618 to 2130838625. sort_selected then resumes the literals at 2130838626.
     */
    public static final int sort_asc;
    public static final int sort_default;
    public static final int sort_desc;
    public static final int sort_icon_discount_lowest;
    public static final int sort_icon_popularity;
    public static final int sort_icon_price_heighest;
    public static final int sort_icon_price_lowest;
    public static final int sort_icon_sales_heighest;
    public static final int sort_selected = 2130838626;
    public static final int sort_style_icon = 2130838627;
    public static final int sort_unselect = 2130838628;
    public static final int specialtime_popwindow_background = 2130838629;
    public static final int specialtime_top_btn_selector = 2130838630;
    public static final int specialtime_top_button_normal = 2130838631;
    public static final int specialtime_top_button_selected = 2130838632;
    public static final int spt_allbrand_popwindow_left_bg = 2130838633;
    public static final int spt_allbrand_popwindow_right_bg = 2130838634;
    public static final int spt_discount_lowest_normal = 2130838635;
    public static final int spt_item_icon = 2130838636;
    public static final int spt_newset_onsale_icon_selector = 2130838637;
    public static final int spt_popularity_normal = 2130838638;
    public static final int spt_price_heighest_normal = 2130838639;
    public static final int spt_price_lowest_normal = 2130838640;
    public static final int spt_sales_heighest_normal = 2130838641;
    public static final int spt_subbrand_code_bg = 2130838642;
    public static final int spt_topfour_area_bg = 2130838643;
    public static final int star_normal = 2130838644;
    public static final int star_selected = 2130838645;
    public static final int star_type = 2130838646;
    public static final int stars = 2130838647;
    /**
     * start_play, stat_notify_alarm and the three status_ names are blank and take 2130838648 to
     * 2130838652.
     */
    public static final int start_play;
    public static final int stat_notify_alarm;
    public static final int status_new;
    public static final int status_outofdate;
    public static final int status_used;
    public static final int subscript_numbers = 2130838653;
    /**
     * subscript_shopcar_numbers is blank and gets 2130838654.
     */
    public static final int subscript_shopcar_numbers;
    /**
     * tag holds 2130838728, the highest value in the class. It sits between
     * subscript_shopcar_numbers (2130838654) and text_promotion_arrow (2130838655), which are
     * consecutive in the run.
     */
    public static final int tag = 2130838728;
    public static final int text_promotion_arrow = 2130838655;
    public static final int text_promotion_bg_selector = 2130838656;
    public static final int text_promotion_icon = 2130838657;
    public static final int textcolor_add_shopcart_btn_selector = 2130838658;
    public static final int textcolor_black_red = 2130838659;
    public static final int textcolor_gray_red = 2130838660;
    public static final int textview_with_buttom_line = 2130838661;
    public static final int textview_with_buttom_line_b2 = 2130838662;
    public static final int timelineicon = 2130838663;
    /**
     * top1_tag to top3_tag and top_tag are blank and take 2130838664 to 2130838667.
     */
    public static final int top1_tag;
    public static final int top2_tag;
    public static final int top3_tag;
    public static final int top_tag;
    public static final int top_title_bg = 2130838668;
    public static final int topbottom_rectangle_shape = 2130838669;
    public static final int topwindow_griditem_selector = 2130838670;
    public static final int topwindow_item_background_selector = 2130838671;
    /**
     * topwindow_item_selector is blank and gets 2130838672.
     */
    public static final int topwindow_item_selector;
    /**
     * transparent (2130838726) and transparent_background (2130838721) both hold values above the
     * run, and in reverse order to their names. triangle continues the run at 2130838673, right
     * after topwindow_item_selector's 2130838672.
     */
    public static final int transparent = 2130838726;
    public static final int transparent_background = 2130838721;
    public static final int triangle = 2130838673;
    public static final int try_listen_selector = 2130838674;
    public static final int twinkle_box = 2130838675;
    /**
     * twinkle_girl is blank and gets 2130838676.
     */
    public static final int twinkle_girl;
    public static final int union_login_selector = 2130838677;
    /**
     * upper_arrow is blank and gets 2130838678.
     */
    public static final int upper_arrow;
    public static final int use_promo = 2130838679;
    public static final int user_img = 2130838680;
    /**
     * user_member_progressbar is blank and gets 2130838681.
     */
    public static final int user_member_progressbar;
    /**
     * The seven vpi__ names are consecutive literals from 2130838682 to 2130838688.
     */
    public static final int vpi__tab_indicator = 2130838682;
    public static final int vpi__tab_selected_focused_holo = 2130838683;
    public static final int vpi__tab_selected_holo = 2130838684;
    public static final int vpi__tab_selected_pressed_holo = 2130838685;
    public static final int vpi__tab_unselected_focused_holo = 2130838686;
    public static final int vpi__tab_unselected_holo = 2130838687;
    public static final int vpi__tab_unselected_pressed_holo = 2130838688;
    public static final int wakeup_bg = 2130838689;
    public static final int wakeup_big_bg = 2130838690;
    public static final int wappay_ctrlbar_back = 2130838691;
    public static final int wappay_ctrlbar_back_n = 2130838692;
    public static final int wappay_ctrlbar_back_y = 2130838693;
    public static final int wappay_ctrlbar_bg = 2130838694;
    public static final int wappay_ctrlbar_forward = 2130838695;
    public static final int wappay_ctrlbar_forward_n = 2130838696;
    public static final int wappay_ctrlbar_forward_y = 2130838697;
    public static final int wappay_ctrlbar_onclick = 2130838698;
    public static final int wappay_ctrlbar_onclick_y = 2130838699;
    /**
     * wappay_ctrlbar_reload and wappay_ctrlbar_reload_cancel are blank (2130838700, 2130838701).
     * The _n and _y variants after them are literals.
     */
    public static final int wappay_ctrlbar_reload;
    public static final int wappay_ctrlbar_reload_cancel;
    public static final int wappay_ctrlbar_reload_n = 2130838702;
    public static final int wappay_ctrlbar_reload_y = 2130838703;
    public static final int weak_line = 2130838704;
    /**
     * This line and the next two are blank fields, taking 2130838705 to 2130838707.
     */
    public static final int weibo_login_img;
    public static final int weiboshare_bg;
    public static final int weixin_login_img;
    public static final int white_and_gray_selector = 2130838708;
    public static final int white_and_gray_selector_broder = 2130838709;
    public static final int white_back_btn = 2130838710;
    public static final int white_background = 2130838711;
    public static final int zengp_bar = 2130838712;
    public static final int zengp_delete = 2130838713;
    /**
     * zhanweitu and the last field are blank and take 2130838714 and 2130838715. The last one ends
     * the alphabetical run.
     */
    public static final int zhanweitu;
    public static final int zhifubao_login_img;

    static {
        // This block runs once, when the class is initialized. That happens on the first read of
        // any blank field, not on reads of the literal fields, since those are copied into
        // callers. It assigns each blank final exactly once, and Java rejects the class at compile
        // time if one is left out or assigned twice. Until a line here has run, its field reads as
        // 0, which only code reached during this class's own initialization could observe. The
        // assignments follow declaration order, starting with alarm_0 to alarm_9 at 2130837515 to
        // 2130837524.
        alarm_0 = 2130837515;
        alarm_1 = 2130837516;
        alarm_2 = 2130837517;
        alarm_3 = 2130837518;
        alarm_4 = 2130837519;
        alarm_5 = 2130837520;
        alarm_6 = 2130837521;
        alarm_7 = 2130837522;
        alarm_8 = 2130837523;
        alarm_9 = 2130837524;
        // app_voicesearch's 2130837549 and the five audio and auto values from 2130837551 skip
        // 2130837550, because arrow_1 holds that value as a literal in its declaration. Gaps
        // between consecutive assignments here line up with literal fields above, as in this case.
        app_voicesearch = 2130837549;
        audio_loading = 2130837551;
        audio_pausing_normal = 2130837552;
        audio_playing = 2130837553;
        auto_complete_bg = 2130837554;
        auto_completes_bg = 2130837555;
        bg1 = 2130837566;
        brand_discount_item_status1 = 2130837618;
        brand_discount_item_status2 = 2130837619;
        btn_small_red_enabled = 2130837632;
        camera_line = 2130837651;
        card_left_img = 2130837654;
        circle_gray = 2130837666;
        circle_red_with_frame = 2130837667;
        code_background = 2130837686;
        craw = 2130837758;
        custom_web_progressbar = 2130837760;
        detail_tab_selected = 2130837774;
        // These ten consecutive values for digit0 to digit9 are what make digitN = 2130837776 + N
        // hold. Reordering or splitting these lines would break that offset.
        digit0 = 2130837776;
        digit1 = 2130837777;
        digit2 = 2130837778;
        digit3 = 2130837779;
        digit4 = 2130837780;
        digit5 = 2130837781;
        digit6 = 2130837782;
        digit7 = 2130837783;
        digit8 = 2130837784;
        digit9 = 2130837785;
        discount_product = 2130837788;
        down_arrow = 2130837789;
        drop_bg = 2130837790;
        filter_close_more = 2130837801;
        filter_complete_btn_selector = 2130837804;
        filter_open_more = 2130837819;
        filter_radio_off = 2130837821;
        filter_radio_on = 2130837822;
        // front8 takes the next value after front3, 2130837838, so the gap in the names leaves no
        // gap in the values.
        front1 = 2130837835;
        front2 = 2130837836;
        front3 = 2130837837;
        front8 = 2130837838;
        global_product_detail_buyer_number_bg = 2130837866;
        god_share_pic = 2130837873;
        god_wb_share_thumb = 2130837878;
        god_wx_share_thumb = 2130837879;
        goicon = 2130837880;
        guide_pic_old1 = 2130837890;
        guide_pic_old2 = 2130837891;
        guide_pic_old3 = 2130837892;
        guide_pic_old4 = 2130837893;
        haitao_biankuang_selector = 2130837895;
        haitao_qiangguan_biank = 2130837900;
        // These nine consecutive assignments run from icon to img_home_small_detail_s.
        // img_home_small_selected (2130837922) and img_home_small_side (2130837923) fall between
        // them and img_rect_hor in value, but are literals above.
        icon = 2130837913;
        icon_notice = 2130837914;
        icon_short_cut = 2130837915;
        img_home_small = 2130837916;
        img_home_small_clickload = 2130837917;
        img_home_small_clickload_d = 2130837918;
        img_home_small_clickload_s = 2130837919;
        img_home_small_detail_d = 2130837920;
        img_home_small_detail_s = 2130837921;
        img_rect_hor = 2130837924;
        img_rect_hor_clickload = 2130837925;
        img_rect_ver = 2130837926;
        img_rect_ver_clickload = 2130837927;
        info = 2130837931;
        jm_add_shopcar_btn_black = 2130837934;
        jm_add_shopcar_btn_selector = 2130837936;
        jm_add_shopcar_btn_white = 2130837937;
        jm_add_xinyuandan_btn_selector = 2130837940;
        jm_bottom_groupbuying_icon_selector = 2130837950;
        jm_friendly_icon = 2130837982;
        jm_list_gray_bg = 2130837986;
        jm_new_sort_icon = 2130838005;
        jm_notification_icon = 2130838011;
        jm_shopcar_empty_bg = 2130838018;
        jm_title_edit_selector = 2130838035;
        jumei_promise_arrow = 2130838059;
        lifting_down = 2130838072;
        lifting_none = 2130838073;
        lifting_up = 2130838074;
        loading = 2130838080;
        login_bg = 2130838090;
        login_inputbox = 2130838094;
        login_inputbox_normal = 2130838095;
        magic_bg = 2130838098;
        magic_box_img = 2130838103;
        magic_icon = 2130838108;
        magic_night_bg = 2130838110;
        magic_time_bg = 2130838117;
        myorder_item_bg = 2130838324;
        new_paystatus_failed_logo = 2130838341;
        new_paystatus_success_logo = 2130838342;
        phone_can_pay_selector = 2130838376;
        phone_not_pay = 2130838378;
        phone_recharge = 2130838379;
        phone_sku_pressed = 2130838381;
        point_highlight = 2130838383;
        point_normal = 2130838384;
        point_selected = 2130838385;
        prize_cashcard = 2130838397;
        prize_surprise = 2130838399;
        product_detail_buy_button_bg_disable = 2130838402;
        product_detail_buy_button_bg_selector = 2130838405;
        product_detail_buyer_number_bg = 2130838406;
        product_detail_global_buy_button_bg_selector = 2130838410;
        product_detail_global_save_bg = 2130838411;
        product_detail_global_time_bg = 2130838412;
        product_detail_save_bg = 2130838420;
        product_detail_time_bg = 2130838425;
        productdetail_add = 2130838426;
        productdetail_equals = 2130838427;
        promo_card_expired_bg = 2130838443;
        // The promo_sale_bg_ lines appear in string order here too, so _10 and _11 come before _2,
        // and their values follow that order.
        promo_sale_bg_0 = 2130838447;
        promo_sale_bg_1 = 2130838448;
        promo_sale_bg_10 = 2130838449;
        promo_sale_bg_11 = 2130838450;
        promo_sale_bg_2 = 2130838451;
        promo_sale_bg_3 = 2130838452;
        promo_sale_bg_4 = 2130838453;
        promo_sale_bg_5 = 2130838454;
        promo_sale_bg_6 = 2130838455;
        promo_sale_bg_7 = 2130838456;
        promo_sale_bg_8 = 2130838457;
        promo_sale_bg_9 = 2130838458;
        promocard_bg_normal = 2130838459;
        promocard_bg_soldout = 2130838460;
        qq_login_img = 2130838465;
        rank1 = 2130838469;
        rank2 = 2130838470;
        rank3 = 2130838471;
        recharge_failure_big = 2130838472;
        recharge_failure_little = 2130838473;
        recharge_success_big = 2130838475;
        recharge_success_little = 2130838476;
        rectangle_red_solid = 2130838479;
        rectangle_transparent_33 = 2130838481;
        rectangle_transparent_ff = 2130838483;
        rectangle_white_33 = 2130838484;
        rectangle_white_cc = 2130838485;
        redpack_normal = 2130838493;
        redpack_soldout = 2130838494;
        rise_bg = 2130838497;
        rules_link = 2130838499;
        scroll_icon_down = 2130838506;
        scroll_icon_up = 2130838507;
        // The search_ assignments skip values that belong to literal search_ fields above, such as
        // search_delete_2x at 2130838517 between search_delete and search_edit_icon.
        search_delete = 2130838516;
        search_edit_icon = 2130838524;
        search_history = 2130838526;
        search_input = 2130838529;
        search_recommend = 2130838533;
        select_god_icon = 2130838555;
        set_switch_normal = 2130838567;
        set_switch_selected = 2130838568;
        shape_promocard_normal = 2130838571;
        shape_promocard_rechange = 2130838572;
        shape_promocard_selected = 2130838573;
        share_selected = 2130838586;
        share_unselected = 2130838589;
        sharescaledimg = 2130838594;
        sharescaledmagicimg = 2130838595;
        shopcart_promo_sale_arrow_down_selector = 2130838604;
        shopcart_promo_sale_arrow_up_selector = 2130838606;
        sold_out_for_pop = 2130838617;
        // sort_asc to sort_icon_sales_heighest take eight consecutive values, 2130838618 to
        // 2130838625, matching the block of blank declarations above.
        sort_asc = 2130838618;
        sort_default = 2130838619;
        sort_desc = 2130838620;
        sort_icon_discount_lowest = 2130838621;
        sort_icon_popularity = 2130838622;
        sort_icon_price_heighest = 2130838623;
        sort_icon_price_lowest = 2130838624;
        sort_icon_sales_heighest = 2130838625;
        // start_play to status_used take 2130838648 to 2130838652 in declaration order, following
        // star_type and stars, which are literals above.
        start_play = 2130838648;
        stat_notify_alarm = 2130838649;
        status_new = 2130838650;
        status_outofdate = 2130838651;
        status_used = 2130838652;
        subscript_shopcar_numbers = 2130838654;
        // The four top tags take 2130838664 to 2130838667, before topwindow_item_selector at
        // 2130838672.
        top1_tag = 2130838664;
        top2_tag = 2130838665;
        top3_tag = 2130838666;
        top_tag = 2130838667;
        topwindow_item_selector = 2130838672;
        twinkle_girl = 2130838676;
        upper_arrow = 2130838678;
        user_member_progressbar = 2130838681;
        wappay_ctrlbar_reload = 2130838700;
        wappay_ctrlbar_reload_cancel = 2130838701;
        weibo_login_img = 2130838705;
        weiboshare_bg = 2130838706;
        weixin_login_img = 2130838707;
        zhanweitu = 2130838714;
        // The last assignment gives the alphabetically last name 2130838715, the top of the
        // alphabetical run. The fields holding 2130838716 to 2130838728 are all literals declared
        // among the other names above.
        zhifubao_login_img = 2130838715;
    }
}
