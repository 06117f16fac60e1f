/*
 * Handles a tap on an expired coupon row by asking for confirmation before its local record is
 * hidden. The dialog appears only when the tapped view is the red-envelope layout and the
 * adapter's context is a PromoCardActivity. The dialog's confirm button hands off to
 * ExpiredCouponDeleteConfirm, which reads the adapter and coupon kept here.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.net.AppConfig;
import com.jm.android.jumei.PromoCardActivity;
import com.jm.android.jumei.ViewIds;

/**
 * 过期红包点击事件：删除本地存储的过期红包
 *
 */
class ExpiredCouponClickListener implements View.OnClickListener {
    
    final RedEnvelopeAdapter parent;
    
    com.jm.android.jumei.pojo.CouponInfo coupon = null;
    
    public ExpiredCouponClickListener(final RedEnvelopeAdapter parent, com.jm.android.jumei.pojo.CouponInfo coup) {
        this.parent = parent;
        coupon = coup;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==ViewIds.redenvelope_layout && parent.context instanceof PromoCardActivity){
            
            ((PromoCardActivity)parent.context).showDialog(parent.context, AppConfig.tipTitle,
                    "确实要删除券号为 "+coupon.getCouponNo() +" 的这条过期红包的本地记录吗？",
                    "删除",  new ExpiredCouponDeleteConfirm(ExpiredCouponClickListener.this), "取消", null);
        }
        
    }
    
}
