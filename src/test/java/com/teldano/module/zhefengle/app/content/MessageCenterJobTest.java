/*
 * Two end-to-end tests open the message centre from the cart tab's message icon. The first adds
 * two messages, of types 3 and 4, to the server state for the logged-in user. It opens that type's
 * list from the centre row and clears it through the toolbar popup and its confirm dialog, then
 * checks both the screen and the server's hidden-message relation. It then checks the account
 * notice's layout and the settings rows. The second test uses notices already on the server to
 * check each kind's layout, the cover over ended ones and what a tap does. Both run on a fixed
 * 360x640 dp xxhdpi screen, so the pixel sizes in the assertions stay stable.
 */
package com.teldano.module.zhefengle.app.content;

import static com.teldano.module.zhefengle.app.ScreenSteps.clickable;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.left;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.top;
import static com.teldano.module.zhefengle.app.ScreenSteps.shownText;
import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.act.GLCommonNotifyMessageListActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLMessageCenterSettingActivity;
import com.teldano.module.zhefengle.app.act.MessageTestActivity;
import com.teldano.module.zhefengle.app.fragment.ShopCarRecommandListFragment;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** Job 39: the message centre (from the cart tab's message icon) lists the server's messages by type; a type's list is read and cleared;
 * the shop's notices show as text, big or small picture, an ended one covered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MessageCenterJobTest {

    @Test
    public void messageCentreShowsServerMessagesAndClearsAType() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900039001");
        ShopServer server = AppHost.servers();
        // The id is taken first so that the server-side hidden relation checked later can be built
        // from the same number.
        long msgId = server.state().nextId();
        // Both adds happen while holding the server state's monitor, so any code synchronizing on
        // that state sees both messages or neither.
        synchronized (server.state()) {
            server.state().listOf(server.state().messages, me.getUserId()).add(ShopServer.J.o("id", msgId, "type", 3,
                    "title", "发货通知", "content", "您的包裹已发出", "time", "2026-01-02 10:00:00"));
            server.state().listOf(server.state().messages, me.getUserId()).add(ShopServer.J.o("id", server.state().nextId(), "type", 4,
                    "title", "安全提醒", "content", "你的账号在新设备登录", "time", "2026-01-02 09:00:00"));
        }

        // Footer index 3 is the cart tab, whose header fragment carries the message icon.
        Screens.tapFooterTab(main, 3);
        ShopCarRecommandListFragment cartHeader = ScreenSteps.fragment(main.getSupportFragmentManager(), ShopCarRecommandListFragment.class);
        tap(cartHeader.getView().findViewById(R.id.user_center_message));
        MessageTestActivity centre = host.waitFor(MessageTestActivity.class, 30000);
        AppHost.idle(500);
        TextView row = shownText(centre.findViewById(R.id.urvList), "您的包裹已发出");
        // The failure message lists every visible text of the centre, showing what the screen held
        // instead.
        assertNotNull(ScreenSteps.texts(centre.getWindow().getDecorView()).toString(), row);
        // its unread count shows in white on the row's red point
        TextView unread = ((View) row.getParent().getParent()).findViewById(R.id.center_red_point);
        assertTrue(ScreenSteps.onScreen(unread) && "1".equals(unread.getText().toString()));
        assertEquals(0xFFE61128, ((GradientDrawable) unread.getBackground()).getColor().getDefaultColor());
        // The point must be wider than the drawn digit and at least one text line high, so the
        // count is not clipped.
        assertTrue(unread.getWidth() > unread.getPaint().measureText("1") && unread.getHeight() >= unread.getLineHeight());

        tap(clickable(row));
        GLCommonNotifyMessageListActivity list = host.waitFor(GLCommonNotifyMessageListActivity.class, 30000);
        AppHost.idle(500);
        assertNotNull(shownText(list.findViewById(R.id.urvList), "您的包裹已发出"));

        // The toolbar's right icon opens a popup; its clear entry raises a confirm dialog, and the
        // positive button carries out the clearing.
        tap(Screens.toolbarRightIcon(list));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_clear));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ScreenSteps.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The idle gives the clear request time to reach the server and the list time to refresh
        // before both are checked.
        AppHost.idle(800);
        assertNull(shownText(list.findViewById(R.id.urvList), "您的包裹已发出"));
        // The server records the cleared message as the relation msgHidden:userId:msgId.
        assertTrue(server.state().relations.contains("msgHidden:" + me.getUserId() + ":" + msgId));

        // 账户通知's text notice: its title and text, no picture
        list.onBackPressed();
        AppHost.idle(500);
        tap(clickable(shownText(centre.findViewById(R.id.urvList), "账户通知")));
        GLCommonNotifyMessageListActivity account = host.waitFor(GLCommonNotifyMessageListActivity.class, 30000);
        AppHost.idle(500);
        View notice = clickable(ScreenSteps.waitForText(account.findViewById(R.id.urvList), "你的账号在新设备登录", 10000));
        assertNotNull(ScreenSteps.texts(notice).toString(), shownText(notice, "安全提醒"));
        // first returns null when the notice holds no ImageView, which is what a text-only notice
        // must give.
        assertNull(ScreenSteps.first(notice, ImageView.class));
        account.onBackPressed();
        AppHost.idle(500);
        // 消息设置: its switch rows show no red point
        ScreenSteps.tapText(centre.mToolbarLogic.getRightLayout(), "设置");
        GLMessageCenterSettingActivity settings = host.waitFor(GLMessageCenterSettingActivity.class, 30000);
        RecyclerView rows = settings.findViewById(R.id.urvList);
        // Waiting for one known row text ensures the rows are bound before the loop checks each
        // child.
        ScreenSteps.waitForText(rows, "物流通知", 10000);
        // Only the children the RecyclerView currently has attached are checked, not rows scrolled
        // out of view.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(ScreenSteps.onScreen(rows.getChildAt(i).findViewById(R.id.center_red_point)));
        }
    }

    @Test
    public void shopNoticesShowTheirKindsTheEndedCoveredTheLiveOpening() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        Screens.tapFooterTab(main, 3);
        tap(ScreenSteps.fragment(main.getSupportFragmentManager(), ShopCarRecommandListFragment.class).getView()
                .findViewById(R.id.user_center_message));
        MessageTestActivity centre = host.waitFor(MessageTestActivity.class, 30000);
        AppHost.idle(500);
        // No messages are seeded here; the 优惠活动 notices come from the data the server already
        // holds.
        tap(clickable(ScreenSteps.waitForText(centre.findViewById(R.id.urvList), "优惠活动", 10000)));
        GLCommonNotifyMessageListActivity list = host.waitFor(GLCommonNotifyMessageListActivity.class, 30000);
        View rows = list.findViewById(R.id.urvList);

        // the live big picture: as wide as the row's inside, half as high (its imgProportion 2), uncovered
        View big = clickable(ScreenSteps.waitForText(rows, "精选服饰低至5折", 10000));
        ImageView picture = ScreenSteps.first(big, ImageView.class);
        // The picture is 60 px narrower than the row, and its height is that width integer-divided
        // by 2; for example, 900 px wide gives 450 px high.
        assertTrue(ScreenSteps.onScreen(picture) && picture.getWidth() == big.getWidth() - 60
                && picture.getHeight() == picture.getWidth() / 2);
        assertFalse(ScreenSteps.onScreen(big.findViewById(R.id.masking)));
        // the live small picture shows its notice's text
        View small = clickable(shownText(rows, "Lumen 保湿修护面霜到手259元"));
        assertTrue(ScreenSteps.onScreen(ScreenSteps.first(small, ImageView.class)));
        // the ended text notice is covered whole; a tap says the activity has ended
        View text = clickable(shownText(rows, "满199减20券限时领取"));
        View cover = text.findViewById(R.id.masking);
        // The cover matches the whole row's width and height, so the ended text notice is hidden
        // entirely.
        assertTrue(ScreenSteps.onScreen(cover) && cover.getWidth() == text.getWidth() && cover.getHeight() == text.getHeight());
        tap(text);
        // A tap on an ended notice shows this toast instead of opening the activity.
        ScreenSteps.waitForToast("活动已结束", 5000);
        // the ended big picture (imgProportion 3) is covered over its picture
        View ended = clickable(shownText(rows, "年货节好物返场"));
        ImageView endedPicture = ScreenSteps.first(ended, ImageView.class);
        cover = ended.findViewById(R.id.masking);
        // With imgProportion 3 the height is the width integer-divided by 3; for example, 900 px
        // wide gives 300 px high.
        assertTrue(ScreenSteps.onScreen(cover) && endedPicture.getHeight() == endedPicture.getWidth() / 3);
        // top and left are the shared position helpers; the cover sits exactly on the picture
        // rather than over the whole row.
        assertTrue(top(cover) == top(endedPicture) && left(cover) == left(endedPicture)
                && cover.getWidth() == endedPicture.getWidth() && cover.getHeight() == endedPicture.getHeight());

        // the live one opens its activity
        tap(clickable(shownText(rows, "精选服饰低至5折")));
        GLActiveDetailNewActivity page = host.waitFor(GLActiveDetailNewActivity.class, 30000);
        // The detail page only counts as open once its server title shows, which may take up to 30
        // s.
        ScreenSteps.waitForText(page.getWindow().getDecorView(), "春季特卖", 30000);
    }
}
