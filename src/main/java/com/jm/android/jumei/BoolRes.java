/*
 * Eight int constants from 2131492864 to 2131492871 with no gap. play_anim and show_friendly hold
 * the two lowest values even though allow_upgrade is listed first.
 */
package com.jm.android.jumei;

public final class BoolRes
{
    public static final int allow_upgrade = 2131492866;
    public static final int default_circle_indicator_centered = 2131492867;
    public static final int default_circle_indicator_snap = 2131492868;
    public static final int default_line_indicator_centered = 2131492869;
    public static final int default_title_indicator_selected_bold = 2131492870;
    public static final int default_underline_indicator_fades = 2131492871;
    public static final int play_anim = 2131492864;
    public static final int show_friendly = 2131492865;
}
