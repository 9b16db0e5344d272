/*
 * Drives one in-app push from arrival to its target. It seeds a type-3 message for the logged-in
 * user on the local server, then hands a GET_MSG_DATA transmit message to the app's IntentService,
 * as the push SDK would. It then follows the prompt into the message list. The app's network calls
 * read the same server state, so the test locks it while seeding and reads it at the end to find
 * the click report. Login must come before seeding, because the user id keys the list. Seeding
 * must come before the push, so the list opened later has a row.
 */
package com.teldano.module.zhefengle.app.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.DialogActivity;
import com.teldano.module.zhefengle.app.act.GLCommonNotifyMessageListActivity;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.service.IntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;

import shopserver.ShopServer;

/**
 * Job 6: a push payload that arrives while the app is open shows a prompt; opening it reports the click and goes to
 * the payload's target (here the message centre's list of one type).
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void pushInTheAppIsPromptedAndOpensItsTarget() {
        AppHost host = new AppHost();
        host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900006001");
        ShopServer server = AppHost.servers();
        // Holding the state object's lock keeps the app's server threads from reading the message
        // lists while the row is added. The id comes from the server's own counter.
        synchronized (server.state()) {
            server.state().listOf(server.state().messages, me.getUserId()).add(ShopServer.J.o("id", server.state().nextId(), "type", 3,
                    "title", "发货通知", "content", "您的订单已发货", "time", "2026-01-03 09:00:00"));
        }
        // messageCenter 3 matches the seeded row's type 3, which is what makes the opened list
        // show that row. pushId p6001 is the key the final assertion looks for in the click
        // report.
        String payload = "{\"title\":\"发货通知\",\"body\":\"您的订单已发货\",\"showMsg\":1,\"pushId\":\"p6001\","
                + "\"messageCenter\":3,\"messageCenterTitle\":\"物流通知\"}";
        Intent delivery = new Intent(RuntimeEnvironment.getApplication(), IntentService.class)
                .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.GET_MSG_DATA)
                .putExtra(GTIntentService.EXTRA_MESSAGE, new GTTransmitMessage("t1", "m1", "p1", payload.getBytes(StandardCharsets.UTF_8)));
        // The service is built and started by hand because Robolectric does not run a started
        // service on its own. startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(IntentService.class, delivery).create().startCommand(0, 1);

        // The prompt is hosted by DialogActivity. Waiting for it gives the service's work time to
        // reach the UI before the newest AlertDialog is read.
        host.waitFor(DialogActivity.class, 30000);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        ScreenSteps.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        GLCommonNotifyMessageListActivity list = host.waitFor(GLCommonNotifyMessageListActivity.class, 30000);
        // Gives the list's load from the server time to finish before its rows are searched for
        // the body text.
        AppHost.idle(500);
        assertNotNull(ScreenSteps.shownText(list.findViewById(R.id.urvList), "您的订单已发货"));
        // The server records the report as pushStat:<pushId>:<code>, and tapping the positive
        // button is expected to record code 2.
        assertTrue(server.state().relations.contains("pushStat:p6001:2"));
    }
}
