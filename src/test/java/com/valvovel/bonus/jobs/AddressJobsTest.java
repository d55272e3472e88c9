/*
 * Robolectric tests that drive the shipping-address list and the add/edit form against the local
 * backend, then check both what the screens show and what the backend stores. Each test gets a
 * freshly logged-in user from the @Before hook. It seeds addresses by posting straight to the API
 * through newAddress. It opens screens with the activities' own starter methods, then launchNext
 * builds whichever activity was started. Stored state is read back with saved, which scans the
 * list endpoint, and each test uses receiver names no other test uses, so lookups by name hit its
 * own rows.
 */
package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.jobs.Backend.api;
import static com.valvovel.bonus.jobs.Backend.launchNext;
import static com.valvovel.bonus.jobs.Backend.rowOf;
import static com.valvovel.bonus.jobs.Backend.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.ui.Activity4AddAddress;
import com.valvovel.bonus.ui.Activity4ShippingAddress;
import com.valvovel.bonus.utils.GetParamsBuilder;
import com.valvovel.bonus.views.PopupWindow4ChooseAddr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Manage addresses, add / edit address. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Before
    public void logIn() {
        // Runs before every test, so the Backend.api calls and the screens all act under this new
        // user's session.
        AppTestSupport.loginNewUser();
    }

    /** A saved address of the logged-in user with a name no other test uses; its id. */
    static String newAddress(String name) {
        // Every seeded address carries the same fixed region (county 南山区, countyId 3155) and
        // isDefault 0. editAddress relies on that county surviving an edit, and manageAddresses
        // relies on default being off to start with.
        JsonObject res = api("/buyer/address/add", "receiverName", name, "mobile", "13912345678", "provinceId", 19,
                "provinceName", "广东省", "cityId", 1607, "cityName", "深圳市", "countyId", 3155, "countyName", "南山区",
                "address", "科技园南路88号", "postCode", "518000", "isDefault", 0);
        // The id comes back as a string. Callers pass it to saved("id", …) or parse it to compare
        // with an int field.
        return res.get("addressId").getAsString();
    }

    /**
     * Fetches the list fresh on every call and returns the first entry whose field, read as a
     * string, equals value. Entries without the field are skipped, and null means no match, which
     * the delete and refused-input tests assert.
     */
    static JsonObject saved(String field, String value) {
        for (JsonElement e : api("/buyer/address/listV2").getAsJsonArray("addressInfoList")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has(field) && value.equals(a.get(field).getAsString())) {
                return a;
            }
        }
        return null;
    }

    /**
     * With no caller activity, a bare set-up Activity acts as host. With picker set, the overload
     * that takes addressId opens pick mode; otherwise the management overload is used. launchNext
     * then fails if any other activity was started.
     */
    private static Activity openList(Activity from, boolean picker, int addressId) {
        Activity host = from != null ? from : Robolectric.buildActivity(Activity.class).setup().get();
        if (picker) {
            Activity4ShippingAddress.getInstance(host, addressId);
        } else {
            Activity4ShippingAddress.getInstance(host);
        }
        return launchNext(host, Activity4ShippingAddress.class);
    }

    // ---------------------------------------------------------------- managing addresses

    @Test
    public void manageAddresses() {
        newAddress("甲地址人");
        String second = newAddress("乙地址人");
        Activity list = openList(null, false, -1);
        waitText(list, "甲地址人");

        // rowOf climbs from the name text up to its list row, so the set-default button clicked
        // belongs to that address and not another row.
        rowOf(waitText(list, "乙地址人")).findViewById(R.id.shippaddress_adapter_tv_setdefault).performClick();
        // The request is asynchronous, so the success toast is awaited before the backend is read.
        AppTestSupport.waitFor(() -> "设置成功".equals(Backend.toast()));
        assertEquals(1, saved("id", second).get("isDefault").getAsInt());

        rowOf(waitText(list, "甲地址人")).findViewById(R.id.shippaddress_adapter_tv_delete).performClick();
        // Deleting goes through a confirmation dialog; the latest dialog is that one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> "删除成功".equals(Backend.toast()));
        assertNull(saved("receiverName", "甲地址人"));
    }

    /** Fields left unset are not sent: setting a default address sends the row's id alone. */
    @Test
    public void unsetFieldsAreLeftOutOfTheRequest() {
        // Only id is set, so the built map holds "id" → "7" and has no keys for fields left unset.
        Map<String, String> params = new GetParamsBuilder().setId(7).build();
        assertEquals("7", params.get("id"));
        assertFalse(params.containsKey("addrId"));
        assertFalse(params.containsKey("townName"));
    }

    @Test
    public void pickerReturnsTheTappedAddress() {
        String id = newAddress("丙地址人");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity list = openList(host, true, -1);
        ListView lv = list.findViewById(R.id.shippaddress_existing_lv_result);
        android.view.View row = rowOf(waitText(list, "丙地址人"));
        // A tap on the row at its adapter position, as the user would make it.
        lv.performItemClick(row, lv.getPositionForView(row), 0);

        assertTrue(list.isFinishing());
        // The picker finishes with REQUEST_CODE as its result code and puts the address bean in
        // the "address" extra. Its int id matches the parsed newAddress id.
        assertEquals(Activity4ShippingAddress.REQUEST_CODE, shadowOf(list).getResultCode());
        Bean4DeliverAddress chosen = (Bean4DeliverAddress) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals(Integer.parseInt(id), chosen.id);
    }

    @Test
    public void managementModeIgnoresRowTaps() {
        newAddress("丁地址人");
        Activity list = openList(null, false, -1);
        ListView lv = list.findViewById(R.id.shippaddress_existing_lv_result);
        android.view.View row = rowOf(waitText(list, "丁地址人"));
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        // In management mode the same tap leaves the list open.
        assertTrue(!list.isFinishing());
    }

    // ---------------------------------------------------------------- adding and editing an address

    @Test
    public void addAddressWithRegionPicker() {
        Activity list = openList(null, false, -1);
        list.findViewById(R.id.tv_actionbar_right_title).performClick();
        Activity4AddAddress add = launchNext(list, Activity4AddAddress.class);
        fill(add, "戊新地址", "13912340000", "科技园北区一路1号");

        add.findViewById(R.id.addaddress_ll_city).performClick();
        PopupWindow4ChooseAddr picker = launchNext(add, PopupWindow4ChooseAddr.class);
        // Each tap loads the next level, so the item's parent list is looked up again each time.
        // After the fourth (town) level the picker closes, and the form shows the four names
        // joined.
        for (String region : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            android.view.View item = rowOf(waitText(picker, region));
            ListView lv = (ListView) item.getParent();
            lv.performItemClick(item, lv.getPositionForView(item), 0);
        }
        AppTestSupport.waitFor(() -> picker.isFinishing());
        waitText(add, "广东省深圳市南山区粤海街道");

        add.findViewById(R.id.tv_actionbar_right_title).performClick();
        AppTestSupport.waitFor(() -> add.isFinishing());
        JsonObject a = saved("receiverName", "戊新地址");
        assertNotNull(a);
        // The picked county resolves to the same id the seeded addresses use, and the town level
        // is stored as townName.
        assertEquals("3155", a.get("countyId").getAsString());
        assertEquals("粤海街道", a.get("townName").getAsString());
        assertEquals("科技园北区一路1号", a.get("address").getAsString());
    }

    @Test
    public void editAddress() {
        String id = newAddress("己旧名字");
        Activity list = openList(null, false, -1);
        rowOf(waitText(list, "己旧名字")).findViewById(R.id.shippaddress_adapter_tv_edit).performClick();
        Activity4AddAddress edit = launchNext(list, Activity4AddAddress.class);
        // In edit mode the first visible text is the edit title.
        assertEquals("编辑收货地址", AppTestSupport.visibleTexts(edit.getWindow().getDecorView()).get(0));
        // A null phone keeps the prefilled number, so only name and detail change.
        fill(edit, "己新名字", null, "深南大道9999号");
        edit.findViewById(R.id.tv_actionbar_right_title).performClick();
        AppTestSupport.waitFor(() -> edit.isFinishing());

        JsonObject a = saved("id", id);
        assertEquals("己新名字", a.get("receiverName").getAsString());
        assertEquals("深南大道9999号", a.get("address").getAsString());
        // The region was not touched, so the saved county remains.
        assertEquals("南山区", a.get("countyName").getAsString());
    }

    /** 北京 is tapped the moment the provinces are in, while the saved region's cities are still on their way. */
    @Test
    public void editAddressToAnotherRegionWhileTheSavedOneLoads() {
        String id = newAddress("辛旧地区");
        Activity list = openList(null, false, -1);
        rowOf(waitText(list, "辛旧地区")).findViewById(R.id.shippaddress_adapter_tv_edit).performClick();
        Activity4AddAddress edit = launchNext(list, Activity4AddAddress.class);
        edit.findViewById(R.id.addaddress_ll_city).performClick();
        // The popup is only created, not started, so its region list can be driven before the
        // later lifecycle steps run.
        ActivityController<PopupWindow4ChooseAddr> opening = Robolectric.buildActivity(PopupWindow4ChooseAddr.class,
                shadowOf(edit).getNextStartedActivity()).create();
        // Assumes the selector is the first child of frameLayout and its region ListView is the
        // selector's second child.
        ViewGroup selector = (ViewGroup) ((ViewGroup) opening.get().findViewById(R.id.frameLayout)).getChildAt(0);
        ListView regions = (ListView) selector.getChildAt(1);
        long end = System.currentTimeMillis() + 10000;
        // Runs main-looper tasks one at a time until the provinces arrive, for at most 10 s. 北京
        // can then be tapped while the saved region's cities may still be pending.
        while (regions.getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The position comes from the adapter by label; no row view is needed for the click.
        regions.performItemClick(null, ((ArrayAdapter<String>) regions.getAdapter()).getPosition("北京"), 0);
        PopupWindow4ChooseAddr picker = opening.start().resume().visible().get();
        waitText(picker, "朝阳区");
        // One extra second lets any late reply for the saved region land. 深圳市 must still be
        // absent, meaning that reply did not replace Beijing's list.
        long late = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > late);
        assertNull(Backend.findText(picker.getWindow().getDecorView(), "深圳市"));

        // Beijing has one level fewer here: 朝阳区 then 三环以内 completes the pick, and the third tapped
        // level, 三环以内, is saved as countyName.
        for (String region : new String[]{"朝阳区", "三环以内"}) {
            android.view.View item = rowOf(waitText(picker, region));
            regions.performItemClick(item, regions.getPositionForView(item), 0);
        }
        AppTestSupport.waitFor(() -> picker.isFinishing());
        waitText(edit, "北京朝阳区三环以内");
        edit.findViewById(R.id.tv_actionbar_right_title).performClick();
        AppTestSupport.waitFor(() -> edit.isFinishing());
        assertEquals("三环以内", saved("id", id).get("countyName").getAsString());
    }

    @Test
    public void addressFormRefusesBadInput() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4AddAddress.getInstance(host, true, null, false);
        Activity4AddAddress add = launchNext(host, Activity4AddAddress.class);

        // Checks fire in this order: detail length (one character, below 6), then region, then
        // phone. Each fill keeps the earlier fields, so every click stops at the next check, and
        // the toast is read right after the click.
        fill(add, "庚短地址", "13912340000", "短");
        add.findViewById(R.id.tv_actionbar_right_title).performClick();
        assertEquals("详细地址请输入6-40个字符", Backend.toast());

        fill(add, null, null, "足够长的详细地址一号");
        add.findViewById(R.id.tv_actionbar_right_title).performClick();
        assertEquals("请选择地区", Backend.toast());

        fill(add, null, "12345", null);
        add.findViewById(R.id.tv_actionbar_right_title).performClick();
        assertEquals("请输入正确的手机号", Backend.toast());
        assertTrue(!add.isFinishing());
        // None of the refused saves reached the backend.
        assertNull(saved("receiverName", "庚短地址"));
    }

    @Test
    public void firstAddressIsForcedDefault() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened through the first-address starter, the default box is ticked and locked.
        Activity4AddAddress.getInstance4Frist(host);
        Activity4AddAddress add = launchNext(host, Activity4AddAddress.class);
        android.widget.CheckBox box = add.findViewById(R.id.editaddress_cb_default);
        assertTrue(box.isChecked());
        assertTrue(!box.isEnabled());
    }

    /**
     * A null argument leaves that field's current text in place.
     */
    private static void fill(Activity form, String name, String phone, String detail) {
        if (name != null) {
            ((android.widget.EditText) form.findViewById(R.id.addaddress_et_name)).setText(name);
        }
        if (phone != null) {
            ((android.widget.EditText) form.findViewById(R.id.addaddress_et_phone)).setText(phone);
        }
        if (detail != null) {
            ((android.widget.EditText) form.findViewById(R.id.addaddress_et_detail)).setText(detail);
        }
    }

}
