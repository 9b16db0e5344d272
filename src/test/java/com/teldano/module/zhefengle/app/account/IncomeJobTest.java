/*
 * Drives the income screen end to end against the in-process shop server. The test writes the
 * user's balance, and in the first test one order income record, straight into ShopState before
 * any screen starts, so the screens read them on their first load. The first test goes from main
 * to user centre to income to the withdrawal screen, fills in account, name and amount, and
 * confirms the dialog. It then polls the server state for the lowered balance and the new record.
 * The second test stops at the amount check, which shows that a non-integer amount is refused on
 * the screen.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLIncomeActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserIncomeDrawAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import shopserver.ShopState;

/**
 * Job 32: the income screen shows the server's balance and its income records; a withdrawal of part of it is
 * confirmed and the server lowers the balance and records the pending withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobTest {

    @Test
    public void withdrawalLowersServerBalance() {
        long userId = AppHost.loginAs("13900003201").getUserId();
        ShopState state = AppHost.servers().state();
        // The balance is written before the main screen starts, so the income screen's first load
        // already sees 120.0 and must show it as "120.00".
        state.users.get(userId).addProperty("incomeBalance", 120.0);
        state.listOf(state.incomes, userId).add(JsonParser.parseString(
                "{\"type\":\"order\",\"amount\":5,\"orderFee\":100,\"title\":\"订单收益\",\"time\":\"2024-03-09 10:00:00\",\"done\":false}").getAsJsonObject());
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        ScreenSteps.tap(main.findViewById(R.id.viewShouYi));
        GLIncomeActivity income = host.waitFor(GLIncomeActivity.class, 30000);
        TextView balance = income.findViewById(R.id.tvBalanceYun);
        // Polls for up to 5000 ms; the balance text is the failure message, so a mismatch reports
        // what the screen actually held.
        assertTrue(balance.getText().toString(), ScreenSteps.until(() -> balance.getText().toString().contains("120.00"), 5000));
        // the record's row: the order amount and the income under their labels
        View row = (View) ScreenSteps.waitForText(income.findViewById(R.id.vpViewPager), "订单金额：", 10000).getParent();
        assertNotNull(ScreenSteps.shownText(row, "预估收益："));

        // Waits 600 ms so the tap lands after the income screen has settled.
        AppHost.idle(600);
        ScreenSteps.tap(income.findViewById(R.id.tvCash));
        UserIncomeDrawAct draw = host.waitFor(UserIncomeDrawAct.class, 30000);
        assertNotNull(ScreenSteps.shownText(draw.findViewById(R.id.deposit_rule), "满50元可提现"));
        ScreenSteps.typeInto(draw.findViewById(R.id.et_alipay), "pay3201@example.com");
        ScreenSteps.typeInto(draw.findViewById(R.id.et_name), "张三");
        // 60 is above the 50 minimum the rule text states and is a whole number, so it passes the
        // check the second test trips; the balance should then be 120 − 60 = 60.0.
        ScreenSteps.typeInto(draw.findViewById(R.id.et_amount), "60");
        ScreenSteps.tap(draw.findViewById(R.id.btn_userincome_draw));
        AppHost.idle(300);
        // The draw button opens a confirm dialog rather than submitting; only its confirm button
        // sends the request, and getLatestDialog returns the dialog that tap opened after the 300
        // ms idle.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ScreenSteps.tap(confirm.findViewById(R.id.btn_confirm));

        // Reads the server's own user row, not the screen, so the assertion shows that the request
        // arrived and was applied.
        assertTrue(ScreenSteps.until(() -> state.users.get(userId).get("incomeBalance").getAsDouble() == 60.0, 5000));
        List<JsonObject> records = state.listOf(state.incomes, userId);
        // The withdrawal is expected at index 0, ahead of the seeded order record, so new records
        // go to the front of the list.
        assertEquals("withdraw", records.get(0).get("type").getAsString());
        assertEquals("pay3201@example.com", records.get(0).get("account").getAsString());
    }

    @Test
    public void decimalAmountIsRefusedWithAMessage() {
        long userId = AppHost.loginAs("13900003202").getUserId();
        ShopState state = AppHost.servers().state();
        state.users.get(userId).addProperty("incomeBalance", 120.0);
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        ScreenSteps.tap(main.findViewById(R.id.viewShouYi));
        GLIncomeActivity income = host.waitFor(GLIncomeActivity.class, 30000);
        TextView balance = income.findViewById(R.id.tvBalanceYun);
        assertTrue(balance.getText().toString(), ScreenSteps.until(() -> balance.getText().toString().contains("120.00"), 5000));

        AppHost.idle(600);
        ScreenSteps.tap(income.findViewById(R.id.tvCash));
        UserIncomeDrawAct draw = host.waitFor(UserIncomeDrawAct.class, 30000);
        ScreenSteps.typeInto(draw.findViewById(R.id.et_alipay), "pay3202@example.com");
        ScreenSteps.typeInto(draw.findViewById(R.id.et_name), "李四");
        // 60.5 is over the 50 minimum and under the balance, so only its decimal part can cause
        // the refusal.
        ScreenSteps.typeInto(draw.findViewById(R.id.et_amount), "60.5");
        ScreenSteps.tap(draw.findViewById(R.id.btn_userincome_draw));

        // the amount field takes decimals, but only whole yuan are paid out: the screen says so and stays
        ScreenSteps.waitForText(draw.getWindow().getDecorView(), "提现金额格式不正确", 2000);
        // The draw button still being shown means the withdrawal screen did not finish.
        assertTrue(ScreenSteps.onScreen(draw.findViewById(R.id.btn_userincome_draw)));
    }
}
