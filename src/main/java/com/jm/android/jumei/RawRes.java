/*
 * Holds 22 int constants and nothing else. The values run from 2131099648 to 2131099669 without a
 * gap, in the same order as the names, so each field is one more than the one above it.
 */
package com.jm.android.jumei;

public final class RawRes
{
    /**
     * This is the lowest value; wake_up_succ_audio holds the highest. Each value is inlined into
     * callers at compile time, so changes need a recompile of every reader.
     */
    public static final int add_shopcart = 2131099648;
    public static final int address = 2131099649;
    public static final int alarm_guide_audio = 2131099650;
    public static final int androidcss = 2131099651;
    public static final int apk_config = 2131099652;
    public static final int beep = 2131099653;
    public static final int commoncss = 2131099654;
    public static final int fallbackring = 2131099655;
    public static final int formcss = 2131099656;
    public static final int image = 2131099657;
    public static final int in_call_alarm = 2131099658;
    public static final int like_add = 2131099659;
    public static final int like_remove = 2131099660;
    public static final int login_and_register = 2131099661;
    public static final int msp = 2131099662;
    public static final int shake_good = 2131099663;
    public static final int shake_nogood = 2131099664;
    public static final int shake_phone = 2131099665;
    public static final int shareimg = 2131099666;
    public static final int start_profile = 2131099667;
    public static final int submit_order = 2131099668;
    public static final int wake_up_succ_audio = 2131099669;
}
