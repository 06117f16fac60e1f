/*
 * Holds int values used as string resource identifiers, all public static final, so any class
 * reads them through the class name without an instance. Most are constant variables with literal
 * initializers. A second set is declared as blank finals and filled in by a static initializer,
 * which changes how callers see them: the first kind is inlined at compile time, while the second
 * is read at run time after the class is initialized. Values are not listed in numeric order, and
 * the listing order carries no meaning.
 */
package com.jm.android.jumei;

/**
 * String ID constants
 */
public final class  StringIds  {
    /**
     * Literal initializers make these compile-time constants, so javac copies each value into
     * every class that reads it. Changing a number here reaches such a class only after that class
     * is recompiled too.
     */
    public static final int LoadContent = 2131165288;
    public static final int action_settings = 2131165343;
    public static final int activity_remote_service_binding = 2131165298;
    public static final int add_alarm = 2131165352;
    public static final int alarm_alert_dismiss_text = 2131165373;
    public static final int alarm_alert_snooze_text = 2131165379;
    public static final int alarm_in_silent_mode_summary = 2131165399;
    public static final int alarm_in_silent_mode_title = 2131165398;
    public static final int alarm_klaxon_service_desc = 2131165401;
    public static final int alarm_list_title = 2131165351;
    public static final int alarm_notify_snooze_label = 2131165361;
    public static final int alarm_notify_snooze_text = 2131165381;
    public static final int alarm_notify_text = 2131165377;
    public static final int alarm_remark = 2131165364;
    public static final int alarm_repeat = 2131165362;
    public static final int alarm_save = 2131165370;
    public static final int alarm_text = 2131165345;
    public static final int alarm_vibrate = 2131165363;
    public static final int alarm_volume_summary = 2131165375;
    public static final int alarm_volume_title = 2131165374;
    public static final int alert = 2131165365;
    /**
     * The seven alipay_ constants take every value from 2131165274 through 2131165280, in a
     * different order than they are declared, so numeric order cannot be inferred from position.
     */
    public static final int alipay_cancel = 2131165277;
    public static final int alipay_confirm_title = 2131165275;
    public static final int alipay_ensure = 2131165276;
    public static final int alipay_keyboard = 2131165280;
    public static final int alipay_net_error = 2131165274;
    public static final int alipay_processing = 2131165278;
    public static final int alipay_redo = 2131165279;
    public static final int analog_gadget = 2131165396;
    public static final int bind_phone = 2131165408;
    public static final int bodyHint = 2131165304;
    public static final int charsetHint = 2131165307;
    /**
     * Every value here is below Integer.MAX_VALUE, 2147483647, so each fits a plain int literal. A
     * number above that limit would not compile as an int.
     */
    public static final int check_sign_failed = 2131165313;
    public static final int clickChange = 2131165404;
    public static final int clock_instructions = 2131165395;
    public static final int com_tenpay_android_protocol = 2131165325;
    public static final int com_tenpay_android_send_again = 2131165324;
    public static final int custom_prompt = 2131165323;
    public static final int day = 2131165384;
    public static final int days = 2131165385;
    public static final int delete = 2131165372;
    
    
    /**
     * Because these are constant variables, they may serve as case labels in a switch over an int
     * and as annotation element values. The blank finals assigned in the static block below
     * cannot.
     */
    public static final int desk_clock_button_description = 2131165353;
    public static final int disable_alarm = 2131165359;
    public static final int done = 2131165369;
    public static final int enable_alarm = 2131165357;
    public static final int errorContent = 2131165285;
    public static final int errorTitle = 2131165283;
    public static final int error_idnum_notice = 2131165414;
    public static final int failedtoadd = 2131165289;
    public static final int full_wday_month_day_no_year = 2131165281;
    public static final int global_sales_notice = 2131165409;
    public static final int guide_page_share_title = 2131165347;
    public static final int have_jm_user = 2131165335;
    public static final int have_no_jm_user = 2131165336;
    /**
     * hello and hello_world are separate fields with different values, 2131165282 and 2131165418,
     * so a change to one leaves the other as it is.
     */
    public static final int hello = 2131165282;
    public static final int hello_world = 2131165418;
    public static final int help_tel = 2131165291;
    public static final int hour = 2131165386;
    public static final int hours = 2131165387;
    public static final int input_truename_notice = 2131165416;
    public static final int know = 2131165295;
    public static final int kuohao_num = 2131165410;
    public static final int label = 2131165350;
    public static final int loadTitle = 2131165287;
    public static final int loading = 2131165321;
    public static final int loginCaptchaHint = 2131165403;
    public static final int magic_text = 2131165346;
    public static final int menu_desk_clock = 2131165355;
    public static final int menu_edit_alarm = 2131165356;
    public static final int mima_2 = 2131165334;
    public static final int mima_3 = 2131165332;
    
    /**
     * The mini_ constants span 2131165185 to 2131165273, but their values are interleaved with
     * msp_ values rather than forming a block of their own.
     */
    public static final int mini_agree = 2131165260;
    public static final int mini_app_error = 2131165235;
    public static final int mini_card_no = 2131165242;
    public static final int mini_card_type = 2131165249;
    public static final int mini_id_no = 2131165250;
    public static final int mini_cancel = 2131165233;
    public static final int mini_countdown_info = 2131165237;
    
    public static final int mini_date = 2131165254;
    public static final int mini_date_hint = 2131165255;
    public static final int mini_debug_app_error = 2131165236;
    /**
     * These three are the lowest mini_ values: mini_env_pre is 2131165185, mini_http_url
     * 2131165186 and mini_debuglog 2131165187, each below msp_str_null at 2131165188.
     */
    public static final int mini_debuglog = 2131165187;
    public static final int mini_env_pre = 2131165185;
    public static final int mini_error_title_default = 2131165234;
    public static final int mini_fp_no_open_pay = 2131165272;
    public static final int mini_fp_validate_failuer = 2131165271;
    public static final int mini_fp_validate_failuer_for = 2131165273;
    public static final int mini_format_error = 2131165239;
    public static final int mini_http_url = 2131165186;
    public static final int mini_loading = 2131165229;
    public static final int mini_net_error = 2131165230;
   
    public static final int mini_net_error_weak = 2131165231;
    
    public static final int mini_no_input = 2131165238;
    public static final int mini_page_add_hint = 2131165241;
    public static final int mini_page_add_other_pay = 2131165244;
    public static final int mini_page_add_tips = 2131165243;
    public static final int mini_page_add_title = 2131165240;
    public static final int mini_page_input_id_hint = 2131165251;
    
    public static final int mini_page_input_name_hint = 2131165248;
    public static final int mini_page_msg_check = 2131165252;
    public static final int mini_page_msg_choose_type = 2131165253;
    public static final int mini_page_msg_title = 2131165245;
    public static final int mini_page_name = 2131165247;
    public static final int mini_page_next = 2131165246;
    public static final int mini_password = 2131165262;
    public static final int mini_password_hint = 2131165263;
    public static final int mini_phone_no = 2131165258;
    public static final int mini_phone_no_hint = 2131165259;
    public static final int mini_quickpay_protocol = 2131165261;
    public static final int mini_redo = 2131165232;
    public static final int mini_safe_no = 2131165256;
    public static final int mini_safe_no_hint = 2131165257;
    public static final int mini_str_null = 2131165228;
    
    public static final int mini_weakpassword_error_same = 2131165264;
    public static final int mini_weakpassword_error_serial = 2131165265;
    public static final int minute = 2131165388;
    public static final int minutes = 2131165389;
    public static final int more_activity_title = 2131165419;
    /**
     * Leaving out the msp_mini_ names, msp_ values run from 2131165188 to 2131165227. The five
     * msp_mini_ constants sit apart, at 2131165266 through 2131165270.
     */
    public static final int msp_PermissionDesCription = 2131165219;
    public static final int msp_action_settings = 2131165195;
    public static final int msp_alert_dialog_title = 2131165223;
    public static final int msp_alert_title = 2131165218;
    public static final int msp_allow_back_hint = 2131165203;
    public static final int msp_app_error = 2131165215;
    public static final int msp_app_name = 2131165189;
    public static final int msp_btn_ok = 2131165224;
    public static final int msp_channel_state = 2131165208;
    public static final int msp_close = 2131165209;
    public static final int msp_confirm_install_hint = 2131165204;
    public static final int msp_debug_app_error = 2131165220;
    public static final int msp_debug_null_data = 2131165222;
    public static final int msp_debug_win_data_error = 2131165221;
    public static final int msp_download_fail = 2131165205;
    public static final int msp_download_progress = 2131165227;
    public static final int msp_error_title_default = 2131165192;
    public static final int msp_exit = 2131165207;
    public static final int msp_install_continue = 2131165206;
    public static final int msp_loading_default = 2131165190;
    public static final int msp_memo_app_cancel = 2131165213;
    public static final int msp_memo_repeat_pay = 2131165217;
    public static final int msp_memo_server_cancel = 2131165214;
    public static final int msp_memo_user_cancel = 2131165212;
    public static final int msp_mini_card_type_text = 2131165270;
    public static final int msp_mini_choose_identitify = 2131165269;
    public static final int msp_mini_read_protocal_title = 2131165268;
    public static final int msp_mini_safty_code_info = 2131165266;
    public static final int msp_mini_safty_code_title = 2131165267;
    public static final int msp_net_error = 2131165193;
    public static final int msp_net_error_exit = 2131165194;
    public static final int msp_off = 2131165211;
    public static final int msp_on = 2131165210;
    public static final int msp_please_input = 2131165216;
    public static final int msp_redo = 2131165191;
    public static final int msp_start_download = 2131165226;
    public static final int msp_str_null = 2131165188;
    public static final int msp_update_notify = 2131165225;
    /**
     * The seven xlistview constants cover 2131165196 through 2131165202 with no gaps. The header
     * entries take the lower four numbers and the footer entries the upper three.
     */
    public static final int msp_xlistview_footer_hint_no_more = 2131165202;
    public static final int msp_xlistview_footer_hint_normal = 2131165200;
    public static final int msp_xlistview_footer_hint_ready = 2131165201;
    public static final int msp_xlistview_header_hint_loading = 2131165198;
    public static final int msp_xlistview_header_hint_normal = 2131165196;
    public static final int msp_xlistview_header_hint_ready = 2131165197;
    public static final int msp_xlistview_header_last_time = 2131165199;
    
    
    public static final int noOrder = 2131165293;
    public static final int nonetwork = 2131165284;
    public static final int notify_urlHint = 2131165306;
    public static final int nullpic = 2131165297;
    public static final int obtain_more = 2131165322;
    public static final int out_trade_noHint = 2131165302;
    public static final int partnerHint = 2131165300;
    public static final int paystatus_orderlist_order_id = 2131165327;
    public static final int paystatus_payfail_reason = 2131165328;
    public static final int paystatus_paymentamount = 2131165329;
    public static final int phone_recharge = 2131165407;
    /**
     * pull_to_refresh_tap_label is a compile-time constant. Its sibling labels pull, pull_up,
     * release and refreshing (2131165315 to 2131165318) are blank finals set in the static block,
     * so only this one can be a switch label.
     */
    public static final int pull_to_refresh_tap_label = 2131165319;
    public static final int qr_code_text = 2131165344;
    public static final int repetitionperiod = 2131165402;
    public static final int retry = 2131165294;
    public static final int revert = 2131165371;
    public static final int search = 2131165292;
    public static final int sellerHint = 2131165301;
    public static final int set_alarm = 2131165367;
    public static final int settings = 2131165397;
    public static final int shareurl = 2131165314;
    public static final int signTypeHint = 2131165308;
    public static final int silent_alarm_summary = 2131165376;
    public static final int snooze_duration_title = 2131165400;
    public static final int spt_adapter_discouont = 2131165340;
    public static final int spt_adapter_sale_price = 2131165338;
    public static final int subjectHint = 2131165303;
    public static final int tag_bmpmanager = 2131165406;
    public static final int tel = 2131165290;
    public static final int time = 2131165366;
    public static final int timeout = 2131165286;
    public static final int title_activity_start_sort_and_filter = 2131165417;
    public static final int total_amount = 2131165411;
    public static final int total_feeHint = 2131165305;
    public static final int user_name = 2131165331;
    
    /**
     * From here on the fields are blank finals with no initializer. The compiler requires the
     * static block to assign each one exactly once, so removing an assignment or adding a second
     * one fails compilation.
     */
    public static final int default_label;
    public static final int tip_captcha_empty;
    public static final int delete_alarm;
    public static final int delete_alarm_confirm;
    public static final int alarm_notify_snooze_text_new;
    public static final int alarm_notify_text_getup;
    public static final int alarm_alert_alert_silenced;
    public static final int alarm_alert_snooze_set;
    public static final int every_day;
    public static final int work_day;
    public static final int weekend;
    public static final int never;
    public static final int day_concat;

    /**
     * Reading a blank final such as app_name triggers initialization of StringIds, which runs the
     * static block once. Reading a constant variable from the literal group does not, since its
     * value is already inlined.
     */
    public static final int app_name;
    public static final int cancel;

    public static final int confirm_install;
    public static final int confirm_install_hint;
    /**
     * Cancel differs from cancel only by letter case. Java identifiers are case-sensitive, so
     * Cancel (2131165312) and cancel (2131165296) are two fields holding two values.
     */
    public static final int Ensure;
    public static final int Cancel;
    public static final int last_update;
    public static final int paycenter_used_redpaket_amount_text;
    public static final int remote_call_failed;
    public static final int spt_adapter_origin_price;
    public static final int spt_adapter_buypepole_number;
    public static final int spt_adapter_wishpepole_number;
    public static final int group_buying_title;
    public static final int guide_page_share_description;
    public static final int pull_to_refresh_pull_label;
    public static final int pull_to_refresh_pull_up_label;
    public static final int pull_to_refresh_release_label;
    public static final int pull_to_refresh_refreshing_label;
    public static final int rmb_symbol;
    public static final int total_amount_Y;
    public static final int input_idnum_notice;

    public static final int mail_name;
    public static final int zhanghao_2;
    public static final int wakeup_alarm;
    public static final int guide_page_share_title_mobile_fee;
    /**
     * The JVM runs this block once, when the class is first initialized, and other threads
     * touching the class wait until it finishes before reading these fields.
     */
    static
    {
        // Assignment order here need not follow declaration order, because no statement in the
        // block reads a field, so reordering these lines changes nothing.
        default_label = 2131165354;
        tip_captcha_empty = 2131165405;
        delete_alarm = 2131165358;
        delete_alarm_confirm = 2131165360;
        alarm_notify_snooze_text_new = 2131165382;
        alarm_notify_text_getup = 2131165378;
        alarm_alert_alert_silenced = 2131165380;
        alarm_alert_snooze_set = 2131165383;
        every_day = 2131165390;
        work_day = 2131165392;
        weekend = 2131165393;
        never = 2131165391;
        day_concat = 2131165394;
        // app_name, at 2131165184, is the smallest value in this class; every literal constant
        // above is at least 2131165185.
        app_name = 2131165184;
        cancel = 2131165296;
        confirm_install = 2131165310;
        confirm_install_hint = 2131165309;
        Ensure = 2131165311;
        Cancel = 2131165312;
        last_update = 2131165320;
        paycenter_used_redpaket_amount_text = 2131165326;
        remote_call_failed = 2131165299;
        spt_adapter_origin_price = 2131165339;
        spt_adapter_buypepole_number = 2131165341;
        spt_adapter_wishpepole_number = 2131165342;
        group_buying_title = 2131165337;
        
        // guide_page_share_description gets 2131165349. That sits next to guide_page_share_title,
        // declared above at 2131165347, and guide_page_share_title_mobile_fee, assigned further
        // down at 2131165348.
        guide_page_share_description = 2131165349;
        // The four pull_to_refresh labels are assigned in the order pull_up, release, refreshing,
        // pull, yet their values are 2131165316, 2131165317, 2131165318 and 2131165315, so the
        // lowest is assigned last.
        pull_to_refresh_pull_up_label = 2131165316;
        pull_to_refresh_release_label = 2131165317;
        pull_to_refresh_refreshing_label = 2131165318;
        pull_to_refresh_pull_label = 2131165315;
        rmb_symbol = 2131165412;
        total_amount_Y = 2131165413;
        input_idnum_notice = 2131165415;
        guide_page_share_title_mobile_fee = 2131165348;
        mail_name = 2131165330;
        zhanghao_2 = 2131165333;
        // This is the last blank-final assignment; each field declared without an initializer has
        // exactly one assignment in this block.
        wakeup_alarm = 2131165368;
    }
}
