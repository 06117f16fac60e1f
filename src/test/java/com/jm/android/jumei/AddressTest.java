package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.jumei.address.AddressDatabase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.Store;

/** Adding an address: its field checks, and the region chosen from the address database. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Every test depends on the store handle kept here and on these three linked rows, city
        // under province and county under city.
        store = start();
        signIn("alice");
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = AddressDatabase.getInstance(app).openDatabase();
        insert(db, "province", "province_id", 11, "province_name", "北京", "first_letter", "B");
        insert(db, "city", "city_id", 1101, "city_name", "北京市", "parent_id", 11);
        insert(db, "county", "county_id", 110105, "county_name", "朝阳区", "parent_id", 1101);
    }

    /**
     * Takes column-value pairs in turn and stores every value as its string form, so 11 becomes
     * "11". insertOrThrow fails loudly on a bad table or column.
     */
    private static void insert(SQLiteDatabase db, String table, Object... kv) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            v.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        db.insertOrThrow(table, null, v);
    }

    /**
     * Picks the first row of whichever alert dialog opened last.
     */
    private static void pickFirst() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
    }

    @Test
    public void addsAnAddressWithTheRegionPickedFromTheDatabase() throws Exception {
        final NewAddressActivity a = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        TestShop.tap(a, a.findViewById(ViewIds.Province));
        // Three picks in a row choose the province, then the city, then the county, each from the
        // dialog the previous pick opened.
        pickFirst();
        pickFirst();
        pickFirst();
        assertEquals("北京-北京市-朝阳区", ((android.widget.TextView) a.findViewById(ViewIds.ProvinceValue)).getText().toString());
        type(a, ViewIds.ReceiveValue, "张三");
        type(a, ViewIds.detailValue, "朝阳路100号院");
        type(a, ViewIds.PhoneValue, "13800138000");
        a.findViewById(ViewIds.newAddressGoto).performClick();
        waitFor(a::isFinishing);
        // Result code 8888 is the value this screen returns after a successful save.
        assertEquals(8888, shadowOf(a).getResultCode());
        List<Store.Address> saved = store.addresses(store.findAccount("alice").uid);
        assertEquals(1, saved.size());
        // The county's id from the seeded database becomes the district code the server saves.
        assertEquals("110105", saved.get(0).districtCode);
    }

    @Test
    public void fieldsAreCheckedInOrderAndTheServersRefusalIsShown() throws Exception {
        final NewAddressActivity a = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        a.findViewById(ViewIds.newAddressGoto).performClick();
        // Each save attempt reports only the first problem found: the receiver, then the province,
        // then the phone.
        assertEquals("收货人不能为空", lastToast());
        type(a, ViewIds.ReceiveValue, "张三");
        a.findViewById(ViewIds.newAddressGoto).performClick();
        assertEquals("省不能为空", lastToast());
        TestShop.tap(a, a.findViewById(ViewIds.Province));
        pickFirst();
        pickFirst();
        pickFirst();
        type(a, ViewIds.detailValue, "朝阳路1");
        // "12345" is too short for a mobile number, so the phone check stops the save.
        type(a, ViewIds.PhoneValue, "12345");
        a.findViewById(ViewIds.newAddressGoto).performClick();
        assertEquals("您输入的手机号有误", lastToast());

        // The screen takes a short street address; the server refuses it and its text is shown.
        type(a, ViewIds.PhoneValue, "13800138000");
        a.findViewById(ViewIds.newAddressGoto).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The server's refusal reaches the user as dialog text, not as a toast, and nothing is
        // saved.
        assertEquals("具体地址不能少于5个字", lastDialogMessage());
        assertEquals(0, store.addresses(store.findAccount("alice").uid).size());
    }

    @Test
    public void anotherProvinceClearsTheCityAndCountyChosenBefore() throws Exception {
        // A second province, 天津, has no city or county rows, so switching to it cannot fill them.
        insert(AddressDatabase.getInstance(RuntimeEnvironment.getApplication()).openDatabase(),
                "province", "province_id", 12, "province_name", "天津", "first_letter", "T");
        final NewAddressActivity a = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        TestShop.tap(a, a.findViewById(ViewIds.Province));
        pickFirst();
        pickFirst();
        pickFirst();
        TestShop.tap(a, a.findViewById(ViewIds.Province));
        // After province row 1 is chosen, the latest dialog is dismissed without a further pick,
        // so no city is chosen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(a, ViewIds.ReceiveValue, "张三");
        type(a, ViewIds.detailValue, "朝阳路100号院");
        type(a, ViewIds.PhoneValue, "13800138000");
        a.findViewById(ViewIds.newAddressGoto).performClick();
        assertEquals("市不能为空", lastToast());
    }

    @Test
    public void editsAndDeletesSavedAddresses() throws Exception {
        String uid = store.findAccount("alice").uid;
        // The address is put straight into the store, so the edit screen has something to load by
        // its id.
        Store.Address first = new Store.Address();
        first.receiverName = "张三";
        first.address = "朝阳路100号院";
        first.hp = "13800138000";
        first.provinceCode = "11";
        first.cityCode = "1101";
        first.districtCode = "110105";
        first.streetCode = "";
        String id = store.addAddress(uid, first).id;

        // IncomeType "mng" opens the screen as an editor, so the save button writes the change
        // back.
        final WatchAddressActitvity edit = Robolectric.buildActivity(WatchAddressActitvity.class,
                new android.content.Intent().putExtra("address_id", id).putExtra("IncomeType", "mng")).setup().get();
        // The form fills in asynchronously, so the test waits until the saved receiver's name is
        // shown.
        waitFor(() -> "张三".equals(((android.widget.TextView) edit.findViewById(ViewIds.ReceiveValue)).getText().toString()));
        type(edit, ViewIds.ReceiveValue, "李四");
        edit.findViewById(ViewIds.save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("李四", store.addresses(uid).get(0).receiverName);

        final AddresssManageActivity manage = Robolectric.buildActivity(AddresssManageActivity.class).setup().get();
        // The list loads asynchronously, and the tip line is read only once the one address is
        // shown.
        waitFor(() -> manage.adapter != null && manage.adapter.getCount() == 1);
        // The line under the list counts this month's addition and edit.
        assertEquals("最多保存20个有效地址。每月只能新增或修改10次。您本月已新增或修改2次",
                ((android.widget.TextView) manage.findViewById(ViewIds.count_tip)).getText().toString());
        // Acts on the first address, and answering the prompt yes lets the deletion reach the
        // store.
        manage.onCode(0);
        answer(true);
        waitFor(() -> store.addresses(uid).isEmpty());
    }
}
