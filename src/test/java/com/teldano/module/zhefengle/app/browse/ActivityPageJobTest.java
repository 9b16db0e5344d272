package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: the home tab's timed activity image opens the activity page, which shows the server's activity
 * (activity/official/activity_official_detail.html): its title, goods count and goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPageJobTest {

    @Test
    public void homeActivityImageOpensTheActivityWithItsGoods() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        Views.waitForText(main.findViewById(R.id.vpPager), "Lumen 保湿修护面霜 50ml", 30000);
        Views.click(main.findViewById(R.id.flView));

        GLActiveDetailNewActivity page = host.waitFor(GLActiveDetailNewActivity.class, 30000);
        View screen = page.getWindow().getDecorView();
        assertNotNull(Views.texts(screen).toString(), Views.waitForText(screen, "春季特卖", 30000));
        assertNotNull(Views.shownText(screen, "3 款活动商品"));
        // the user scrolls the header away to see the goods
        ((AppBarLayout) page.findViewById(R.id.appbar)).setExpanded(false, false);
        View goods = page.findViewById(R.id.urvList);
        assertNotNull(Views.texts(goods).toString(), Views.waitForText(goods, "Aurora 真丝印花连衣裙", 30000));
        assertNotNull(Views.shownText(goods, "Aurora 纯棉圆领T恤"));
        // goods outside the activity are not listed
        assertNull(Views.shownText(goods, "Lumen"));
    }
}
