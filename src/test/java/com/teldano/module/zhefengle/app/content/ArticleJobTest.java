package com.teldano.module.zhefengle.app.content;

import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLCommentInputActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInCommentActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInInformationDetailActivity;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/**
 * Job 35: an article opened from a server jump (relateType 13) shows its topic's other articles, and is liked and commented on
 * against the server.
 */
@RunWith(RobolectricTestRunner.class)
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
    }
}
