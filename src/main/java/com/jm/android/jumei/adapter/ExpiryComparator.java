package com.jm.android.jumei.adapter;

import com.jm.android.jumei.handler.PromoCardListHandler;

import java.util.Comparator;

/**
 * Sorts cards of one status by expiry time, latest first. Pairs where either card has another
 * status compare as equal.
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
        // 对于特定的状态
        if (lhs.status.equals(status) && rhs.status.equals(status)) {
            try {
                long lexpiry = Long.parseLong(lhs.expireTime);
                long rexpiry = Long.parseLong(rhs.expireTime);
                // The later expiry comes first. With lhs 200 and rhs 100, the result is -1.
                if (lexpiry < rexpiry) {
                    result = 1;
                } else if (lexpiry > rexpiry) {
                    result = -1;
                }
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }
}
