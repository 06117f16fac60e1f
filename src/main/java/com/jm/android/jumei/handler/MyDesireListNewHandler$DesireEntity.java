package com.jm.android.jumei.handler;

import com.jm.android.jumei.pojo.DealDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed DealDetail items. The list is created once per handler and is only appended to
 * here.
 */
public class MyDesireListNewHandler$DesireEntity extends Entity {
    final MyDesireListNewHandler handler;
    public List<DealDetail> items4 = new ArrayList<DealDetail>();

    public MyDesireListNewHandler$DesireEntity(MyDesireListNewHandler handler) {
        this.handler = handler;
    }
}
