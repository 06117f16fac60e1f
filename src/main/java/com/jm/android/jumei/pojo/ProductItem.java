package com.jm.android.jumei.pojo;

public class ProductItem extends BaseItem {
    public boolean selected2;
    public String index = "";
    public String value = "";
    /** Marks a letter heading row in a brand list grouped by index letter. */
    public boolean header;

    /**
     * Only label decides equality; selected2 and the other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ProductItem)) {
            return false;
        }
        return label.equals(((ProductItem) o).label);
    }
}
