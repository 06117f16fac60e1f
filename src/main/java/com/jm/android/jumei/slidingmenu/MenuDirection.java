/*
 * Two values naming the side the sliding menu enters from.
 */
package com.jm.android.jumei.slidingmenu;

public enum MenuDirection {
	MenuFromLeft,
	MenuFromRight
}
