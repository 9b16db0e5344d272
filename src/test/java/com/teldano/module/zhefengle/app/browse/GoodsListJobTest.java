/*
 * Tests the goods list, HaitaoFiltrateNewAct, opened directly through GLToActivityUtils with a
 * keyword. It checks the results, the title bar and its clear button, and the order the price tab
 * sets. It also checks the filter drawer's brand and shop index, and that a picked brand filters
 * the list. Positions are compared in window pixels through top and left, which HomeFeedJobTest
 * also uses. The drawer checks climb from each name to its UltimateRecyclerView and reuse
 * CategoryTabJobTest.letterAbove on its inner list.
 */
package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/**
 * Job 10: the goods list shows the server's goods for its query (search/item_search_ext.html) under its title bar,
 * and the price tab sorts them; the filter drawer lists its brands and shops under their letters, and a brand picked
 * filters the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GoodsListJobTest {

    @Test
    public void keywordListShowsItsGoodsAndPriceTabSortsThemCheapestFirst() {
        // Screens of this run go under target/screens/goods-list.
        AppHost host = new AppHost().snapshotsTo(new File("target/screens/goods-list"));
        host.startToMain();
        // as a site link "typeList&keyword" or a keyword jump does
        GLToActivityUtils.toHaitaoFiltrateSearch(host.top(), "女装", null);
        HaitaoFiltrateNewAct list = host.waitFor(HaitaoFiltrateNewAct.class, 30000);
        View results = list.findViewById(R.id.urvList);

        assertNotNull(ScreenSteps.texts(results).toString(), ScreenSteps.waitForText(results, "Aurora 真丝印花连衣裙", 30000));
        assertNotNull(ScreenSteps.shownText(results, "Aurora 纯棉圆领T恤"));
        // No Nordwind text may appear in any of the list's rows, whether or not that row is on
        // screen.
        assertFalse(ScreenSteps.anyContains(ScreenSteps.listTexts(ScreenSteps.first(results, RecyclerView.class)), "Nordwind"));
        // the title bar with the keyword sits right under the status bar, no blank band above it
        TextView keyword = ScreenSteps.shownText(list.findViewById(R.id.title_bar_below), "女装");
        // The keyword's top must be below the status bar height plus its own height: with a 72 px
        // status bar and a 60 px text, a top of 100 passes and 140 fails.
        assertTrue(String.valueOf(top(keyword)), top(keyword) < SystemUtil.getStatusBarHeight() + keyword.getHeight());
        // beside it the clear button shows its picture
        ImageView clear = list.findViewById(R.id.title_bar_below).findViewById(R.id.del);
        assertTrue(ScreenSteps.onScreen(clear));
        // A non-null drawable means the clear button has a picture set, not just space.
        assertNotNull(clear.getDrawable());

        ScreenSteps.tap(list.findViewById(R.id.ll_price_area));
        AppHost.idle(1000);
        TextView cheap = ScreenSteps.waitForText(results, "Aurora 纯棉圆领T恤", 30000);
        TextView dear = ScreenSteps.shownText(results, "Aurora 真丝印花连衣裙");
        // Cheapest first: the T-shirt must be on a higher row than the dress, or else to its left.
        assertTrue(ScreenSteps.texts(results).toString(), top(cheap) < top(dear) || left(cheap) < left(dear));
    }

    @Test
    public void drawerListsBrandsAndShopsUnderTheirLettersAndBrandPickedFiltersTheList() {
        AppHost host = new AppHost();
        host.startToMain();
        GLToActivityUtils.toHaitaoFiltrateSearch(host.top(), "丝", null);
        HaitaoFiltrateNewAct list = host.waitFor(HaitaoFiltrateNewAct.class, 30000);
        View results = list.findViewById(R.id.urvList);
        ScreenSteps.waitForText(results, "Lumen 丝绒哑光口红", 30000);
        // tv_filter opens the drawer, and the two lines below make it slide fully in.
        ScreenSteps.tap(list.findViewById(R.id.tv_filter));
        // the drawer slides in as the frames pass (a second on the clock, then the frame that draws it)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.findViewById(R.id.dlDrawer).computeScroll();
        View panel = list.findViewById(R.id.screen_framelayout);

        // 品牌 and 店铺 open 所有品牌 / 所有官网: each name under its letter, the letter bar beside the list
        ScreenSteps.tap(list.findViewById(R.id.rl_shop));
        // The shop list is checked first, then img_back leaves it so rl_brand can open the brand
        // list in the same panel.
        namesUnderLetters(panel, "Harbor 海外直营");
        ScreenSteps.tap(panel.findViewById(R.id.img_back));
        ScreenSteps.tap(list.findViewById(R.id.rl_brand));
        namesUnderLetters(panel, "Aurora", "Lumen");

        // Lumen picked, the panel's and the drawer's 确定: the list holds Lumen's goods only
        ScreenSteps.tapText(panel, "Lumen");
        // The panel's 确定 confirms the pick, and the drawer's tv_sure then applies it to the list.
        ScreenSteps.tap(ScreenSteps.shownText(panel, "确定"));
        ScreenSteps.tap(list.findViewById(R.id.tv_sure));
        AppHost.idle(1000);
        ScreenSteps.waitForText(results, "Lumen 丝绒哑光口红", 30000);
        // No Aurora goods may remain anywhere in the filtered list.
        assertFalse(ScreenSteps.anyContains(ScreenSteps.listTexts(ScreenSteps.first(results, RecyclerView.class)), "Aurora"));
    }

    /** The drawer's list shows each name under its letter; the letter bar stands at the rows' right. */
    private static void namesUnderLetters(View panel, String... names) {
        for (String name : names) {
            // The drawer list gets 10000 to show a name, against 30000 for the pages elsewhere.
            TextView shown = ScreenSteps.waitForText(panel, name, 10000);
            View list = shown;
            // The loop climbs parents from the name until it reaches the UltimateRecyclerView that
            // wraps the list.
            while (!(list instanceof UltimateRecyclerView)) {
                list = (View) list.getParent();
            }
            // letterAbove needs the inner RecyclerView, held in mRecyclerView, for its layout
            // manager and its drawing.
            CategoryTabJobTest.letterAbove(((UltimateRecyclerView) list).mRecyclerView, shown);
            // The letter bar is looked up from the wrapper's parent, so it sits beside the list
            // and not inside it.
            View bar = ((View) list.getParent()).findViewById(R.id.letter_bar);
            assertTrue(ScreenSteps.onScreen(bar));
            // The bar's left must be at or past the name's right edge, and the name's top must
            // fall within the bar's height.
            assertTrue(left(bar) >= left(shown) + shown.getWidth() && top(bar) <= top(shown) && top(shown) < top(bar) + bar.getHeight());
        }
    }

    /** A view's top in its window, in px. */
    public static int top(View v) {
        int[] at = new int[2];
        // getLocationInWindow fills at with x then y; this method returns the y.
        v.getLocationInWindow(at);
        return at[1];
    }

    /** A view's left in its window, in px. */
    public static int left(View v) {
        int[] at = new int[2];
        // The same call as in top, returning the x instead.
        v.getLocationInWindow(at);
        return at[0];
    }
}
