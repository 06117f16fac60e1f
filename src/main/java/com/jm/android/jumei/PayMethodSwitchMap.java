/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number.
 * PaymentChannel maps COD through BALANCE to 1 through 9. InvoiceTitleType maps PERSON to 1 and
 * UNIT to 2. Both tables are filled once in the static initializer when the class is first used. A
 * constant not listed keeps the array default of 0.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.pojo.InvoiceTitleType;
import com.jm.android.jumei.pojo.PaymentChannel;

class PayMethodSwitchMap {
    /**
     * Sized from PaymentChannel.values(), so every constant has a slot; COD's ordinal, for
     * example, indexes the cell set to 1.
     */
    static final int[] $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel = new int[PaymentChannel.values().length];
    static final int[] $SwitchMap$com$jm$android$jumei$pojo$InvoiceTitleType;

    static {
        // Each assignment has its own try. A constant missing at run time raises NoSuchFieldError,
        // which leaves only that slot at 0 while the remaining entries are still filled.
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.COD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.TENCENT_PAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.ALIPAY_WEB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.ALIPAY_CLIENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.WEIXIN_CLIENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.ALIPAY_MSP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.BAIDU_PAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.NONE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$PaymentChannel[PaymentChannel.BALANCE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // Created after the PaymentChannel entries are set, with one slot per InvoiceTitleType
        // constant.
        $SwitchMap$com$jm$android$jumei$pojo$InvoiceTitleType = new int[InvoiceTitleType.values().length];
        try {
            $SwitchMap$com$jm$android$jumei$pojo$InvoiceTitleType[InvoiceTitleType.PERSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$pojo$InvoiceTitleType[InvoiceTitleType.UNIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
