/*
 * Int identifiers for XML resources: five literal constants inlined into callers, plus
 * alarm_prefs, a blank final that the static block sets when the class is initialized.
 */
package com.jm.android.jumei;

/**
 * XML ID constants
 */
public final class  XmlIds  {
    public static final int mini_keyboard_digits = 2131034113;
    public static final int mini_keyboard_money = 2131034114;
    public static final int mini_keyboard_qwerty = 2131034115;
    public static final int mini_keyboard_symbols_more = 2131034116;
    public static final int mini_keyboard_symbols_normal = 2131034117;
    
    public static final int alarm_prefs;

    static {
        alarm_prefs = 2131034112;
    }
}
