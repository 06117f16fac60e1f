/*
 * Exercises the settings, nickname, personal center and mobile binding screens for an account
 * signed in before each test on the shop that start() returns. The helpers come from TestShop by
 * static import: type fills a field, and answer is called after clicks that ask for confirmation.
 * waitFor holds a test until a condition is true, while lastToast and startedActivities read what
 * a screen showed or started. Results are checked both on the screen and in store, the shop's own
 * account data.
 */
package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Store;

/**
 * The settings screen's switches, cache and logout, the nickname screen and binding a mobile, for
 * a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The shop's data, used to read back saved account fields and the codes the shop issued.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = start();
        signIn("alice");
    }

    @Test
    public void soundSwitchIsKeptAndLogoutSignsOut() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(ViewIds.sysSoundsButton).performClick();
        answer(true);
        // The read defaults to true, so false proves the switch wrote sound_flag;
        // ApiConfig.soundOn follows it.
        assertFalse(set.getSharedPreferences("alarm", Context.MODE_PRIVATE).getBoolean("sound_flag", true));
        assertFalse(ApiConfig.soundOn);

        set.findViewById(ViewIds.set_logout).performClick();
        // Still signed in right after the click: logout waits for the answer.
        assertTrue(JuMeiBaseActivity.isLoggedIn(set));
        answer(true);
        assertFalse(JuMeiBaseActivity.isLoggedIn(set));
        assertEquals(View.GONE, set.findViewById(ViewIds.set_logout).getVisibility());
        // Nor does the server still take the app for the account.
        AddressListHandler addresses = new AddressListHandler(set);
        // A request for the address list with the app's current session gets a sign-in message
        // back.
        NetworkRequest.requestHttps(set, ApiConfig.secureUrlDefault, "v1/address/addresses", null, addresses);
        assertEquals("请先登录", addresses.message);
    }

    @Test
    public void clearingTheCacheKeepsTheAlarmClockFiles() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "jumei");
        File image = new File(root, "img/a.png");
        File clock = new File(root, "clock/ring.mp3");
        image.getParentFile().mkdirs();
        clock.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so the test stops on a file left
        // over from an earlier run.
        assertTrue(image.createNewFile() && clock.createNewFile());

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(ViewIds.catch_set_layout).performClick();
        // The cache clear reports 清除成功 by toast when done; only then are the files checked.
        waitFor(() -> "清除成功".equals(lastToast()));
        assertFalse(image.exists());
        // img/a.png is gone while clock/ring.mp3 stays.
        assertTrue(clock.exists());
    }

    @Test
    public void nicknameIsCheckedThenSaved() throws Exception {
        final ResetNickNameActivity nick = Robolectric.buildActivity(ResetNickNameActivity.class,
                new Intent().putExtra("nickname", "alice")).setup().get();
        // Three characters is below the 4-16 range.
        type(nick, ViewIds.reset_nickname_name_set, "abc");
        nick.findViewById(ViewIds.reset_nickname_save_btn).performClick();
        assertEquals("请输入4-16位字符.", lastToast());
        // Five characters passes the length rule but starts with a digit.
        type(nick, ViewIds.reset_nickname_name_set, "1abcd");
        nick.findViewById(ViewIds.reset_nickname_save_btn).performClick();
        assertEquals("不能用数字作为第一个字符.", lastToast());

        type(nick, ViewIds.reset_nickname_name_set, "小美同学");
        nick.findViewById(ViewIds.reset_nickname_save_btn).performClick();
        // Result code 1001 is set once the nickname is saved, and the store then holds the new
        // name.
        waitFor(() -> shadowOf(nick).getResultCode() == 1001);
        assertEquals("小美同学", store.findAccount("alice").nickname);
    }

    @Test
    public void bindingAMobileTakesThePictureCodeTheScreenShows() throws Exception {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        startedActivities();
        center.findViewById(ViewIds.personal_center_bind_phone_layout).performClick();
        // The bind screen is built from the intent the personal center started.
        final SubSetActivity bind = Robolectric.buildActivity(SubSetActivity.class, startedActivities().get(0)).setup().get();
        // No number is bound yet (an empty hp): 更换 opens the entry.
        waitFor(() -> bind.findViewById(ViewIds.laychange).getVisibility() == View.VISIBLE);
        bind.findViewById(ViewIds.changeButton).performClick();
        assertEquals(View.VISIBLE, bind.findViewById(ViewIds.laybound).getVisibility());
        type(bind, ViewIds.phone, "13912345678");
        bind.findViewById(ViewIds.phoneButton).performClick();
        // An SMS code for this number exists in the store once the send has gone through.
        waitFor(() -> store.lastCode("bind", "13912345678") != null);
        bind.findViewById(ViewIds.subset_img_code_btn).performClick();
        // The picture code has loaded once the button's background is a BitmapDrawable.
        waitFor(() -> bind.imageCodeButton.getBackground() instanceof BitmapDrawable);
        final Drawable first = bind.imageCodeButton.getBackground();

        // No issued code holds a 1: refused, and a new picture is shown.
        type(bind, ViewIds.num, store.lastCode("bind", "13912345678"));
        type(bind, ViewIds.subset_img_code_value, "1111");
        bind.findViewById(ViewIds.numButton).performClick();
        // Compared by identity: a different Drawable object means a new picture was loaded.
        waitFor(() -> bind.imageCodeButton.getBackground() != first);
        // The refused try leaves the account with no mobile number.
        assertEquals("", store.findAccount("alice").mobile);

        // The picture code the store issued for this account's uid.
        type(bind, ViewIds.subset_img_code_value, store.lastCode("image", store.findAccount("alice").uid));
        bind.findViewById(ViewIds.numButton).performClick();
        waitFor(() -> bind.isFinishing());
        // The screen closes on success, and the store now holds the number.
        assertEquals("13912345678", store.findAccount("alice").mobile);
    }

    @Test
    public void personalCenterShowsTheAccountFromTheServer() throws Exception {
        final PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        final android.widget.TextView nickname = (android.widget.TextView) center.findViewById(ViewIds.personal_center_nickname_value);
        // The nickname comes from the server's account load, so the check waits for it.
        waitFor(() -> "alice".equals(nickname.getText().toString()));
        assertEquals("普通会员", ((android.widget.TextView) center.findViewById(ViewIds.personal_center_member_grade_now)).getText().toString());
    }

    @Test
    public void anAvatarUploadAfterAFailedOneReportsItsOwnSuccess() throws Exception {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The screen's own account load also writes the shared message: let it end first.
        final android.widget.TextView nickname = (android.widget.TextView) center.findViewById(ViewIds.personal_center_nickname_value);
        waitFor(() -> "alice".equals(nickname.getText().toString()));
        // The first upload runs before the file exists; the file is then written with three bytes
        // and a second upload runs.
        File picture = new File(center.getCacheDir(), "avatar.jpg");
        new AvatarUploadTask(center, picture.getPath()).run();
        java.nio.file.Files.write(picture.toPath(), new byte[] {1, 2, 3});
        new AvatarUploadTask(center, picture.getPath()).run();
        // enterSourceName must hold the second run's success message, not one left by the failed
        // first run.
        assertEquals("头像上传成功", JuMeiBaseActivity.enterSourceName);
    }
}
