package com.jm.android.jumei;

/*
 * Resource identifier constants for views in the UI.
 */
public final class ViewIds {

	/**
	 * Constants given a literal value here are compile-time constants, so Java copies the number
	 * into every class that reads them; changing a value only takes effect in callers once they
	 * are recompiled. Entries are kept in ASCII name order: capitals sort before '_', which sorts
	 * before lowercase letters, so "GPS_title" precedes "GlobalGoodsPrice" and "bindTop_lay"
	 * precedes "bind_checkbox". The literal values shown run from 2131427328 (drag_handle) up to
	 * 2131430063 (action_settings).
	 */
	public	static	final	int	AlipayTitle = 2131427701;
	public	static	final	int	AlipayTitleIcon = 2131427702;
	public	static	final	int	AlipayTitleItemName = 2131427703;
	public	static	final	int	DetailInfoItemCanvas = 2131427696;
	public	static	final	int	GPS_title = 2131428560;
	/**
	 * A field with no initializer is a blank final. It must be assigned exactly once before
	 * ViewIds finishes initializing. It is not a compile-time constant, so callers read it at run
	 * time. It also cannot be used as a switch case label or an annotation value, which the
	 * literal-valued fields can.
	 */
	public	static	final	int	GlobalGoodsPrice;
	public	static	final	int	Identity;
	public	static	final	int	IdentityValue;
	public	static	final	int	PayPrompt1 = 2131428450;
	public	static	final	int	Phone;
	public	static	final	int	PhoneValue;
	public	static	final	int	Province;
	public	static	final	int	ProvinceValue;
	public	static	final	int	Receive;
	public	static	final	int	ReceiveValue;
	public	static	final	int	RelativeLayout_Item = 2131428625;
	public	static	final	int	Street;
	public	static	final	int	StreetValue;
	public	static	final	int	TextLeftDown;
	public	static	final	int	TextRightDown;
	public	static	final	int	TextRightTop;
	public	static	final	int	TextView001 = 2131428083;
	public	static	final	int	about;
	public	static	final	int	aboutJM_Layout;
	public	static	final	int	aboutJM_text = 2131429036;
	public	static	final	int	abroad_balance = 2131429012;
	public	static	final	int	account_balance;
	public	static	final	int	action;
	public	static	final	int	action_close;
	public	static	final	int	action_settings = 2131430063;
	public	static	final	int	activated;
	public	static	final	int	activated_line;
	public	static	final	int	activeLayout = 2131427391;
	public	static	final	int	active_group_gridview = 2131427400;
	public	static	final	int	active_group_layout = 2131427385;
	public	static	final	int	active_group_listview = 2131427392;
	public	static	final	int	active_img_url;
	public	static	final	int	active_list_banner_imageview = 2131427461;
	public	static	final	int	active_list_item_grid = 2131427479;
	public	static	final	int	active_mobile_layout = 2131427459;
	public	static	final	int	active_refresh = 2131427389;
	public	static	final	int	active_title_layout = 2131427396;
	public	static	final	int	active_title_text = 2131427397;
	public	static	final	int	activity_personal_center;
	public	static	final	int	ad;
	public	static	final	int	ad_close;
	public	static	final	int	ad_linearlayout;
	public	static	final	int	add_address;
	public	static	final	int	add_alarm;
	public	static	final	int	add_button;
	public	static	final	int	add_lay = 2131427614;
	public	static	final	int	add_name;
	public	static	final	int	add_new_address;
	public	static	final	int	add_phone;
	public	static	final	int	add_selected;
	public	static	final	int	add_shopcar;
	public	static	final	int	add_shopcar_anim_layer;
	public	static	final	int	add_shopcar_btn;
	public	static	final	int	add_shopcar_lay;
	public	static	final	int	add_to_shopcar;
	public	static	final	int	add_triangle;
	public	static	final	int	address;
	public	static	final	int	addressBack;
	public	static	final	int	addressGoto;
	public	static	final	int	addressTitle;
	public	static	final	int	addressTop = 2131427625;
	public	static	final	int	address_detail;
	public	static	final	int	address_settings;
	public	static	final	int	address_time;
	public	static	final	int	adds_list;
	public	static	final	int	ads_list_layout;
	public	static	final	int	alarm_alert_layout;
	public	static	final	int	alarm_clock_layout = 2131429476;
	public	static	final	int	alarm_delete;
	public	static	final	int	alarm_getup_btn;
	public	static	final	int	alarm_label;
	public	static	final	int	alarm_remark_layout = 2131427686;
	public	static	final	int	alarm_repeat_layout;
	public	static	final	int	alarm_save;
	public	static	final	int	alarm_snooz_btn;
	public	static	final	int	alarms_list;
	public	static	final	int	all;
	/**
	 * all_brand_list, all_category_list, child_brand_list and child_category_list interleave:
	 * 2131429927 all brand, 2131429928 child brand, 2131429929 all category, 2131429930 child
	 * category.
	 */
	public	static	final	int	all_brand_list = 2131429927;
	public	static	final	int	all_brands;
	public	static	final	int	all_category_list = 2131429929;
	public	static	final	int	all_choose;
	public	static	final	int	all_choose_text = 2131429833;
	public	static	final	int	all_effect_grid;
	public	static	final	int	all_effect_title = 2131429933;
	public	static	final	int	all_empty_lay;
	public	static	final	int	all_invoice_layout;
	/**
	 * all_search_image has a literal value but all_search_tv does not. Only the first can serve as
	 * a constant expression.
	 */
	public	static	final	int	all_search_image = 2131428681;
	public	static	final	int	all_search_tv;
	public	static	final	int	all_tops;
	public	static	final	int	alphabet_list = 2131427719;
	public	static	final	int	am_pm;
	public	static	final	int	amount;
	public	static	final	int	app_description;
	public	static	final	int	app_down_lay;
	public	static	final	int	app_icon;
	public	static	final	int	app_name;
	public	static	final	int	arraw_overlay = 2131427399;
	public	static	final	int	arrow_imgv;
	public	static	final	int	article;
	public	static	final	int	auto_focus;
	public	static	final	int	back;
	public	static	final	int	back_to;
	public	static	final	int	back_tv;
	public	static	final	int	back_txt;
	public	static	final	int	backbtn;
	public	static	final	int	bag_name;
	public	static	final	int	baidu_autolocal;
	public	static	final	int	balance;
	public	static	final	int	balance_due;
	public	static	final	int	balance_due_value;
	public	static	final	int	balance_lay;
	public	static	final	int	balance_remind_text;
	public	static	final	int	bangding = 2131430014;
	public	static	final	int	banner = 2131427383;
	public	static	final	int	banner_ad;
	public	static	final	int	banner_progressBar = 2131427384;
	public	static	final	int	base_layout = 2131427655;
	public	static	final	int	bdlogin = 2131428736;
	public	static	final	int	bg_imageView = 2131428589;
	public	static	final	int	bg_item_layout = 2131428551;
	public	static	final	int	bg_surfaceview;
	public	static	final	int	big_gallery;
	public	static	final	int	big_layout;
	public	static	final	int	bigwindowlayout;
	public	static	final	int	bill_title = 2131428431;
	public	static	final	int	bindButton = 2131429414;
	public	static	final	int	bindTop_lay = 2131429395;
	public	static	final	int	bind_checkbox;
	/**
	 * bind_lay1, bind_lay2 and bind_lay3 are not evenly spaced (2131429401, 2131429406,
	 * 2131429409), so one cannot be computed from another by a fixed step.
	 */
	public	static	final	int	bind_lay1 = 2131429401;
	public	static	final	int	bind_lay2 = 2131429406;
	public	static	final	int	bind_lay3 = 2131429409;
	public	static	final	int	bind_phone_input;
	public	static	final	int	bind_tip_text2;
	public	static	final	int	bind_title_name;
	/**
	 * bindprompt_lay1 (2131429399) lies below bind_lay1, while bindprompt_lay2 (2131429415)
	 * follows bindButton (2131429414). Their numbers do not follow their name order.
	 */
	public	static	final	int	bindprompt_lay1 = 2131429399;
	public	static	final	int	bindprompt_lay2 = 2131429415;
	public	static	final	int	bindpromptlast_lay = 2131429445;
	public	static	final	int	body = 2131427700;
	public	static	final	int	bottm_ad_layout;
	public	static	final	int	bottom;
	public	static	final	int	bottom_ad;
	public	static	final	int	bottom_ad_close;
	public	static	final	int	bottom_ad_layout;
	public	static	final	int	bottom_ads_layout;
	public	static	final	int	bottom_layout;
	public	static	final	int	bottom_line;
	public	static	final	int	bottom_line_view;
	public	static	final	int	bottomline = 2131428917;
	/**
	 * The bpush_* ids fill the contiguous range 2131427737 to 2131427748, one value each with no
	 * gaps. A new id inside this range would collide with one of them.
	 */
	public	static	final	int	bpush_download_icon = 2131427737;
	public	static	final	int	bpush_download_progress = 2131427741;
	public	static	final	int	bpush_media_list_from_text = 2131427747;
	public	static	final	int	bpush_media_list_img = 2131427745;
	public	static	final	int	bpush_media_list_return_btn = 2131427742;
	public	static	final	int	bpush_media_list_time_text = 2131427748;
	public	static	final	int	bpush_media_list_title = 2131427746;
	public	static	final	int	bpush_media_none_layout = 2131427743;
	public	static	final	int	bpush_progress_percent = 2131427738;
	public	static	final	int	bpush_progress_text = 2131427740;
	public	static	final	int	bpush_progress_title = 2131427739;
	public	static	final	int	bpush_type_listview = 2131427744;
	public	static	final	int	brandNameText;
	public	static	final	int	brand_background;
	public	static	final	int	brand_background_layout = 2131428165;
	public	static	final	int	brand_banner;
	public	static	final	int	brand_filter_condition = 2131428200;
	public	static	final	int	brand_head_layout;
	public	static	final	int	brand_index_letterview = 2131429757;
	public	static	final	int	brand_item = 2131428206;
	public	static	final	int	brand_lay;
	public	static	final	int	brand_layout_title = 2131427532;
	/**
	 * The three *_hover title rows run 2131427554 to 2131427562 in brand, effect, category order.
	 * Within each row the ids go layout_title, name, more, e.g. brand 2131427554, 2131427555,
	 * 2131427556.
	 */
	public	static	final	int	brand_layout_title_hover = 2131427554;
	public	static	final	int	brand_listview = 2131429756;
	public	static	final	int	brand_logo_lay = 2131427797;
	/**
	 * brand_layout_title, brand_name and brand_more are 2131427532, 2131427533 and 2131427534. The
	 * effect and category rows repeat this layout_title, name, more order at 2131427537 and
	 * 2131427542.
	 */
	public	static	final	int	brand_more = 2131427534;
	public	static	final	int	brand_more_hover = 2131427556;
	public	static	final	int	brand_name = 2131427533;
	public	static	final	int	brand_name_hover = 2131427555;
	public	static	final	int	brand_name_txt = 2131428501;
	public	static	final	int	brand_or_price_name = 2131428186;
	public	static	final	int	brand_or_price_selected_btn = 2131428187;
	public	static	final	int	brand_recommend_to_top_line;
	public	static	final	int	brand_rel_layout = 2131427806;
	public	static	final	int	brand_search_link;
	public	static	final	int	brand_search_name;
	public	static	final	int	brand_text_name = 2131427807;
	public	static	final	int	brand_type_gallery;
	public	static	final	int	brand_type_lay;
	/**
	 * branddiscount_detail_grid (2131427750) directly follows category_grid (2131427749) and the
	 * bpush_* block, even though the names sort far apart.
	 */
	public	static	final	int	branddiscount_detail_grid = 2131427750;
	public	static	final	int	branddiscount_viewPager = 2131427825;
	public	static	final	int	brands_icon;
	public	static	final	int	brands_icon_lay;
	public	static	final	int	brands_icon_progressBar;
	public	static	final	int	btn_cancel;
	public	static	final	int	btn_layout = 2131427652;
	public	static	final	int	btn_pick_photo;
	public	static	final	int	btn_take_photo;
	public	static	final	int	btn_view = 2131427608;
	public	static	final	int	btn_view_hover = 2131427602;
	/**
	 * buttom and bottom are two separate constants, not aliases. Renaming one to match the other
	 * would merge two ids that callers may treat as distinct views.
	 */
	public	static	final	int	buttom;
	public	static	final	int	buttom_button = 2131429985;
	public	static	final	int	buttom_view;
	public	static	final	int	button;
	public	static	final	int	button1;
	public	static	final	int	buttonBack;
	public	static	final	int	button_cancel;
	public	static	final	int	button_img = 2131428940;
	public	static	final	int	buy_textview = 2131428549;
	public	static	final	int	buyer_number;
	public	static	final	int	buying_price;
	public	static	final	int	buying_price_hover;
	public	static	final	int	buying_price_statusv;
	public	static	final	int	buynumber_bg;
	public	static	final	int	buynumber_layout;
	public	static	final	int	buynumber_text_suffix;
	public	static	final	int	buynumber_tx;
	public	static	final	int	cacth_size;
	public	static	final	int	callback_text = 2131427724;
	public	static	final	int	cancel = 2131427811;
	public	static	final	int	cancelButton;
	public	static	final	int	cancelButton_layout;
	/**
	 * cancel_button carries a literal value while cancelButton and button_cancel do not. They are
	 * three different fields, and code using one does not see the others.
	 */
	public	static	final	int	cancel_button = 2131429479;
	public	static	final	int	cancel_redpaket_btn;
	public	static	final	int	cancel_sub;
	public	static	final	int	captchaViewRegister;
	public	static	final	int	card;
	public	static	final	int	card_search_delete;
	public	static	final	int	card_search_icon;
	public	static	final	int	card_type_cursor;
	public	static	final	int	card_type_gallery;
	public	static	final	int	card_type_img;
	public	static	final	int	card_type_lay;
	public	static	final	int	cardno;
	public	static	final	int	cart_layout;
	public	static	final	int	cartgroup_layout;
	public	static	final	int	cash;
	public	static	final	int	cash_and_envelop_title;
	public	static	final	int	cash_count;
	public	static	final	int	cash_coupon_list;
	public	static	final	int	cash_coupon_magic_list;
	public	static	final	int	cash_layout;
	public	static	final	int	cash_tab_btn;
	public	static	final	int	cash_tips;
	public	static	final	int	cash_title;
	public	static	final	int	cashcoupon_layout;
	public	static	final	int	catch_set_layout;
	public	static	final	int	category;
	public	static	final	int	category_btn;
	public	static	final	int	category_childlistview = 2131429752;
	public	static	final	int	category_filter_condition = 2131428201;
	public	static	final	int	category_flow_layout;
	public	static	final	int	category_grid = 2131427749;
	public	static	final	int	category_hot_product_line;
	public	static	final	int	category_hot_product_title;
	public	static	final	int	category_hot_product_title_hover;
	public	static	final	int	category_img;
	public	static	final	int	category_item = 2131428207;
	public	static	final	int	category_item_choice = 2131428194;
	public	static	final	int	category_item_name = 2131428193;
	public	static	final	int	category_layout_title = 2131427542;
	public	static	final	int	category_layout_title_hover = 2131427560;
	public	static	final	int	category_listview;
	public	static	final	int	category_more = 2131427544;
	public	static	final	int	category_more_hover = 2131427562;
	public	static	final	int	category_name;
	public	static	final	int	category_name_hover = 2131427561;
	public	static	final	int	category_net_refresh_rl;
	public	static	final	int	category_submenu_more = 2131428197;
	public	static	final	int	category_submenu_name = 2131428196;
	public	static	final	int	category_try_connect_net_rl;
	public	static	final	int	cb_pay_Balance;
	public	static	final	int	cb_pay_balance_textview;
	public	static	final	int	center_view = 2131429001;
	public	static	final	int	changeButton;
	public	static	final	int	change_text;
	public	static	final	int	check_logistics;
	public	static	final	int	check_this_order;
	public	static	final	int	child_brand_list = 2131429928;
	public	static	final	int	child_category_list = 2131429930;
	public	static	final	int	choice_filter_type_gridview = 2131428262;
	public	static	final	int	choice_sort_type_gridview = 2131427574;
	public	static	final	int	choice_type_flowlayout;
	public	static	final	int	choice_type_gridview;
	public	static	final	int	choice_type_item_textview = 2131427948;
	public	static	final	int	choice_type_layout;
	public	static	final	int	city_list_view;
	public	static	final	int	city_name_now;
	public	static	final	int	city_prompt = 2131427953;
	public	static	final	int	city_prompt_content1 = 2131427954;
	public	static	final	int	city_prompt_content2 = 2131427955;
	public	static	final	int	city_select_listview = 2131428564;
	public	static	final	int	city_set_text = 2131429769;
	public	static	final	int	city_settings;
	public	static	final	int	city_settings_triangle = 2131429772;
	public	static	final	int	city_title = 2131427950;
	public	static	final	int	clear_btn = 2131427568;
	public	static	final	int	clear_filter_btn = 2131427610;
	public	static	final	int	clear_filter_btn_hover = 2131427603;
	public	static	final	int	clear_history_layout = 2131429767;
	public	static	final	int	clear_hostory_btn;
	/**
	 * clickRemove (2131427357) and click_remove (2131427329) hold different values. Swapping them
	 * changes which view a lookup finds.
	 */
	public	static	final	int	clickRemove = 2131427357;
	public	static	final	int	click_change = 2131430009;
	public	static	final	int	click_remove = 2131427329;
	public	static	final	int	clock_onoff;
	public	static	final	int	clock_onoff_layout;
	public	static	final	int	close;
	public	static	final	int	close_ImgBtn;
	public	static	final	int	close_searchview_btn = 2131429764;
	public	static	final	int	close_sms_verify;
	public	static	final	int	codeLay = 2131429726;
	public	static	final	int	codeValue;
	public	static	final	int	code_dialog_close;
	public	static	final	int	code_dialog_goto_btn;
	public	static	final	int	code_dialog_share_btn;
	public	static	final	int	code_dialog_title;
	public	static	final	int	code_imageview;
	public	static	final	int	code_private_code;
	public	static	final	int	code_private_code_prefix = 2131428636;
	public	static	final	int	code_private_layout;
	public	static	final	int	code_private_prompt = 2131428640;
	public	static	final	int	code_private_start_time;
	public	static	final	int	code_private_title;
	public	static	final	int	code_promocard_amount;
	public	static	final	int	code_promocard_amount_yuan = 2131428631;
	public	static	final	int	code_promocard_desc;
	public	static	final	int	code_promocard_expire_time;
	public	static	final	int	code_promocard_layout;
	public	static	final	int	code_promocard_title;
	public	static	final	int	code_text;
	public	static	final	int	code_text_layout;
	public	static	final	int	coderesult_layout = 2131427970;
	public	static	final	int	codetext = 2131429727;
	public	static	final	int	colorful_line_for_order_status;
	public	static	final	int	colse_btn;
	/**
	 * The com_tenpay_android_* ids are contiguous from 2131427979 to 2131427983, in the order
	 * title, msg, cancel button, divider, ok button.
	 */
	public	static	final	int	com_tenpay_android_btn_divider = 2131427982;
	public	static	final	int	com_tenpay_android_cancel_btn = 2131427981;
	public	static	final	int	com_tenpay_android_dialog_msg = 2131427980;
	public	static	final	int	com_tenpay_android_dialog_title = 2131427979;
	public	static	final	int	com_tenpay_android_ok_btn = 2131427983;
	public	static	final	int	combination_desc;
	public	static	final	int	combination_desc_layout;
	public	static	final	int	combination_item_choose;
	public	static	final	int	combination_product_img;
	public	static	final	int	combination_product_layout = 2131428036;
	public	static	final	int	combination_product_name;
	public	static	final	int	combination_product_number;
	public	static	final	int	combination_sku_gridview;
	public	static	final	int	combine_order;
	public	static	final	int	commentBack;
	public	static	final	int	commentGoto;
	public	static	final	int	commentTitle = 2131428051;
	public	static	final	int	commentTop = 2131428049;
	public	static	final	int	complete;
	public	static	final	int	complete_filter_btn = 2131428279;
	public	static	final	int	complete_verify_textview;
	public	static	final	int	conbination_all_price;
	public	static	final	int	conbination_all_price_layout;
	public	static	final	int	conbination_buy_tips;
	public	static	final	int	conbination_price;
	public	static	final	int	confirm_btn;
	public	static	final	int	confirm_goods_check;
	public	static	final	int	confirm_product_check;
	public	static	final	int	confirm_receive;
	public	static	final	int	consignee;
	public	static	final	int	constomer_price_ll = 2131429469;
	public	static	final	int	constomer_price_tv;
	public	static	final	int	cont;
	public	static	final	int	contact_item_head = 2131428954;
	public	static	final	int	contact_item_header_text = 2131428955;
	public	static	final	int	content = 2131427817;
	public	static	final	int	content_body;
	public	static	final	int	content_body_lay;
	public	static	final	int	content_layout = 2131428519;
	public	static	final	int	cookie_txt;
	public	static	final	int	cost_amount;
	public	static	final	int	cost_title;
	public	static	final	int	costdetaillist;
	public	static	final	int	count_tip;
	public	static	final	int	coupon_text;
	public	static	final	int	coverimg;
	public	static	final	int	cpu_percent;
	public	static	final	int	cpu_percent_title = 2131428287;
	public	static	final	int	ctrlbar_back;
	public	static	final	int	ctrlbar_forward;
	public	static	final	int	ctrlbar_refresh;
	public	static	final	int	current_city;
	public	static	final	int	current_city_btn_back;
	public	static	final	int	current_god_name_tv;
	public	static	final	int	cust_webview = 2131428730;
	public	static	final	int	data_percent;
	public	static	final	int	data_percent_title = 2131428289;
	public	static	final	int	datePicker1 = 2131428936;
	public	static	final	int	deal_icon;
	public	static	final	int	deal_layout;
	public	static	final	int	decode;
	public	static	final	int	decode_failed;
	public	static	final	int	decode_succeeded;
	public	static	final	int	del_layout;
	public	static	final	int	delete = 2131427969;
	public	static	final	int	deleteItem;
	public	static	final	int	delete_address;
	public	static	final	int	delete_all_filter_condition = 2131428199;
	public	static	final	int	delete_filter_item_btn;
	public	static	final	int	delete_goods;
	public	static	final	int	delete_input_phone_ib;
	public	static	final	int	delete_phone;
	public	static	final	int	delete_phone_password;
	public	static	final	int	delete_tv;
	public	static	final	int	delete_txt;
	public	static	final	int	delivery_lay;
	public	static	final	int	delivery_title_layout = 2131428346;
	/**
	 * delivery_tv and delivery_type are adjacent (2131428442, 2131428443), while
	 * delivery_title_layout sits lower at 2131428346.
	 */
	public	static	final	int	delivery_tv = 2131428442;
	public	static	final	int	delivery_type = 2131428443;
	public	static	final	int	depart_line = 2131428426;
	public	static	final	int	deposit;
	public	static	final	int	deposit_value;
	public	static	final	int	desc;
	public	static	final	int	description;
	public	static	final	int	description_layout = 2131427416;
	public	static	final	int	desire_del = 2131429115;
	/**
	 * desire_goods_icon_lay through desire_name occupy 2131429105 to 2131429110 with no gap.
	 * desire_del sits apart at 2131429115.
	 */
	public	static	final	int	desire_goods_icon = 2131429106;
	public	static	final	int	desire_goods_icon_lay = 2131429105;
	public	static	final	int	desire_goods_icon_progressBar = 2131429109;
	public	static	final	int	desire_image_overlay = 2131429108;
	public	static	final	int	desire_name = 2131429110;
	public	static	final	int	desire_stuts = 2131429107;
	public	static	final	int	detail;
	public	static	final	int	detailBack;
	public	static	final	int	detailGoto;
	public	static	final	int	detailLay = 2131429296;
	public	static	final	int	detailTitle = 2131429293;
	/**
	 * detailTop, detailTitle and detailLay are 2131429291, 2131429293 and 2131429296. The gaps are
	 * not uniform, so no offset rule links them.
	 */
	public	static	final	int	detailTop = 2131429291;
	public	static	final	int	detailValue;
	public	static	final	int	detail_back;
	public	static	final	int	detail_layout = 2131429334;
	public	static	final	int	detail_title;
	public	static	final	int	dialog_colse_tv;
	public	static	final	int	dialog_gridview;
	public	static	final	int	dialog_left_btn;
	public	static	final	int	dialog_msg;
	public	static	final	int	dialog_right_btn;
	/**
	 * dialog_sku_close and dialog_sku_colse are distinct fields. Only the spelling used by the
	 * calling code takes effect.
	 */
	public	static	final	int	dialog_sku_close;
	public	static	final	int	dialog_sku_colse;
	public	static	final	int	dialog_sku_title;
	public	static	final	int	dialog_title;
	public	static	final	int	dialog_verify_close;
	public	static	final	int	digitalClock;
	public	static	final	int	discount;
	public	static	final	int	discount_icon = 2131428841;
	public	static	final	int	discount_lay = 2131428080;
	public	static	final	int	discount_lowest_layout;
	public	static	final	int	discount_tx;
	public	static	final	int	dispatch_goods_name;
	public	static	final	int	dispatch_layout;
	public	static	final	int	divide_bottom_line = 2131429236;
	public	static	final	int	divide_line;
	public	static	final	int	divide_line1;
	public	static	final	int	divider_line = 2131427717;
	public	static	final	int	dont_next_time;
	public	static	final	int	download_layout = 2131428592;
	public	static	final	int	drag_handle = 2131427328;
	public	static	final	int	drag_text = 2131428953;
	public	static	final	int	edit;
	public	static	final	int	editAddress;
	public	static	final	int	edit_delete;
	public	static	final	int	edit_delete_captcha;
	public	static	final	int	edit_delete_detail;
	public	static	final	int	edit_delete_email;
	public	static	final	int	edit_delete_email1;
	public	static	final	int	edit_delete_number;
	public	static	final	int	edit_delete_phone;
	public	static	final	int	edit_delete_phone_captcha;
	public	static	final	int	edit_delete_phone_pass;
	public	static	final	int	edit_delete_pwd1;
	public	static	final	int	edit_delete_receiver;
	public	static	final	int	edit_img = 2131428939;
	public	static	final	int	edit_shopcar_number_ll;
	public	static	final	int	edittext_line;
	public	static	final	int	effect_filter_condition = 2131428202;
	public	static	final	int	effect_grid = 2131428278;
	public	static	final	int	effect_item = 2131428208;
	public	static	final	int	effect_layout_title = 2131427537;
	public	static	final	int	effect_layout_title_hover = 2131427557;
	public	static	final	int	effect_level_thrid_name;
	public	static	final	int	effect_more = 2131427539;
	public	static	final	int	effect_more_hover = 2131427559;
	public	static	final	int	effect_name = 2131427538;
	public	static	final	int	effect_name_hover = 2131427558;
	public	static	final	int	effect_net_refresh_rl;
	public	static	final	int	effect_sub_image = 2131428923;
	public	static	final	int	effect_sub_name;
	public	static	final	int	effect_try_connect_net_rl;
	public	static	final	int	email = 2131429723;
	public	static	final	int	emailValue;
	public	static	final	int	empty_goto;
	public	static	final	int	empty_img;
	public	static	final	int	empty_lay;
	public	static	final	int	empty_layout;
	public	static	final	int	empty_text;
	/**
	 * encode_failed and encode_succeeded are adjacent (2131427334, 2131427335). Unlike them,
	 * decode_failed and decode_succeeded have no literal here, so they cannot appear as switch
	 * case labels.
	 */
	public	static	final	int	encode_failed = 2131427334;
	public	static	final	int	encode_succeeded = 2131427335;
	public	static	final	int	end_money_layout = 2131429155;
	public	static	final	int	enter_clock_btn;
	public	static	final	int	enter_image = 2131428925;
	public	static	final	int	enter_jumei;
	public	static	final	int	enter_triangle = 2131428552;
	public	static	final	int	envelop_tab_btn;
	public	static	final	int	envelope_list;
	public	static	final	int	envelope_list_layout;
	public	static	final	int	error_txt;
	public	static	final	int	error_webview;
	public	static	final	int	et_ImgCodeValue;
	public	static	final	int	et_PassValue;
	public	static	final	int	et_mobilevalue;
	public	static	final	int	expire_time;
	public	static	final	int	expired;
	/**
	 * expired_combination_item_layout (2131429863) sits just below the two expired_product blocks,
	 * while expired_item_layout and expired_lay follow them at 2131429881 and 2131429882.
	 */
	public	static	final	int	expired_combination_item_layout = 2131429863;
	public	static	final	int	expired_final = 2131428845;
	public	static	final	int	expired_item_layout = 2131429881;
	public	static	final	int	expired_lay = 2131429882;
	public	static	final	int	expired_layout;
	public	static	final	int	expired_line;
	public	static	final	int	expired_listview;
	/**
	 * Every expired_product2_* id equals its expired_product1_* counterpart plus 8. For example,
	 * icon is 2131429867 and 2131429875, and before_price is 2131429872 and 2131429880. Editing
	 * one set without the other breaks this fixed spacing.
	 */
	public	static	final	int	expired_product1_before_price = 2131429872;
	public	static	final	int	expired_product1_icon = 2131429867;
	public	static	final	int	expired_product1_icon_lay = 2131429866;
	public	static	final	int	expired_product1_icon_progressBar = 2131429869;
	/**
	 * Within expired_product1 the ids run in this order: lay (2131429865), icon_lay, icon, status,
	 * icon_progressBar, name, sale_price, before_price (2131429872). expired_product2 repeats the
	 * same order from 2131429873.
	 */
	public	static	final	int	expired_product1_lay = 2131429865;
	public	static	final	int	expired_product1_name = 2131429870;
	public	static	final	int	expired_product1_sale_price = 2131429871;
	public	static	final	int	expired_product1_status = 2131429868;
	public	static	final	int	expired_product2_before_price = 2131429880;
	public	static	final	int	expired_product2_icon = 2131429875;
	public	static	final	int	expired_product2_icon_lay = 2131429874;
	public	static	final	int	expired_product2_icon_progressBar = 2131429877;
	public	static	final	int	expired_product2_lay = 2131429873;
	public	static	final	int	expired_product2_name = 2131429878;
	public	static	final	int	expired_product2_sale_price = 2131429879;
	public	static	final	int	expired_product2_status = 2131429876;
	public	static	final	int	expired_time = 2131428848;
	public	static	final	int	expired_value;
	public	static	final	int	explain = 2131429183;
	public	static	final	int	explainTextViewLay;
	public	static	final	int	explainWebView;
	public	static	final	int	explainWebViewLay;
	/**
	 * explain_group_total_text, explain_group_total_value and explain_group are consecutive
	 * (2131429163 to 2131429165). explain_total_text, explain_total_value_text and explain are
	 * consecutive as well (2131429181 to 2131429183).
	 */
	public	static	final	int	explain_group = 2131429165;
	public	static	final	int	explain_group_total_text = 2131429163;
	public	static	final	int	explain_group_total_value = 2131429164;
	public	static	final	int	explain_layout;
	public	static	final	int	explain_total_text = 2131429181;
	public	static	final	int	explain_total_value_text = 2131429182;
	public	static	final	int	ext_avatar_iv;
	public	static	final	int	ext_login_gridview;
	public	static	final	int	ext_login_icon;
	public	static	final	int	ext_login_item_layout;
	public	static	final	int	ext_login_text;
	public	static	final	int	ext_name_tv;
	public	static	final	int	failed_tips;
	public	static	final	int	fans_rank_tv_wus;
	/**
	 * fans_woke_up_wus_ll (2131430046) is among the highest values shown. Only action_settings
	 * (2131430063) is larger.
	 */
	public	static	final	int	fans_woke_up_wus_ll = 2131430046;
	public	static	final	int	faq_backbtn;
	public	static	final	int	faq_title = 2131427483;
	public	static	final	int	faq_top = 2131427481;
	public	static	final	int	faq_webview;
	public	static	final	int	favorBrandsText;
	public	static	final	int	favorBrandsText_line;
	public	static	final	int	favorProductsText;
	public	static	final	int	favorProductsText_line;
	public	static	final	int	feedback;
	public	static	final	int	feedback_contact;
	public	static	final	int	feedback_faq;
}
