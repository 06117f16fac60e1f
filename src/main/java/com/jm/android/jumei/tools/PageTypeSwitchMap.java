/*
 * Builds a table that turns a PageType into a small case number, for a switch over page types. The
 * array is indexed by each constant's ordinal, and ordinals are read when this class is first
 * loaded, so the table follows PageType's current order. Every listed constant gets a distinct
 * number from 1 to 78. A slot left unset holds 0, which no case uses, so a switch on that value
 * takes its default branch. Each assignment sits in its own try, so one missing constant cannot
 * stop the rest from being filled.
 */
package com.jm.android.jumei.tools;

class PageTypeSwitchMap {
    /**
     * The size comes from values().length, which is 79 here, so each constant has a slot even if
     * it gets no number below. Java starts every slot at 0.
     */
    static final /* synthetic */ int[] $SwitchMap$com$jm$android$jumei$tools$PageType = new int[PageType.values().length];

    static {
        // MALL_DETAIL has ordinal 5, so slot 5 holds 1. If the PageType loaded at run time lacked
        // this constant, the reference would throw NoSuchFieldError. The empty catch swallows it,
        // and slot 5 keeps 0.
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_DETAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        // DETAIL has ordinal 18 yet gets 2, because case numbers follow the order of these
        // assignments, not the order in which PageType declares its constants.
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.DETAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            // DEAL_DETAIL, with ordinal 1, maps to 3.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.DEAL_DETAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            // DETAIL_DETAIL (ordinal 45), DETAIL_PHOTO (46) and DETAL_PRAISE (47) take 4, 5 and 6,
            // so they stay consecutive here, as they are in PageType.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.DETAIL_DETAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.DETAIL_PHOTO.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.DETAL_PRAISE.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            // ALL_DETAIL is the first constant, at ordinal 0, but it is only the seventh entry
            // here, so slot 0 holds 7.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ALL_DETAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.DEAL_LIST.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_LIST.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.GLOBAL_DEAL_LIST.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            // ACTIVITY_DETAIL (ordinal 4) and ACTIVITY_INFO (ordinal 69) sit far apart in PageType
            // but take the neighbouring numbers 11 and 12.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACTIVITY_DETAIL.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACTIVITY_INFO.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SEARCH.ordinal()] = 13;
        } catch (NoSuchFieldError e13) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_FLAGSHIP.ordinal()] = 14;
        } catch (NoSuchFieldError e14) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_BRAND.ordinal()] = 15;
        } catch (NoSuchFieldError e15) {
        }
        try {
            // MAGIC_PAGE, at ordinal 10, is numbered before MAGIC, at ordinal 9. Slot 10 gets 16
            // and slot 9 gets 17.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MAGIC_PAGE.ordinal()] = 16;
        } catch (NoSuchFieldError e16) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MAGIC.ordinal()] = 17;
        } catch (NoSuchFieldError e17) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.HOME_PAGE.ordinal()] = 18;
        } catch (NoSuchFieldError e18) {
        }
        try {
            // SMART_PUSH, at ordinal 12, maps to 19.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SMART_PUSH.ordinal()] = 19;
        } catch (NoSuchFieldError e19) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACCOUNT_ORDER_DETAIL.ordinal()] = 20;
        } catch (NoSuchFieldError e20) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.FAVORITE_WISHLIST.ordinal()] = 21;
        } catch (NoSuchFieldError e21) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.PROMOCARD_LIST.ordinal()] = 22;
        } catch (NoSuchFieldError e22) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.PRIZE_ACCEPT.ordinal()] = 23;
        } catch (NoSuchFieldError e23) {
        }
        try {
            // WEBVIEW, whose path is "web", has ordinal 17 and maps to 24.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.WEBVIEW.ordinal()] = 24;
        } catch (NoSuchFieldError e24) {
        }
        try {
            // GROUP_PURCHASE, at ordinal 19, gets 25 even though DETAIL, whose path begins its
            // own, got 2. Each constant is numbered on its own, whatever its path.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.GROUP_PURCHASE.ordinal()] = 25;
        } catch (NoSuchFieldError e25) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.LOGIN.ordinal()] = 26;
        } catch (NoSuchFieldError e26) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.REGISTER.ordinal()] = 27;
        } catch (NoSuchFieldError e27) {
        }
        try {
            // POP (ordinal 22) gets 28, and POP_TYPE, POP_LIST and POP_PARTNER (ordinals 23 to 25)
            // follow with 29 to 31.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.POP.ordinal()] = 28;
        } catch (NoSuchFieldError e28) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.POP_TYPE.ordinal()] = 29;
        } catch (NoSuchFieldError e29) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.POP_LIST.ordinal()] = 30;
        } catch (NoSuchFieldError e30) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.POP_PARTNER.ordinal()] = 31;
        } catch (NoSuchFieldError e31) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_FILTER.ordinal()] = 32;
        } catch (NoSuchFieldError e32) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SHARE_WEIXIN.ordinal()] = 33;
        } catch (NoSuchFieldError e33) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SHARE_PENGYOUQUAN.ordinal()] = 34;
        } catch (NoSuchFieldError e34) {
        }
        try {
            // SHARE_ACTIVITY_DEAL (ordinal 30) takes 35 before GLOBAL_AUTH_SUCC (ordinal 28) takes
            // 36. This is another place where the numbering departs from declaration order.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SHARE_ACTIVITY_DEAL.ordinal()] = 35;
        } catch (NoSuchFieldError e35) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.GLOBAL_AUTH_SUCC.ordinal()] = 36;
        } catch (NoSuchFieldError e36) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SHARE_ACTIVITY_MALL.ordinal()] = 37;
        } catch (NoSuchFieldError e37) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SHARE_ACTIVITY_POP.ordinal()] = 38;
        } catch (NoSuchFieldError e38) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.PRIVILEGE_CODE_LIST.ordinal()] = 39;
        } catch (NoSuchFieldError e39) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.PRIZE_LIST.ordinal()] = 40;
        } catch (NoSuchFieldError e40) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.QR_CODE.ordinal()] = 41;
        } catch (NoSuchFieldError e41) {
        }
        try {
            // SHOPPING_CART, at ordinal 36, maps to 42, while SHOPPING_CART_ADD is numbered much
            // later with 71.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SHOPPING_CART.ordinal()] = 42;
        } catch (NoSuchFieldError e42) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.FAVORITE_PRODUCT_LIST.ordinal()] = 43;
        } catch (NoSuchFieldError e43) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.RED_ENVELOPE.ordinal()] = 44;
        } catch (NoSuchFieldError e44) {
        }
        try {
            // FAVORITE_PRODUCT_ADD has ordinal 40. ACTIVITY_MOBLIE, at ordinal 39, has no
            // assignment anywhere in this block, so slot 39 stays 0 and a switch on it falls to
            // its default branch.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.FAVORITE_PRODUCT_ADD.ordinal()] = 45;
        } catch (NoSuchFieldError e45) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.INSTALL.ordinal()] = 46;
        } catch (NoSuchFieldError e46) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ALARMCLOCK.ordinal()] = 47;
        } catch (NoSuchFieldError e47) {
        }
        try {
            // CLOCK_LIST, at ordinal 43, maps to 48. The next entry jumps to ABOUT_JUMEI, at
            // ordinal 66.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.CLOCK_LIST.ordinal()] = 48;
        } catch (NoSuchFieldError e48) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ABOUT_JUMEI.ordinal()] = 49;
        } catch (NoSuchFieldError e49) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACCOUNT.ordinal()] = 50;
        } catch (NoSuchFieldError e50) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACCOUNT_INSTRUCTION.ordinal()] = 51;
        } catch (NoSuchFieldError e51) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACCOUNT_ORDER.ordinal()] = 52;
        } catch (NoSuchFieldError e52) {
        }
        try {
            // ACCOUNT_ORDER_LIST_STATUS (ordinal 58) is numbered 53, ahead of
            // ACCOUNT_ORDER_LOGISTICS (ordinal 57) at 54.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACCOUNT_ORDER_LIST_STATUS.ordinal()] = 53;
        } catch (NoSuchFieldError e53) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACCOUNT_ORDER_LOGISTICS.ordinal()] = 54;
        } catch (NoSuchFieldError e54) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACCOUNT_SUBSCIBE.ordinal()] = 55;
        } catch (NoSuchFieldError e55) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ADDRESS_LIST.ordinal()] = 56;
        } catch (NoSuchFieldError e56) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.BROWSE_HISTORY.ordinal()] = 57;
        } catch (NoSuchFieldError e57) {
        }
        try {
            // DETAIL_PRAISE_DETAIL, at ordinal 48, gets 58, set apart from the other detail pages
            // numbered 4 to 6.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.DETAIL_PRAISE_DETAIL.ordinal()] = 58;
        } catch (NoSuchFieldError e58) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.FAVORITE_BRAND_LIST.ordinal()] = 59;
        } catch (NoSuchFieldError e59) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.FEEDBACK.ordinal()] = 60;
        } catch (NoSuchFieldError e60) {
        }
        try {
            // MALL has ordinal 49 and maps to 61.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL.ordinal()] = 61;
        } catch (NoSuchFieldError e61) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_ALL_BRAND.ordinal()] = 62;
        } catch (NoSuchFieldError e62) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_GUIDE.ordinal()] = 63;
        } catch (NoSuchFieldError e63) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_HOT_PRODUCT_LIST.ordinal()] = 64;
        } catch (NoSuchFieldError e64) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.NETWORK_STATISTICS.ordinal()] = 65;
        } catch (NoSuchFieldError e65) {
        }
        try {
            // PRAISE_CENTER, at ordinal 72, maps to 66, and MOBILE_BIND, at ordinal 60, follows
            // with 67.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.PRAISE_CENTER.ordinal()] = 66;
        } catch (NoSuchFieldError e66) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MOBILE_BIND.ordinal()] = 67;
        } catch (NoSuchFieldError e67) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.PRODUCT_SUBSCIBE.ordinal()] = 68;
        } catch (NoSuchFieldError e68) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.QUESTION.ordinal()] = 69;
        } catch (NoSuchFieldError e69) {
        }
        try {
            // SERACH_FILTER, at ordinal 54, maps to 70.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SERACH_FILTER.ordinal()] = 70;
        } catch (NoSuchFieldError e70) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SHOPPING_CART_ADD.ordinal()] = 71;
        } catch (NoSuchFieldError e71) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.SUBSTATION.ordinal()] = 72;
        } catch (NoSuchFieldError e72) {
        }
        try {
            // MALL_CATEGORY, at ordinal 74, maps to 73.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.MALL_CATEGORY.ordinal()] = 73;
        } catch (NoSuchFieldError e73) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.CARD_INDEX.ordinal()] = 74;
        } catch (NoSuchFieldError e74) {
        }
        try {
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.PHONE_RECHARGE.ordinal()] = 75;
        } catch (NoSuchFieldError e75) {
        }
        try {
            // WEB_AUTH, at ordinal 77, gets 76.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.WEB_AUTH.ordinal()] = 76;
        } catch (NoSuchFieldError e76) {
        }
        try {
            // NONE, the last constant at ordinal 78, gets its own number, 77. Pages whose path
            // matched nothing, which LinkInfo records as NONE, can therefore have a case of their
            // own instead of the default branch.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.NONE.ordinal()] = 77;
        } catch (NoSuchFieldError e77) {
        }
        try {
            // ACCOUNT_PRESELL, at ordinal 44, is numbered last with 78, the highest value in the
            // table. Any new PageType constant needs its own assignment here, or its slot stays 0.
            $SwitchMap$com$jm$android$jumei$tools$PageType[PageType.ACCOUNT_PRESELL.ordinal()] = 78;
        } catch (NoSuchFieldError e78) {
        }
    }
}
