/*
 * Runs under Robolectric and checks each rule through the public entry points the app uses. setUp
 * fixes the static app key and secret so that expected signatures can be worked out, and clears
 * the shop scope; tearDown resets that static state and the current user. The history tests each
 * pick their own user id so that their rows stay apart in the shared MessagesProvider. The helpers
 * at the end build plain text messages and compute the expected MD5 and Base64 themselves,
 * independently of the code under test.
 */
package com.mivonor.moyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.api.model.message.MessagesProvider;
import com.mivonor.moyu.uikit.business.session.activity.WatchMessagePictureActivity;
import com.mivonor.moyu.uikit.business.session.actions.pojo.GoodsTypeItemPOJO;
import com.mivonor.moyu.uikit.business.session.actions.pojo.MOYUGoodsTypePOJO;
import com.mivonor.moyu.uikit.business.session.helper.MsgContentHelper;
import com.mivonor.moyu.uikit.business.session.helper.QuoteHelper;
import com.mivonor.moyu.uikit.business.session.logic.customLink.GLCustomLinksLogic;
import com.mivonor.moyu.uikit.business.session.logic.customLink.GLTextClickableSpan;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.business.session.module.list.MsgAdapter;
import com.mivonor.moyu.uikit.business.session.view.FoldFrameLayout;
import com.mivonor.moyu.uikit.protocal.constans.MOYUSessionTypeEnum;
import com.mivonor.moyu.uikit.business.session.view.dialog.GoodsDefaultDialogFragment;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.http.helper.RetrofitHelper;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.factory.MOYUProtocalFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMsgStatusEnum;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldano.module.zhefengle.app.ScreenSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The chat kit's rules under send/receive: how HTTP parameters and socket frames are signed, how the local message
 * database keeps, pages and scopes history, and how message contents are summarised, quoted and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatKitRulesTest {
    /**
     * A fixed base time in milliseconds; messages sit at offsets from it, so their order comes
     * only from those offsets.
     */
    private static final long T0 = 1_700_000_000_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One provider serves every history test; the test methods scope it by switching the current
     * user and shop.
     */
    private final MessagesProvider history = new MessagesProvider();

    @Before
    public void setUp() {
        // Known key and secret values let the tests compute each expected sign by hand.
        MOYUConfigEntity.appKey = "ak";
        MOYUConfigEntity.appSecret = "secret";
        MOYUIMClient.getInstance().init(context);
        MOYUIMKit.getInstance().setShopID(null);
    }

    @After
    public void tearDown() {
        // Static config and client state outlive a test, so they are reset here to keep them from
        // reaching other tests.
        MOYUConfigEntity.appKey = "";
        MOYUConfigEntity.appSecret = "";
        MOYUIMKit.getInstance().setShopID(null);
        MOYUIMClient.getInstance().setCurrentUserId("");
    }

    @Test
    public void httpParametersAreSignedOverTheSortedPairsAndTheSecret() {
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", "u1");
        // A null value must be dropped from the signed map, not signed as an empty pair.
        params.put("shopId", null);
        params.put("pageSize", 20);
        Map<String, Object> sent = RetrofitHelper.getParams2Sign(params);
        assertFalse(sent.containsKey("shopId"));
        assertEquals("ak", sent.get("appKey"));
        // The TreeMap orders the keys, and appKey and sdkVersion are added to the map: the pairs
        // appKey, pageSize, sdkVersion and userId are joined with "&", "&key=secret" is appended,
        // and the MD5 is upper-cased.
        assertEquals(md5("appKey=ak&pageSize=20&sdkVersion=" + MOYUConfigEntity.sdkVersion + "&userId=u1&key=secret")
                .toUpperCase(), sent.get("sign"));
    }

    @Test
    public void socketFramesAreSignedOverExactlyTheTextTheySend() {
        List<Long> ids = new ArrayList<>(Arrays.asList(11L, 12L));
        MOYUProtocal read = MOYUProtocalFactory.createReadMsg(ids);
        // Growing the list after the frame is built shows that the frame's data was fixed when it
        // was created; it still encodes only [11,12].
        ids.add(13L);
        assertEquals(400, read.getType());
        // The frame's data is Base64 of compact JSON, so decoding gives the exact text that was
        // sent.
        assertEquals("{\"msgIds\":[11,12]}", decode(read.getData()));
        // Unlike the HTTP sign, the frame sign is a lower-case MD5 over the Base64 text itself
        // followed directly by the secret.
        assertEquals(md5(read.getData() + "secret"), read.getSign());

        MOYUMessage text = message(5L, T0, "这件有现货吗");
        text.setUuid("uuid-5");
        // A common message frame has type 2, and its JSON body carries both the payload and the
        // uuid.
        MOYUProtocal frame = MOYUProtocalFactory.createCommonData(text);
        assertEquals(2, frame.getType());
        JsonObject body = JsonParser.parseString(decode(frame.getData())).getAsJsonObject();
        assertEquals("这件有现货吗", body.get("payload").getAsString());
        assertEquals("uuid-5", body.get("uuid").getAsString());
        assertEquals(md5(frame.getData() + "secret"), frame.getSign());
    }

    @Test
    public void historyIsKeptPerUserAndPagedBackwardsFromATime() {
        // Rows 101 to 105 land at T0+1000 to T0+5000 with payloads m1 to m5.
        MOYUIMClient.getInstance().setCurrentUserId("rules-user-1");
        for (long i = 1; i <= 5; i++) {
            history.putMessage(context, message(100 + i, T0 + i * 1000, "m" + i));
        }
        // Id 103 is inserted again, with a later time and new text.
        history.putMessage(context, message(103L, T0 + 9000, "same id again"));
        MOYUMessage shopMessage = message(200L, T0 + 2500, "shop");
        // A row tagged with shop s9 sits at T0+2500, between m2 and m3; with no shop set it is
        // left out of every page below.
        shopMessage.setShopID("s9");
        history.putMessage(context, shopMessage);

        // the page older than m5: the two newest before it, returned oldest first for the list
        assertEquals(Arrays.asList("m3", "m4"), payloads(history.getMessages(context, String.valueOf(T0 + 5000), 2).getDataList()));
        // a messageID is stored once: the second insert does not replace the first
        assertEquals(Arrays.asList("m1", "m2", "m3", "m4", "m5"),
                payloads(history.getMessages(context, String.valueOf(T0 + 99_000), 10).getDataList()));
        // Once the shop scope is s9, only that shop's row is returned, and the user's plain rows
        // are hidden.
        MOYUIMKit.getInstance().setShopID("s9");
        assertEquals(Arrays.asList("shop"), payloads(history.getMessages(context, String.valueOf(T0 + 99_000), 10).getDataList()));

        // Under another user no rows are visible, and even the existence check for 101 fails, so
        // lookups are scoped by user too.
        MOYUIMClient.getInstance().setCurrentUserId("rules-user-2");
        assertTrue(history.getMessages(context, String.valueOf(T0 + 99_000), 10).getDataList().isEmpty());
        assertFalse(history.querryMessageExists(context, 101L));
    }

    @Test
    public void aSentMessageTakesTheServerIdAndAQuoteIsStoredWithIt() {
        // A fresh user id keeps rows from the other history test out of these pages.
        MOYUIMClient.getInstance().setCurrentUserId("rules-user-3");
        MOYUMessage local = message(301L, T0, "local");
        local.setUuid("uuid-301");
        history.putMessage(context, local);
        // A server id of 0 does not replace the local id, so row 301 remains.
        history.updateMessageIdAndStatusByUuid(context, "uuid-301", 0L, MOYUMsgStatusEnum.success);
        assertTrue(history.querryMessageExists(context, 301L));
        // A nonzero server id replaces the local msgId, found through the uuid: 301 disappears and
        // 9301 exists.
        history.updateMessageIdAndStatusByUuid(context, "uuid-301", 9301L, MOYUMsgStatusEnum.success);
        assertFalse(history.querryMessageExists(context, 301L));
        assertTrue(history.querryMessageExists(context, 9301L));

        MOYUMessage answer = message(302L, T0 + 1000, "是的");
        // Attaching a quoted message changes how the answer is stored.
        answer.setRefMsg(message(9301L, T0, "local"));
        history.putMessage(context, answer);
        // One row older than T0+5000 is the newest one, the answer at T0+1000, ahead of the local
        // row at T0.
        MOYUMessage stored = history.getMessages(context, String.valueOf(T0 + 5000), 1).getDataList().get(0);
        // A quoting message is stored as type 1003, with refId set to the quoted message's id and
        // a payload that wraps both messages.
        assertEquals(1003, stored.getDataType());
        assertEquals(9301L, stored.getRefId());
        JsonObject payload = JsonParser.parseString(stored.getPayload()).getAsJsonObject();
        assertEquals("是的", payload.getAsJsonObject("message").get("payload").getAsString());
        assertEquals("local", payload.getAsJsonObject("quoteMessage").get("payload").getAsString());
    }

    @Test
    public void messageContentsAreSummarisedForListsAndLinksShowTheirText() {
        // For type 7 the HTML tags are stripped and each image becomes [图片] in place.
        assertEquals("看[图片]这个", MsgContentHelper.getMessageContent(7, "<p>看<img src=\"a.png\"/>这个</p>"));
        // For type 6 each shown item is followed by a space: text as is, and an image (type 2) as
        // [图片]; the type 3 item adds nothing.
        assertEquals("你好 [图片] ", MsgContentHelper.getMessageContent(6,
                "[{\"type\":1,\"payload\":\"你好\"},{\"type\":2,\"payload\":{\"url\":\"a.png\"}},{\"type\":3,\"payload\":\"x\"}]"));
        // A type 6 payload that is not JSON falls back to the link placeholder.
        assertEquals("[发送了一个链接]", MsgContentHelper.getMessageContent(6, "not json"));
        // For type 9 the title and each link are followed by a space, and the text field is left
        // out.
        assertEquals("常见问题 退货 换货 ", MsgContentHelper.getMessageContent(9,
                "{\"title\":\"常见问题\",\"text\":\"请选择\",\"links\":[\"退货\",\"换货\"]}"));
        // Type 4 gives the order placeholder whatever its payload holds; an unknown type such as
        // 99 gives the unknown placeholder.
        assertEquals("[发送了一笔订单]", MsgContentHelper.getMessageContent(4, "{}"));
        assertEquals("[未知消息]", MsgContentHelper.getMessageContent(99, "x"));
        // Custom link tags are matched in either letter case and replaced by their inner text.
        assertEquals("看这件和那件", GLCustomLinksLogic.replaceCustomLinks(
                "看<_ZFLLINK href=\"zfl://goods?id=1\">这件</_ZFLLINK>和<_zfllink href=\"zfl://goods?id=2\">那件</_zfllink>")
                .toString());
        // a link's background: the normal colour at rest, the pressed one while touched
        GLTextClickableSpan link = new GLTextClickableSpan("zfl://goods?id=1", 0xff3d6bff, 0xff3d6bff, 0xffffffff, 0xffeeeeee, null);
        // A fresh paint shows which background colour the span sets at rest.
        TextPaint paint = new TextPaint();
        link.updateDrawState(paint);
        assertEquals(0xffffffff, paint.bgColor);
        link.setPressed(true);
        link.updateDrawState(paint);
        assertEquals(0xffeeeeee, paint.bgColor);
    }

    @Test
    public void aQuotedHtmlMessageKeepsItsHtml() {
        MOYUMessage html = message(401L, T0, "<p>看<img src=\"a.png\"/>这个</p>");
        html.setDataType(7);
        assertEquals("<p>看<img src=\"a.png\"/>这个</p>", QuoteHelper.getInstance().transString2JsonElement(html).getAsString());
    }

    @Test
    public void thePictureViewerIsHandedAnSdkImageMessageAsAPicture() throws IOException {
        // A real activity is needed so that its shadow can report the intent that start() sends.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picture = new File(context.getCacheDir(), "sdk.png");
        // The SDK builder takes a file, so a three-byte file is written first.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        IMMessage sdkMessage = MessageBuilder.createImageMessage("u1", SessionTypeEnum.P2P, picture);
        ((ImageAttachment) sdkMessage.getAttachment()).setUrl("https://cdn.example/sdk.png");
        WatchMessagePictureActivity.start(screen, sdkMessage, false);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        // The viewer gets a MOYUMessage, not the SDK message, and its image payload's original URL
        // is the attachment's URL.
        MOYUMessage shown = viewer.getParcelableExtra("INTENT_EXTRA_IMAGE");
        assertEquals("https://cdn.example/sdk.png", MOYUCommonDataPayloadFactory.parseImage(shown.getPayload()).getOriginalImage().getUrl());
    }

    @Test
    public void theGoodsDialogClosesWhenTheSystemRecreatesItsScreen() {
        // The controller is kept so the screen can be recreated later.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        MOYUGoodsTypePOJO goodsType = new MOYUGoodsTypePOJO();
        goodsType.setTitle("选择商品");
        GoodsTypeItemPOJO tab = new GoodsTypeItemPOJO();
        tab.setTabTitle("全部商品");
        goodsType.setTabs(new ArrayList<>(Arrays.asList(tab)));
        new GoodsDefaultDialogFragment(screen.get(), goodsType, null).show(screen.get().getSupportFragmentManager(), "goods");
        // Fragment transactions commit on the main looper, so it is run before the tag is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("goods"));
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the dialog is not restored by the fragment manager.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("goods"));
    }

    @Test
    public void aLongMessageInARowThatShowedAFoldedOneIsFoldedToo() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        screen.setContentView(list);
        StringBuilder lines = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            lines.append("\n第").append(i).append("行");
        }
        List<MOYUMessage> rows = new ArrayList<>();
        // Six messages, each more than 40 lines long, so every bubble is tall enough to fold.
        for (long i = 1; i <= 6; i++) {
            rows.add(message(500 + i, T0 + i * 1000, "第" + i + "条" + lines));
        }
        list.setAdapter(new MsgAdapter(list, rows, new Container(screen, MOYUSessionTypeEnum.P2P, null)));
        // scrolling down, rows that showed a folded message come back with the next one: each is cut to 360dp too
        for (int step = 0; step < 15; step++) {
            // Running the looper lets each scroll's layout pass bind and measure the rows before
            // they are checked.
            shadowOf(Looper.getMainLooper()).idle();
            for (int r = 0; r < list.getChildCount(); r++) {
                FoldFrameLayout bubble = ScreenSteps.first(list.getChildAt(r), FoldFrameLayout.class);
                // The step and row in the message show which recycled row broke the 360dp height.
                assertEquals("step " + step + ", row " + r, ScreenUtil.dip2px(360), bubble.getHeight());
            }
            // Fifteen steps of 200px scroll 3000px, so rows go off screen and are recycled.
            list.scrollBy(0, 200);
        }
    }

    /**
     * A plain text message (data type 1) already marked as sent successfully.
     */
    private static MOYUMessage message(long msgId, long t, String payload) {
        MOYUMessage m = new MOYUMessage();
        m.setMsgId(msgId);
        m.setT(t);
        m.setDataType(1);
        m.setPayload(payload);
        m.setStatus(MOYUMsgStatusEnum.success);
        return m;
    }

    /**
     * Payloads are kept in the list's order, so the assertions also check the ordering.
     */
    private static List<String> payloads(List<MOYUMessage> messages) {
        List<String> out = new ArrayList<>();
        for (MOYUMessage m : messages) {
            out.add(m.getPayload());
        }
        return out;
    }

    /**
     * Decodes without line wrapping, matching the single-line Base64 in the frames.
     */
    private static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // The signum 1 reads the digest as unsigned, and %032x pads it with leading zeros to
            // 32 lower-case hex digits.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
