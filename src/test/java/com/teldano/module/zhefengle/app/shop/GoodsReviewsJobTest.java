package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.BrandCommentActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLUserGoodsEvaluationDetailActivity;
import com.teldano.module.zhefengle.app.browse.GoodsListJobTest;
import com.teldano.module.zhefengle.app.fragment.GLBrandGoodFragment;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;
import shopserver.ShopState;

/**
 * Job 16: the goods detail's review block opens the goods' (and its brand's) reviews held by the server, each with its
 * follow-up, its picture and its writer's VIP mark; liking one counts it. A pull on the brand's reviews that fails
 * (the network down) ends, and the next pull loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class GoodsReviewsJobTest {
    private static final String REVIEW = "皮质很软，41码正合脚，上班穿很精神。";

    @Test
    public void reviewBlockOpensServerReviewsAndLikingCountsOnTheServer() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900160001");
        // the reviewer 小鹿 is a member
        AppHost.servers().state().users.get(9001L).addProperty("vipEnd", System.currentTimeMillis() + 24L * 3600 * 1000);

        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "牛皮鞋", "Nordwind 商务牛皮鞋");
        TextView text = ScreenSteps.waitForText(detail.getWindow().getDecorView(), REVIEW, 10000);
        // the review, lined up with 商品评价: a small avatar beside the name and the VIP mark, the stars and the text
        // right under them, its picture under the text
        View card = (View) text.getParent();
        View avatar = card.findViewById(R.id.ivUserAvatar);
        assertEquals(GoodsListJobTest.left(detail.findViewById(R.id.evaluationTitle)), GoodsListJobTest.left(avatar));
        TextView name = ScreenSteps.shownText(card, "小鹿");
        assertTrue(ScreenSteps.onScreen(card.findViewById(R.id.ivVip)));
        float dp = card.getResources().getDisplayMetrics().density;
        int[] a = new int[2], n = new int[2], t = new int[2];
        avatar.getLocationOnScreen(a);
        name.getLocationOnScreen(n);
        text.getLocationOnScreen(t);
        assertTrue(ScreenSteps.onScreen(avatar) && avatar.getHeight() <= 40 * dp);
        // beside the name: left of it, its middle at the name's height
        assertTrue(a[0] + avatar.getWidth() <= n[0] && a[1] + avatar.getHeight() / 2 > n[1] && a[1] + avatar.getHeight() / 2 < n[1] + name.getHeight());
        assertTrue("text " + (t[1] - n[1] - name.getHeight()) + " px under the name", t[1] - n[1] - name.getHeight() <= 30 * dp);
        // its picture right under the text, ending the review
        View pictures = card.findViewById(R.id.goodsDetailPic);
        assertTrue(ScreenSteps.onScreen(pictures.findViewById(R.id.image)));
        int[] c = new int[2], p = new int[2];
        card.getLocationOnScreen(c);
        pictures.getLocationOnScreen(p);
        assertEquals(t[1] + text.getHeight(), p[1]);
        assertEquals(c[1] + card.getHeight(), p[1] + pictures.getHeight());
        ScreenSteps.tap(ScreenSteps.clickable(text));
        if (host.top() instanceof AgreePrivacyActivity || host.followStarted() instanceof AgreePrivacyActivity) {
            ScreenSteps.tap(host.top().findViewById(R.id.privacy_sure_btn));
            ScreenSteps.tapText(detail.getWindow().getDecorView(), REVIEW);
        }
        GLUserGoodsEvaluationDetailActivity reviews = host.waitFor(GLUserGoodsEvaluationDetailActivity.class, 30000);
        View list = reviews.findViewById(R.id.viewPager);
        View review = ScreenSteps.waitForText(list, REVIEW, 10000);

        View row = review;
        while (row.findViewById(R.id.zan_text) == null) {
            row = (View) row.getParent();
        }
        // with its writer's VIP mark and its picture
        assertTrue(ScreenSteps.onScreen(row.findViewById(R.id.ivVip)));
        assertTrue(ScreenSteps.onScreen(((View) review.getParent()).findViewById(R.id.nine_img_layout)));
        // its follow-up, written 14 days later, shows under it
        TextView followUp = ScreenSteps.shownText(row, "穿了两周，鞋底没有开胶。");
        assertNotNull(followUp);
        assertTrue(followUp.getText().toString(), followUp.getText().toString().startsWith("14天后追评"));
        TextView likes = row.findViewById(R.id.zan_text);
        assertEquals("0人觉得很赞", likes.getText().toString());
        ScreenSteps.tap(likes);
        AppHost.idle(1000);

        assertEquals("1人觉得很赞", likes.getText().toString());
        assertTrue(AppHost.servers().state().relations.contains("commentZan:" + me.getUserId() + ":111"));
        // The second tab holds the reviews of the brand's other goods too.
        ScreenSteps.tapText(reviews.findViewById(R.id.stlSlidingTabs), "同品牌评价");
        // the pager slides to the tab as the frames pass (a second on the clock, then the frame that draws it)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.computeScroll();
        AppHost.idle(100);
        ScreenSteps.waitForText(list, "鞋底回弹好，就是鞋面有点薄。", 10000);
    }

    @Test
    public void aPullWithTheNetworkDownEndsAndTheNextPullLoads() throws Exception {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        // the brand's reviews, as a goods without reviews of its own opens them
        GLToActivityUtils.toUserEvaluationBrandActivity(main, 1007, null);
        BrandCommentActivity brand = host.waitFor(BrandCommentActivity.class, 30000);
        pullAfterAFailedPull(brand.findViewById(R.id.pflRefresh));
        // the 同品牌评价 tab of the goods' reviews
        GLToActivityUtils.toUserEvaluationDetailActivity(main, 1004, null);
        GLUserGoodsEvaluationDetailActivity reviews = host.waitFor(GLUserGoodsEvaluationDetailActivity.class, 30000);
        ScreenSteps.tapText(reviews.findViewById(R.id.stlSlidingTabs), "同品牌评价");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        reviews.findViewById(R.id.viewPager).computeScroll();
        AppHost.idle(100);
        GLBrandGoodFragment tab = ScreenSteps.fragment(reviews.getSupportFragmentManager(), GLBrandGoodFragment.class);
        pullAfterAFailedPull(tab.getView().findViewById(R.id.pflRefresh));
    }

    /** A pull with the network down ends, its header gone; with the network back a pull shows a review written meanwhile. */
    private static void pullAfterAFailedPull(PtrFrameLayout frame) throws Exception {
        ScreenSteps.waitForText(frame, "鞋底回弹好，就是鞋面有点薄。", 10000);
        AppHost.networkDown();
        try {
            ScreenSteps.pull(frame);
        } finally {
            AppHost.servers();
        }
        assertFalse("the pull's header stays open", ScreenSteps.onScreen(frame.getHeaderView()));
        ShopState state = AppHost.servers().state();
        JsonObject written = state.comments.get(0).deepCopy();
        written.addProperty("id", 119);
        written.addProperty("content", "下雨天穿也不滑。");
        synchronized (state) {
            state.comments.add(written);
        }
        try {
            ScreenSteps.pull(frame);
            assertNotNull(ScreenSteps.shownText(frame, "下雨天穿也不滑。"));
        } finally {
            synchronized (state) {
                state.comments.remove(written);
            }
        }
    }
}
