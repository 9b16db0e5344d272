package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLLightWastefulActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: the home tab shows the server's home modules (index/index_tab.html): its search hint, the activity's
 * timed image, the hot-selling goods row, the selling goods with their discount and the recommended goods; the
 * light-luxury picture opens its list under the module's name.
 */
@RunWith(RobolectricTestRunner.class)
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
}
