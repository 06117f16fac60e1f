/*
 * Holds one global mutable int flag, shared statically and starting at zero.
 */
package com.jm.android.jumei.tools;

public class AdState{
    public static int state =0 ;
}
