/*
 * Two tests each log in a phone of their own and open the address list from the user centre. One
 * adds an address by pasting a single line into the smart-fill box; the other types each field and
 * picks the region in a dialog. Both check the saved row in the server's ShopState. The first test
 * also hands the result back to the list, checks the masked phone, and deletes the row, checking
 * both the server and the empty view.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AddressDetailAct;
import com.teldano.module.zhefengle.app.act.AddressSettingAct;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopState;

/**
 * Job 28: from the user centre's address row, add an address by pasting one line (the server splits it), see it
 * listed from the server, then delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {

    @Test
    public void pastedAddressIsSavedListedAndDeleted() {
        // Logging in before startToMain means the app starts already logged in. Each test uses a
        // phone of its own, so the address list below starts empty.
        long userId = AppHost.loginAs("13900002800").getUserId();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        ScreenSteps.tapText(main.findViewById(R.id.user_center_item_container), "收货地址");
        AddressSettingAct list = host.waitFor(AddressSettingAct.class, 30000);
        // The empty view being on screen shows that the user starts with no addresses.
        assertTrue(ScreenSteps.onScreen(list.findViewById(R.id.address_setting_empty)));

        ScreenSteps.tap(list.findViewById(R.id.address_add_btn));
        AddressDetailAct detail = host.waitFor(AddressDetailAct.class, 30000);
        // The toggle brings up the paste box used by the next two steps.
        ScreenSteps.tap(detail.findViewById(R.id.intelligent_toggle));
        ScreenSteps.typeInto(detail.findViewById(R.id.intelligent_address), "张三 13900002801 广东省广州市天河区 体育西路1号");
        ScreenSteps.tap(detail.findViewById(R.id.intelligent_commit));
        TextView region = detail.findViewById(R.id.iv_address_choose);
        // The region text only fills after the pasted line has been split, so the test waits for
        // it before reading.
        ScreenSteps.until(() -> region.getText().length() > 0, 5000);
        // The three region levels are joined by single spaces, and the name and street go into
        // fields of their own.
        assertEquals("广东省 广州市 天河区", ((TextView) detail.findViewById(R.id.iv_address_choose)).getText().toString().trim());
        AppHost.idle(600);
        ScreenSteps.tap(detail.findViewById(R.id.save));
        // The state is read once, so the waits and checks below all look at the same object.
        ShopState state = AppHost.servers().state();
        ScreenSteps.until(() -> detail.isFinishing(), 5000);
        // Reads the address rows the server keeps for this user.
        List<JsonObject> saved = state.listOf(state.addresses, userId);
        assertEquals(1, saved.size());
        assertEquals("张三", saved.get(0).get("name").getAsString());
        assertEquals("体育西路1号", saved.get(0).get("addressDetail").getAsString());
        assertTrue(detail.isFinishing());
        // The finished detail screen's result is passed to the list by hand; the list then reloads
        // from the server.
        ScreenSteps.deliverResult(list, detail);
        ListView rows = list.findViewById(R.id.address_setting_list);
        // Waits for the reload to show exactly the one saved row.
        ScreenSteps.until(() -> rows.getAdapter().getCount() == 1, 5000);
        assertEquals(1, rows.getAdapter().getCount());
        View row = (View) ScreenSteps.waitForText(rows, "张三", 5000).getParent();
        // Climbs from the name text through its parents until it reaches the row that holds the
        // delete button.
        while (row.findViewById(R.id.address_delete) == null) {
            row = (View) row.getParent();
        }
        // The list masks the phone, keeping the first three and last four digits: 13900002801 is
        // shown as 139****2801.
        assertNotNull(ScreenSteps.shownText(row.findViewById(R.id.address_phone), "139****2801"));

        ScreenSteps.tap(row.findViewById(R.id.address_delete));
        // The delete only goes ahead once the confirmation dialog is accepted.
        ScreenSteps.confirmDialog();
        // Checks the server first, then the list count, then the empty view, so a failure shows
        // which layer did not catch up.
        assertTrue(ScreenSteps.until(() -> state.listOf(state.addresses, userId).isEmpty(), 5000));
        assertTrue(ScreenSteps.until(() -> rows.getAdapter().getCount() == 0, 5000));
        assertTrue(ScreenSteps.onScreen(list.findViewById(R.id.address_setting_empty)));
    }

    @Test
    public void typedAddressWithItsRegionPickedLastIsSaved() {
        long userId = AppHost.loginAs("13900002810").getUserId();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        ScreenSteps.tapText(main.findViewById(R.id.user_center_item_container), "收货地址");
        AddressSettingAct list = host.waitFor(AddressSettingAct.class, 30000);
        ScreenSteps.tap(list.findViewById(R.id.address_add_btn));
        AddressDetailAct detail = host.waitFor(AddressDetailAct.class, 30000);
        ScreenSteps.typeInto(detail.findViewById(R.id.address_name), "李四");
        ScreenSteps.typeInto(detail.findViewById(R.id.address_phone), "13900002811");
        ScreenSteps.typeInto(detail.findViewById(R.id.address_detail), "文三路2号");

        // the region comes last, picked level by level in its dialog
        ScreenSteps.tap(detail.findViewById(R.id.iv_address_choose));
        for (String level : new String[]{"浙江省", "杭州市", "西湖区"}) {
            // Each level's text only appears after the previous tap, so the test waits for it
            // before tapping it in the shown dialog.
            ScreenSteps.waitForDialogText(level, 5000);
            ScreenSteps.tapText(ScreenSteps.shownDialog().getWindow().getDecorView(), level);
        }
        // The region picked last still ends up as the three levels joined by spaces.
        assertEquals("浙江省 杭州市 西湖区", ((TextView) detail.findViewById(R.id.iv_address_choose)).getText().toString().trim());

        // a finger on 保存 saves the address
        ScreenSteps.press(detail.findViewById(R.id.save), 50);
        ShopState state = AppHost.servers().state();
        // Here the save is checked only on the server, by waiting up to 5 s for exactly one row
        // for this user.
        assertTrue(ScreenSteps.until(() -> state.listOf(state.addresses, userId).size() == 1, 5000));
        assertEquals("李四", state.listOf(state.addresses, userId).get(0).get("name").getAsString());
        assertEquals("文三路2号", state.listOf(state.addresses, userId).get(0).get("addressDetail").getAsString());
    }
}
