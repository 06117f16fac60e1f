/*
 * Holds a map from string keys to soft references to drawables, so the garbage collector can
 * reclaim entries under memory pressure.
 */
package com.jm.android.jumei.tools;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class DrawableCache {

	private HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();

}
