package com.jm.android.jumei.handler;

import com.jm.android.jumei.promotion.TimedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging fields hold the raw strings from the response. items3 starts empty and is replaced by the
 * handler.
 */
public class MyDesireListHandler$DesireEntity extends Entity {
    public String pageCount;
    public String pageNumber;
    public String rowsPerPage;
    public String rowCount;
    public String serverCurrentTime;
    final MyDesireListHandler handler;
    public List<TimedItem> items3 = new ArrayList<TimedItem>();

    public MyDesireListHandler$DesireEntity(MyDesireListHandler handler) {
        this.handler = handler;
    }
}
