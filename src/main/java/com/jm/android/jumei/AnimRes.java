/*
 * Holds 81 int constants, one per name, and nothing else: no methods, no changing state and no
 * call order to keep. The values run without a gap from 2130968576 to 2130968656, and the listing,
 * which is by name, is also the order by value. So each field is exactly one more than the field
 * above it.
 */
package com.jm.android.jumei;

/**
 * The class is final and every field is a compile-time constant, so javac copies the literal into
 * each class that reads it. A changed value reaches a caller only once that caller is recompiled,
 * and any of these names can serve as a switch case label.
 */
public final class AnimRes
{
    /**
     * This is the lowest value in the class. Any entry's value is this one plus its position from
     * the top, counting from zero; for example anim_fade_in, fourth from the top, is 2130968576 +
     * 3 = 2130968579.
     */
    public static final int activity_come_from_bottom = 2130968576;
    public static final int activity_come_from_right = 2130968577;
    public static final int activity_leave_to_left_anim = 2130968578;
    public static final int anim_fade_in = 2130968579;
    public static final int anim_fade_out = 2130968580;
    public static final int anim_like_add = 2130968581;
    public static final int anim_like_number_add = 2130968582;
    public static final int anim_like_number_add_after = 2130968583;
    public static final int anim_like_number_remove = 2130968584;
    public static final int anim_like_number_remove_after = 2130968585;
    public static final int anim_like_remove = 2130968586;
    /**
     * hide sorts before show by name, so it gets the lower value of the pair: 2130968587 against
     * 2130968588.
     */
    public static final int anim_pulldown_popupwindow_hide = 2130968587;
    public static final int anim_pulldown_popupwindow_show = 2130968588;
    public static final int anim_share_popupwindow_hide = 2130968589;
    public static final int anim_share_popupwindow_show = 2130968590;
    public static final int black_down = 2130968591;
    public static final int black_up = 2130968592;
    public static final int btn_magic_selector = 2130968593;
    public static final int class_list_selector_up = 2130968594;
    public static final int cycle_7 = 2130968595;
    public static final int default_scale_anim = 2130968596;
    public static final int default_text_scale_anim = 2130968597;
    public static final int edit_delete_bg = 2130968598;
    /**
     * fade_out (2130968599) and anim_fade_out (2130968580) are separate constants 19 apart, so
     * swapping one name for the other at a call site changes the int that is passed.
     */
    public static final int fade_out = 2130968599;
    public static final int god_shake_head_anim = 2130968600;
    public static final int grid_bg_selector = 2130968601;
    public static final int interpolator_cycle = 2130968602;
    public static final int left_in = 2130968603;
    public static final int left_out = 2130968604;
    public static final int list_bg_selector = 2130968605;
    public static final int login_button_bg = 2130968606;
    public static final int luxury_item_buybg = 2130968607;
    public static final int magic_box_down = 2130968608;
    public static final int magic_box_rise = 2130968609;
    public static final int magic_box_shake = 2130968610;
    public static final int magic_product_info = 2130968611;
    public static final int magic_product_share = 2130968612;
    public static final int more_selector = 2130968613;
    public static final int more_selector_down = 2130968614;
    public static final int more_selector_up = 2130968615;
    public static final int more_selector_updown = 2130968616;
    public static final int my_magic = 2130968617;
    public static final int public_goto_bg = 2130968618;
    public static final int pulldown_loading = 2130968619;
    public static final int push_bottom_in = 2130968620;
    public static final int push_bottom_out = 2130968621;
    public static final int push_enter = 2130968622;
    public static final int push_exit = 2130968623;
    public static final int push_in = 2130968624;
    /**
     * qq_zoom_enter and qq_zoom_exit follow the same rule as every other pair here: enter sorts
     * first and is one lower, 2130968625 against 2130968626.
     */
    public static final int qq_zoom_enter = 2130968625;
    public static final int qq_zoom_exit = 2130968626;
    public static final int right_in = 2130968627;
    public static final int right_out = 2130968628;
    public static final int scale_and_shake_anim = 2130968629;
    public static final int search_clear_btn = 2130968630;
    public static final int shake = 2130968631;
    public static final int shaking_text_anim = 2130968632;
    public static final int shape_rounded_rectangle = 2130968633;
    public static final int shape_rounded_rectangle_frame_gray = 2130968634;
    public static final int shape_rounded_rectangle_frame_gray_2 = 2130968635;
    public static final int shape_rounded_rectangle_frame_jumeiblack = 2130968636;
    public static final int shape_rounded_rectangle_frame_jumeifen = 2130968637;
    public static final int shape_rounded_rectangle_frame_jumeifen_selected = 2130968638;
    public static final int shape_rounded_rectangle_frame_jumeigray2 = 2130968639;
    public static final int shape_rounded_rectangle_frame_jumeipurple = 2130968640;
    public static final int shape_rounded_rectangle_frame_jumeipurple_selected = 2130968641;
    public static final int shape_rounded_rectangle_frame_jumeired = 2130968642;
    public static final int shape_rounded_rectangle_frame_jumeired_selected = 2130968643;
    public static final int shape_rounded_rectangle_frame_new_gray = 2130968644;
    public static final int shape_rounded_rectangle_frame_white = 2130968645;
    public static final int shape_rounded_rectangle_solid = 2130968646;
    public static final int shape_rounded_rectangle_updown = 2130968647;
    public static final int shape_rounded_red = 2130968648;
    public static final int shape_square_rectangle = 2130968649;
    public static final int shape_square_rectangle_frame_gray = 2130968650;
    public static final int shape_square_rectangle_frame_gray_f0f0f0 = 2130968651;
    public static final int shape_square_rectangle_jumeired = 2130968652;
    public static final int shopcar_tab_shake_anim = 2130968653;
    public static final int start_app_saclerotate = 2130968654;
    public static final int wakeup_succ_fade_in = 2130968655;
    /**
     * This is the highest value, 80 above the first entry, which gives 81 entries with no gap. The
     * literals do not renumber themselves, so putting a new name in the middle of the run means
     * shifting every later value by hand to keep the run unbroken. A name added after this one
     * with 2130968657 leaves all existing values as they are.
     */
    public static final int wakeup_succ_fade_out = 2130968656;
}
