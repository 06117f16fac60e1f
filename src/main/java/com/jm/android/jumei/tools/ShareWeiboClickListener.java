/*
 * Builds the share text from the Share's type, packs it with the title into an ItemSummary under
 * the "data" extra, starts the activity from the Share's context and closes the popup.
 */
package com.jm.android.jumei.tools;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.ShareGoodsInfoActivity;
import com.jm.android.jumei.pojo.ItemSummary;
import com.jm.android.jumei.share.ShareInfo;

/**
 * Handles the Sina Weibo share button by opening ShareGoodsInfoActivity with an ItemSummary, as
 * the QQ Weibo button does, with source "1".
 */
class ShareWeiboClickListener implements View.OnClickListener {
    final Share share;
    final String title;

    ShareWeiboClickListener(Share share, String title) {
        this.share = share;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        AppSingleton.getInstance().process("/JMMobile/andorid/share_sina");
        Intent intent = new Intent(this.share.context, ShareGoodsInfoActivity.class);
        String targetText = "";
        // A product shares the Share's text. Magic shares prefix it with the brand tag, and any
        // other type sends an empty text.
        if (this.share.type.equals("isproduct")) {
            targetText = this.share.shareText;
        } else if (this.share.type.equals("ismagic")) {
            targetText = this.share.brandTag + this.share.shareText;
        }
        ShareInfo info = Share.findMatchingItem("sina", this.share.product.getShareConfigs());
        // Without a "sina" config, the summary uses the text above, the title given to the
        // constructor and a fixed link. With one, it takes the config's content, subject and url
        // instead, and the title is not used.
        if (info == null) {
            intent.putExtra("data", new ItemSummary(targetText, this.title, "http://d.shop.example", "1"));
        } else {
            intent.putExtra("data", new ItemSummary(info.content, info.subject, info.url, "1"));
        }
        this.share.context.startActivity(intent);
        this.share.popupWindow.dismiss();
    }
}
