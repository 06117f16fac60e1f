package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * An entry of a letter-indexed list (cities, filters): a letter header or an item with its id and name.
 */
public class SortableItem implements Serializable {
    public long id;
    public String name = "";
    public String label = "";
    public String letter = "";
    public boolean isHeader;
}
