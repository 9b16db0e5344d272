/*
 * Starts the app through AppHost to the main screen, then checks four things: the tab pager has
 * five pages, a home fragment is attached, the pager sits on its first page and the pager is
 * visible.
 */
package com.teldano.module.zhefengle.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.fragment.GLNewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1 and 3: the cold start goes from the launcher through the first-run guide to the main screen, whose tabs
 * come from the server's static menus, home first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void launcherOpensMainScreenWithTheServersTabs() {
        GLMainActivity main = new AppHost().startToMain();
        ViewPager pager = main.findViewById(R.id.vpPager);
        // The adapter holds one page per tab, so this count has to match the number of menu
        // entries the server returns.
        assertEquals(5, pager.getAdapter().getCount());
        boolean homeShown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The |= keeps the flag true once any attached fragment is the home one, so the order
            // in which the manager lists fragments does not matter.
            homeShown |= fragment instanceof GLNewHomeFragment;
        }
        assertTrue(homeShown);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(ScreenSteps.onScreen(pager));
    }
}
