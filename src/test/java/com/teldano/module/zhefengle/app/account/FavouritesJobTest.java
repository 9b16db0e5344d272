/*
 * Starts the app, then logs in, then collects a goods item from its detail screen, which is
 * reached through a search. It backs out to the main screen and finds that goods item in the user
 * centre's collection list, then cancels it there. The checks watch both the server's favourites
 * set for the user and the rows shown.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLMyCollectActivity;
import com.teldano.module.zhefengle.app.shop.ShopSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/**
 * Job 13: goods a user collects on the goods detail (favorite/update_user_favorite.html) are listed under "my collection"
 * of the user centre (favorite/favorite_list.html); cancelling one there (favorite/batch_cancel_favorite.html) removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest {

    @Test
    public void collectedGoodsAreListedAndCancellingRemovesThem() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        long userId = AppHost.loginAs("13900001301").getUserId();
        // The set is read once and watched afterwards, so the waits below rely on it following the
        // server's later changes.
        Set<Long> favs = AppHost.servers().state().favs(userId, "goods");

        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "真丝", "Aurora 真丝印花连衣裙");
        ScreenSteps.tap(detail.findViewById(R.id.llCollect));
        // Waits until the server has put the collected goods into the user's set.
        assertTrue(ScreenSteps.until(() -> favs.contains(5001L), 30000));
        AppHost.idle(600);
        ScreenSteps.tap(detail.findViewById(R.id.goods_detail_back));
        // back through the search list and the search screen to the main screen
        while (host.top() != main) {
            host.top().onBackPressed();
            AppHost.idle(300);
        }

        AccountSteps.openUserCentre(main);
        AppHost.idle(600);
        ScreenSteps.tap(main.findViewById(R.id.viewCollect));
        GLMyCollectActivity collect = host.waitFor(GLMyCollectActivity.class, 30000);
        View list = collect.findViewById(R.id.urvList);
        assertTrue(ScreenSteps.until(() -> ScreenSteps.shownText(list, "Aurora 真丝印花连衣裙") != null, 30000));

        View row = ScreenSteps.shownText(list, "Aurora 真丝印花连衣裙");
        // Climbs from the title text through its parents until it reaches the row that holds the
        // cancel button.
        while (row.findViewById(R.id.tv_cancel_favour) == null) {
            row = (View) row.getParent();
        }
        AppHost.idle(600);
        ScreenSteps.tap(row.findViewById(R.id.tv_cancel_favour));
        // Checks the server first, then waits for the row to leave the list.
        assertTrue(ScreenSteps.until(() -> !favs.contains(5001L), 30000));
        assertTrue(ScreenSteps.until(() -> ScreenSteps.shownText(list, "Aurora 真丝印花连衣裙") == null, 30000));
        // A size of 0 shows the cancel removed the only favourite and nothing else was collected
        // along the way.
        assertEquals(0, favs.size());
    }
}
