package com.jm.android.jumei.handler;

public class MyEnjoyBrandListHandler$EnjoyBrandRowItem extends RowItem {
    public String brandId, brandName, image, dealCount, mallCount;
    final MyEnjoyBrandListHandler handler;

    public MyEnjoyBrandListHandler$EnjoyBrandRowItem(MyEnjoyBrandListHandler handler) {
        this.handler = handler;
        // Every row built here is tagged with the brand item type.
        itemType = RowItem.ItemType.brand;
    }
}
