/*
 * Drives the centre footer tab and checks its bargain and group pages against the server's data.
 * The first test digs the cut fragment out of the tab fragment's children and compares its adapter
 * with the server's goods list. The second switches to the group page, moves the clock on so the
 * pager can finish sliding, and measures the inset of the group-buy picture.
 */
package com.teldano.module.zhefengle.app.account;

import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.left;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.adapter.ZuiInCutAdapter;
import com.teldano.module.zhefengle.app.fragment.ZuiInCutFragment;
import com.teldano.module.zhefengle.app.fragment.ZuiInFragment;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Job 34: the bargain tab (tab 2) lists the server's bargain activities; its group page lists the group buys.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainZoneJobTest {

    @Test
    public void bargainTabListsServersActivities() {
        GLMainActivity main = new AppHost().startToMain();
        // the centre tab of the footer
        ScreenSteps.tap(main.findViewById(R.id.llFooterLayoutCenter));
        AppHost.idle(600);
        // The centre tab is index 2 of the five footer tabs.
        assertEquals(2, main.getSelectedTab());

        ZuiInCutFragment cut = null;
        // The cut page is a child of the ZuiIn fragment, so only that fragment's own manager lists
        // it; if there are several matches, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZuiInFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    cut = child instanceof ZuiInCutFragment ? (ZuiInCutFragment) child : cut;
                }
            }
        }
        assertNotNull(cut);
        // Copied into a final local so that the lambda below can read it.
        ZuiInCutFragment shown = cut;
        assertTrue(ScreenSteps.until(() -> !shown.isEmpty(), 5000));
        // The first page holds at most 20 goods: with 25 goods on the server the adapter holds 20,
        // and with 7 it holds 7.
        int goods = Math.min(20, AppHost.servers().state().all("goods").size());
        androidx.recyclerview.widget.RecyclerView list = ((com.marshalchen.ultimaterecyclerview.UltimateRecyclerView)
                shown.getView().findViewById(R.id.urvList)).mRecyclerView;
        // The inner RecyclerView is reached through the mRecyclerView field of
        // UltimateRecyclerView.
        ZuiInCutAdapter adapter = (ZuiInCutAdapter) list.getAdapter();
        assertEquals(goods, adapter.getDataSize());
        String firstTitle = AppHost.servers().state().all("goods").get(0).get("title").getAsString();
        // The first row's title must match the server's first goods, which shows the server's
        // order is kept.
        assertEquals(firstTitle, ((ZuiInCutAdapter.ZuiInCutDataItem) adapter.getItem(0)).mZuiInCutListPOJO.getItemTitle());
        ScreenSteps.waitForText(list, firstTitle, 10000);
        // The total line uses the full server count, not the 20 capped on the first page.
        ScreenSteps.waitForText(shown.getView(), "共" + AppHost.servers().state().all("goods").size() + "件商品参与砍价", 10000);
    }

    @Test
    public void groupPageListsTheServersGroupBuysOnTheFirstSwitch() {
        GLMainActivity main = new AppHost().startToMain();
        ScreenSteps.tap(main.findViewById(R.id.llFooterLayoutCenter));
        ScreenSteps.tap(main.findViewById(R.id.zui_in_group_area));
        // the pager slides to the group page as the frames pass
        ViewPager pager = main.findViewById(R.id.zui_in_pager);
        // No frames run by themselves here. Moving the clock on one second lets the pager's
        // scroller reach its end, and computeScroll applies that position.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        pager.computeScroll();
        // the seed's group buy, which nobody has joined yet
        View row = (View) ScreenSteps.waitForText(pager, "0人参与", 10000).getParent();
        // its picture 10dp in from each side of the list
        View picture = row.findViewById(R.id.flGroupBuyImg), list = (View) row.getParent();
        // The picture must be on screen, which shows the slide really ended on the group page.
        assertTrue(ScreenSteps.onScreen(picture));
        // The picture's left edge sits exactly 10dp, in pixels, from the list's left edge.
        assertEquals(SystemUtil.dp2px(10), left(picture) - left(list));
        // The picture's left offset plus its width equals the list width minus 10dp, so the right
        // edge is inset by the same 10dp.
        assertEquals(list.getWidth() - SystemUtil.dp2px(10), left(picture) - left(list) + picture.getWidth());
    }
}
