package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLOrderDetailActivity;
import com.teldano.module.zhefengle.app.act.GLOrderListActivity;
import com.teldano.module.zhefengle.app.act.GLOrderSettlementActivity;
import com.teldano.module.zhefengle.app.act.GLPaymentSelectedActivity;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 18, 19, 20: the cart is settled, the order is created on the pay screen, the pay SDK answers "unpaid",
 * and the order shows unpaid in its detail and in the order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OrderJobTest {

    @Test
    public void settledAndPayAttemptedOrderStaysUnpaidInDetailAndList() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900180001");
        ShopSteps.addAddress("13900180001");
        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, 1001);
        ShopSteps.addToCart(host, detail, "藏青", "M");
        View cart = ShopSteps.openCartTab(host, detail, main);
        ShopSteps.waitForText(cart.findViewById(R.id.urvList), "Aurora 真丝印花连衣裙", 30000);

        ShopSteps.tap(cart.findViewById(R.id.tvBalance));
        GLOrderSettlementActivity settle = host.waitFor(GLOrderSettlementActivity.class, 30000);
        ShopSteps.waitForText(settle.getWindow().getDecorView(), "商品金额", 30000);
        ShopSteps.tap(settle.findViewById(R.id.tvPayment));
        // Offered membership first: the user declines and pays the plain price.
        ShopSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));

        GLPaymentSelectedActivity pay = host.waitFor(GLPaymentSelectedActivity.class, 30000);
        assertEquals("299.00", ((TextView) pay.findViewById(R.id.tvTotalPrice)).getText().toString());
        ShopSteps.clickText(pay.findViewById(R.id.urvList), "支付宝");
        ShopSteps.tap(pay.findViewById(R.id.tvPay));

        GLOrderDetailActivity orderDetail = host.waitFor(GLOrderDetailActivity.class, 30000);
        assertEquals("待付款", ((TextView) orderDetail.findViewById(R.id.tvOrderStatus)).getText().toString());
        JsonObject order = AppHost.servers().state().orders.get(0);
        String orderNum = order.get("orderNum").getAsString();
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals(299.0, order.get("orderFee").getAsDouble(), 0.001);

        // The user centre's "unpaid" entry opens the order list on that status.
        GLToActivityUtils.toOrderListActivity(orderDetail, GLOrderStatusEnum.ORDER_STATUS_CREATE.value, null);
        GLOrderListActivity orders = host.waitFor(GLOrderListActivity.class, 30000);
        View row = ShopSteps.waitForText(orders.getWindow().getDecorView(), "订单编号：" + orderNum, 30000);
        View item = (View) row.getParent().getParent();
        assertEquals("待付款", ((TextView) item.findViewById(R.id.tvOrderStatus)).getText().toString());
        assertEquals("¥299.00", ((TextView) item.findViewById(R.id.tvTotalPrice)).getText().toString());
    }
}
