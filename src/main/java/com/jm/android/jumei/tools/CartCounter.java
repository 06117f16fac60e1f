package com.jm.android.jumei.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The number of items in the cart that the cart badge shows ("user" preferences,
 * KEY_SHOPCARTNUM).
 */
public class CartCounter {

    private static CartCounter instance = null;

    private final SharedPreferences prefs;

    private CartCounter(Context context) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static synchronized CartCounter getInstance(Context context) {
        if (instance == null) {
            instance = new CartCounter(context.getApplicationContext());
        }
        return instance;
    }

    /** Adds count (which may be negative) to the number, never going below 0. */
    public synchronized void update(int count) {
        int now = Math.max(0, prefs.getInt("KEY_SHOPCARTNUM", 0) + count);
        prefs.edit().putInt("KEY_SHOPCARTNUM", now).commit();
    }
}
