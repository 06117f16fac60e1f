/*
 * Declares an empty class with no fields or methods.
 */
package com.jm.android.jumei.adapter;

class Placeholder2 {
}
