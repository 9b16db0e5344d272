/*
 * Checks the category tab under Robolectric. The main screen's second tab must show the server's
 * categories, and a tap on a category opens HaitaoFiltrateNewAct with that category's mask key and
 * title. The brand and shop index pages must draw each name under its letter. The test moves
 * between pages through AppHost: followStarted returns the activity just started, waitFor returns
 * a page of a given class and top returns the front page. Back presses close each page, so the
 * steps must run in their written order. letterAbove renders a list to a bitmap and scans its
 * pixels, and GoodsListJobTest reuses it for the filter drawer.
 */
package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLAllBrandActivity;
import com.teldano.module.zhefengle.app.act.GLAllShopActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 8: tab 1 shows the server's categories (category/category_ext.html); a tap on a second-level category
 * opens the goods list of its mask key, once for a quick double tap, titled with the category; a first level's 全部 and a
 * brand's logo (品牌 page) open lists titled with their names, the brand's with its share button; 全部品牌 and 全部店铺 list
 * each letter with its names under it, and nothing else.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CategoryTabJobTest {

    @Test
    public void categoryTabShowsTheServersCategoriesAndOpensTheGoodsListOfOne() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        FrameLayout tab2 = main.findViewById(R.id.flTab2);
        // The first child of flTab2 takes the tap for the category tab.
        ScreenSteps.tap(tab2.getChildAt(0));
        View pages = main.findViewById(R.id.vpPager);

        assertNotNull(ScreenSteps.texts(pages).toString(), ScreenSteps.waitForText(pages, "女装", 30000));
        assertNotNull(ScreenSteps.shownText(pages, "T恤"));
        // The tap goes to the text's parent, the whole cell, and not to the text view.
        View cell = (View) ScreenSteps.shownText(pages, "连衣裙").getParent();
        ScreenSteps.tap(cell);
        // the second tap of a quick double tap opens nothing more
        cell.performClick();

        // followStarted returns what was started since its last call; the null from the second
        // call below proves the double tap started one list only.
        Activity list = host.followStarted();
        assertTrue(String.valueOf(list), list instanceof HaitaoFiltrateNewAct);
        // The list receives the tapped category's key as the maskKey extra.
        assertEquals("cate:101", list.getIntent().getStringExtra("maskKey"));
        assertNull(host.followStarted());

        // each list's title bar names what was tapped: the category, its first level's 全部, a brand (with its share)
        assertNotNull(ScreenSteps.waitForText(list.findViewById(R.id.title_bar_below), "连衣裙", 30000));
        // Back on the tab, the same pages view serves the next taps.
        list.onBackPressed();
        ScreenSteps.tapText(pages, "全部");
        View title = host.waitFor(HaitaoFiltrateNewAct.class, 30000).findViewById(R.id.title_bar_below);
        assertNotNull(ScreenSteps.waitForText(title, "女装", 30000));
        host.top().onBackPressed();
        // The 分类 text's parent holds the page switches: child 1 here opens the 品牌 page, and child
        // 2 below opens the shop page.
        ScreenSteps.tap(((ViewGroup) ScreenSteps.shownText(pages, "分类").getParent()).getChildAt(1));
        ScreenSteps.tap(pages.findViewById(R.id.ivBrandAndShopLogo));
        title = host.waitFor(HaitaoFiltrateNewAct.class, 30000).findViewById(R.id.title_bar_below);
        assertNotNull(ScreenSteps.waitForText(title, "Aurora", 30000));
        // Only the brand's list is checked for the share button.
        assertTrue(ScreenSteps.onScreen(title.findViewById(R.id.filtrate_share)));

        // 全部品牌 and 全部店铺: each letter, then the names under it, and no grey square
        host.top().onBackPressed();
        ScreenSteps.tapText(pages, "全部品牌");
        lettersAndNamesOnly(host.waitFor(GLAllBrandActivity.class, 30000), "Aurora", "Lumen", "Nordwind");
        host.top().onBackPressed();
        ScreenSteps.tap(((ViewGroup) ScreenSteps.shownText(pages, "分类").getParent()).getChildAt(2));
        ScreenSteps.tapText(pages, "全部店铺");
        lettersAndNamesOnly(host.waitFor(GLAllShopActivity.class, 30000), "Harbor 海外直营", "Stride Outlet");
    }

    /** Each name's row draws its name alone, under its letter. */
    private static void lettersAndNamesOnly(Activity page, String... names) {
        // The page's list is the first child of flcontainer.
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.flcontainer)).getChildAt(0);
        for (String name : names) {
            TextView shown = ScreenSteps.waitForText(list, name, 30000);
            // The name's height matching its parent's means the row holds the name alone; the name
            // is the message on failure.
            assertEquals(name, shown.getHeight(), ((View) shown.getParent()).getHeight());
            letterAbove(list, shown);
        }
    }

    /** The band the list leaves above the name's row is no taller than the name and draws a letter (dark text); neither
     * the band nor the row draws a grey square. */
    public static void letterAbove(RecyclerView list, TextView name) {
        View row = list.findContainingItemView(name);
        // The letter is drawn as the row's top decoration, so that decoration's height is the band
        // above the row.
        int band = list.getLayoutManager().getTopDecorationHeight(row);
        // The band must be above zero, so a letter is there, and no taller than the name.
        assertTrue(name.getText() + ": " + band + " px above it", band > 0 && band <= name.getHeight());
        // The whole list is drawn into an ARGB bitmap so its pixel colours can be read back in
        // list coordinates.
        Bitmap drawn = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(drawn));
        boolean letter = false;
        // Scanning runs from the top of the band down to the row's bottom.
        for (int y = row.getTop() - band; y < row.getBottom(); y++) {
            for (int x = 0, grey = 0; x < list.getWidth(); x++) {
                int pixel = drawn.getPixel(x, y);
                // grey counts pixels of that colour in a run along one line and resets on any
                // other colour. It also restarts on each new y. A run of 24 fails, while a grey
                // line of up to 23 pixels passes.
                grey = pixel == 0xFFDDDDDD ? grey + 1 : 0;
                assertTrue(name.getText() + ": grey square at " + x + "," + y, grey < 24);
                // Only pixels in the band, above the row's top, can count as the letter; a red
                // value below 128 is taken as dark text, e.g. black has red 0.
                letter |= y < row.getTop() && Color.red(pixel) < 128;
            }
        }
        assertTrue(name.getText() + ": no letter above it", letter);
    }
}
