/*
 * Declares an empty package-private class with no members.
 */
package com.jm.android.jumei.adapter;

class Placeholder {

}
