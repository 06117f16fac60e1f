/*
 * Callback interface with two methods: one receives an ActiveInfo and the other receives a
 * MenuItem2.
 */
package com.jm.android.jumei.callback;

import com.jm.android.jumei.pojo.ActiveInfo;
import com.jm.android.jumei.pojo.MenuItem2;

/**
 * 单对象回调
 *
 */
public interface PojoCallback {
    void onProductSelected(ActiveInfo group);

    void onItemSelected(MenuItem2 dataPojo);
}
