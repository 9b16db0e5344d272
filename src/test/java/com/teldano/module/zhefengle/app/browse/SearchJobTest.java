/*
 * Drives the app's search flow under Robolectric through the AppHost and ScreenSteps helpers. The
 * first test opens search from the home page and checks the hot keywords. It then types a keyword,
 * submits it with the keyboard's search action and follows the goods list that opens, and finally
 * reopens search to find the keyword kept under recent searches. The second test builds both
 * search title bars directly and checks that the filtrate_search view is still visible after a
 * title is set over a search text.
 */
package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.act.SearchNearlyOrHotAct;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBar;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBarWithStatusHeight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9: the home search box opens the search screen with the server's hot keywords; a typed keyword opens the
 * goods list of that keyword, and the keyword is kept as a recent search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void typedKeywordOpensItsGoodsAndIsKeptAsRecentSearch() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        View home = main.findViewById(R.id.vpPager);
        // A goods title from the home feed is awaited before any tap, so the search entry is
        // tapped only once the home page has loaded; the entry is found by the hint text 连衣裙 it
        // shows.
        ScreenSteps.waitForText(home, "Lumen 保湿修护面霜 50ml", 30000);
        ScreenSteps.tap(ScreenSteps.shownText(home, "连衣裙"));

        SearchNearlyOrHotAct search = host.waitFor(SearchNearlyOrHotAct.class, 30000);
        View screen = search.getWindow().getDecorView();
        // The screen's texts are the assertion message, so a failure reports what was shown
        // instead of a bare null.
        assertNotNull(ScreenSteps.texts(screen).toString(), ScreenSteps.waitForText(screen, "跑步鞋", 30000));
        assertNotNull(ScreenSteps.shownText(screen, "面霜"));

        // the field shows 扫一扫's picture, and once text is typed the clear button's instead
        assertShownWithPicture(search.findViewById(R.id.icon_scan));
        EditText keyWord = search.findViewById(R.id.key_word);
        ScreenSteps.typeInto(keyWord, "鞋");
        // Idling lets the field's text change take effect before the clear button is checked in
        // place of the scan icon.
        AppHost.idle(500);
        assertShownWithPicture(search.findViewById(R.id.search_input_clear));
        // Calling onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key; the
        // goods list awaited next is the screen this opens.
        keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        HaitaoFiltrateNewAct list = host.waitFor(HaitaoFiltrateNewAct.class, 30000);
        View results = list.getWindow().getDecorView();
        // The wait is limited to urvList, so a match elsewhere on the screen does not count.
        assertNotNull(ScreenSteps.texts(results).toString(), ScreenSteps.waitForText(list.findViewById(R.id.urvList), "Nordwind 轻量跑步鞋", 30000));
        assertNotNull(ScreenSteps.shownText(results, "Nordwind 商务牛皮鞋"));
        // A list with two 鞋 goods and no Aurora row shows that the keyword filters the results
        // rather than listing everything.
        assertFalse(ScreenSteps.anyContains(ScreenSteps.listTexts(ScreenSteps.first(list.findViewById(R.id.urvList), RecyclerView.class)), "Aurora"));

        // the next search screen lists it under recent searches
        list.finish();
        // Both screens are finished and the host idles, so the home view captured earlier is again
        // the one that receives the tap.
        search.finish();
        AppHost.idle(600);
        ScreenSteps.tap(ScreenSteps.shownText(home, "连衣裙"));
        // followStarted returns whatever the tap started, so the instanceof check proves that this
        // tap, and no other route, opened search again.
        Activity again = host.followStarted();
        assertTrue(again instanceof SearchNearlyOrHotAct);
        assertNotNull(ScreenSteps.shownText(again.findViewById(R.id.search_nearly), "鞋"));
    }

    @Test
    public void backInTitleModeTheSearchIconShowsAgain() {
        GLSearchTitleBarWithStatusHeight bar = new GLSearchTitleBarWithStatusHeight(RuntimeEnvironment.getApplication());
        bar.setShareVisible(false);
        bar.setSearchText("鞋");
        bar.setTitleText("鞋");
        // setTitleText comes after setSearchText, so the icon is checked in the state the bar is
        // left in after switching to a title.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.filtrate_search).getVisibility());
        GLSearchTitleBar filterBar = new GLSearchTitleBar(RuntimeEnvironment.getApplication());
        filterBar.setShareVisible(false);
        filterBar.setSearchText("鞋");
        filterBar.setTitleText("鞋");
        assertEquals(View.VISIBLE, filterBar.findViewById(R.id.filtrate_search).getVisibility());
    }

    private static void assertShownWithPicture(ImageView button) {
        assertTrue(ScreenSteps.onScreen(button));
        assertNotNull(button.getDrawable());
    }
}
