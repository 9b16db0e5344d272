/*
 * Robolectric cases for the shopping cart, in two kinds. The screen cases start the main activity
 * through AppHost, add goods from the detail with ShopSteps, open the cart, and check both the
 * cart's views (through ScreenSteps waits and taps) and the cart lines that
 * AppHost.servers().state() holds. The adapter cases build a GLShopCartAdapter directly, call
 * asyncSetShopCartData, and let the rebuild land by idling the main looper once work is posted to
 * it. The server state outlives a single case, so each logged-in case uses its own phone number,
 * and the sold-out case puts back the stock it changes.
 */
package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.account.AccountSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.adapter.GLShopCartAdapter;
import com.teldano.module.zhefengle.app.fragment.ShopCartFragment;
import com.teldano.module.zhefengle.app.pojo.ShopCartListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopserver.ShopState;

/** Job 17: goods added from the detail show in the cart with the server's price; a guest's cart joins the server's at login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CartJobTest {

    @Test
    public void cartTabListsTheAddedGoodsWithTheServersPrice() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        // Logging in before adding means the line goes to this user's server cart, so the cart
        // shows the server's price rather than a guest's local one.
        AppHost.loginAs("13900170001");
        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "跑步鞋", "Nordwind 轻量跑步鞋");
        ShopSteps.addToCart(host, detail, "灰色", "43");

        View cart = ShopSteps.openCart(host, detail);
        // The cart loads asynchronously, so this waits up to 30000 ms for the goods title in the
        // list before the row's views are looked up.
        ScreenSteps.waitForText(cart.findViewById(R.id.urvList), "Nordwind 轻量跑步鞋", 30000);
        TextView price = cart.findViewById(R.id.tvGoodsPrice);
        TextView count = cart.findViewById(R.id.tvBuyNum);
        // One pair at the server's ¥459.00: the price row shows the unit price and the count row
        // shows 1.
        assertEquals("¥459.00", price.getText().toString());
        assertEquals("1", count.getText().toString());
        // onScreen checks that the views are laid out inside the visible screen, not only that
        // their text is set.
        assertTrue(ScreenSteps.onScreen(price) && ScreenSteps.onScreen(count));
    }

    @Test
    public void guestCartReachesTheServerCartWhenLoggingInFromTheCart() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "跑步鞋", "Nordwind 轻量跑步鞋");
        ShopSteps.addToCart(host, detail, "灰色", "43");
        View cart = ShopSteps.openCart(host, detail);
        ScreenSteps.waitForText(cart.findViewById(R.id.urvList), "Nordwind 轻量跑步鞋", 30000);

        String phone = "13900170002";
        // The login starts from the cart's own login-or-register entry while the guest's line is
        // still in the cart.
        AccountSteps.loginThroughGate(host, cart.findViewById(R.id.tvLoginOrRegist), phone);
        // The server state identifies the new user by phone, and its cart lines are keyed by this
        // userId.
        long userId = AppHost.servers().state().userByPhone(phone).get("userId").getAsLong();
        List<JsonObject> lines = AppHost.servers().state().listOf(AppHost.servers().state().carts, userId);
        // This polls for up to 30000 ms, because the guest line reaches the server only after the
        // login completes.
        assertTrue(ScreenSteps.until(() -> !lines.isEmpty(), 30000));
        // 1003 is the goods id that the sold-out case also uses to look up these shoes in the
        // server state.
        assertEquals(1003, lines.get(0).get("shareId").getAsLong());
        assertEquals(1, lines.get(0).get("buyNum").getAsInt());
    }

    @Test
    public void deletingAnUncheckedLineKeepsTheCheckedLinesCountAndTotal() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        String phone = "13900170003";
        AppHost.loginAs(phone);
        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "跑步鞋", "Nordwind 轻量跑步鞋");
        // Two sizes give two cart lines for the same goods, each checked and priced at ¥459.00.
        ShopSteps.addToCart(host, detail, "灰色", "42");
        ShopSteps.addToCart(host, detail, "灰色", "43");
        View cart = ShopSteps.openCart(host, detail);
        View list = cart.findViewById(R.id.urvList);
        TextView balance = cart.findViewById(R.id.tvBalance);
        TextView total = cart.findViewById(R.id.tvTotalPrice);
        ScreenSteps.waitForText(list, "尺码:43", 30000);
        // With both lines checked, the total is 2 × 459.00 = ¥918.00 and the checkout label counts
        // 2.
        ScreenSteps.waitForText(total, "¥918.00", 30000);
        assertEquals("结算(2)", balance.getText().toString());

        // the size 42 is unchecked, then deleted: the size 43 stays checked, one pair at ¥459.00
        ScreenSteps.tap(cartRow(list, "尺码:42").findViewById(R.id.ivSelectedGoods));
        // Unchecking size 42 leaves 918.00 − 459.00 = ¥459.00 and a count of 1.
        ScreenSteps.waitForText(total, "¥459.00", 30000);
        assertEquals("结算(1)", balance.getText().toString());
        // The row is looked up again instead of being reused, because the list may rebind its rows
        // after the check change.
        ScreenSteps.tap(cartRow(list, "尺码:42").findViewById(R.id.ivDelete));
        ScreenSteps.confirmDialog();
        long userId = AppHost.servers().state().userByPhone(phone).get("userId").getAsLong();
        List<JsonObject> lines = AppHost.servers().state().listOf(AppHost.servers().state().carts, userId);
        // Deleting only succeeds when the server keeps one line and the 42 row is also gone from
        // the list.
        assertTrue(ScreenSteps.until(() -> lines.size() == 1 && ScreenSteps.shownText(list, "尺码:42") == null, 30000));
        // The total and count must stay at the checked 43 line's values, so deleting an unchecked
        // line must not change them.
        ScreenSteps.waitForText(total, "¥459.00", 30000);
        assertEquals("结算(1)", balance.getText().toString());
    }

    /** The cart's goods row showing the given text. */
    private static View cartRow(View list, String text) {
        // The wait returns the text view. Its row is the nearest ancestor that holds a delete
        // button, so the text must sit inside such a row, otherwise the upward walk fails.
        View row = ScreenSteps.waitForText(list, text, 30000);
        while (row.findViewById(R.id.ivDelete) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void guestClearingSoldOutGoodsKeepsTheirOtherGoodsInTheCartTab() {
        // a guest: no session of an earlier case stays on the server (the app's client keeps its cookies per JVM)
        AppHost.servers().state().sessions.clear();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "跑步鞋", "Nordwind 轻量跑步鞋");
        ShopSteps.addToCart(host, detail, "灰色", "43");
        ShopSteps.addToCart(host, detail, "灰色", "42");
        // size 42 sells out (its stock comes back at the end, for the other cases)
        JsonObject sku42 = ShopState.sku(AppHost.servers().state().goods(1003), 700301);
        // The old stock element is kept so that the finally block can put it back.
        JsonElement stock = sku42.get("stock");
        sku42.addProperty("stock", 0);
        try {
            ScreenSteps.tap(detail.findViewById(R.id.goods_detail_back));
            // Back presses with 300 ms idles in between pop every screen above the main activity,
            // however many the detail flow opened.
            while (host.top() != main) {
                host.top().onBackPressed();
                AppHost.idle(300);
            }

            // the cart tab shows both lines, the 42's as 已下架; 清空失效商品 in its header, confirmed, takes that line away
            ScreenSteps.tap(ScreenSteps.findTagged(main.findViewById(R.id.llFooterBar), 3));
            // The cart view is taken from the main activity's ShopCartFragment, not from a
            // separately opened cart screen.
            View cart = ScreenSteps.fragment(main.getSupportFragmentManager(), ShopCartFragment.class).getView();
            View list = cart.findViewById(R.id.urvList);
            ScreenSteps.waitForText(list, "尺码:43", 30000);
            ScreenSteps.waitForText(list, "已下架", 30000);
            ScreenSteps.tap(cart.findViewById(R.id.tvClear));
            ScreenSteps.confirmDialog();
            // On failure, the message lists the texts that the list shows.
            assertTrue(ScreenSteps.texts(list).toString(), ScreenSteps.until(() -> ScreenSteps.shownText(list, "已下架") == null, 30000));
            // the guest stays on the cart, which still lists the 43
            AppHost.idle(1000);
            // The guest must still be on the main activity after the clear, with no other screen
            // pushed on top.
            assertSame(main, host.top());
            assertTrue(ScreenSteps.texts(list).toString(), ScreenSteps.shownText(list, "尺码:42") == null && ScreenSteps.shownText(list, "尺码:43") != null);
        } finally {
            // The stock is restored even when an assertion fails, so that later cases see size 42
            // in stock.
            sku42.add("stock", stock);
        }
    }

    @Test
    public void cartRebuildSwapsItsRowsInOnTheMainThread() throws InterruptedException {
        // The adapter starts with an empty list and null for its remaining collaborators, and no
        // screen is involved.
        GLShopCartAdapter adapter = new GLShopCartAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(), null, null);
        ShopCartPOJO shop = new ShopCartPOJO();
        shop.setShoppingCartListPOJOs(new ArrayList<>(Arrays.asList(new ShopCartListPOJO(), new ShopCartListPOJO())));
        adapter.asyncSetShopCartData(Collections.singletonList(shop), false, false, 0, null);
        // the rebuild is done once it has posted to the main looper: until that runs, the rows stay as they were
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The extra 100 ms gives the rows time to change, so the next assertion shows that they
        // change only when the main looper runs.
        Thread.sleep(100);
        assertEquals(0, adapter.getAdapterItemCount());
        // Running the posted task swaps in the rebuilt rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getAdapterItemCount()); // the shop's title row and its two goods
    }

    @Test
    public void aNextPageCountsTheDisabledGoodsOfEarlierPagesOnce() throws InterruptedException {
        GLShopCartAdapter adapter = new GLShopCartAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(), null, null);
        ShopCartPOJO shop = new ShopCartPOJO();
        ShopCartListPOJO soldOut = new ShopCartListPOJO();
        soldOut.setDisabled(true);
        shop.setShoppingCartListPOJOs(new ArrayList<>(Collections.singletonList(soldOut)));
        for (int page = 0; page < 2; page++) {
            // The second argument is false for the first page and true for the next one. Both
            // pages carry the same disabled goods.
            adapter.asyncSetShopCartData(Collections.singletonList(shop), page > 0, false, 0, null);
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A count of 2 would mean the first page's disabled goods were counted again when the
        // second page was added.
        assertEquals(1, adapter.getDisabledGoods().size());
    }

    @Test
    public void aNextPageAfterAShopWithoutGoodsListIsStillAdded() throws InterruptedException {
        GLShopCartAdapter adapter = new GLShopCartAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(), null, null);
        ShopCartPOJO bare = new ShopCartPOJO(); // a shop sent without its goods list
        bare.setShopId(1);
        ShopCartPOJO second = new ShopCartPOJO();
        second.setShopId(2);
        second.setShoppingCartListPOJOs(new ArrayList<>(Collections.singletonList(new ShopCartListPOJO())));
        for (int page = 0; page < 2; page++) {
            // The first page is a shop with no goods list, and the second is a shop with one
            // goods. The second page must not be dropped because of the first.
            adapter.asyncSetShopCartData(Collections.singletonList(page == 0 ? bare : second), page > 0, false, 0, null);
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getAdapterItemCount()); // the second shop's title row and its goods
    }
}
