/*
 * Holds 191 int constants, with no methods and no state. The values lie between 2131296256 and
 * 2131296446. The fields are listed by name in character-code order, so every upper-case name,
 * such as AppBackgroundColor, comes before every lower-case one. Position in the list says nothing
 * about value, and groups that share a prefix often hold a block of values of their own.
 */
package com.jm.android.jumei;

/**
 * The class is final and holds only compile-time constants, so javac inlines each value into the
 * code that reads it. Editing a literal here does not reach callers compiled earlier.
 */
public final class ColorRes
{
    /**
     * AppBackgroundColor, at 2131296286, is first only by name. The lowest value in the class
     * belongs to msp_dialog_tiltle_blue, 30 below it at 2131296256.
     */
    public static final int AppBackgroundColor = 2131296286;
    public static final int BgColor = 2131296292;
    public static final int TabTitleLineGray = 2131296302;
    public static final int TabTitleLineWhite = 2131296303;
    /**
     * TextColorBlack (2131296287) and TextColorBlack333333 (2131296304) are separate constants 17
     * apart, so the choice of name changes the int a caller gets. The TextColor names as a group
     * spread from 2131296287 to 2131296304.
     */
    public static final int TextColorBlack = 2131296287;
    public static final int TextColorBlack333333 = 2131296304;
    public static final int TextColorBlue = 2131296289;
    public static final int TextColorGray = 2131296290;
    public static final int TextColorRed = 2131296291;
    public static final int TextColorTabTitleGray = 2131296301;
    public static final int TextColorTabTitleJumeiRed = 2131296300;
    public static final int TextColorWhite = 2131296288;
    /**
     * TextColorjumeiRed sorts after TextColorWhite because lower-case j has a higher character
     * code than upper-case W. It is also a different value from jmred (2131296306) and jumeired
     * (2131296342).
     */
    public static final int TextColorjumeiRed = 2131296296;
    /**
     * alarm_repeat_bg_color starts the lower-case names, yet at 2131296429 it sits near the top of
     * the range: only 17 values in the class are higher.
     */
    public static final int alarm_repeat_bg_color = 2131296429;
    /**
     * alarm_repeat_item_focus (2131296397) is one above alarm_repeat_item_normal (2131296396),
     * though it is listed first because f sorts before n.
     */
    public static final int alarm_repeat_item_focus = 2131296397;
    public static final int alarm_repeat_item_normal = 2131296396;
    public static final int alarm_repeat_title_color = 2131296430;
    public static final int alphaList_text_color = 2131296409;
    public static final int background_color_ee = 2131296408;
    public static final int bg_color = 2131296310;
    public static final int bg_color_F7F7F7 = 2131296394;
    /**
     * black (2131296346), text_black (2131296356) and TextColorBlack (2131296287) are three
     * distinct values. The several white names likewise hold different ints, so these names cannot
     * be swapped for one another at call sites.
     */
    public static final int black = 2131296346;
    public static final int but_container = 2131296362;
    public static final int cashcoupon_tab_text_color_normal = 2131296374;
    public static final int cashcoupon_tab_text_color_selected = 2131296375;
    /**
     * Every name ending in _selector sits in the block from 2131296431 to 2131296444. That is
     * above the plain values of the same group, such as cashcoupon_tab_text_color_normal at
     * 2131296374 and _selected at 2131296375.
     */
    public static final int cashcoupon_tab_text_color_selector = 2131296431;
    public static final int classification_class_text_color_item_selector = 2131296432;
    public static final int classification_text = 2131296295;
    /**
     * com_tenpay_android_dialog_btn sits in that high block at 2131296433, away from the other
     * com_tenpay_ names, which fill 2131296363 to 2131296373 with eleven values for eleven fields.
     */
    public static final int com_tenpay_android_dialog_btn = 2131296433;
    public static final int com_tenpay_back_btn_bg_pressed = 2131296364;
    public static final int com_tenpay_form_edit_hint = 2131296363;
    public static final int com_tenpay_form_title = 2131296369;
    public static final int com_tenpay_info_bg = 2131296366;
    public static final int com_tenpay_info_horizontal_divider = 2131296371;
    public static final int com_tenpay_info_text = 2131296367;
    public static final int com_tenpay_info_vertical_divider = 2131296370;
    public static final int com_tenpay_list_item_pressed = 2131296365;
    public static final int com_tenpay_money_text = 2131296368;
    public static final int com_tenpay_submit_button_disable = 2131296372;
    public static final int com_tenpay_submit_button_enable = 2131296373;
    public static final int contents_text = 2131296311;
    /**
     * The nine default_ names hold 2131296420 to 2131296428, one value each, rising in list order.
     */
    public static final int default_circle_indicator_fill_color = 2131296420;
    public static final int default_circle_indicator_page_color = 2131296421;
    public static final int default_circle_indicator_stroke_color = 2131296422;
    public static final int default_line_indicator_selected_color = 2131296423;
    public static final int default_line_indicator_unselected_color = 2131296424;
    public static final int default_title_indicator_footer_color = 2131296425;
    public static final int default_title_indicator_selected_color = 2131296426;
    public static final int default_title_indicator_text_color = 2131296427;
    public static final int default_underline_indicator_selected_color = 2131296428;
    /**
     * dialog_touming (2131296298) and touming (2131296297) are separate constants one apart.
     */
    public static final int dialog_touming = 2131296298;
    public static final int divider = 2131296354;
    public static final int dividing_line_cc = 2131296406;
    public static final int edit_shopcar_number = 2131296353;
    public static final int encode_view = 2131296312;
    /**
     * filter_clear_btn_down (2131296404) is listed before filter_clear_btn_up (2131296403), but up
     * has the lower value. The same holds for filter_sure_btn_down (2131296402) and
     * filter_sure_btn_up (2131296401).
     */
    public static final int filter_clear_btn_down = 2131296404;
    public static final int filter_clear_btn_up = 2131296403;
    public static final int filter_item_selected = 2131296400;
    public static final int filter_item_unselect = 2131296399;
    public static final int filter_sure_btn_down = 2131296402;
    public static final int filter_sure_btn_up = 2131296401;
    public static final int god_ranking_bg = 2131296351;
    public static final int gray_line = 2131296305;
    public static final int grgray = 2131296341;
    public static final int header = 2131296340;
    public static final int help_button_view = 2131296313;
    public static final int help_view = 2131296314;
    public static final int jm_light_gray_color = 2131296393;
    public static final int jm_new_style_dark_color = 2131296392;
    public static final int jm_new_style_light_color = 2131296391;
    public static final int jmdeepred = 2131296307;
    public static final int jmred = 2131296306;
    public static final int jumei_bottom_tab_text_color_normal = 2131296389;
    public static final int jumei_bottom_tab_text_color_selected = 2131296390;
    public static final int jumei_bottom_tab_text_selector = 2131296434;
    public static final int jumei_color_white = 2131296382;
    public static final int jumei_title_black = 2131296344;
    public static final int jumeiblack = 2131296343;
    public static final int jumeifen = 2131296309;
    public static final int jumeihui = 2131296348;
    public static final int jumeihui2 = 2131296349;
    public static final int jumeihui_cc = 2131296350;
    public static final int jumeipurple = 2131296347;
    public static final int jumeired = 2131296342;
    public static final int letter_selector = 2131296435;
    public static final int mall_effect_listview_devider_color = 2131296294;
    /**
     * The mini_ names fill 2131296269 (mini_text_color_gray) to 2131296285 (mini_translucent_bg):
     * seventeen values for seventeen fields, directly above the msp_ block.
     */
    public static final int mini_account_color = 2131296273;
    public static final int mini_button_text_disable = 2131296277;
    public static final int mini_button_text_normal = 2131296278;
    public static final int mini_error_hint_color = 2131296271;
    public static final int mini_error_input = 2131296272;
    public static final int mini_hint_color = 2131296270;
    public static final int mini_input_color = 2131296282;
    public static final int mini_input_hint_color = 2131296283;
    public static final int mini_list_bg_color = 2131296280;
    public static final int mini_page_bg_color = 2131296281;
    public static final int mini_text_black = 2131296276;
    public static final int mini_text_color_desc = 2131296284;
    public static final int mini_text_color_gray = 2131296269;
    public static final int mini_text_link = 2131296279;
    public static final int mini_text_shadow = 2131296274;
    public static final int mini_text_white = 2131296275;
    public static final int mini_translucent_bg = 2131296285;
    /**
     * The thirteen msp_ names hold 2131296256 to 2131296268, the lowest thirteen values in the
     * class. msp_dialog_tiltle_blue has the very lowest.
     */
    public static final int msp_combox_list_devider_color = 2131296264;
    public static final int msp_debug_layout_column_frame = 2131296258;
    public static final int msp_debug_layout_row_frame = 2131296259;
    public static final int msp_dialog_tiltle_blue = 2131296256;
    public static final int msp_error_hint_color = 2131296265;
    public static final int msp_hint_color = 2131296260;
    public static final int msp_line_color = 2131296262;
    public static final int msp_link_click_color = 2131296263;
    public static final int msp_setting_bg_color = 2131296266;
    public static final int msp_setting_button_bg_color = 2131296267;
    public static final int msp_setting_tips_color = 2131296268;
    public static final int msp_text_color_gray = 2131296257;
    public static final int msp_unenable_color = 2131296261;
    public static final int my_buddy_footer_color = 2131296293;
    public static final int myjumei_list_item_line = 2131296395;
    public static final int myjumei_list_item_text_color_red_selector = 2131296436;
    public static final int num_change_selector = 2131296437;
    public static final int pink_btn_disable = 2131296360;
    public static final int pink_btn_enable = 2131296361;
    public static final int pop_sku_dialog = 2131296299;
    public static final int possible_result_points = 2131296315;
    public static final int product_detail_global_tab_title_textcolor_selector = 2131296438;
    public static final int product_detail_tab_title_textcolor_selector = 2131296439;
    public static final int promo_tips = 2131296359;
    public static final int result_image_border = 2131296316;
    public static final int result_minor_text = 2131296317;
    public static final int result_points = 2131296318;
    public static final int result_text = 2131296319;
    public static final int result_view = 2131296320;
    /**
     * sbc_layout_view (2131296324) is listed before sbc_list_item, but sbc_list_item has the lower
     * value, 2131296323.
     */
    public static final int sbc_header_text = 2131296321;
    public static final int sbc_header_view = 2131296322;
    public static final int sbc_layout_view = 2131296324;
    public static final int sbc_list_item = 2131296323;
    public static final int sbc_page_number_text = 2131296325;
    public static final int sbc_snippet_text = 2131296326;
    public static final int search_text_color_selector = 2131296440;
    public static final int share_text = 2131296327;
    public static final int share_view = 2131296328;
    public static final int shop_cart_list_divider = 2131296355;
    public static final int spt_brand_text_normal_color = 2131296385;
    public static final int spt_brand_text_selected_color = 2131296386;
    public static final int spt_brand_textcolor_selector = 2131296441;
    public static final int spt_subbrand_text_normal_color = 2131296387;
    public static final int spt_subbrand_text_selected_color = 2131296388;
    public static final int spt_subbrand_textcolor_selector = 2131296442;
    public static final int spt_top_textcolor_normal = 2131296383;
    public static final int spt_top_textcolor_selected = 2131296384;
    public static final int spt_top_textcolor_selector = 2131296443;
    /**
     * status_text (2131296330) is one above status_view (2131296329), the reverse of their name
     * order.
     */
    public static final int status_text = 2131296330;
    public static final int status_view = 2131296329;
    public static final int tabpage_background_color = 2131296380;
    public static final int tabsearchpage_background_color = 2131296381;
    public static final int text_black = 2131296356;
    public static final int text_color_99 = 2131296407;
    public static final int text_color_black_white_selector = 2131296444;
    public static final int text_gray = 2131296357;
    public static final int text_white = 2131296358;
    public static final int time_hui_line = 2131296352;
    public static final int timeline_bg = 2131296308;
    public static final int topwindow_griditem_normal_color = 2131296379;
    public static final int topwindow_item_normal_color = 2131296378;
    public static final int topwindow_item_selected_color = 2131296377;
    public static final int topwindow_item_selected_color_tmp = 2131296376;
    /**
     * The six plain transparent names fill 2131296331 to 2131296336 out of name order. transparent
     * is the highest of them and transparent_90 the lowest, while transparent_black_background
     * (2131296405) sits apart from the six.
     */
    public static final int touming = 2131296297;
    public static final int transparent = 2131296336;
    public static final int transparent_10 = 2131296334;
    public static final int transparent_60 = 2131296335;
    public static final int transparent_70 = 2131296332;
    public static final int transparent_90 = 2131296331;
    public static final int transparent_black_50 = 2131296333;
    public static final int transparent_black_background = 2131296405;
    public static final int usagebtn_press = 2131296398;
    public static final int viewfinder_frame = 2131296337;
    public static final int viewfinder_laser = 2131296338;
    public static final int viewfinder_mask = 2131296339;
    /**
     * The vpi__ names, written with a double underscore, fill 2131296410 to 2131296419 for the ten
     * holo and tab entries. vpi__dark_theme and vpi__light_theme sit apart, at 2131296445 and
     * 2131296446.
     */
    public static final int vpi__background_holo_dark = 2131296410;
    public static final int vpi__background_holo_light = 2131296411;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131296414;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131296415;
    public static final int vpi__bright_foreground_holo_dark = 2131296412;
    public static final int vpi__bright_foreground_holo_light = 2131296413;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131296416;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131296417;
    public static final int vpi__dark_theme = 2131296445;
    public static final int vpi__light_theme = 2131296446;
    public static final int vpi__tab_text_normal = 2131296418;
    public static final int vpi__tab_text_selected = 2131296419;
    /**
     * white closes the list by name, but its value, 2131296345, is mid-range. The largest value in
     * the class, 2131296446, belongs to vpi__light_theme.
     */
    public static final int white = 2131296345;
}
