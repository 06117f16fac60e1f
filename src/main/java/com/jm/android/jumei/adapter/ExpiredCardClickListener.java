/*
 * Handles a tap on an expired card's row by asking for confirmation before its local record is
 * deleted. The dialog's confirm action is a DeleteConfirmListener, which reads this listener's
 * adapter and card fields.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.PromoCardActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.PromoCardListHandler;
import com.jm.android.net.AppConfig;

class ExpiredCardClickListener implements View.OnClickListener {
    final PromoCardAdapter adapter;

    PromoCardListHandler.PromoCard card = null;

    public ExpiredCardClickListener(PromoCardAdapter adapter, PromoCardListHandler.PromoCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the card layout count. The dialog is shown only when the adapter's activity
        // is a PromoCardActivity; otherwise the tap does nothing.
        if (v.getId() == ViewIds.promo_card_layout) {
            // 显示提示信息
            if (adapter.activity instanceof PromoCardActivity) {
                ((PromoCardActivity) adapter.activity).showDialog(adapter.activity,
                        AppConfig.tipTitle,
                        "确实要删除券号为 " + card.cardNo + " 的这条过期现金券的本地记录吗？",
                        "删除",
                        new DeleteConfirmListener(this), "取消", null);
            }
        }
    }
}
