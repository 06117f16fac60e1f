/*
 * Turns the integer codes posted by SchemeRouter's helpers into UI actions on the router's
 * context: opening the magic-box screen, opening the phone-binding screen, or showing toasts.
 * Codes 6, 7 and 1404211856 read owner.errorMessage, which the sender sets before posting. The
 * other codes carry their data in msg.obj or use fixed text. Codes with no case, such as 3, are
 * ignored.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.MagicActivity;
import com.jm.android.jumei.SubSetActivity;
import com.jm.android.jumei.handler.MagicListHandler;

class MagicMessageHandler extends Handler{
    final SchemeRouter owner;
    MagicMessageHandler(SchemeRouter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 0:
                // For code 0, msg.obj must be a MagicListHandler; for codes 1 and 2 it must be a
                // String or null. Anything else throws ClassCastException.
                MagicListHandler magicList = (MagicListHandler) msg.obj;
                // commit() writes synchronously, so the show_voice value is stored before
                // MagicActivity is started.
                owner.context.getSharedPreferences("server_define", Context.MODE_PRIVATE)
                        .edit()
                        .putString("show_voice", magicList.showVoice)
                        .commit();
                Intent magicIntent = new Intent(owner.context, MagicActivity.class);
                Bundle extras = new Bundle();
                // MagicActivity receives the moment string and the text list under the keys
                // "moment" and "listData".
                extras.putString("moment", magicList.moment);
                extras.putStringArrayList("listData", magicList.texts);
                magicIntent.putExtras(extras);
                // The new-task flag is needed when starting an activity from a non-Activity context.
                if (owner.launchType != -1) {
                    magicIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                owner.context.startActivity(magicIntent);
                break;
            case 1:
                String magicError = (String) msg.obj;
                if (TextUtils.isEmpty(magicError)) {
                    magicError = "获取魔盒数据失败，请稍后再试";
                }
                owner.showToast(magicError);
                break;
            case 2:
                String networkError = (String) msg.obj;
                if (TextUtils.isEmpty(networkError)) {
                    networkError = "获取魔盒数据失败，请稍后再试";
                }
                owner.showToast(networkError);
                break;
            case 4:
                owner.showToast("请求数据失败，请稍后重试");
                break;
            case 5:
                owner.showToast("已加入收藏列表");
                break;
            case 6:
                // The fallback text is stored into owner.errorMessage itself. It stays there until
                // a later request overwrites it, so a later code 1404211856 shows it too.
                if (TextUtils.isEmpty(owner.errorMessage)) {
                    owner.errorMessage = "请求异常，请稍后重试";
                }
                owner.showToast(owner.errorMessage);
                break;
            case 7:
                if (TextUtils.isEmpty(owner.errorMessage)) {
                    owner.errorMessage = "请求异常，请稍后重试";
                }
                owner.showToast(owner.errorMessage);
                break;
            // Unlike 6 and 7, this code has no fallback, so an empty errorMessage goes straight to
            // showToast.
            case 1404211856:
                owner.showToast(owner.errorMessage);
                break;
            case 2021:
                owner.showToast("您还未绑定手机号");
                // Unlike code 0, this adds the new-task flag unconditionally, whatever the
                // router's launch type.
                Intent intent = new Intent();
                intent.setClass(owner.context, SubSetActivity.class);
                intent.putExtra("phone", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);
                break;
        }
    }
}
