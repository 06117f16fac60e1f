/*
 * Long-press handler shared by the product, brand and wish lists on the favourites screen. It
 * checks the type of the pressed adapter item and shows a matching confirmation dialog whose
 * Delete button is bound to the listener for that type, passing the parent view and position so
 * the listener can fetch the same item again.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.MyEnjoyBrandListHandler;
import com.jm.android.jumei.handler.MyEnjoyListtHandler.EnjoyRowItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.net.AppConfig;

class EnjoyItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyEnjoyActivity activity;

    EnjoyItemLongClickListener(MyEnjoyActivity activity) {
        this.activity = activity;
    }

    /**
     * 长按商品或品牌项，弹出删除功能.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("长按详情----");
        // An item of any other type falls through all three branches and no dialog appears.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof EnjoyRowItem) {
            activity.showDialog(activity, AppConfig.tipTitle, "您确实要删除选择的收藏商品吗？", "删除",
                    new DeleteEnjoyProductListener(this, parent, position), "取消", null);
        } else if (obj instanceof MyEnjoyBrandListHandler.EnjoyBrandRowItem) {
            activity.showDialog(activity, AppConfig.tipTitle, "您确实要删除选择的收藏品牌吗？", "删除",
                    new DeleteEnjoyBrandListener(this, parent, position), "取消", null);
        } else if (obj instanceof DealDetail) {
            activity.showDialog(activity, AppConfig.tipTitle, "您确实要删除选择的心愿单商品吗？", "删除",
                    new DeleteWishProductListener(this, parent, position), "取消", null);
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
