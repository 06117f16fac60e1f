/*
 * Opens the device's SMS composer prefilled with share text, then closes the share popup. The text
 * is built from the share type, or taken from a server "sms" share config when one exists.
 */
package com.jm.android.jumei.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.share.ShareInfo;

class ShareSmsClickListener implements View.OnClickListener {
    final Share share;

    ShareSmsClickListener(Share share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        AppSingleton.getInstance().process("/JMMobile/andorid/share_message");
        String targetText = "";
        if (share.type.equals("isproduct")) {
            // The price prefix is added only when the price is non-empty and does not contain
            // "-1". For example, price "99" puts "仅售 99 元，" before the product sentence, while
            // "-1" leaves just the sentence with name and link.
            if ((!TextUtils.isEmpty(share.product.getPrice())) && (!share.product.getPrice().contains("-1"))) {
                targetText = targetText + "仅售 " + share.product.getPrice() + " 元，";
            }
            targetText = targetText + "刚在好物商城看到这款超值商品：" + share.product.getName() + "     " + share.product.getLink();
        } else if (share.type.equals("ismagic")) {
            targetText = share.shareText;
        } else if (share.type.equals("isWebView")) {
            targetText = share.shareText;
        }
        // A "smsto:" URI with no number opens a new message with no recipient filled in.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        // A matching config replaces the built text entirely, so the type-specific text above
        // serves only as a fallback.
        ShareInfo info = Share.findMatchingItem("sms", this.share.product.getShareConfigs());
        if (info == null) {
            intent.putExtra("sms_body", targetText);
        } else {
            intent.putExtra("sms_body", info.content);
        }
        try {
            this.share.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.makeToast(this.share.context, "设备不支持短信分享", Toast.LENGTH_SHORT).show();
        }
        this.share.popupWindow.dismiss();
    }
}
