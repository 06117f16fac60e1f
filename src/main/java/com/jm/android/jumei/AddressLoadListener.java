/*
 * Receives the parsed address-detail answer and turns it into messages for the activity's message
 * handler: 222 when an address came back, 333 for a missing address or a load error, and 444 for a
 * failed load.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.AddressHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.core.image.JsonCallback;

class AddressLoadListener implements OnJSONLoadListener {
    final WatchAddressActitvity activity;

    AddressLoadListener(WatchAddressActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onJSONLoaded(JsonCallback jsoncallback) {
        this.activity.addressHandler = (AddressHandler)jsoncallback;
        if (this.activity.addressHandler != null && this.activity.addressHandler.address != null) {
            // Keeps the phone as loaded, so AddressUpdateTask can send it back when the user
            // leaves the number unchanged.
            this.activity.storedPhone = this.activity.addressHandler.address.mobile;
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(222));
        } else {
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(333));
        }
    }

    @Override
    public void onLoadError(String s) {
        // Both error paths store the text in enterSourceName, which the handler shows for 333 and
        // 444.
        JuMeiBaseActivity.enterSourceName = s;
        this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(333));
    }

    @Override
    public void onLoadFailed(String s) {
        JuMeiBaseActivity.enterSourceName = s;
        this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(444));
    }
}
