/*
 * Reads the type, product, share text, context and popup of the Share it was built with. Any
 * matching "email" config replaces both the subject and the text.
 */
package com.jm.android.jumei.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.share.ShareInfo;

/**
 * Handles the e-mail share button: the mail app opens with a subject and the share text; a
 * server-side "email" share config, when present, wins.
 */
class ShareEmailClickListener implements View.OnClickListener {
    final Share share;

    ShareEmailClickListener(Share share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        AppSingleton.getInstance().process("/JMMobile/andorid/share_email");
        String subject = "分享个好东西给你";
        String targetText = "";
        // For a product, the price phrase is added only when the price is non-empty and does not
        // contain "-1". For example, price "99" gives the price phrase followed by the name and
        // link, and price "-1" gives the name and link alone.
        if (share.type.equals("isproduct")) {
            if ((!TextUtils.isEmpty(share.product.getPrice())) && (!share.product.getPrice().contains("-1"))) {
                targetText = targetText + "仅售 " + share.product.getPrice() + " 元，";
            }
            targetText = targetText + "刚在好物商城看到这款超值商品：" + share.product.getName() + "     " + share.product.getLink();
        } else if (share.type.equals("ismagic") || share.type.equals("isWebView")) {
            targetText = share.shareText;
        }
        ShareInfo info = Share.findMatchingItem("email", this.share.product.getShareConfigs());
        if (info != null) {
            subject = info.subject;
            targetText = info.content;
        }
        // ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, targetText);
        try {
            this.share.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.makeToast(this.share.context, "设备不支持邮件分享", Toast.LENGTH_SHORT).show();
        }
        this.share.popupWindow.dismiss();
    }
}
