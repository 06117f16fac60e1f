/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.jm.android.jumei.pojo;

public class PlaceholderModel {
}
