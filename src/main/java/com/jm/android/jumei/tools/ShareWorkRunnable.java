package com.jm.android.jumei.tools;

import android.content.Intent;

/**
 * The "more" share: offers the share text to the other apps that take text, through the system
 * chooser.
 */
class ShareWorkRunnable implements Runnable {
    final Share share;

    ShareWorkRunnable(Share share) {
        this.share = share;
    }

    @Override
    public void run() {
        String text = this.share.shareText;
        if (this.share.type.equals("isproduct") && this.share.product != null) {
            text = this.share.product.getName() + " " + this.share.product.getLink();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.share.context.startActivity(chooser);
    }
}
