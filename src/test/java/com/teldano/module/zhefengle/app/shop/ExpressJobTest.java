/*
 * Checks the tracking screen of a shipped order against the shop server. A logged-in user's order
 * is made through ShopSteps. The server is then told to mark the order paid and ship it, and the
 * tracking number it recorded is read back from its state. Finally the order is opened from the
 * user centre's to-receive list, and the test waits for the carrier name and that number on the
 * tracking screen.
 */
package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLExpressDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        // An order bought straight from the detail, through the app's client (jobs 18-19 cover the screens).
        String orderNum = ShopSteps.orderTee("13900210001", userId);
        ShopServer server = AppHost.servers();
        // Paying comes before shipping; each call returns whether the server accepted the change,
        // and both must succeed.
        assertTrue(server.markOrderPaid(orderNum));
        assertTrue(server.shipOrder(orderNum));
        // Read only after shipOrder, because the test takes the number the shipment left on the
        // order.
        String expressNum = server.state().order(orderNum).get("expressNum").getAsString();

        // The user centre's "to receive" entry lists the order; its "view logistics" opens the tracking.
        View row = ShopSteps.orderRow(ShopSteps.openOrders(host, main, R.id.viewInbound), orderNum);
        ScreenSteps.tap(row.findViewById(R.id.tvViewLogistics));
        GLExpressDetailActivity express = host.waitFor(GLExpressDetailActivity.class, 30000);
        View screen = express.getWindow().getDecorView();
        // Up to 20 seconds for each text, as the tracking screen loads from the server.
        ScreenSteps.waitForText(screen, "顺丰速运", 20000);
        ScreenSteps.waitForText(screen, expressNum, 20000);
    }
}
