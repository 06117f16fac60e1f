/*
 * Handles the QQ Weibo share button: it records the event through AppSingleton, builds an
 * ItemSummary for ShareGoodsInfoActivity, starts that activity and closes the popup. A server
 * share config named "qqweibo" takes priority; the locally built text is used only when no such
 * entry exists.
 */
package com.jm.android.jumei.tools;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.ShareGoodsInfoActivity;
import com.jm.android.jumei.pojo.ItemSummary;
import com.jm.android.jumei.share.ShareInfo;

class ShareQqWeiboClickListener implements View.OnClickListener {
    final Share share;
    final String title;

    ShareQqWeiboClickListener(Share share, String title) {
        this.share = share;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        AppSingleton.getInstance().process("/JMMobile/andorid/share_tengxun");
        Intent intent = new Intent(this.share.context, ShareGoodsInfoActivity.class);
        String targetText = "";
        // share.type must be non-null. Types other than "isproduct" and "ismagic" leave the text
        // empty.
        if (this.share.type.equals("isproduct")) {
            targetText = this.share.shareText;
        } else if (this.share.type.equals("ismagic")) {
            targetText = this.share.brandTag + this.share.shareText;
        }
        // share.product must be set even for non-product types, because its share configs are
        // always consulted.
        ShareInfo info = Share.findMatchingItem("qqweibo", this.share.product.getShareConfigs());
        if (info == null) {
            // The fallback uses the constructor's title as the subject, together with a fixed
            // link.
            intent.putExtra("data", new ItemSummary(targetText, this.title, "http://d.shop.example", "2"));
        } else {
            intent.putExtra("data", new ItemSummary(info.content, info.subject, info.url, "2"));
        }
        this.share.context.startActivity(intent);
        this.share.popupWindow.dismiss();
    }
}
