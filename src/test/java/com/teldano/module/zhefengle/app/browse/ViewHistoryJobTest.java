/*
 * A logged-in user opens a goods detail through a deep link handled by Links.open, then closes it.
 * The user then opens browsing history from the page behind footer tab 4. The history list must
 * show that goods and no goods that was never opened.
 */
package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.ViewHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: goods a logged-in user opened are listed under "browsing history" of the user centre
 * (user/track/my_track_list_new.do).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewHistoryJobTest {

    @Test
    public void openedGoodsAreListedInBrowsingHistory() {
        AppHost.loginAs("13900001401");
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();

        Links.open(host, "zhefengle://app?bridge=detail&shareId=1004");
        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        // Keeps the detail open for 1500 ms, so its requests can complete before it is finished.
        AppHost.idle(1500);
        detail.finish();
        AppHost.idle(600);

        FrameLayout me = main.findViewById(R.id.flTab4);
        // Taps the tab's first child, as MainShellJobTest does, then waits 1000 ms for that page
        // before tapping viewHistory.
        ScreenSteps.tap(me.getChildAt(0));
        AppHost.idle(1000);
        ScreenSteps.tap(main.findViewById(R.id.viewHistory));

        ViewHistoryActivity history = host.waitFor(ViewHistoryActivity.class, 30000);
        View list = history.findViewById(R.id.urvList);
        assertNotNull(ScreenSteps.texts(list).toString(), ScreenSteps.waitForText(list, "Nordwind 商务牛皮鞋", 30000));
        // A goods the user never opened must not be listed.
        assertFalse(ScreenSteps.anyContains(ScreenSteps.listTexts(ScreenSteps.first(list, RecyclerView.class)), "Lumen"));
    }
}
