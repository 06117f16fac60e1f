/*
 * Orders coupons using a status string fixed at construction. compare casts both arguments to
 * CouponInfo, so the list being sorted must hold only coupons. sortKey turns each coupon into a
 * Long key, or null when it does not qualify, and compareIds turns the pair of keys into a sign.
 */
package com.jm.android.jumei.adapter;

import com.jm.android.jumei.pojo.CouponInfo;

import java.util.Comparator;

/**
 * 红包列表排序：同一状态的红包按到期时间降序排序
 */
class TypedIdDescComparator implements Comparator{
    
    final RedEnvelopeAdapter parent;

    TypedIdDescComparator(final RedEnvelopeAdapter parent1, String statusString) {
        parent = parent1;
        type = statusString;
    }

    final String type;
    
    @Override
    public int compare(Object obj1, Object obj2){
    	return compareIds((CouponInfo)obj1, (CouponInfo)obj2);  
    }


    /**
     * Coupons whose status equals type and whose expire time Long.parseLong accepts get ordered;
     * all other coupons sort after them and compare as 0 among themselves. Later expiry sorts
     * first: 200 comes before 100.
     */
    public int compareIds(CouponInfo bp1, CouponInfo bp2) {
        int result = 0;
        Long leftKey = sortKey(bp1);
        Long rightKey = sortKey(bp2);
        if (leftKey == null || rightKey == null) {
            // Only the left key present gives -1, so the left coupon sorts first. Only the right
            // key present gives 1. Neither present gives 0.
            result = leftKey != null ? -1 : (rightKey != null ? 1 : 0);
        } else {
            {
                long leftId = leftKey;
                long rightId = rightKey;
                // The signs are reversed to sort in descending order. A left key of 100 against a
                // right key of 200 gives 1, so the coupon with 200 sorts first.
                if (leftId < rightId) {
                    result = 1;
                } else {
                    if (leftId == rightId) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                }
            }
        }
        return result;
    }

    private Long sortKey(CouponInfo bp) {
        // getStatus must be non-null, since equals is called on it.
        if (!bp.getStatus().equals(type)) {
            return null;
        }
        try {
            // The expire time must be whole-number text; anything else gives no key.
            return Long.parseLong(bp.getExpireTime());
        } catch (NumberFormatException numberformatexception) {
            return null;
        }
    }
}
