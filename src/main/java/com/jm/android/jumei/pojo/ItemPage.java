package com.jm.android.jumei.pojo;

import com.jm.android.jumei.tools.LinkInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of recommended links shown inside a result list; total is the list position it takes.
 */
public class ItemPage implements Serializable {
    public List<LinkInfo> items = new ArrayList<LinkInfo>();
    public int total;
}
