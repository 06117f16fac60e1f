package com.jm.android.jumei.adapter;

import com.jm.android.jumei.handler.PromoCardListHandler;

import java.util.Comparator;

/**
 * Sorts cards of one status by expiry time, latest first. Cards of another status, or whose
 * expiry does not parse, sort after them.
 */
class ExpiryComparator implements Comparator<PromoCardListHandler.PromoCard> {
    final PromoCardAdapter adapter;

    final String status;

    ExpiryComparator(PromoCardAdapter adapter, String status) {
        this.adapter = adapter;
        this.status = status;
    }

    @Override
    public int compare(PromoCardListHandler.PromoCard lhs, PromoCardListHandler.PromoCard rhs) {
        return compareExpiry(lhs, rhs);
    }

    // 同一状态的券按过期时间从晚到早排序
    public int compareExpiry(PromoCardListHandler.PromoCard lhs, PromoCardListHandler.PromoCard rhs) {
        int result = 0;
        long lexpiry = expiryOf(lhs);
        long rexpiry = expiryOf(rhs);
        // The later expiry comes first. With lhs 200 and rhs 100, the result is -1.
        if (lexpiry < rexpiry) {
            result = 1;
        } else if (lexpiry > rexpiry) {
            result = -1;
        }
        return result;
    }

    // 对于特定的状态; any other card counts as the earliest expiry
    private long expiryOf(PromoCardListHandler.PromoCard card) {
        if (card.status.equals(status)) {
            try {
                return Long.parseLong(card.expireTime);
            } catch (NumberFormatException e) {
            }
        }
        return Long.MIN_VALUE;
    }
}
