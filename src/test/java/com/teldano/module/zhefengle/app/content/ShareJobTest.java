/*
 * Shares an article and checks what the server records. It opens the article's detail screen
 * through a relateType 13 jump and opens the share board from the toolbar. It presets the WeChat
 * outcome as success, taps the first platform cell and looks for the recorded share relation. The
 * detail field carries the activity from openArticleShareBoard to pickPlatform, so within a test
 * they must run in that order. The preset outcome is held by UMShareAPI for the whole class, which
 * is why it is cleared after each test.
 */
package com.teldano.module.zhefengle.app.content;

import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInInformationDetailActivity;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.umeng.NormalShareBoard;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 42: sharing an article through the share board: the server makes the link, the share SDK (stand-in)
 * shares it to WeChat, and the outcome is reported to the link's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @After
    public void noSupplied() {
        // Clearing the preset after every test keeps a success set here from reaching later tests
        // run in the same process.
        UMShareAPI.supplyShareResult(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void articleSharedToWeChatIsReportedToTheServer() {
        UserInfoPOJO me = openArticleShareBoard("13900042001");
        // Set before the tap so the share call finds its outcome already waiting.
        UMShareAPI.supplyShareResult(SHARE_MEDIA.WEIXIN, true);
        pickPlatform(0);
        // The failure message lists every share relation the server holds, so a mismatch shows
        // what was recorded instead. For user id 7 the expected entry is
        // share:7:information?informationId=51:0:1.
        assertTrue(shares(), AppHost.servers().state().relations.contains("share:" + me.getUserId() + ":information?informationId=51:0:1"));
    }

    private GLZuiInInformationDetailActivity detail;

    /**
     * Joins every relation starting with share: into one space-separated string, and returns an
     * empty string when there is none.
     */
    private static String shares() {
        StringBuilder b = new StringBuilder();
        for (String rel : AppHost.servers().state().relations) {
            if (rel.startsWith("share:")) {
                b.append(rel).append(' ');
            }
        }
        return b.toString();
    }

    private UserInfoPOJO openArticleShareBoard(String phone) {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs(phone);
        BasePageJumpPOJO jump = new BasePageJumpPOJO();
        jump.setRelateType(13);
        jump.setChoiceId(51);
        // relateType 13 with choiceId 51 opens the article whose id reappears as informationId=51
        // in the expected relation.
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        detail = host.waitFor(GLZuiInInformationDetailActivity.class, 30000);
        AppHost.idle(500);
        // The toolbar's right icon opens the share board. The idle lets the board's fragment
        // attach before pickPlatform looks it up by tag.
        tap(Screens.toolbarRightIcon(detail));
        AppHost.idle(500);
        return me;
    }

    /** Taps a platform of the share board (0: WeChat friends). */
    private void pickPlatform(int position) {
        NormalShareBoard board = (NormalShareBoard) detail.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull(board);
        GridView grid = board.getView().findViewById(R.id.share_board_grid);
        View cell = grid.getChildAt(position);
        // The cell must be laid out and visible, since a user could only tap it then.
        assertTrue(ScreenSteps.onScreen(cell));
        AppHost.idle(600);
        // Passes the position as both position and id to the grid's item listener, as a real tap
        // on that cell would.
        grid.performItemClick(cell, position, position);
        // Gives the link request, the share call and the report to the server time to complete
        // before the caller asserts.
        AppHost.idle(800);
    }
}
