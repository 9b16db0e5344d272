package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLBottomCouponActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.pojo.CouponNewPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 15: the goods detail's coupon strip shows the server's goods coupons; a tap asks for the coupon sheet with them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class GoodsCouponJobTest {

    @Test
    public void couponStripOpensTheGoodsCoupons() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900150002");

        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, 1004);
        ViewGroup strip = detail.findViewById(R.id.llCounponList);
        assertTrue(strip.isShown());
        assertEquals(2, strip.getChildCount());
        ShopSteps.tap(strip);
        // the sheet's own layout is not built here: the started screen and the coupons it is handed
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (Activity a : host.shown) {
            next = next != null ? next : shadowOf(a).getNextStartedActivity();
        }
        assertEquals(GLBottomCouponActivity.class.getName(), next.getComponent().getClassName());
        CouponNewPOJO coupons = (CouponNewPOJO) next.getSerializableExtra("coupon");
        assertEquals("满500元可用", coupons.getItemDetailAllCouponList().get(1).getPriceLimitTip());
    }
}
