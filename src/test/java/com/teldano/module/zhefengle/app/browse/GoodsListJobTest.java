package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10: the goods list shows the server's goods for its query (search/item_search_ext.html), and the price
 * tab sorts them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListJobTest {

    @Test
    public void keywordListShowsItsGoodsAndPriceTabSortsThemCheapestFirst() {
        AppHost host = new AppHost();
        host.startToMain();
        // as a site link "typeList&keyword" or a keyword jump does
        GLToActivityUtils.toHaitaoFiltrateSearch(host.top(), "女装", null);
        HaitaoFiltrateNewAct list = host.waitFor(HaitaoFiltrateNewAct.class, 30000);
        View results = list.findViewById(R.id.urvList);

        assertNotNull(Views.texts(results).toString(), Views.waitForText(results, "Aurora 真丝印花连衣裙", 30000));
        assertNotNull(Views.shownText(results, "Aurora 纯棉圆领T恤"));
        assertNull(Views.shownText(results, "Nordwind"));

        Views.click(list.findViewById(R.id.ll_price_area));
        AppHost.idle(1000);
        TextView cheap = Views.waitForText(results, "Aurora 纯棉圆领T恤", 30000);
        TextView dear = Views.shownText(results, "Aurora 真丝印花连衣裙");
        assertTrue(Views.texts(results).toString(), top(cheap) < top(dear) || left(cheap) < left(dear));
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private static int left(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }
}
