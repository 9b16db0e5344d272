package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertTrue;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.act.GLExpressDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.ShopServer;

/** Job 21: a shipped order's tracking screen shows the carrier and tracking number the server shipped it with. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ExpressJobTest {

    @Test
    public void trackingScreenShowsTheServersShipment() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        long userId = AppHost.loginAs("13900210001").getUserId();
        ShopSteps.addAddress("13900210001");
        // An order bought straight from the detail, through the app's client (jobs 18-19 cover the screens).
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("shareId", 1002);
        p.put("skuValue1", "白色");
        p.put("skuValue2", "M");
        p.put("buyNum", 1);
        p.put("addressId", AppHost.servers().state().addresses.get(userId).get(0).get("addressId").getAsLong());
        String created = RetrofitHelper.getHttpsApi().orderCreateForOther("order/order_create_from_detail.html",
                RetrofitHelper.getRequestParams(RuntimeEnvironment.getApplication(), p)).toBlocking().first().getModel();
        String orderNum = created.split(",")[0];
        ShopServer server = AppHost.servers();
        assertTrue(server.markOrderPaid(orderNum));
        assertTrue(server.shipOrder(orderNum));
        String expressNum = server.state().order(orderNum).get("expressNum").getAsString();
        long subOrderId = server.state().order(orderNum).getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsLong();

        // As the order list's "view logistics" does: the order number and the sub-order.
        GLToActivityUtils.toExpressDetailAct(main, orderNum, subOrderId, null);
        GLExpressDetailActivity express = host.waitFor(GLExpressDetailActivity.class, 30000);
        boolean carrier = false;
        boolean number = false;
        for (long end = System.currentTimeMillis() + 20000; !(carrier && number) && System.currentTimeMillis() < end; AppHost.idle(100)) {
            for (String text : allTexts(express.getWindow().getDecorView())) {
                carrier |= text.contains("顺丰速运");
                number |= text.contains(expressNum);
            }
        }
        assertTrue("carrier shown", carrier);
        assertTrue("tracking number " + expressNum + " shown", number);
    }

    private static java.util.List<String> allTexts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView && v.isShown()) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(allTexts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
