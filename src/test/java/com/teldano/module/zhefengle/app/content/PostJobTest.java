/*
 * Drives community posts against the app's server state in four Robolectric tests. The first opens
 * post 61 from a relateType 8 jump and checks the author row's texts and layout. It then follows
 * the author and collects the post, and reopens the post through the same jump to read the new
 * counts. After that it likes the post, and it comments by passing the input screen's result to
 * the comment list, checking what was recorded and where the row's views sit. The second test
 * appends 25 matching posts to the shared post list, searches once with no result and once with a
 * result, then drags the list to load the second page, and restores the list and the communityTab
 * flag in finally. The last two tests host GLJunTuanLoveListFragment in a bare FragmentActivity:
 * one puts two lists on one screen, the other loads a home page list twice and counts its rows.
 */
package com.teldano.module.zhefengle.app.content;

import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.left;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLCommentInputActivity;
import com.teldano.module.zhefengle.app.act.GLJunTuanCommentActivity;
import com.teldano.module.zhefengle.app.act.GLJunTuanDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.fragment.GLJunTuanFragment;
import com.teldano.module.zhefengle.app.fragment.GLJunTuanLoveListFragment;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.HomePageInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** Job 36: a community post opened from a server jump (relateType 8) is liked and commented on against the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PostJobTest {

    @Test
    public void postFromServerJumpIsLikedAndCommented() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900036001");
        // The same jump object is reused at each reopening below, so every detail screen is for
        // author 9001 and post 61.
        BasePageJumpPOJO jump = new BasePageJumpPOJO();
        jump.setRelateType(8);
        jump.setUserId(9001);
        jump.setPostsId(61);
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        GLJunTuanDetailActivity detail = host.waitFor(GLJunTuanDetailActivity.class, 30000);
        AppHost.idle(500);
        // The author row reads her one post and her fans, each number beside its label; following her makes one fan.
        assertEquals(Arrays.asList("1", "晒单"), ScreenSteps.texts(detail.findViewById(R.id.llJuntuanCount)));
        assertEquals(Arrays.asList("0", "粉丝"), ScreenSteps.texts(detail.findViewById(R.id.llFansCount)));
        // beside her avatar: her name and the post's time, then the counts
        assertEquals(Arrays.asList("小鹿", "2024-03-05 20:00:00", "1", "晒单", "0", "粉丝"),
                ScreenSteps.texts((View) detail.findViewById(R.id.ivReleaseUserAvatar).getParent()));
        // the post's tag 跑步 on the line of its topic 晒单
        View topicRow = detail.findViewById(R.id.llTopicTagLayout);
        TextView topic = ScreenSteps.shownText(topicRow, "晒单");
        TextView tag = ScreenSteps.shownText(topicRow, "跑步");
        assertNotNull(topic);
        assertNotNull(tag);
        // Two views are taken as on one line when their tops differ by less than the topic's
        // height; with a topic 48 px tall, a tag 20 px lower still passes and one 50 px lower
        // fails.
        assertTrue("tag not beside the topic", Math.abs(top(tag) - top(topic)) < topic.getHeight());
        tap(detail.findViewById(R.id.ivFollow));
        AppHost.idle(500);
        // The effect of this tap is read after reopening as 收藏·1 on tv_collect_num.
        tap(detail.findViewById(R.id.flShareLayout));
        AppHost.idle(500);
        detail.onBackPressed();
        // Reopening builds a new detail screen, so the fan count of 1 and 收藏·1 are what that
        // screen loads, not numbers left over from the first one.
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        detail = host.waitFor(GLJunTuanDetailActivity.class, 30000);
        AppHost.idle(500);
        assertEquals(Arrays.asList("1", "粉丝"), ScreenSteps.texts(detail.findViewById(R.id.llFansCount)));
        // the post she collected reopens counting her
        assertNotNull(ScreenSteps.shownText(detail.findViewById(R.id.tv_collect_num), "收藏·1"));
        TextView praise = detail.findViewById(R.id.tvPraiseCount);
        assertNotNull(ScreenSteps.shownText(praise, "点赞· 0"));

        tap(detail.findViewById(R.id.flPraiseLayout));
        AppHost.idle(500);
        assertNotNull(ScreenSteps.shownText(praise, "点赞· 1"));
        // The like is recorded on the server side as postZan:<userId>:<postId>.
        assertTrue(AppHost.servers().state().relations.contains("postZan:" + me.getUserId() + ":61"));

        tap(detail.findViewById(R.id.flCommentLayout));
        GLJunTuanCommentActivity comments = host.waitFor(GLJunTuanCommentActivity.class, 30000);
        tap(comments.findViewById(R.id.tvInputComment));
        GLCommentInputActivity input = host.waitFor(GLCommentInputActivity.class, 30000);
        ScreenSteps.typeInto(input.findViewById(R.id.etInputComment), "跑鞋真轻");
        tap(input.findViewById(R.id.tvSendMsg));
        // Robolectric does not hand a finished activity's result back by itself; receiveResult
        // passes the input screen's result code and intent to the comment list, as returning from
        // it would.
        shadowOf(comments).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        AppHost.idle(800);
        // The check goes by what was recorded for this user, so the content and the target id 61
        // are proved to have left the app, not just to show on screen.
        JsonObject sent = Screens.lastCommentOf(me.getUserId());
        assertEquals("跑鞋真轻", sent.get("content").getAsString());
        assertEquals(61, sent.get("targetId").getAsLong());
        // on the list her row reads as on the post: the avatar beside her name, the time right under the name, the
        // text under them, a line under the row
        TextView text = ScreenSteps.shownText(comments.findViewById(R.id.urvList), "跑鞋真轻");
        // findContainingItemView returns the list's direct child holding the text, so the id
        // lookups that follow stay within this one row.
        View item = ((UltimateRecyclerView) comments.findViewById(R.id.urvList)).mRecyclerView.findContainingItemView(text);
        View face = item.findViewById(R.id.ivUserAvatar), when = item.findViewById(R.id.tvTime), line = item.findViewById(R.id.viewBottomLine);
        TextView who = ScreenSteps.shownText(item, me.getUserName());
        // With an avatar at left 40 and 120 px wide, the name must start at 160 or further right,
        // and its top must lie within 120 px of the avatar's top.
        assertTrue("name not beside the avatar", left(who) >= left(face) + face.getWidth() && Math.abs(top(who) - top(face)) < face.getHeight());
        assertTrue("time not under the name", ScreenSteps.onScreen(when) && left(when) == left(who)
                && top(when) - top(who) - who.getHeight() < who.getHeight() / 2);
        assertTrue("text not under them", top(text) >= Math.max(top(face) + face.getHeight(), top(when) + when.getHeight()));
        assertTrue("no line under the row", ScreenSteps.onScreen(line) && top(line) >= top(text) + text.getHeight());

        // the post opened again shows her comment's row: her name and 跑鞋真轻 beside and under her small avatar
        comments.onBackPressed();
        detail.onBackPressed();
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        detail = host.waitFor(GLJunTuanDetailActivity.class, 30000);
        AppHost.idle(500);
        RecyclerView list = ((UltimateRecyclerView) detail.findViewById(R.id.urvList)).mRecyclerView;
        assertTrue(ScreenSteps.listTexts(list).contains("跑鞋真轻"));
        TextView said = ScreenSteps.shownText(list, "跑鞋真轻");
        View row = list.findContainingItemView(said);
        View avatar = row.findViewById(R.id.ivUserAvatar);
        TextView name = ScreenSteps.shownText(row, me.getUserName());
        assertNotNull(name);
        // At the xxhdpi qualifier (3 px per dp), the 200 px bound means under about 66dp in each
        // direction.
        assertTrue("avatar not small", ScreenSteps.onScreen(avatar) && avatar.getHeight() < 200 && avatar.getWidth() < 200);
        assertTrue("name not beside the avatar", left(name) >= left(avatar) + avatar.getWidth()
                && Math.abs(top(name) - top(avatar)) < avatar.getHeight());
        // The comment must start below the avatar but within two avatar heights of the avatar's
        // top, so it sits under the avatar rather than far down the row.
        assertTrue("comment not under the avatar", top(said) >= top(avatar) + avatar.getHeight()
                && top(said) - top(avatar) < 2 * avatar.getHeight());
    }

    @Test
    public void aSearchAfterOneWithoutResultsLoadsItsNextPage() {
        // posts is the live server list, and its size is noted so the finally block can drop
        // exactly the posts added here.
        List<JsonObject> posts = AppHost.servers().state().posts;
        int seeded = posts.size();
        AppHost.servers().state().communityTab = true;
        try {
            // 25 posts say 晨跑打卡: a search for it has a second page (20 a page)
            UserInfoPOJO me = AppHost.loginAs("13900036002");
            // 25 is above the 20 a page, so page one holds days 1 to 20 and page two days 21 to
            // 25.
            for (int day = 1; day <= 25; day++) {
                // deepCopy keeps the edits below from changing the seeded first post that the
                // copies are based on.
                JsonObject post = posts.get(0).deepCopy();
                post.addProperty("id", 36000 + day);
                post.addProperty("userId", me.getUserId());
                post.addProperty("content", "晨跑打卡第" + day + "天");
                posts.add(post);
            }
            AppHost host = new AppHost();
            GLMainActivity main = host.startToMain();
            tap(main.findViewById(R.id.rlFooterLayoutCenter));
            AppHost.idle(500);
            View page = ScreenSteps.fragment(main.getSupportFragmentManager(), GLJunTuanFragment.class).getView();
            EditText keyWord = page.findViewById(R.id.key_word);
            RecyclerView results = ((UltimateRecyclerView) page.findViewById(R.id.ll_search_list).findViewById(R.id.urvList)).mRecyclerView;

            // a search that finds nothing, then one that finds the 25
            tap(page.findViewById(R.id.ivRightIcon));
            ScreenSteps.typeInto(keyWord, "潜水");
            keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The empty search is let to finish before the second search is typed, so the later
            // search is the one that follows a search with no result.
            AppHost.idle(1000);
            ScreenSteps.typeInto(keyWord, "晨跑打卡");
            keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ScreenSteps.waitForText(results, "晨跑打卡第1天", 10000);

            // at the end of the first page a drag up loads the next one
            results.scrollToPosition(results.getAdapter().getItemCount() - 1);
            AppHost.idle(300);
            int[] at = new int[2];
            results.getLocationInWindow(at);
            // The list's centre is taken in window coordinates because the events go to the decor
            // view, not to the list.
            float x = at[0] + results.getWidth() / 2f, y = at[1] + results.getHeight() / 2f;
            View window = main.getWindow().getDecorView();
            // One down, ten moves 16 later and 10 px higher each, then an up; step 10 is at
            // down+160 and y-100, and the up at down+176 and y-100, so the drag goes 100 px
            // upward.
            long down = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 10, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y - 100, 0));
            AppHost.idle(1000);
            // Day 25 can only be on page two, so its text proves that the second page loaded.
            assertTrue("the second page never loads", ScreenSteps.anyContains(ScreenSteps.listTexts(results), "晨跑打卡第25天"));
        } finally {
            AppHost.servers().state().communityTab = false;
            // Clearing the subList from seeded to the end removes only the 25 copies and leaves
            // the seeded posts for later tests.
            posts.subList(seeded, posts.size()).clear();
        }
    }

    @Test
    public void twoPostListsEachShowThePostsTheyLoaded() {
        AppHost.servers();
        // A bare FragmentActivity hosts the fragments without the app's own screens, so the two
        // lists share one activity and nothing else loads.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity screen = controller.get();
            LinearLayout halves = new LinearLayout(screen);
            halves.setOrientation(LinearLayout.VERTICAL);
            screen.setContentView(halves);
            GLJunTuanLoveListFragment[] lists = {GLJunTuanLoveListFragment.newInstance(GLJunTuanLoveListFragment.TYPE_CHOICE, "精选"),
                    GLJunTuanLoveListFragment.newInstance(GLJunTuanLoveListFragment.TYPE_TAG_SEARCH, 1, "标签")};
            for (GLJunTuanLoveListFragment list : lists) {
                FrameLayout half = new FrameLayout(screen);
                // Each half gets its own generated id, so each add() below puts its fragment into
                // that half.
                half.setId(View.generateViewId());
                // A height of 0 with weight 1 in a vertical layout gives both halves equal shares
                // of the height.
                halves.addView(half, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                // commitNow attaches the fragment at once, so getView() is already usable in the
                // loop further down.
                screen.getSupportFragmentManager().beginTransaction().add(half.getId(), list).commitNow();
            }
            // the tag list loads as it starts, the choice list when told to: each shows the seeded post
            lists[0].loadingChoiceData();
            for (GLJunTuanLoveListFragment list : lists) {
                ScreenSteps.waitForText(list.getView().findViewById(R.id.urvList), "新买的跑鞋很轻", 30000);
            }
        } finally {
            controller.destroy(); // the app's screen list keeps no screen of this case for the next
        }
    }

    @Test
    public void homePagePostsLoadedAgainShowEachPostOnce() {
        AppHost.servers();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity screen = controller.get();
            FrameLayout box = new FrameLayout(screen);
            box.setId(View.generateViewId());
            screen.setContentView(box);
            // The home page list is made for user 9001, the author of the seeded post.
            GLJunTuanLoveListFragment list = GLJunTuanLoveListFragment.newInstance(GLJunTuanLoveListFragment.TYPE_HOME_PAGER, -1, 9001, "", "主页");
            screen.getSupportFragmentManager().beginTransaction().add(box.getId(), list).commitNow();
            HomePageInfoPOJO info = new HomePageInfoPOJO();
            info.setUserSummary("爱跑步");
            View rows = list.getView().findViewById(R.id.urvList);
            // her page's header and her one post, then the page is loaded again as a profile does on each new info
            for (int load = 0; load < 2; load++) {
                list.setHomeInfo(info);
                list.loadingHomePageData();
                AppHost.idle(2000);
            }
            ScreenSteps.waitForText(rows, "爱跑步", 10000);
            ScreenSteps.waitForText(rows, "新买的跑鞋很轻", 10000);
            // Two items are the header with 爱跑步 and the one post; a duplicated post would make it
            // three.
            assertEquals(2, ScreenSteps.first(rows, RecyclerView.class).getAdapter().getItemCount());
        } finally {
            controller.destroy();
        }
    }
}
