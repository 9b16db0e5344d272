package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLDetailSkuPopupActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.HomePageAct;
import com.teldano.module.zhefengle.app.browse.GoodsListJobTest;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * Job 15: the goods detail shows the server's goods (its introduction through the asset template), and the SKU
 * picked in the popup goes into the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class GoodsDetailJobTest {

    @Test
    public void detailShowsServerPriceAndAddsThePickedSkuToTheCart() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO user = AppHost.loginAs("13900150001");

        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "真丝", "Aurora 真丝印花连衣裙");
        // on opening no floating box: its back-to-top shows only once the page is scrolled
        assertEquals(0, detail.findViewById(R.id.llFloatView).getHeight());
        TextView title = detail.findViewById(R.id.tvGoodsTitle);
        TextView price = detail.findViewById(R.id.tvPrice);
        assertTrue(title.getText().toString(), title.getText().toString().contains("真丝印花连衣裙") && ScreenSteps.onScreen(title));
        assertEquals("¥299.00", price.getText().toString());
        assertTrue(ScreenSteps.onScreen(price));
        // The integer part of the price is the enlarged one.
        Spanned spanned = (Spanned) price.getText();
        AbsoluteSizeSpan[] sizes = spanned.getSpans(0, spanned.length(), AbsoluteSizeSpan.class);
        assertEquals(1, sizes.length);
        assertEquals("299", spanned.subSequence(spanned.getSpanStart(sizes[0]), spanned.getSpanEnd(sizes[0])).toString());
        // these goods have no timer: no countdown strip (天 时 分 秒) under the price
        assertNull(ScreenSteps.shownText(detail.getWindow().getDecorView(), "秒"));
        // nor an empty line for an activity's kind
        assertEquals(0, detail.findViewById(R.id.tvActiveTypeText).getHeight());

        // the introduction: the goods' text in the asset template lazyload/temp.html, loaded from the assets folder
        WebView intro = null;
        for (int i = 0; i < 100 && intro == null; i++) {
            AppHost.idle(100);
            intro = detail.getWindow().getDecorView().findViewById(R.id.wvWebOrgText);
        }
        assertTrue("no introduction", intro != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(intro).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/lazyload/", page.baseUrl);
        assertTrue(page.data, page.data.contains("<div class=\"content\">100% 桑蚕丝，修身版型。</div>"));
        assertTrue(page.data, page.data.contains("getAttribute(\"data-original\")"));

        // the detail images' title, the first image right under it
        View images = detail.findViewById(R.id.fragment_bottom_container);
        TextView imagesTitle = ScreenSteps.waitForText(images, "图文详情", 10000);
        View image = images.findViewById(R.id.ivDetailImage);
        int[] t = new int[2], im = new int[2];
        imagesTitle.getLocationOnScreen(t);
        image.getLocationOnScreen(im);
        int gap = im[1] - t[1] - imagesTitle.getHeight();
        assertTrue(gap + " px between", ScreenSteps.onScreen(image) && gap >= 0 && gap <= 12 * image.getResources().getDisplayMetrics().density);
        // the first image sits centred, with as much room on its left as on its right
        int screenWidth = detail.getWindow().getDecorView().getWidth();
        assertEquals(screenWidth - im[0] - image.getWidth(), im[0]);
        // the title keeps the page's left margin, as 商品评价 above it
        int margin = GoodsListJobTest.left(detail.findViewById(R.id.evaluationTitle));
        assertTrue(margin > 0);
        assertEquals(margin, GoodsListJobTest.left(imagesTitle));

        // no banner under 自动翻译: the introduction row ends with it, the next row follows right below
        TextView translate = ScreenSteps.waitForText(images, "自动翻译", 10000);
        View introRow = translate;
        while (!(introRow.getParent() instanceof RecyclerView)) {
            introRow = (View) introRow.getParent();
        }
        RecyclerView list = (RecyclerView) introRow.getParent();
        View nextRow = list.getChildAt(list.indexOfChild(introRow) + 1);
        View translateBar = (View) translate.getParent();
        int[] bar = new int[2], next = new int[2];
        translateBar.getLocationOnScreen(bar);
        nextRow.getLocationOnScreen(next);
        assertEquals(bar[1] + translateBar.getHeight(), next[1]);

        // scrolling down: the goods' brand among its attributes, then 价格走势 at the page's margin with its chart, and
        // under it the recommended goods
        TextView brand = null, priceTrend = null, recommended = null;
        for (int i = 0; i < 40 && priceTrend == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            AppHost.idle(100);
            brand = brand != null ? brand : ScreenSteps.shownText(list, "品牌");
            priceTrend = ScreenSteps.shownText(list, "价格走势");
        }
        assertTrue(ScreenSteps.texts(list).toString(), brand != null && ScreenSteps.shownText((View) brand.getParent(), "Aurora") != null);
        View history = (View) priceTrend.getParent();
        assertEquals(margin, GoodsListJobTest.left(priceTrend));
        assertEquals(margin, GoodsListJobTest.left((View) ScreenSteps.shownText(history, "近30天价格").getParent()));
        View chart = history.findViewById(R.id.lcHistoryPrice);
        chart.requestRectangleOnScreen(new Rect(0, 0, chart.getWidth(), chart.getHeight()), true);
        AppHost.idle(100);
        assertTrue(ScreenSteps.onScreen(chart));
        assertTrue(ScreenSteps.onScreen(detail.findViewById(R.id.ivBackTop)));
        // a tap takes the first visit's guide away; a downward drag that starts on the chart then scrolls the page back up
        ViewGroup content = detail.findViewById(android.R.id.content);
        ScreenSteps.press(content.getChildAt(content.getChildCount() - 1), 0);
        assertEquals(1, content.getChildCount());
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        float x = at[0] + chart.getWidth() / 2f, y = at[1] + chart.getHeight() / 2f;
        View window = detail.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + step * 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y + 100, 0));
        AppHost.idle(100);
        int[] moved = new int[2];
        chart.getLocationInWindow(moved);
        assertTrue(at[1] + " -> " + moved[1], moved[1] > at[1]);
        for (int i = 0; i < 40 && recommended == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            AppHost.idle(100);
            recommended = ScreenSteps.shownText(list, "Aurora 纯棉圆领T恤");
        }
        assertTrue(ScreenSteps.texts(list).toString(), recommended != null);

        GLDetailSkuPopupActivity popup = ShopSteps.openSku(host, detail);
        // the values of one spec flow in a row: 米白 stands right of 藏青, M right of S
        int[] specs = {R.id.flPropertyAValues, R.id.flPropertyBValues};
        String[][] pairs = {{"藏青", "米白"}, {"S", "M"}};
        for (int i = 0; i < specs.length; i++) {
            int[] first = new int[2], second = new int[2];
            ScreenSteps.waitForText(popup.findViewById(specs[i]), pairs[i][0], 30000).getLocationOnScreen(first);
            ScreenSteps.waitForText(popup.findViewById(specs[i]), pairs[i][1], 30000).getLocationOnScreen(second);
            assertEquals(first[1], second[1]);
            assertTrue(second[0] > first[0]);
        }
        ShopSteps.pickSku(detail, popup, "藏青", "M");
        ScreenSteps.waitForToast("已加入购物车", 10000);

        List<JsonObject> cart = AppHost.servers().state().carts.get(user.getUserId());
        assertEquals(1, cart.size());
        assertEquals(700102L, cart.get(0).get("skuId").getAsLong());
        assertEquals(1, cart.get(0).get("buyNum").getAsInt());
    }

    @Test
    public void tappingAGroupMembersAvatarOpensTheirHomePage() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO user = AppHost.loginAs("13900150002");
        // the user has joined the T恤's group buy and paid: the detail shows their avatar among the group's members
        JsonObject order = AppHost.servers().state().order(ShopSteps.orderTee("13900150002", user.getUserId(), 301));
        order.addProperty("paid", true);
        try {
            GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "圆领", "Aurora 纯棉圆领T恤");
            ViewGroup members = detail.findViewById(R.id.userHeaderView);
            for (int i = 0; i < 100 && members.getChildCount() == 0; i++) {
                AppHost.idle(100);
            }
            assertEquals(1, members.getChildCount());
            ScreenSteps.tap(members.getChildAt(0));
            host.waitFor(HomePageAct.class, 30000);
        } finally {
            AppHost.servers().state().orders.remove(order); // the group shows no member to the next case
        }
    }
}
