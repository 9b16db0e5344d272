package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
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
 * Job 32: the income screen shows the server's balance; a withdrawal of part of it is confirmed and the server
 * lowers the balance and records the pending withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobTest {

    @Test
    public void withdrawalLowersServerBalance() {
        long userId = AppHost.loginAs("13900003201").getUserId();
        ShopState state = AppHost.servers().state();
        state.users.get(userId).addProperty("incomeBalance", 120.0);
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        main.findViewById(R.id.viewShouYi).performClick();
        GLIncomeActivity income = host.waitFor(GLIncomeActivity.class, 30000);
        TextView balance = income.findViewById(R.id.tvBalanceYun);
        assertTrue(balance.getText().toString(), AccountSteps.until(() -> balance.getText().toString().contains("120.00"), 5000));

        AppHost.idle(600);
        income.findViewById(R.id.tvCash).performClick();
        UserIncomeDrawAct draw = host.waitFor(UserIncomeDrawAct.class, 30000);
        ((EditText) draw.findViewById(R.id.et_alipay)).setText("pay3201@example.com");
        ((EditText) draw.findViewById(R.id.et_name)).setText("张三");
        ((EditText) draw.findViewById(R.id.et_amount)).setText("60");
        draw.findViewById(R.id.btn_userincome_draw).performClick();
        AppHost.idle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();

        assertTrue(AccountSteps.until(() -> state.users.get(userId).get("incomeBalance").getAsDouble() == 60.0, 5000));
        List<JsonObject> records = state.listOf(state.incomes, userId);
        assertEquals("withdraw", records.get(0).get("type").getAsString());
        assertEquals("pay3201@example.com", records.get(0).get("account").getAsString());
    }
}
