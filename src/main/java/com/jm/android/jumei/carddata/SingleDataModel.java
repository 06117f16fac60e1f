/*
 * Titled model holding a single TitledText value, stored and returned by reference.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.pojo.TitledText;

public class SingleDataModel extends BaseModel {
    private TitledText data;

    public TitledText getData() {
        return data;
    }

    public void setData(TitledText data) {
        this.data = data;
    }
}
