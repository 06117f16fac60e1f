/*
 * Background job for the rebind-mobile screen that asks global/send_confirm_code.json to send a
 * confirmation code, then posts an outcome code to the activity's handler. It posts 611 only when
 * the request result is 1, the parsed result is 1 and the status equals "success" ignoring case. A
 * parsed failure posts 612 and a failed request posts 444. The activity's params map is cleared
 * and refilled on each run, and any exception is caught and only printed, after which no further
 * message is posted.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class ReBindSendCodeTask implements Runnable {
    final GlobalPayReBindMobile2Activity activity;
    final String mobile;
    ReBindSendCodeTask(GlobalPayReBindMobile2Activity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }
    @Override
    public void run() {
        try {
            this.activity.params.clear();
            // A null or whitespace-only mobile sends no mobile parameter; for example, "  " trims
            // to length 0 and is skipped.
            if(this.mobile != null && this.mobile.trim().length() > 0) {
                this.activity.params.put("mobile", this.mobile);
            }

            int result = NetworkRequest.requestApiHttps(this.activity, "global/send_confirm_code.json", this.activity.params, this.activity.sendCodeHandler);
            if(this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
                if(result == 1) {
                    // The top-level server message is stored first, and either outcome case can
                    // then show it.
                    JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.message;
                    if(this.activity.sendCodeHandler.result == 1) {
                        if(this.activity.sendCodeHandler.status != null && this.activity.sendCodeHandler.status.equalsIgnoreCase("success")) {
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(611));
                        } else {
                            // When that message is null, empty or the literal text "null" in any
                            // case, the nested dataMessage is used instead, so 612 still has text
                            // to show.
                            if(JuMeiBaseActivity.enterSourceName == null || "".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName) || "null".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName)) {
                                JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.dataMessage;
                            }

                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                        }
                    } else {
                        // A parsed result other than 1 also posts 612, keeping the top-level
                        // message as the text.
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                    }
                } else {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/send_confirm_code.json"));
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
