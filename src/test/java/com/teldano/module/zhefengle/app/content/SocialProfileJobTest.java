/*
 * Drives the app under Robolectric on a 360x640dp xxhdpi screen and checks both what the screens
 * show and what the test server's state records. Each test builds its own AppHost, starts the main
 * activity and logs in with its own phone number. Screens are opened by server jumps or intents,
 * and the test waits for each with host.waitFor. It then acts through taps, touch events, pulls
 * and typing, and checks the views and the server's relations set.
 */
package com.teldano.module.zhefengle.app.content;

import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static com.teldano.module.zhefengle.app.browse.CategoryTabJobTest.letterAbove;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.HomePageAct;
import com.teldano.module.zhefengle.app.act.MyFocusOnAct;
import com.teldano.module.zhefengle.app.act.MyNewFriendAct;
import com.teldano.module.zhefengle.app.act.SearchMyFocusAct;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import in.srain.cube.views.ptr.PtrFrameLayout;

/** Job 38: a user's profile opened from a server jump (relateType 9) is followed and unfollowed against the server; the
 * user's own page's 关注 lists the ones followed under their names' letters; a pull on 新朋友 with the network down ends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SocialProfileJobTest {

    @Test
    public void profileFromServerJumpIsFollowedAndUnfollowed() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900038001");
        BasePageJumpPOJO jump = new BasePageJumpPOJO();
        jump.setRelateType(9);
        jump.setUserId(9001);
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        HomePageAct profile = host.waitFor(HomePageAct.class, 30000);
        AppHost.idle(500);
        // Her avatar (64dp), name and summary show whole below the title bar laid over the page's top.
        View page = profile.findViewById(R.id.flContainer);
        TextView name = ScreenSteps.waitForText(page, "小鹿", 10000);
        View avatar = page.findViewById(R.id.user_home_avatar);
        // At xxhdpi one dp is three pixels, so a 64dp avatar laid out at its declared size
        // measures 64 × 3 = 192 px each way.
        assertEquals(192, avatar.getWidth());
        assertEquals(192, avatar.getHeight());
        // The header layout's top plus its height gives the bottom edge of the title bar. Each
        // shown view must start at or below that edge, or part of it lies under the bar.
        int below = top(profile.findViewById(R.id.header_layout)) + profile.findViewById(R.id.header_layout).getHeight();
        for (View shown : new View[] {avatar, name, ScreenSteps.shownText(page, "爱跑步")}) {
            assertTrue(top(shown) + " under " + below, ScreenSteps.onScreen(shown) && top(shown) >= below);
        }
        TextView follow = profile.findViewById(R.id.follow_text);
        // A newly created target user starts unfollowed, so the button must read the focus_on
        // string before any tap.
        assertEquals(profile.getString(R.string.focus_on), follow.getText().toString());

        tap(profile.findViewById(R.id.follow_layout));
        AppHost.idle(500);
        assertNotNull(ScreenSteps.shownText(follow, "取消关注"));
        // Relations are stored as "userFollow:<follower>:<followed>". The same key is checked
        // after the second tap, which proves that one button toggles both ways.
        String relation = "userFollow:" + me.getUserId() + ":9001";
        assertTrue(AppHost.servers().state().relations.contains(relation));

        tap(profile.findViewById(R.id.follow_layout));
        AppHost.idle(500);
        assertEquals(profile.getString(R.string.focus_on), follow.getText().toString());
        assertFalse(AppHost.servers().state().relations.contains(relation));

        // 阿岚 followed shows in 我的关注 (own page, 关注 1) under A, with A in the letter bar
        JsonObject alan = AppHost.servers().state().newUser("13900038002");
        alan.addProperty("userName", "阿岚");
        // Going back first means the second jump starts a fresh profile for 阿岚 from the main
        // screen.
        profile.onBackPressed();
        jump.setUserId(alan.get("userId").getAsLong());
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        profile = host.waitFor(HomePageAct.class, 30000);
        ScreenSteps.waitForText(profile.findViewById(R.id.flContainer), "阿岚", 10000);
        tap(profile.findViewById(R.id.follow_layout));
        profile.onBackPressed();
        // The footer item tagged 4 and then the header info must lead to the user's own
        // HomePageAct, as the waitFor asserts.
        tap(ScreenSteps.findTagged(main.findViewById(R.id.llFooterBar), 4));
        tap(main.findViewById(R.id.llHeaderInfo));
        HomePageAct mine = host.waitFor(HomePageAct.class, 30000);
        // The label "关注 1" needs exactly one follow: 小鹿 was unfollowed above and only 阿岚 is
        // followed now.
        tap(ScreenSteps.waitForText(mine.findViewById(R.id.flContainer), "关注 1", 10000));
        MyFocusOnAct focus = host.waitFor(MyFocusOnAct.class, 30000);
        RecyclerView list = ScreenSteps.first(focus.findViewById(R.id.sticky_list), RecyclerView.class);
        letterAbove(list, ScreenSteps.waitForText(list, "阿岚", 10000));
        View bar = focus.findViewById(R.id.letter_bar);
        // Both events share one down time so they form a single gesture. The touch lands at the
        // bar's centre point.
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        AppHost.idle(100);
        // The character view must be on screen and hold "A" while the finger is down.
        assertEquals("A", ScreenSteps.shownText(focus.findViewById(R.id.character), "").getText().toString());
        // The matching ACTION_UP ends the gesture, so the bar is not left in a touched state.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
    }

    @Test
    public void newFriendsPullWithTheNetworkDownEnds() throws Exception {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900038003");
        main.startActivity(new Intent(main, MyNewFriendAct.class));
        MyNewFriendAct friends = host.waitFor(MyNewFriendAct.class, 30000);
        PtrFrameLayout frame = friends.findViewById(R.id.my_new_friend_frame);
        // The network is switched off only after the screen has loaded, so only the pull runs
        // against it.
        AppHost.networkDown();
        try {
            ScreenSteps.pull(frame);
        } finally {
            // Sitting in finally, this call runs even when the pull throws, before the header
            // check.
            AppHost.servers();
        }
        // The pull must end on its own, with its header scrolled back off screen even though no
        // answer came.
        assertFalse("the pull's header stays open", ScreenSteps.onScreen(frame.getHeaderView()));
    }

    @Test
    public void followSearchScrolledToItsEndShowsEachUserOnce() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900038004");
        for (int i = 0; i < 20; i++) {
            // The phone is the prefix plus 10 + i, so i = 0 gives 13900038110 and i = 19 gives
            // 13900038129. Every number keeps eleven digits and no two repeat.
            JsonObject friend = AppHost.servers().state().newUser("139000381" + (10 + i));
            friend.addProperty("userName", "跑友" + i);
            // The relations are written straight into server state, so the 20 follows exist
            // without any taps.
            AppHost.servers().state().relations.add("userFollow:" + me.getUserId() + ":" + friend.get("userId").getAsLong());
        }
        main.startActivity(new Intent(main, MyFocusOnAct.class));
        tap(host.waitFor(MyFocusOnAct.class, 30000).findViewById(R.id.searvh_user_tv));
        SearchMyFocusAct search = host.waitFor(SearchMyFocusAct.class, 30000);
        ScreenSteps.typeInto(search.findViewById(R.id.et_search_user), "跑友");
        ListView list = search.findViewById(R.id.lv_search_result);
        // Results start showing once "跑友0" appears.
        ScreenSteps.waitForText(list, "跑友0", 10000);
        // scrolled to the last row: the list asks again, and its answer is the same 20 users
        list.setSelection(list.getCount() - 1);
        AppHost.idle(300);
        AppHost.idle(2000);
        assertEquals(20, list.getCount());
    }
}
