/*
 * Checks that the user-centre tab reflects server data. Before the main screen starts, the test
 * writes a nick name, three orders and one cart line straight into ShopState. It then reads the
 * header text and the count badges on three icons; count returns a badge's text only when the
 * badge is shown. The help row must open the web screen on the server's H5 help route.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopState;

/**
 * Job 27: the user-centre tab shows the server's user info (nick name) and the server's order and cart counts; its
 * 帮助中心 row opens the help page of the H5 host.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobTest {

    @Test
    public void userCentreShowsServersNameAndOrderCounts() {
        String phone = "13900002701";
        long userId = AppHost.loginAs(phone).getUserId();
        ShopState state = AppHost.servers().state();
        state.users.get(userId).addProperty("userName", "小明2701");
        state.orders.add(order(userId, "UC2701A", 1));
        state.orders.add(order(userId, "UC2701B", 1));
        // Two orders with status 1 and one with status 2 give pending payment 2 and to be shipped
        // 1, as asserted below.
        state.orders.add(order(userId, "UC2701C", 2));
        JsonObject line = new JsonObject();
        line.addProperty("buyNum", 3);
        // The cart badge counts quantities, not lines: one line with buyNum 3 must show 3.
        state.listOf(state.carts, userId).add(line);

        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        // One second of idling lets the user-centre requests return before the header and badges
        // are read.
        AppHost.idle(1000);

        assertNotNull(ScreenSteps.shownText(main.findViewById(R.id.llHeaderInfo), "小明2701"));
        assertEquals("2", count(main, R.id.viewPendingPayment));
        assertEquals("1", count(main, R.id.viewTobeShipped));
        assertEquals("3", count(main, R.id.viewGouWuChe));

        // 帮助中心 opens the H5 host's help page on the stand-in
        ScreenSteps.tapText(main.findViewById(R.id.user_center_item_container), "帮助中心");
        GLWebViewActivity help = host.waitFor(GLWebViewActivity.class, 30000);
        ScreenSteps.waitForText(help.getWindow().getDecorView(), "帮助中心", 5000);
        WebView web = help.findViewById(R.id.webview);
        assertTrue(ScreenSteps.until(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        assertEquals(AppHost.servers().baseUrl() + "h5/#/help/list", shadowOf(web).getLastLoadedUrl());
    }

    private static String count(GLMainActivity main, int iconId) {
        // Each icon has its own tvCount, so the badge is looked up inside the given icon's view.
        TextView badge = main.findViewById(iconId).findViewById(R.id.tvCount);
        // A hidden badge reads as "", which the assertions tell apart from a shown number.
        return ScreenSteps.onScreen(badge) ? badge.getText().toString() : "";
    }

    /**
     * Builds the minimal order the counts depend on: owner, order number and status.
     */
    private static JsonObject order(long userId, String orderNum, int status) {
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("orderNum", orderNum);
        order.addProperty("orderStatus", status);
        return order;
    }
}
