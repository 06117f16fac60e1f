package com.jm.android.jumei.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The dialog that shows what a scanned code gave: a private sale with its access code, a promo
 * card or red envelope with its value, or a plain text.
 */
public class JuMeiCodeDialog extends AlertDialog {

    /**
     * A private sale: its access code, name, start time and early access time.
     */
    public JuMeiCodeDialog(Activity activity, String accessCode, String activityName, String startTime,
            String earlyAccessTime) {
        super(activity);
        setTitle(activityName);
        setMessage("访问码：" + accessCode + "\n开始时间：" + startTime + "\n提前进入时间：" + earlyAccessTime);
        addOkButton();
    }

    /**
     * A promo card (isPromoCard true, value is its amount) or a red envelope (value is what it
     * gives), with its description and expiry time.
     */
    public JuMeiCodeDialog(Activity activity, boolean isPromoCard, String value, String desc,
            String expireTime) {
        super(activity);
        setTitle(isPromoCard ? "恭喜获得现金券" : "恭喜获得红包");
        setMessage(value + "\n" + desc + "\n有效期至：" + expireTime);
        addOkButton();
    }

    public JuMeiCodeDialog(Activity activity, String text) {
        super(activity);
        setMessage(text);
        addOkButton();
    }

    private void addOkButton() {
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
