/*
 * Logs in, opens the coupon screen from the user centre and checks that the unused count reads
 * (0). It then exchanges a code on the dialog screen and confirms that the server holds the coupon
 * and that the count reads (1) once the result is delivered back.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLCouponActivity;
import com.teldano.module.zhefengle.app.act.GLExchangeDialogActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopState;

/**
 * Job 30: from the user centre's coupon icon, exchange a code; the server gives the coupon and the unused list
 * counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    @Test
    public void exchangeCodeAddsCouponToUnusedList() {
        long userId = AppHost.loginAs("13900003001").getUserId();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        ScreenSteps.tap(main.findViewById(R.id.viewYouHuiJuan));
        GLCouponActivity coupons = host.waitFor(GLCouponActivity.class, 30000);
        AppHost.idle(600);
        // "(0)" is the unused count shown for a new user.
        assertNotNull(ScreenSteps.shownText(coupons.getWindow().getDecorView(), "(0)"));
        ScreenSteps.waitForText(coupons.getWindow().getDecorView(), "没有可用的优惠券", 5000);

        ScreenSteps.tap(coupons.findViewById(R.id.tv_exchange_coupon));
        GLExchangeDialogActivity exchange = host.waitFor(GLExchangeDialogActivity.class, 30000);
        ScreenSteps.typeInto(exchange.findViewById(R.id.etExchangeCode), "SPRING20");
        AppHost.idle(600);
        ScreenSteps.tap(exchange.findViewById(R.id.tvExchange));
        ShopState state = AppHost.servers().state();
        // Waits for the server to record the coupon before looking for the success dialog.
        assertTrue(ScreenSteps.until(() -> !state.listOf(state.userCoupons, userId).isEmpty(), 5000));
        AppHost.idle(500);
        ScreenSteps.waitForDialogText("满199减20 已放入你的账户", 5000);
        ScreenSteps.confirmDialog();
        // Accepting the success dialog ends the exchange screen.
        assertTrue(exchange.isFinishing());
        // The result is passed back by hand so that the coupon screen reloads its list and count.
        ScreenSteps.deliverResult(coupons, exchange);

        assertEquals("满199减20", state.listOf(state.userCoupons, userId).get(0).get("title").getAsString());
        // The count changes from (0) to (1) only after that reload.
        assertTrue(ScreenSteps.until(() -> ScreenSteps.shownText(coupons.getWindow().getDecorView(), "(1)") != null, 5000));
    }
}
