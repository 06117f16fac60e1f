/*
 * Holds 69 int constants and no behaviour. The values cover 2130771968 to 2130772036 with no gap
 * and no repeat. The fields are listed by name in character-code order while the values follow
 * another order, so neighbours in the list are often not neighbours in value.
 */
package com.jm.android.jumei;

/**
 * Every field is a compile-time constant, so it can serve as a switch case label, and callers keep
 * copies of the literals until they are recompiled.
 */
public final class AttrRes
{
    /**
     * auto_play comes first by name, but its value, 2130772005, is 37 above the lowest one, which
     * belongs to labelName at 2130771968.
     */
    public static final int auto_play = 2130772005;
    public static final int behindOffset = 2130771994;
    public static final int behindScrollScale = 2130771996;
    public static final int behindWidth = 2130771995;
    public static final int centered = 2130772012;
    public static final int click_remove_id = 2130771989;
    public static final int clipPadding = 2130772023;
    public static final int collapsed_height = 2130771973;
    public static final int drag_enabled = 2130771983;
    public static final int drag_handle_id = 2130771987;
    public static final int drag_scroll_start = 2130771974;
    public static final int drag_start_mode = 2130771986;
    public static final int drop_animation_duration = 2130771982;
    public static final int fadeDegree = 2130772002;
    public static final int fadeDelay = 2130772035;
    public static final int fadeEnabled = 2130772001;
    /**
     * fadeLength holds the highest value, 2130772036, which is 68 above labelName; that gives 69
     * distinct values for 69 fields.
     */
    public static final int fadeLength = 2130772036;
    public static final int fades = 2130772034;
    public static final int fillColor = 2130772016;
    public static final int fling_handle_id = 2130771988;
    public static final int float_alpha = 2130771979;
    public static final int float_background_color = 2130771976;
    public static final int footerColor = 2130772024;
    public static final int footerIndicatorHeight = 2130772027;
    public static final int footerIndicatorStyle = 2130772026;
    public static final int footerIndicatorUnderlinePadding = 2130772028;
    public static final int footerLineHeight = 2130772025;
    public static final int footerPadding = 2130772029;
    public static final int gapWidth = 2130772022;
    public static final int isPassword = 2130771971;
    /**
     * labelName holds the lowest value. rightIcon, miniInputHint, isPassword and maxInputLength
     * follow it at +1 to +4, which is their order by value, not their order in this list.
     */
    public static final int labelName = 2130771968;
    public static final int linePosition = 2130772030;
    public static final int lineWidth = 2130772021;
    public static final int maxInputLength = 2130771972;
    public static final int max_drag_scroll_speed = 2130771975;
    public static final int miniInputHint = 2130771970;
    public static final int mode = 2130771991;
    public static final int pageColor = 2130772017;
    public static final int radius = 2130772018;
    public static final int remove_animation_duration = 2130771981;
    public static final int remove_enabled = 2130771985;
    public static final int remove_mode = 2130771977;
    public static final int rightIcon = 2130771969;
    public static final int selectedBold = 2130772031;
    public static final int selectedColor = 2130772013;
    public static final int selectorDrawable = 2130772004;
    public static final int selectorEnabled = 2130772003;
    public static final int shadowDrawable = 2130771999;
    public static final int shadowWidth = 2130772000;
    public static final int slide_shuffle_speed = 2130771980;
    public static final int snap = 2130772019;
    public static final int sort_enabled = 2130771984;
    public static final int strokeColor = 2130772020;
    public static final int strokeWidth = 2130772014;
    public static final int titlePadding = 2130772032;
    public static final int topPadding = 2130772033;
    public static final int touchModeAbove = 2130771997;
    public static final int touchModeBehind = 2130771998;
    public static final int track_drag_sort = 2130771978;
    public static final int unselectedColor = 2130772015;
    public static final int use_default_controller = 2130771990;
    public static final int viewAbove = 2130771992;
    public static final int viewBehind = 2130771993;
    public static final int vpiCirclePageIndicatorStyle = 2130772006;
    public static final int vpiIconPageIndicatorStyle = 2130772007;
    public static final int vpiLinePageIndicatorStyle = 2130772008;
    /**
     * vpiTabPageIndicatorStyle comes before vpiTitlePageIndicatorStyle by name, yet Tab is
     * 2130772010 and Title is 2130772009, so their values run the other way.
     */
    public static final int vpiTabPageIndicatorStyle = 2130772010;
    public static final int vpiTitlePageIndicatorStyle = 2130772009;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772011;
}
