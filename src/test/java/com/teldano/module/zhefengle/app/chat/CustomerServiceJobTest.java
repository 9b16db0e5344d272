/*
 * Takes a logged-in user from goods detail into the P2P chat screen and sends a text. It then
 * checks the screen, the shop server's user record and the chat's local SQLite store. The first
 * tap on the service button is guarded by the privacy agreement screen, so the button is tapped
 * again after agreeing. find walks the view tree for views of a type, texts lists an activity's
 * shown texts, and storedPayloads reads the chat_msg payloads ordered by timestamp. disconnectChat
 * logs the chat service out after each test, so the next one starts disconnected.
 */
package com.teldano.module.zhefengle.app.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivonor.moyu.uikit.business.session.activity.P2PMessageActivity;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.manager.MOYUServicesManager;
import com.teldano.module.zhefengle.app.shop.ShopSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Job 40: from goods detail a logged-in user opens customer service, sends a text, sees it delivered and the
 * agent's answer, and sees the conversation again after reopening the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    @Test
    public void textSentFromGoodsDetailIsAnsweredAndKeptInHistory() {
        long userId = AppHost.loginAs("13900004001").getUserId();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.idle(1500);

        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "真丝", "Aurora 真丝印花连衣裙");
        ScreenSteps.tap(detail.findViewById(R.id.rlKefu));
        // first tap on a guarded button asks for the privacy agreement (not yet given by this install)
        ScreenSteps.tap(host.waitFor(AgreePrivacyActivity.class, 30000).findViewById(R.id.privacy_sure_btn));
        AppHost.idle(300);
        ScreenSteps.tap(detail.findViewById(R.id.rlKefu));
        P2PMessageActivity chatScreen = host.waitFor(P2PMessageActivity.class, 20000);
        // the MOYU login went through the shop server (login_mo_yu), which gave the user its service id
        assertEquals(userId, AppHost.servers().state().userByPhone("13900004001").get("moyuUserId").getAsLong());

        // the goods card offered for sending hides the input until the user closes (or sends) it
        PopupWindow goodsCard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(goodsCard.isShowing());
        ScreenSteps.tap(goodsCard.getContentView().findViewById(R.id.close));
        // find is depth-first, so index 0 is the first EditText in the tree, taken as the message
        // input.
        EditText input = find(chatScreen.getWindow().getDecorView(), EditText.class).get(0);
        ScreenSteps.typeInto(input, "这件有现货吗");
        // Taps every button whose text is 发送. contentEquals compares the CharSequence directly.
        for (Button b : find(chatScreen.getWindow().getDecorView(), Button.class)) {
            if ("发送".contentEquals(b.getText())) {
                ScreenSteps.tap(b);
            }
        }
        ScreenSteps.waitForText(chatScreen.getWindow().getDecorView(), "已收到：这件有现货吗", 30000);
        List<String> shown = texts(chatScreen);
        // the sent text with its delivered footer ("未读": on the server, not read by the agent yet), then the answer
        assertTrue(shown.toString(), shown.indexOf("这件有现货吗") >= 0 && shown.indexOf("未读") == shown.indexOf("这件有现货吗") + 1);
        assertTrue(shown.indexOf("已收到：这件有现货吗") > shown.indexOf("这件有现货吗"));

        chatScreen.finish();
        AppHost.idle(300);
        ScreenSteps.tap(detail.findViewById(R.id.rlKefu));
        P2PMessageActivity reopened = host.waitFor(P2PMessageActivity.class, 20000);
        ScreenSteps.waitForText(reopened.getWindow().getDecorView(), "已收到：这件有现货吗", 30000);
        // Reopening yields a new activity instance, so the conversation it shows is loaded again
        // rather than kept by the old screen.
        assertTrue(reopened != chatScreen);
        assertTrue(texts(reopened).contains("这件有现货吗"));
        // Exactly two stored rows in timestamp order: the sent text, then the answer. Reopening
        // must have added no copies.
        assertEquals(Arrays.asList("这件有现货吗", "已收到：这件有现货吗"), storedPayloads(reopened));
    }

    @After
    public void disconnectChat() {
        MOYUServicesManager.getInstance().loginOut();
    }

    /** the conversation as kept on the phone (SQLite moyu.db, table chat_msg) */
    private static List<String> storedPayloads(Context context) {
        // Opens the database read-only. Try-with-resources closes the cursor, then the database.
        // An empty table gives an empty list.
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("moyu.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query("chat_msg", new String[]{"payload"}, null, null, null, null, "timestamp")) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private static List<String> texts(Activity activity) {
        return ScreenSteps.texts(activity.getWindow().getDecorView());
    }

    /**
     * Checks the root itself before its children, depth-first, so matches come in tree order with
     * the root first if it matches.
     */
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
