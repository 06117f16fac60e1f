/*
 * Opens the tapped row's link with a VIEW intent started from the adapter's activity, reading the
 * URL from the clicked view's tag.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class FriendLinkClickListener implements View.OnClickListener {
    final FriendLinkAdapter adapter;

    FriendLinkClickListener(FriendLinkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the linkUrl set during binding; a null or empty link makes the tap do
        // nothing.
        String linkUrl = (String) v.getTag();
        if (!TextUtils.isEmpty(linkUrl)) {
            Uri uri = Uri.parse(linkUrl);
            // "android.intent.action.VIEW" is Intent.ACTION_VIEW, so the system picks an app that
            // can show the URI.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            adapter.activity.startActivity(intent);
        }
    }
}
