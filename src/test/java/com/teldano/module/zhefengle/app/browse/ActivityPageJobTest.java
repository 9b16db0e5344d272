package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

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
        ScreenSteps.waitForText(main.findViewById(R.id.vpPager), "Lumen 保湿修护面霜 50ml", 30000);
        ScreenSteps.tap(main.findViewById(R.id.flView));

        GLActiveDetailNewActivity page = host.waitFor(GLActiveDetailNewActivity.class, 30000);
        View screen = page.getWindow().getDecorView();
        assertNotNull(ScreenSteps.texts(screen).toString(), ScreenSteps.waitForText(screen, "春季特卖", 30000));
        assertNotNull(ScreenSteps.shownText(screen, "3 款活动商品"));
        // the user scrolls the header away to see the goods
        ((AppBarLayout) page.findViewById(R.id.appbar)).setExpanded(false, false);
        RecyclerView goods = ScreenSteps.first(page.findViewById(R.id.urvList), RecyclerView.class);
        ScreenSteps.waitForText(goods, "Aurora 真丝印花连衣裙", 30000);
        // the user scrolls the list through: its rows hold the activity's goods and no other
        Set<String> rows = ScreenSteps.listTexts(goods);
        assertTrue(rows.toString(), ScreenSteps.anyContains(rows, "Aurora 纯棉圆领T恤"));
        assertFalse(rows.toString(), ScreenSteps.anyContains(rows, "Lumen"));
    }
}
