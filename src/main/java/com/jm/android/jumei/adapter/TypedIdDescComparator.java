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
     * Only pairs where both statuses equal type get ordered; other pairs, or expire times that
     * Long.parseLong rejects, compare as 0. Later expiry sorts first: 200 comes before 100.
     */
    public int compareIds(CouponInfo bp1, CouponInfo bp2) {
        int result = 0;
        if (bp1.getStatus().equals(type) && bp2.getStatus().equals(type)) {
            try {
                long leftId = Long.parseLong(bp1.getExpireTime());
                long rightId = Long.parseLong(bp2.getExpireTime());
                if (leftId < rightId) {
                    result = 1;
                } else {
                    if (leftId == rightId) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                }
            } catch (NumberFormatException numberformatexception) {
            }
        }
        return result;
    }
}
