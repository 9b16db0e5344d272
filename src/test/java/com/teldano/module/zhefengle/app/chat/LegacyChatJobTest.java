package com.teldano.module.zhefengle.app.chat;

import static com.teldano.module.zhefengle.app.ScreenSteps.clickable;
import static com.teldano.module.zhefengle.app.ScreenSteps.shownText;
import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static com.teldano.module.zhefengle.app.ScreenSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLKefuActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.MessageTestActivity;
import com.teldano.module.zhefengle.app.fragment.ShopCarRecommandListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 41: from the message centre a logged-in user opens the legacy (hyphenate) customer-service chat, types a text and
 * sends it; the text shows in the chat list, and back in the message centre as the service row's last message.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyChatJobTest {

    @Test
    public void sentTextShowsInServiceChatAndInMessageCentre() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900041001");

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
