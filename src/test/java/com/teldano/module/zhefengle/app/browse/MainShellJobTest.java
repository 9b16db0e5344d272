/*
 * Robolectric check of the main screen's shell. It starts the app to the main activity through
 * AppHost and measures the pager, the footer bar and two footer tabs with the top and left helpers
 * of GoodsListJobTest. It then taps the tabs and reads the pager's current page.
 */
package com.teldano.module.zhefengle.app.browse;

import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.left;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: the main screen's tab pages fill the screen above a horizontal footer bar at the bottom; a tap on a
 * footer tab switches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobTest {

    @Test
    public void footerBarIsABottomRowAndItsTabsSwitchThePages() {
        GLMainActivity main = new AppHost().startToMain();
        ViewPager pager = main.findViewById(R.id.vpPager);
        View footer = main.findViewById(R.id.llFooterBar);
        FrameLayout tab1 = main.findViewById(R.id.flTab1);
        FrameLayout tab2 = main.findViewById(R.id.flTab2);
        View content = main.findViewById(android.R.id.content);

        // pages above, footer at the bottom, the tabs side by side
        assertTrue(pager.getHeight() > footer.getHeight());
        // The delta is 1, so any footer top from pager.getBottom() to pager.getBottom() + 2
        // passes.
        assertEquals(pager.getBottom() + 1, top(footer), 1);
        // The footer's bottom edge reaches the content view's height within 1 px, so nothing is
        // laid out under the bar.
        assertEquals(content.getHeight(), top(footer) + footer.getHeight(), 1);
        assertEquals(top(tab1), top(tab2));
        // tab2 starts at or right of tab1's right edge, so the tabs form a row and not a column.
        assertTrue(left(tab2) >= left(tab1) + tab1.getWidth());
        assertNotNull(ScreenSteps.shownText(footer, "首页"));
        assertNotNull(ScreenSteps.shownText(footer, "分类"));

        // Taps the tab's first child, not the FrameLayout itself. Pages count from 0, so the
        // second tab must show page 1 and the first tab page 0.
        ScreenSteps.tap(tab2.getChildAt(0));
        assertEquals(1, pager.getCurrentItem());
        ScreenSteps.tap(tab1.getChildAt(0));
        assertEquals(0, pager.getCurrentItem());
    }
}
