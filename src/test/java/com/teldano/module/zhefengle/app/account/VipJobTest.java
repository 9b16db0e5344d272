/*
 * Tests buying a VIP package. A logged-in non-member opens "my VIP" from the user centre; the
 * status text "开通会员" marks a non-member and is itself the way into the package list. Buying the
 * listed package must add an unpaid order for this user on the server and start the payment
 * selection screen.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLPaymentSelectedActivity;
import com.teldano.module.zhefengle.app.act.GLVIPActivity;
import com.teldano.module.zhefengle.app.act.GLVIPServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopState;

/**
 * Job 31: a non-member opens "my VIP" from the user centre, sees "open membership", picks the server's package and
 * buys it: the server holds an unpaid VIP order and the payment screen is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {

    @Test
    public void buyingPackageCreatesUnpaidVipOrderAndOpensPayment() {
        long userId = AppHost.loginAs("13900003101").getUserId();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        ScreenSteps.tapText(main.findViewById(R.id.user_center_item_container), "我的VIP");
        GLVIPActivity vip = host.waitFor(GLVIPActivity.class, 30000);
        TextView status = vip.findViewById(R.id.tvVipStatus);
        // Polls until the server's status arrives, because before that the text may hold something
        // else.
        assertTrue(ScreenSteps.until(() -> "开通会员".equals(status.getText().toString()), 5000));

        AppHost.idle(600);
        ScreenSteps.tap(status);
        GLVIPServiceActivity service = host.waitFor(GLVIPServiceActivity.class, 30000);
        assertTrue(ScreenSteps.until(() -> ScreenSteps.shownText(service.findViewById(R.id.llVIPServiceView), "年卡会员") != null, 5000));
        AppHost.idle(600);
        ScreenSteps.tap(service.findViewById(R.id.tvBuyVip));

        ShopState state = AppHost.servers().state();
        // Checks the last VIP order and that it belongs to this user, since the list may already
        // hold other users' orders.
        assertTrue(ScreenSteps.until(() -> !state.vipOrders.isEmpty()
                && state.vipOrders.get(state.vipOrders.size() - 1).get("userId").getAsLong() == userId, 5000));
        JsonObject order = state.vipOrders.get(state.vipOrders.size() - 1);
        // 91 is the package the server lists as the year card.
        assertEquals(91, order.get("packageId").getAsLong());
        assertFalse(order.get("paid").getAsBoolean());
        AppHost.idle(300);
        // Reads the intent the service screen started, which shows the payment screen was asked
        // for, not that it was shown.
        Intent pay = shadowOf(service).getNextStartedActivity();
        assertEquals(GLPaymentSelectedActivity.class.getName(), pay.getComponent().getClassName());
    }
}
