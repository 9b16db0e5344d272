package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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
 * opens the goods list of its mask key, once for a quick double tap.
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
    }
}
