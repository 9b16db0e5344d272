package com.teldano.module.zhefengle.app.chat;

import static com.teldano.module.zhefengle.app.ScreenSteps.clickable;
import static com.teldano.module.zhefengle.app.ScreenSteps.shownText;
import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static com.teldano.module.zhefengle.app.ScreenSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.ChooseDisplayGoodsAct;
import com.teldano.module.zhefengle.app.act.GLKefuActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.MessageTestActivity;
import com.teldano.module.zhefengle.app.fragment.ShopCarRecommandListFragment;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.shop.ShopSteps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 41: from the message centre a logged-in user opens the legacy (hyphenate) customer-service chat, types a text and
 * sends it; the text shows in the chat list, and back in the message centre as the service row's last message. 分享宝贝 in
 * the chat's input menu opens 选择宝贝, whose picked goods are sent into the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyChatJobTest {

    @Test
    public void sentTextShowsInServiceChatAndInMessageCentre() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        long userId = AppHost.loginAs("13900041001").getUserId();

        MessageTestActivity centre = openMessageCentre(host, main);
        tap(clickable(serviceRow(centre)));

        GLKefuActivity chat = host.waitFor(GLKefuActivity.class, 30000);
        ListView messages = find(chat.findViewById(R.id.container), ListView.class).get(0);
        int before = messages.getCount();
        // the robot menu shows first; its keyboard icon brings the input bar
        tap(((ViewGroup) chat.findViewById(R.id.robot_menu)).getChildAt(0));
        EditText input = find(chat.findViewById(R.id.container), EditText.class).get(0);
        ScreenSteps.typeInto(input, "请问什么时候发货");
        for (Button b : find(chat.findViewById(R.id.container), Button.class)) {
            if ("发送".contentEquals(b.getText())) {
                tap(b);
            }
        }
        AppHost.idle(300);
        // the sent text is the chat's newest row, and the input is cleared for the next one
        assertEquals(before + 1, messages.getCount());
        assertNotNull(shownText(messages, "请问什么时候发货"));
        assertEquals("", input.getText().toString());

        // back out, open the message centre again: the service row shows the last message of the chat
        chat.finish();
        centre.finish();
        AppHost.idle(300);
        TextView row = serviceRow(openMessageCentre(host, main));
        assertNotNull(shownText(clickable(row), "请问什么时候发货"));

        // back in the chat, 分享宝贝 opens 选择宝贝: 购买记录 lists the goods bought, 购物车 the cart's; two picked show in the strip
        boughtAndInCart("13900041001", userId);
        tap(clickable(row));
        chat = host.waitFor(GLKefuActivity.class, 30000);
        messages = find(chat.findViewById(R.id.container), ListView.class).get(0);
        before = messages.getCount();
        tap(((ViewGroup) chat.findViewById(R.id.robot_menu)).getChildAt(0));
        ScreenSteps.tapText(chat.findViewById(R.id.container), "分享宝贝");
        ChooseDisplayGoodsAct picker = host.waitFor(ChooseDisplayGoodsAct.class, 30000);
        View pages = picker.findViewById(R.id.viewPager);
        ScreenSteps.tapText(pages, "Aurora 纯棉圆领T恤");
        assertNull(shownText(pages, "Nordwind 轻量跑步鞋"));
        ScreenSteps.tapText(picker.findViewById(R.id.stlSlidingTabs), "购物车");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        pages.computeScroll();
        ScreenSteps.tapText(pages, "Nordwind 轻量跑步鞋");
        View strip = picker.findViewById(R.id.item_container);
        assertEquals(2, ((ViewGroup) strip).getChildCount());
        assertNotNull(shownText(strip, "¥89"));
        assertNotNull(shownText(strip, "¥459"));
        // 确定 sends both into the chat
        tap(shownText(picker.mToolbarLogic.getRightLayout(), "(2/9)确定"));
        ScreenSteps.deliverResult(chat, picker);
        assertEquals(before + 2, messages.getCount());
        assertNotNull(shownText(messages, "商品详情消息"));
        // what goes to the service: each goods message carries its goods card
        StringBuilder cards = new StringBuilder();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            for (EMMessage sent : conversation.getAllMessages()) {
                cards.append(sent.getStringAttribute("msgtype", ""));
            }
        }
        assertTrue(cards.toString(), cards.indexOf("Aurora 纯棉圆领T恤") >= 0 && cards.indexOf("Nordwind 轻量跑步鞋") >= 0);
    }

    @Test
    public void messageAfterARatingGoesOutAsAPlainMessage() throws Exception {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900041002");
        // the service invites the user to rate it (the stand-in chat client has no server: the invitation is put in the chat)
        EMMessage invite = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        invite.addBody(new EMTextMessageBody("请对本次服务进行评价"));
        invite.setAttribute("weichat", new JSONObject("{\"ctrlType\":\"inviteEnquiry\",\"ctrlArgs\":{\"inviteId\":\"7\",\"serviceSessionId\":\"s7\"}}"));
        EMConversation service = EMClient.getInstance().chatManager().getConversation("zhefengle", EMConversation.EMConversationType.Chat, true);
        service.insertMessage(invite);

        tap(clickable(serviceRow(openMessageCentre(host, main))));
        GLKefuActivity chat = host.waitFor(GLKefuActivity.class, 30000);
        View container = chat.findViewById(R.id.container);
        ScreenSteps.tapText(container, "立即评价");
        ScreenSteps.typeInto(ScreenSteps.shownDialog().findViewById(R.id.content), "回复很快");
        tap(ScreenSteps.shownDialog().findViewById(R.id.submit));
        // then the user asks one more question
        tap(((ViewGroup) chat.findViewById(R.id.robot_menu)).getChildAt(0));
        ScreenSteps.typeInto(find(container, EditText.class).get(0), "还有一个问题");
        ScreenSteps.tapText(container, "发送");
        AppHost.idle(300);
        // the rating goes out as the rating, the question after it as a plain message
        List<EMMessage> sent = service.getAllMessages();
        assertTrue(sent.get(sent.size() - 2).getStringAttribute("weichat", "").contains("\"ctrlType\":\"enquiry\""));
        String question = sent.get(sent.size() - 1).getStringAttribute("weichat", "");
        assertTrue(question, question.contains("visitor") && !question.contains("ctrlType"));
    }

    /** The user's order of a T恤 and a cart line of a 跑鞋, through the app's client (the shop's own jobs cover those screens). */
    private static void boughtAndInCart(String phone, long userId) {
        ShopSteps.orderTee(phone, userId);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("shareId", 1003);
        p.put("skuValue1", "灰色");
        p.put("skuValue2", "43");
        p.put("buyNum", 1);
        RetrofitHelper.getHttpsApi().addToShoppingCart("cart/cart_add.html",
                RetrofitHelper.getRequestParams(RuntimeEnvironment.getApplication(), p)).toBlocking().first();
    }

    private static MessageTestActivity openMessageCentre(AppHost host, GLMainActivity main) {
        tap(ScreenSteps.findTagged(main.findViewById(R.id.llFooterBar), 3));
        AppHost.idle(500);
        ShopCarRecommandListFragment cartHeader = ScreenSteps.fragment(main.getSupportFragmentManager(), ShopCarRecommandListFragment.class);
        assertNotNull(cartHeader);
        tap(cartHeader.getView().findViewById(R.id.user_center_message));
        MessageTestActivity centre = host.waitFor(MessageTestActivity.class, 30000);
        AppHost.idle(500);
        return centre;
    }

    /** The customer-service row comes last in the message centre: the user scrolls down to it. */
    private static TextView serviceRow(MessageTestActivity centre) {
        RecyclerView rows = ((UltimateRecyclerView) centre.findViewById(R.id.urvList)).mRecyclerView;
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.idle(300);
        TextView row = shownText(rows, "客服消息");
        assertNotNull(texts(rows).toString(), row);
        return row;
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
