/*
 * Opens a goods detail as a logged-in user and checks its coupon strip. The test waits for the
 * strip to fill from the server and expects two coupon views. It then taps the strip and waits for
 * the coupon sheet to show a coupon's spending condition.
 */
package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLBottomCouponActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 15: the goods detail's coupon strip shows the server's goods coupons; a tap opens the coupon sheet with them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class GoodsCouponJobTest {

    @Test
    public void couponStripOpensTheGoodsCoupons() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900150002");

        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "牛皮鞋", "Nordwind 商务牛皮鞋");
        ViewGroup strip = detail.findViewById(R.id.llCounponList);
        // The result of until is not asserted; a strip that is still empty after 30 seconds fails
        // on the count below.
        ScreenSteps.until(() -> strip.getChildCount() > 0, 30000);
        assertEquals(2, strip.getChildCount());
        // The tap goes to the strip as a whole, not to a single coupon view.
        ScreenSteps.tap(strip);
        GLBottomCouponActivity sheet = host.waitFor(GLBottomCouponActivity.class, 30000);
        ScreenSteps.waitForText(sheet.getWindow().getDecorView(), "满500元可用", 30000);
    }
}
