/*
 * Runs a purchase end to end against the shop server. A logged-in user with an address adds a SKU,
 * settles the cart, takes the membership offer and tries to pay. The test then checks the order
 * detail, the server's order record and the unpaid list. The same amounts must agree on every
 * screen: ¥299.00 goods, ¥14.95 member discount, ¥99.00 fee and ¥383.05 total. Last, the server
 * marks the order paid, and a second settlement must show the member's price with no membership
 * row and no offer.
 */
package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLOrderDetailActivity;
import com.teldano.module.zhefengle.app.act.GLOrderListActivity;
import com.teldano.module.zhefengle.app.act.GLOrderSettlementActivity;
import com.teldano.module.zhefengle.app.act.GLPaymentSelectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

/**
 * Jobs 18, 19, 20: the cart is settled taking the membership offered, the order is created on the pay screen, the pay SDK
 * answers "unpaid", and the order shows unpaid in its detail and in the order list; once paid, the buyer is a member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OrderJobTest {

    @Test
    public void settledAndPayAttemptedOrderStaysUnpaidInDetailAndList() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900180001");
        // Puts an address on the server for this phone before the settlement screen loads.
        ShopSteps.addAddress("13900180001");
        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "真丝", "Aurora 真丝印花连衣裙");
        ShopSteps.addToCart(host, detail, "藏青", "M");
        View cart = ShopSteps.openCart(host, detail);
        ScreenSteps.waitForText(cart.findViewById(R.id.urvList), "Aurora 真丝印花连衣裙", 30000);

        ScreenSteps.tap(cart.findViewById(R.id.tvBalance));
        GLOrderSettlementActivity settle = host.waitFor(GLOrderSettlementActivity.class, 30000);
        ScreenSteps.waitForText(settle.getWindow().getDecorView(), "商品金额", 30000);
        // Before the offer is taken, no membership fee is named in the total.
        assertFalse(settle.findViewById(R.id.tvVipMoney).isShown());
        ScreenSteps.tap(settle.findViewById(R.id.tvPayment));
        // Offered membership first (joining saves 5% of the 299.00): 立即开通 ticks its agreement and the order carries it.
        Dialog offer = ScreenSteps.shownDialog();
        assertEquals("¥299.00", ((TextView) offer.findViewById(R.id.currentPrice)).getText().toString());
        // The offer's saving is 5% of 299.00: 14.95.
        assertEquals("¥14.95", ((TextView) offer.findViewById(R.id.discount_price)).getText().toString());
        ScreenSteps.tap(offer.findViewById(R.id.btnBuy));
        ScreenSteps.waitForText(settle.getWindow().getDecorView(), "会员立减", 30000);
        View agreement = (View) ScreenSteps.waitForText(settle.findViewById(R.id.llAgreementView), "《超级店长会员协议》", 30000).getParent();
        ImageView ticked = agreement.findViewById(R.id.ivChecked);
        // The tick is checked by the drawable resource it was made from, through the Robolectric
        // shadow.
        assertEquals(R.drawable.icon_checked_new, shadowOf(ticked.getDrawable()).getCreatedFromResId());
        // the agreement's tick starts where the membership row's content does (12dp in)
        int[] tickAt = new int[2], vipAt = new int[2];
        ticked.getLocationOnScreen(tickAt);
        settle.findViewById(R.id.checkParent).getLocationOnScreen(vipAt);
        assertEquals(vipAt[0], tickAt[0]);
        // the membership row names the fee in the total; unticking it drops the fee (and the member's price), ticking takes it back
        assertNotNull(ScreenSteps.shownText(settle.findViewById(R.id.vipItem), "本单立省¥14.95"));
        assertNotNull(ScreenSteps.shownText(settle.findViewById(R.id.tvVipMoney), "(含¥99.00会员费)"));
        // With the fee, 299.00 − 14.95 + 99.00 = 383.05; unticked, the total is the bare 299.00.
        ScreenSteps.waitForText(settle.findViewById(R.id.tvTotalPrice), "¥383.05", 30000);
        ScreenSteps.tap(settle.findViewById(R.id.checkParent));
        ScreenSteps.waitForText(settle.findViewById(R.id.tvTotalPrice), "¥299.00", 30000);
        ScreenSteps.tap(settle.findViewById(R.id.checkParent));
        ScreenSteps.waitForText(settle.findViewById(R.id.tvTotalPrice), "¥383.05", 30000);
        // This second tap goes on with the membership ticked, so the pay screen gets the
        // fee-bearing total.
        ScreenSteps.tap(settle.findViewById(R.id.tvPayment));

        // 299.00 less the member's 14.95, plus the 99.00 membership
        GLPaymentSelectedActivity pay = host.waitFor(GLPaymentSelectedActivity.class, 30000);
        TextView total = pay.findViewById(R.id.tvTotalPrice);
        // The pay screen's total has no currency sign, unlike the other screens.
        assertEquals("383.05", total.getText().toString());
        assertTrue(ScreenSteps.onScreen(total));
        ScreenSteps.tapText(pay.findViewById(R.id.urvList), "支付宝");
        // the pay type's row spans the sheet
        View row = ScreenSteps.shownText(pay.findViewById(R.id.urvList), "支付宝");
        // Climbs from the label to the pay item row.
        while (row.getId() != R.id.llPayItem) {
            row = (View) row.getParent();
        }
        assertEquals(pay.findViewById(R.id.container).getWidth(), row.getWidth());
        ScreenSteps.tap(pay.findViewById(R.id.tvPay));

        GLOrderDetailActivity orderDetail = host.waitFor(GLOrderDetailActivity.class, 30000);
        TextView status = orderDetail.findViewById(R.id.tvOrderStatus);
        assertEquals("待付款", status.getText().toString());
        assertTrue(ScreenSteps.onScreen(status));
        // its amounts as the settlement named them: 299.00 - 0.00 - 14.95 + 99.00 make 实付款 383.05, shown once: under them
        View amounts = orderDetail.findViewById(R.id.llBalanceInfoView);
        ScreenSteps.waitForText(amounts, "会员费", 30000);
        // Labels and values in exact order; 实付款 is not among them, because the total stands apart
        // below.
        assertEquals(Arrays.asList("商品金额", "¥299.00", "运费", "¥0.00", "优惠券", "-¥0.00", "会员立减", "-¥14.95", "会员费", "¥99.00"),
                ScreenSteps.texts(amounts));
        TextView paid = ScreenSteps.shownText(orderDetail.getWindow().getDecorView(), "实付款");
        assertEquals("¥383.05", ((TextView) ((View) paid.getParent()).findViewById(R.id.tvTotalPrice)).getText().toString());
        // The first order in the server's list is taken as this one; its status must be 1 and its
        // fee 383.05 within 0.001.
        JsonObject order = AppHost.servers().state().orders.get(0);
        String orderNum = order.get("orderNum").getAsString();
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals(383.05, order.get("orderFee").getAsDouble(), 0.001);

        // Back to the main screen; the user centre's "unpaid" entry lists the order.
        for (int i = 0; i < 10 && !(host.top() instanceof GLMainActivity); i++) {
            host.top().onBackPressed();
            AppHost.idle(300);
        }
        GLOrderListActivity orders = ShopSteps.openOrders(host, main, R.id.viewPendingPayment);
        View item = ShopSteps.orderRow(orders, orderNum);
        assertNotNull(ScreenSteps.shownText(item.findViewById(R.id.tvOrderStatus), "待付款"));
        assertNotNull(ScreenSteps.shownText(item.findViewById(R.id.tvTotalPrice), "¥383.05"));
        // its goods line shows the goods picture, the title beside it
        View picture = item.findViewById(R.id.ivGoodsImg);
        assertTrue(ScreenSteps.onScreen(picture));
        int[] pictureAt = new int[2], titleAt = new int[2];
        picture.getLocationOnScreen(pictureAt);
        ScreenSteps.shownText(item, "Aurora 真丝印花连衣裙").getLocationOnScreen(titleAt);
        // The title starts at or right of the picture's right edge.
        assertTrue(titleAt[0] >= pictureAt[0] + picture.getWidth());

        // a tab without orders says so and offers the way back to shopping
        ScreenSteps.tapText(orders.findViewById(R.id.stlSlidingTabs), "待发货");
        // Advancing the clock a second and calling computeScroll lets the pager finish sliding to
        // the tab before its empty view is searched.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        orders.findViewById(R.id.vpViewPager).computeScroll();
        ScreenSteps.waitForText(orders.findViewById(R.id.vpViewPager), "去逛逛", 10000);

        // once the order is paid its membership is the buyer's: the next settlement has the member's price and no offer
        assertTrue(AppHost.servers().markOrderPaid(orderNum));
        orders.onBackPressed();
        // Leaves the order list for main and taps the footer tab tagged 0 before opening the
        // detail again.
        ScreenSteps.tap(ScreenSteps.findTagged(main.findViewById(R.id.llFooterBar), 0));
        detail = ShopSteps.openDetail(host, main, "真丝", "Aurora 真丝印花连衣裙");
        ShopSteps.addToCart(host, detail, "藏青", "M");
        cart = ShopSteps.openCart(host, detail);
        ScreenSteps.waitForText(cart.findViewById(R.id.urvList), "Aurora 真丝印花连衣裙", 30000);
        ScreenSteps.tap(cart.findViewById(R.id.tvBalance));
        settle = host.waitFor(GLOrderSettlementActivity.class, 30000);
        ScreenSteps.waitForText(settle.getWindow().getDecorView(), "会员立减", 30000);
        // The member discount shows while the membership row stays hidden.
        assertFalse(settle.findViewById(R.id.vipItem).isShown());
        ScreenSteps.tap(settle.findViewById(R.id.tvPayment));
        // Reaching the pay screen straight from the payment button shows that no membership offer
        // stood in between.
        host.waitFor(GLPaymentSelectedActivity.class, 30000);
    }
}
