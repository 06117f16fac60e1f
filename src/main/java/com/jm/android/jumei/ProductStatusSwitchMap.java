/*
 * Holds two lookup tables that turn SaleStatus and DealType constants into small case numbers.
 * Each table is sized by its enum's values() length and indexed by ordinal. SaleStatus runs from
 * EXPIRED 1 to WISH 5 and DealType from JUMEI_DEAL 1 to GLOBAL_MALL 6. A slot never written stays
 * 0, a number no entry uses.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.pojo.DealType;
import com.jm.android.jumei.pojo.SaleStatus;

class ProductStatusSwitchMap {
    static final int[] $SwitchMap$com$jm$android$jumei$pojo$SaleStatus = new int[SaleStatus.values().length];
    static final int[] $SwitchMap$com$jm$android$jumei$pojo$DealType;

    static {
        // Each assignment has its own try. If a constant is missing from the enum at run time, the
        // NoSuchFieldError is caught and leaves only that slot 0, while the other entries are
        // still set.
        try {
            $SwitchMap$com$jm$android$jumei$pojo$SaleStatus[SaleStatus.EXPIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$SaleStatus[SaleStatus.SOLDOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$SaleStatus[SaleStatus.ONSELL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$SaleStatus[SaleStatus.OFFSHELF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$SaleStatus[SaleStatus.WISH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // This table is created inside the static block after the SaleStatus entries, but both
        // exist once class initialization finishes.
        $SwitchMap$com$jm$android$jumei$pojo$DealType = new int[DealType.values().length];
        try {
            $SwitchMap$com$jm$android$jumei$pojo$DealType[DealType.JUMEI_DEAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$DealType[DealType.GLOBAL_DEAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$DealType[DealType.JUMEI_POP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$DealType[DealType.GLOBAL_POP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$DealType[DealType.JUMEI_MALL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jm$android$jumei$pojo$DealType[DealType.GLOBAL_MALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
