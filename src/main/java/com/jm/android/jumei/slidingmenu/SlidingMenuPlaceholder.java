/*
 * Empty public class with no members and no behaviour.
 */
package com.jm.android.jumei.slidingmenu;

public class SlidingMenuPlaceholder
{
}
