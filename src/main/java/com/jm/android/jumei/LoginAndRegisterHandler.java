/*
 * Applies login, captcha and magic-box results to LoginAndRegisterActivity, chosen by message
 * code. LoginCallback posts 0 or 3 from onLoadStarted, 3 from onSuccess and 4 from
 * showErrorDialog. Text for toasts is read from the shared static
 * JuMeiBaseActivity.enterSourceName, which posting code fills before sending. Every message first
 * hides the progress indicator, then is dropped unless the activity is still marked active.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.tools.FileUtils;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;

class LoginAndRegisterHandler extends Handler {
    final LoginAndRegisterActivity activity;

    LoginAndRegisterHandler(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Progress is hidden before the isActive check, so it is dismissed even when the message
        // is otherwise ignored.
        activity.hideProgress();
        if (activity.isActive) {
            switch (message.what) {
                // Login succeeded: the deferred task runs, sound 4 plays and result 1001 is set.
                // handleLoginResult then receives the current account, the caller's request code
                // and the launch intent.
                case 0:
                    AppPreferences.getInstance(activity).setBabyUserDialogOpened(false);
                    activity.runDeferredTask();
                    SoundManager.getInstance(activity.appContext).playSound(4);
                    activity.setResult(1001);
                    Intent intent = activity.getIntent();
                    int requestCode = intent.getIntExtra("requestcode", -1);
                    activity.handleLoginResult(activity.currentAccount, requestCode, intent);
                    // In the first-install prize flow a background task starts and the activity
                    // stays open. Otherwise a missing "requestcode" extra, read as -1, closes the
                    // activity, and any other request code leaves it open.
                    if ("for_accept_first_install_prize".equals(activity.getIntent().getStringExtra("why_login"))) {
                        activity.startBackgroundTask();
                        return;
                    } else if (requestCode == -1) {
                        activity.finish();
                        return;
                    } else {
                        return;
                    }
                case 1:
                    activity.finish();
                    return;
                case 2:
                    activity.finish();
                    return;
                case 3:
                    // The captcha is shown and refreshed when the current tab mode needs it or the
                    // login response set showImgCode to "enabled". Otherwise it is hidden; codes 3
                    // and 4 share this logic.
                    if (activity.isTabEnabledForMode() || (activity.accountLoginHandler.showImgCode != null && activity.accountLoginHandler.showImgCode.equals("enabled"))) {
                        activity.captchaView.setVisibility(View.VISIBLE);
                        activity.captchaView.refreshCaptcha();
                        return;
                    }
                    activity.captchaView.setVisibility(View.GONE);
                    return;
                case 4:
                    if (activity.isTabEnabledForMode() || (activity.accountLoginHandler.showImgCode != null && activity.accountLoginHandler.showImgCode.equals("enabled"))) {
                        activity.captchaView.setVisibility(View.VISIBLE);
                        activity.captchaView.refreshCaptcha();
                        return;
                    }
                    activity.captchaView.setVisibility(View.GONE);
                    return;
                case 5:
                    // message.obj must be a MagicListHandler. Its showVoice flag is saved to the
                    // "server_define" preferences, and its moment and texts go to MagicActivity in
                    // the bundle.
                    MagicListHandler magicListHandler = (MagicListHandler) message.obj;
                    activity.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit().putString("show_voice", magicListHandler.showVoice).commit();
                    Intent magicIntent = new Intent(activity, MagicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("moment", magicListHandler.moment);
                    bundle.putStringArrayList("listData", magicListHandler.texts);
                    // For the first-install prize, the prize is marked received and the install
                    // state is written for the current source channel. MagicActivity is also sent
                    // "for_first_install_prize", which makes MagicPlayRunnable use the free-gift
                    // endpoint.
                    if ("for_accept_first_install_prize".equals(activity.getIntent().getStringExtra("why_login"))) {
                        activity.setHasGetPrize(true);
                        bundle.putString("where_to_magic_box", "for_first_install_prize");
                        FileUtils.writeFirstInstallState(activity, ApiConfig.sourceChannel);
                    }
                    magicIntent.putExtras(bundle);
                    activity.startActivity(magicIntent);
                    activity.finish();
                    return;
                case 6:
                    // A null or empty stored message falls back to a fixed failure text before the
                    // activity closes.
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        Toast.makeText(activity, "获取魔盒数据失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                    }
                    activity.finish();
                    return;
                case 7:
                    // Only resets isRegistering; the screen is left as it is.
                    activity.isRegistering = false;
                    return;
                // Shows the stored message and leaves the activity open.
                case 2015:
                    Toast.makeText(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }
}
