package com.jm.android.jumei.adapter;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class EmptyMarker {
}
