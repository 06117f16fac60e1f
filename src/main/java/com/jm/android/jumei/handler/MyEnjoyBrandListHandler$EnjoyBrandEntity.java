package com.jm.android.jumei.handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging fields plus the brand rows. rowItems is created once per handler and never cleared here.
 */
public class MyEnjoyBrandListHandler$EnjoyBrandEntity extends Entity {
    public String label, itemPerPage, itemCount, pageCount, page;
    final MyEnjoyBrandListHandler handler;
    public List<MyEnjoyBrandListHandler$EnjoyBrandRowItem> rowItems = new ArrayList<MyEnjoyBrandListHandler$EnjoyBrandRowItem>();

    public MyEnjoyBrandListHandler$EnjoyBrandEntity(MyEnjoyBrandListHandler handler) {
        this.handler = handler;
    }
}
