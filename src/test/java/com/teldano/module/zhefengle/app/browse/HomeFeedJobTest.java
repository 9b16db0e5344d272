package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLLightWastefulActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import shopserver.ShopServer;

/**
 * Job 7: the home tab shows the server's home modules (index/index_tab.html): its search hint, the activity's
 * timed image, the hot-selling goods row, the selling goods with their discount and the recommended goods; the
 * light-luxury picture opens its list under the module's name. Further down, every other kind of module shows its
 * pictures, titles and prices, and a 女装热卖 row's title opens its goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeFeedJobTest {

    @Test
    public void homeTabShowsTheServersModulesAndGoods() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        View home = main.findViewById(R.id.vpPager);

        // goods of the hot-selling row (by sales) and of the recommendations
        assertNotNull(ScreenSteps.texts(home).toString(), ScreenSteps.waitForText(home, "Lumen 保湿修护面霜 50ml", 30000));
        // search box hint: the server's first hot keyword
        assertNotNull(ScreenSteps.shownText(home, "连衣裙"));
        // the activity's timed image
        assertTrue(main.findViewById(R.id.ivOvserseaActivePic).isShown());
        assertNotNull(ScreenSteps.shownText(home, "Aurora 真丝印花连衣裙"));
        assertNotNull(ScreenSteps.shownText(home, "¥259"));
        // further down, the T-shirt's discount (89 of 129): the server's number, the app adds its word
        RecyclerView feed = ScreenSteps.first(home, RecyclerView.class);
        String teeDiscount = "6.9" + main.getString(R.string.discount);
        assertTrue(ScreenSteps.listTexts(feed).contains(teeDiscount));
        // its row ends with its shop's line (no picture or line of other home rows under it)
        for (int i = 0; ScreenSteps.shownText(home, teeDiscount) == null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            AppHost.idle(50);
        }
        View row = (View) ScreenSteps.shownText(home, teeDiscount).getParent().getParent();
        assertEquals(row.getHeight(), row.findViewById(R.id.tvGoodsShop).getBottom());

        for (int i = 0; ScreenSteps.shownText(home, "轻奢精选") == null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            AppHost.idle(50);
        }
        ScreenSteps.tapText(home, "轻奢精选");
        GLLightWastefulActivity luxury = host.waitFor(GLLightWastefulActivity.class, 30000);
        assertNotNull(ScreenSteps.shownText(luxury.findViewById(R.id.compatStatusView), "轻奢精选"));
    }

    @Test
    public void everyKindOfModuleShowsItsPicturesTitlesAndPrices() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        View home = main.findViewById(R.id.vpPager);
        ScreenSteps.waitForText(home, "Lumen 保湿修护面霜 50ml", 30000);
        RecyclerView feed = ScreenSteps.first(home, RecyclerView.class);
        int goods = AppHost.servers().state().all("goods").size();
        // what a row of each kind shows on screen (the kind by its holder)
        Map<String, Predicate<View>> kinds = new LinkedHashMap<>();
        kinds.put("TopNewsHolder", row -> pictures(row) >= 1 && ScreenSteps.shownText(row, "春季通勤的五件单品") != null);
        kinds.put("GLGridViewHolder", row -> pictures(row) == goods);
        kinds.put("GLModuleTitleViewHolder", row -> pictures(row) == 1);
        kinds.put("GLClosetImageViewHolder", row -> pictures(row) == 1 && ScreenSteps.shownText(row, "活动进行中") != null);
        for (int n = 1; n <= 7; n++) {
            kinds.put("HorizonScrollViewHolder_" + n, row -> titleAndPriceUnderPicture(row));
        }
        kinds.put("GLReCommendImageViewHolder", row -> pictures(row) >= 3 && ScreenSteps.shownText(row, "买手小鹿") != null
                && ScreenSteps.shownText(row, "2款商品") != null && ScreenSteps.shownText(row, "Nordwind 商务牛皮鞋") != null);
        kinds.put("GLImageScrollViewHolder", row -> pictures(row) >= 1);
        kinds.put("GLMixGridViewHolder", row -> pictures(row) == 4); // the activity and its 3 goods
        kinds.put("GLMutableMixGridViewHolder", row -> pictures(row) == 3); // the 3 articles
        kinds.put("GLMutableMixGridDoubleViewHolder", row -> pictures(row) == 2); // the 2 activities
        kinds.put("GLActiveShareLimitViewHolder", row -> pictures(row) >= 3 && ScreenSteps.shownText(row, "仅限活动期间") != null
                && ScreenSteps.shownText(row, "¥459") != null);
        kinds.put("GLGroupBuyViewHolder", row -> pictures(row) == 1 && ScreenSteps.shownText(row, "人参团") != null);
        kinds.put("GLHomeTripleImgHolder", row -> pictures(row) == 3);
        TreeSet<String> missing = new TreeSet<>(kinds.keySet());
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            ((StaggeredGridLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            AppHost.idle(50);
            View row = feed.getLayoutManager().findViewByPosition(i);
            String kind = row == null ? "" : feed.getChildViewHolder(row).getClass().getSimpleName();
            if (kind.equals("GLGoodsScrollViewHolder")) { // a swipe along the 热销好物 row, then on down to the end
                ScreenSteps.first(row, RecyclerView.class).scrollBy(row.getWidth() * 2, 0);
                AppHost.idle(50);
            }
            if (kind.equals("HorizonScrollViewHolder_1") && missing.contains(kind)) { // a closet goods' title opens its goods
                String title = ((TextView) row.findViewById(R.id.tvGoodsTitle_1)).getText().toString();
                ScreenSteps.tapText(row, title);
                GLGoodsDetailActivity page = host.waitFor(GLGoodsDetailActivity.class, 30000);
                ScreenSteps.waitForText(page.getWindow().getDecorView(), title, 30000);
                page.onBackPressed();
                host.waitFor(GLMainActivity.class, 30000);
            }
            if (missing.contains(kind) && ScreenSteps.until(() -> kinds.get(kind).test(row), 5000)) {
                missing.remove(kind);
            }
        }
        assertTrue("rows that don't show what they should: " + missing, missing.isEmpty());

        // a 女装热卖 row is one goods cell: its title opens the goods
        String teeDiscount = "6.9" + main.getString(R.string.discount);
        for (int i = 0; ScreenSteps.shownText(home, teeDiscount) == null; i++) {
            feed.scrollToPosition(i);
            AppHost.idle(50);
        }
        ScreenSteps.tapText((View) ScreenSteps.shownText(home, teeDiscount).getParent().getParent(), "Aurora 纯棉圆领T恤");
        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        ScreenSteps.waitForText(detail.getWindow().getDecorView(), "Aurora 纯棉圆领T恤", 30000);
    }

    @Test
    public void aTripleImageRowScrolledOnOpensTheGoodsOfTheTappedPicture() {
        JsonObject triple = null;
        for (JsonObject m : AppHost.servers().state().all("homeModules")) {
            triple = m.get("type").getAsInt() == 18 ? m : triple;
        }
        JsonElement from = triple.get("from");
        triple.addProperty("from", "goods"); // the seven goods' pictures, three a row
        try {
            AppHost host = new AppHost();
            GridView grid = firstRowOf(host, "GLHomeTripleImgHolder").findViewById(R.id.item_home_triple_grid);
            // scrolled on by a row, the grid's first picture is the fourth goods': a tap opens that goods
            grid.scrollListBy(grid.getChildAt(0).getHeight());
            AppHost.idle(100);
            ScreenSteps.tap(grid.getChildAt(3 - grid.getFirstVisiblePosition()));
            GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
            String title = AppHost.servers().state().all("goods").get(3).get("title").getAsString();
            ScreenSteps.waitForText(detail.getWindow().getDecorView(), title, 30000);
        } finally {
            triple.add("from", from);
        }
    }

    @Test
    public void aRecommendRowReusedForACoverWithoutGoodsShowsNoGoods() {
        JsonArray closets = null;
        for (JsonObject m : AppHost.servers().state().all("homeModules")) {
            closets = "买手推荐".equals(m.get("title").getAsString()) ? m.getAsJsonArray("closets") : closets;
        }
        closets.add(ShopServer.J.o("actId", 31, "shareIds", ShopServer.J.a())); // after the cover with two goods, one without
        try {
            View row = firstRowOf(new AppHost(), "GLReCommendImageViewHolder");
            ScreenSteps.waitForText(row, "Nordwind 商务牛皮鞋", 5000);
            // the list reuses the row for the next cover: its title shows, the other cover's goods don't
            RecyclerView feed = (RecyclerView) row.getParent();
            feed.getAdapter().bindViewHolder(feed.getChildViewHolder(row), feed.getChildAdapterPosition(row) + 1);
            AppHost.idle(100);
            assertNotNull(ScreenSteps.shownText(row, "春季特卖"));
            assertNull(ScreenSteps.texts(row).toString(), ScreenSteps.shownText(row, "Nordwind 商务牛皮鞋"));
        } finally {
            closets.remove(closets.size() - 1);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecommendRowReusedForASquareCoverDrawsItAsItsOwnRowDoes() {
        JsonArray closets = null;
        for (JsonObject m : AppHost.servers().state().all("homeModules")) {
            closets = "买手推荐".equals(m.get("title").getAsString()) ? m.getAsJsonArray("closets") : closets;
        }
        JsonObject act = AppHost.servers().state().find("activities", "actId", 31);
        JsonElement img = act.get("img");
        act.addProperty("img", img.getAsString().replace("img/act31", "img/more31")); // a cover with a word on it
        closets.add(ShopServer.J.o("actId", 31, "shareIds", ShopServer.J.a(1001), "proportion", 1.0)); // square, after the 1.7 one
        try {
            View row = firstRowOf(new AppHost(), "GLReCommendImageViewHolder");
            RecyclerView feed = (RecyclerView) row.getParent();
            int next = feed.getChildAdapterPosition(row) + 1;
            ImageView own = feed.getLayoutManager().findViewByPosition(next).findViewById(R.id.ivOvserseaActivePic);
            // the list reuses the first row for the square cover: once its own row shows the picture, both draw it alike
            feed.getAdapter().bindViewHolder(feed.getChildViewHolder(row), next);
            ImageView reused = row.findViewById(R.id.ivOvserseaActivePic);
            assertTrue(ScreenSteps.until(() -> !(own.getDrawable() instanceof BitmapDrawable) && drawn(reused).sameAs(drawn(own)), 15000));
        } finally {
            closets.remove(closets.size() - 1);
            act.add("img", img);
        }
    }

    /** Starts the program and scrolls its home feed down to the first row of the given kind (by its holder): that row. */
    private static View firstRowOf(AppHost host, String kind) {
        View home = host.startToMain().findViewById(R.id.vpPager);
        ScreenSteps.waitForText(home, "Lumen 保湿修护面霜 50ml", 30000);
        RecyclerView feed = ScreenSteps.first(home, RecyclerView.class);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            ((StaggeredGridLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            AppHost.idle(50);
            View row = feed.getLayoutManager().findViewByPosition(i);
            if (row != null && feed.getChildViewHolder(row).getClass().getSimpleName().equals(kind)) {
                return row;
            }
        }
        throw new AssertionError("no " + kind + " row in the home feed");
    }

    /** The pictures on screen in a row (images that show one). */
    private static int pictures(View view) {
        int n = view instanceof ImageView && ((ImageView) view).getDrawable() != null && ScreenSteps.onScreen(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += pictures(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /** The view as the screen draws it. */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A closet row's first goods: its title and price on screen under its picture. */
    private static boolean titleAndPriceUnderPicture(View row) {
        View picture = row.findViewById(R.id.ivGoodsImg_1);
        View title = row.findViewById(R.id.tvGoodsTitle_1);
        View price = row.findViewById(R.id.tvPrice_1);
        return ScreenSteps.onScreen(picture) && ScreenSteps.onScreen(title) && ScreenSteps.onScreen(price)
                && GoodsListJobTest.top(title) >= GoodsListJobTest.top(picture) + picture.getHeight();
    }
}
