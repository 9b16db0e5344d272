package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job 10: the goods list shows the server's goods for its query (search/item_search_ext.html) under its title bar,
 * and the price tab sorts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GoodsListJobTest {

    @Test
    public void keywordListShowsItsGoodsAndPriceTabSortsThemCheapestFirst() {
        AppHost host = new AppHost().snapshotsTo(new File("target/screens/goods-list"));
        host.startToMain();
        // as a site link "typeList&keyword" or a keyword jump does
        GLToActivityUtils.toHaitaoFiltrateSearch(host.top(), "女装", null);
        HaitaoFiltrateNewAct list = host.waitFor(HaitaoFiltrateNewAct.class, 30000);
        View results = list.findViewById(R.id.urvList);

        assertNotNull(ScreenSteps.texts(results).toString(), ScreenSteps.waitForText(results, "Aurora 真丝印花连衣裙", 30000));
        assertNotNull(ScreenSteps.shownText(results, "Aurora 纯棉圆领T恤"));
        assertFalse(ScreenSteps.anyContains(ScreenSteps.listTexts(ScreenSteps.first(results, RecyclerView.class)), "Nordwind"));
        // the title bar with the keyword sits right under the status bar, no blank band above it
        TextView keyword = ScreenSteps.shownText(list.findViewById(R.id.title_bar_below), "女装");
        assertTrue(String.valueOf(top(keyword)), top(keyword) < SystemUtil.getStatusBarHeight() + keyword.getHeight());
        // beside it the clear button shows its picture
        ImageView clear = list.findViewById(R.id.title_bar_below).findViewById(R.id.del);
        assertTrue(ScreenSteps.onScreen(clear));
        assertNotNull(clear.getDrawable());

        ScreenSteps.tap(list.findViewById(R.id.ll_price_area));
        AppHost.idle(1000);
        TextView cheap = ScreenSteps.waitForText(results, "Aurora 纯棉圆领T恤", 30000);
        TextView dear = ScreenSteps.shownText(results, "Aurora 真丝印花连衣裙");
        assertTrue(ScreenSteps.texts(results).toString(), top(cheap) < top(dear) || left(cheap) < left(dear));
    }

    /** A view's top in its window, in px. */
    public static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** A view's left in its window, in px. */
    public static int left(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }
}
