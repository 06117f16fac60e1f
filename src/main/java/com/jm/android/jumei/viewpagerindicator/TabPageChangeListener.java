/*
 * Adds no methods to ViewPager.OnPageChangeListener; implementers supply its page scroll,
 * selection and state callbacks.
 */
package com.jm.android.jumei.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {

}
