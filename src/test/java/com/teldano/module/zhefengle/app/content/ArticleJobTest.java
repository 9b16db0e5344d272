package com.teldano.module.zhefengle.app.content;

import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.left;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLBottomZuiInGoodsActivity;
import com.teldano.module.zhefengle.app.act.GLCommentInputActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInCommentActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInInformationDetailActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInSubjectDetailActivity;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Set;

/**
 * Job 35: an article opened from a server jump (relateType 13) shows its topic's other articles, and is liked and commented on
 * against the server; its topic's page counts each opening of an article. A favourite on its goods sheet that fails (the
 * network down) is taken on the next tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ArticleJobTest {

    @Test
    public void articleFromServerJumpIsLikedAndCommented() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900035001");
        BasePageJumpPOJO jump = new BasePageJumpPOJO();
        jump.setRelateType(13);
        jump.setChoiceId(51);
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        GLZuiInInformationDetailActivity detail = host.waitFor(GLZuiInInformationDetailActivity.class, 30000);
        AppHost.idle(500);
        // Under the text, the article's topic with its count and that topic's other article; none of another topic.
        View topic = ScreenSteps.waitForText(detail.findViewById(R.id.urvList), "2条资讯", 10000);
        while (topic.findViewById(R.id.urvList) == null) {
            topic = (View) topic.getParent();
        }
        assertNotNull(ScreenSteps.shownText(topic, "通勤穿搭"));
        Set<String> others = ScreenSteps.listTexts(((UltimateRecyclerView) topic.findViewById(R.id.urvList)).mRecyclerView);
        assertTrue(others.toString(), others.contains("一双鞋从周一穿到周五"));
        assertFalse(others.toString(), ScreenSteps.anyContains(others, "徒步"));
        // the other article is a card beside which more fit, its picture showing
        View card = (View) ScreenSteps.shownText(topic, "一双鞋从周一穿到周五").getParent();
        View picture = card.findViewById(R.id.ivInformationImg);
        assertTrue(card.getWidth() + "/" + topic.getWidth(), card.getWidth() * 2 < topic.getWidth() && picture.getWidth() > 100 && picture.getHeight() > 100);
        // the body's row holds the body alone; the topic's row starts with the topic's name
        View web = detail.findViewById(R.id.wvWeb);
        assertEquals(web.getHeight(), ((View) web.getParent()).getHeight());
        int[] row = new int[2], name = new int[2];
        topic.getLocationInWindow(row);
        ScreenSteps.shownText(topic, "通勤穿搭").getLocationInWindow(name);
        assertEquals(row[1], name[1]);
        // under the topic's list, the 推荐资讯 row starts with its title; the other topic's article shows below it
        TextView recommend = ScreenSteps.waitForText(detail.findViewById(R.id.urvList), "推荐资讯", 10000);
        ((View) recommend.getParent()).getLocationInWindow(row);
        recommend.getLocationInWindow(name);
        assertEquals(row[1], name[1]);
        ScreenSteps.waitForText(detail.findViewById(R.id.urvList), "第一次徒步带什么", 10000).getLocationInWindow(row);
        assertTrue(row[1] + " under " + name[1], row[1] >= name[1] + recommend.getHeight());

        TextView praise = detail.findViewById(R.id.tvPraiseCount);
        assertNotNull(ScreenSteps.shownText(praise, "点赞· 0"));

        tap(detail.findViewById(R.id.flPraiseLayout));
        AppHost.idle(500);
        assertNotNull(ScreenSteps.shownText(praise, "点赞· 1"));
        assertTrue(AppHost.servers().state().relations.contains("articleZan:" + me.getUserId() + ":51"));

        tap(detail.findViewById(R.id.flCommentLayout));
        GLZuiInCommentActivity comments = host.waitFor(GLZuiInCommentActivity.class, 30000);
        tap(comments.findViewById(R.id.tvInputComment));
        GLCommentInputActivity input = host.waitFor(GLCommentInputActivity.class, 30000);
        ScreenSteps.typeInto(input.findViewById(R.id.etInputComment), "通勤很实用");
        tap(input.findViewById(R.id.tvSendMsg));
        AppHost.idle(200);
        shadowOf(comments).receiveResult(input.getIntent(),
                shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        AppHost.idle(800);
        JsonObject sent = Screens.lastCommentOf(me.getUserId());
        assertEquals("通勤很实用", sent.get("content").getAsString());
        assertEquals("article", sent.get("kind").getAsString());
        assertEquals(51, sent.get("targetId").getAsLong());

        // The topic page: its poster fills the header row and starts at the page's top under the title bar (below the
        // list's 1 px top space, no band above it); opening an article there counts once more on the topic page.
        host.top().onBackPressed();
        Activity page = openTopic(host, detail);
        View poster = page.findViewById(R.id.ivTopicImg);
        assertEquals(poster.getHeight(), ((View) poster.getParent()).getHeight());
        assertEquals(poster.getHeight(), ((View) poster.getParent().getParent()).getHeight());
        int[] top = new int[2], at = new int[2];
        page.findViewById(android.R.id.content).getLocationInWindow(top);
        poster.getLocationInWindow(at);
        assertEquals(top[1] + 1, at[1]);
        // an article's picture 25dp under its row's top (no band above it), centred within the page
        View item = (View) ScreenSteps.waitForText(page.findViewById(R.id.urvList), "春季通勤的五件单品", 10000).getParent();
        View image = item.findViewById(R.id.ivInformationImg);
        assertTrue("band above the picture", ScreenSteps.onScreen(image) && top(image) - top(item) <= SystemUtil.dp2px(25));
        int right = page.findViewById(android.R.id.content).getWidth() - left(image) - image.getWidth();
        assertTrue(left(image) + " / " + right, left(image) > 0 && Math.abs(left(image) - right) <= 1);
        int browsed = browsed(page, "春季通勤的五件单品");
        ScreenSteps.tapText(page.findViewById(R.id.urvList), "春季通勤的五件单品");
        Activity again = openTopic(host, host.waitFor(GLZuiInInformationDetailActivity.class, 30000));
        assertEquals(browsed + 1, browsed(again, "春季通勤的五件单品"));
        // scrolled to its end, the page's last row is the one line saying there is no more
        RecyclerView list = ((UltimateRecyclerView) again.findViewById(R.id.urvList)).mRecyclerView;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idle(300);
        View end = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(Collections.singletonList("没有更多了"), ScreenSteps.texts(end));
        assertNull(ScreenSteps.first(end, ImageView.class));
    }

    @Test
    public void favouriteThatFailsOnTheGoodsSheetIsTakenOnTheNextTap() throws Exception {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900035002");
        BasePageJumpPOJO jump = new BasePageJumpPOJO();
        jump.setRelateType(13);
        jump.setChoiceId(51);
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        GLZuiInInformationDetailActivity detail = host.waitFor(GLZuiInInformationDetailActivity.class, 30000);
        tap(detail.findViewById(R.id.fl_goods));
        GLBottomZuiInGoodsActivity sheet = host.waitFor(GLBottomZuiInGoodsActivity.class, 30000);
        TextView favourites = sheet.findViewById(R.id.tv_collect_num);
        assertNotNull(ScreenSteps.shownText(favourites, "收藏·0"));
        // with the network down the favourite fails
        AppHost.networkDown();
        try {
            tap(sheet.findViewById(R.id.flShareLayout));
            AppHost.idle(500);
        } finally {
            AppHost.servers();
        }
        assertNotNull(ScreenSteps.shownText(favourites, "收藏·0"));
        Set<Long> favoured = AppHost.servers().state().favs(me.getUserId(), "article");
        try {
            tap(sheet.findViewById(R.id.flShareLayout));
            ScreenSteps.waitForText(favourites, "收藏·1", 5000);
            assertTrue(favoured.contains(51L));
        } finally {
            synchronized (AppHost.servers().state()) {
                favoured.remove(51L);
            }
        }
    }

    private static Activity openTopic(AppHost host, Activity detail) {
        View topic = ScreenSteps.waitForText(detail.findViewById(R.id.urvList), "2条资讯", 10000);
        ScreenSteps.tapText((View) topic.getParent(), "通勤穿搭");
        return host.waitFor(GLZuiInSubjectDetailActivity.class, 30000);
    }

    /** The N of the article's N浏览 on the topic page. */
    private static int browsed(Activity page, String title) {
        View row = (View) ScreenSteps.waitForText(page.findViewById(R.id.urvList), title, 10000).getParent();
        TextView count = ScreenSteps.shownText(row, "浏览");
        assertNotNull(ScreenSteps.texts(row).toString(), count);
        return Integer.parseInt(count.getText().toString().replace("浏览", ""));
    }
}
