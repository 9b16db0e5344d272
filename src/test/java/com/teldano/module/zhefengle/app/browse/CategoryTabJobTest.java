package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: tab 1 shows the server's categories (category/category_ext.html); a tap on a second-level category
 * opens the goods list of its mask key, once for a quick double tap, titled with the category; a first level's 全部 and a
 * brand's logo (品牌 page) open lists titled with their names, the brand's with its share button.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabJobTest {

    @Test
    public void categoryTabShowsTheServersCategoriesAndOpensTheGoodsListOfOne() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        FrameLayout tab2 = main.findViewById(R.id.flTab2);
        ScreenSteps.tap(tab2.getChildAt(0));
        View pages = main.findViewById(R.id.vpPager);

        assertNotNull(ScreenSteps.texts(pages).toString(), ScreenSteps.waitForText(pages, "女装", 30000));
        assertNotNull(ScreenSteps.shownText(pages, "T恤"));
        View cell = (View) ScreenSteps.shownText(pages, "连衣裙").getParent();
        ScreenSteps.tap(cell);
        // the second tap of a quick double tap opens nothing more
        cell.performClick();

        Activity list = host.followStarted();
        assertTrue(String.valueOf(list), list instanceof HaitaoFiltrateNewAct);
        assertEquals("cate:101", list.getIntent().getStringExtra("maskKey"));
        assertNull(host.followStarted());

        // each list's title bar names what was tapped: the category, its first level's 全部, a brand (with its share)
        assertNotNull(ScreenSteps.waitForText(list.findViewById(R.id.title_bar_below), "连衣裙", 30000));
        list.onBackPressed();
        ScreenSteps.tapText(pages, "全部");
        View title = host.waitFor(HaitaoFiltrateNewAct.class, 30000).findViewById(R.id.title_bar_below);
        assertNotNull(ScreenSteps.waitForText(title, "女装", 30000));
        host.top().onBackPressed();
        ScreenSteps.tap(((ViewGroup) ScreenSteps.shownText(pages, "分类").getParent()).getChildAt(1));
        ScreenSteps.tap(pages.findViewById(R.id.ivBrandAndShopLogo));
        title = host.waitFor(HaitaoFiltrateNewAct.class, 30000).findViewById(R.id.title_bar_below);
        assertNotNull(ScreenSteps.waitForText(title, "Aurora", 30000));
        assertTrue(ScreenSteps.onScreen(title.findViewById(R.id.filtrate_share)));
    }
}
