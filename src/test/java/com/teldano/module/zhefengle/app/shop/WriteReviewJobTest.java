/*
 * Runs a whole evaluation flow on Robolectric against the test shop server that AppHost.servers()
 * returns. The test sets up a shipped order through the client and the server, confirms receipt in
 * the order list, and writes an evaluation with four stars and two album photos. It then writes a
 * follow-up, opens the check screen, and finally opens the goods' evaluation list. Server state is
 * read directly to check what was stored. The order list stays open under the other screens, and
 * waitShown polls it after each change. shippedOrder must run after the login, because orderTee
 * orders for the logged-in user.
 */
package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLCheckEvaluateActivity;
import com.teldano.module.zhefengle.app.act.GLEvaluateActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLOrderListActivity;
import com.teldano.module.zhefengle.app.act.GLUserGoodsEvaluationDetailActivity;
import com.teldano.module.zhefengle.app.content.PublishPostJobTest;
import com.teldano.module.zhefengle.app.view.GLStarGradeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * Job 22: the buyer confirms receipt in the order list, taps "evaluate", writes a text, gives four stars and adds two
 * photos; the server holds the review, the list then offers a follow-up review, and once that is written "check
 * evaluation" shows both; the goods' review list shows the review with its two photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteReviewJobTest {

    @Test
    public void reviewWrittenAfterReceiptIsStoredAndShownInCheckEvaluation() throws Exception {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        // The returned user id is what shippedOrder and the later search of server comments key
        // on.
        long userId = AppHost.loginAs("13900220001").getUserId();
        // Needs the login above, since the order is posted as the current user.
        String orderNum = shippedOrder("13900220001", userId);
        ShopServer server = AppHost.servers();

        // The user centre's "all orders": confirm receipt, then the finished order offers "evaluate".
        GLOrderListActivity orders = ShopSteps.openOrders(host, main, R.id.llOrder);
        ScreenSteps.tap(ShopSteps.orderRow(orders, orderNum).findViewById(R.id.tvConfirmReceipt));
        ScreenSteps.confirmDialog();
        waitShown(orders, orderNum, R.id.tvEvaluate);
        // Checked only after the button shows, so the list has already reloaded from the server's
        // new state.
        assertEquals(5, server.state().order(orderNum).get("orderStatus").getAsInt());

        ScreenSteps.tap(ShopSteps.orderRow(orders, orderNum).findViewById(R.id.tvEvaluate));
        GLEvaluateActivity evaluate = host.waitFor(GLEvaluateActivity.class, 30000);
        ScreenSteps.waitForText(evaluate.getWindow().getDecorView(), "提交评价", 30000);
        assertNotNull(ScreenSteps.shownText(evaluate.findViewById(R.id.tv_good_sku), "颜色:白色 尺码:M"));
        GLStarGradeView stars = evaluate.findViewById(R.id.llStarGradeView);
        // The star view's children run from the left; tapping index 3, the fourth, gives the score
        // of 4 that the server check below expects.
        ScreenSteps.tap(stars.getChildAt(3));
        assertNotNull(ScreenSteps.shownText(evaluate.findViewById(R.id.tv_rating_text), "好"));
        ScreenSteps.typeInto(evaluate.findViewById(R.id.evaluate_input), "面料很舒服，尺码正好");
        // two photos from the album: the add tile (last in the grid) each time, a storage notice the first time
        PublishPostJobTest.albumPhoto("review.jpg");
        RecyclerView photos = evaluate.findViewById(R.id.rv_image_choose);
        // Each pass waits for the grid to hold one more tile than the photos added so far, then
        // taps tile i, which is the add tile. Pass 0 sees 1 child and taps index 0; pass 1 sees
        // the photo plus the add tile and taps index 1.
        for (int i = 0; i < 2; i++) {
            // The lambda needs an effectively final copy of i.
            int added = i;
            assertTrue(ScreenSteps.until(() -> photos.getChildCount() == added + 1, 5000));
            ScreenSteps.tap(photos.getChildAt(i).findViewById(R.id.item_multi_share_img));
            if (i == 0) {
                ScreenSteps.confirmDialog();
            }
            // The picker intent the app started is taken from Robolectric and answered with
            // RESULT_OK and a MediaStore image URI ending in 1, the way an album would answer.
            Intent pick = shadowOf(evaluate).getNextStartedActivityForResult().intent;
            shadowOf(evaluate).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
            AppHost.idle(300);
        }
        ScreenSteps.tapText(evaluate.getWindow().getDecorView(), "提交评价");
        // The screen finishing marks that the submit went through before the server is read.
        assertTrue("evaluate screen closed", ScreenSteps.until(evaluate::isFinishing, 30000));

        // Keeps the first comment whose userId matches, because later matches are ignored once
        // review is set. If none matches, review stays null and the next line throws a
        // NullPointerException.
        JsonObject review = null;
        for (JsonObject c : server.state().comments) {
            review = review == null && c.get("userId").getAsLong() == userId ? c : review;
        }
        assertEquals("面料很舒服，尺码正好", review.get("content").getAsString());
        assertEquals(4, review.get("score").getAsInt());
        // The list refreshes: the order offers a follow-up review, which shows the first above the input.
        waitShown(orders, orderNum, R.id.tvAddEvaluate);
        ScreenSteps.tap(ShopSteps.orderRow(orders, orderNum).findViewById(R.id.tvAddEvaluate));
        GLEvaluateActivity followUp = host.waitFor(GLEvaluateActivity.class, 30000);
        ScreenSteps.waitForText(followUp.getWindow().getDecorView(), "提交追评", 30000);
        // The first text showing here proves that the follow-up screen loaded the earlier
        // evaluation.
        ScreenSteps.waitForText(followUp.findViewById(R.id.tv_appended_txt), "面料很舒服，尺码正好", 30000);
        ScreenSteps.typeInto(followUp.findViewById(R.id.evaluate_input), "洗过一次也没有褪色");
        ScreenSteps.tapText(followUp.getWindow().getDecorView(), "提交追评");
        assertTrue("follow-up screen closed", ScreenSteps.until(followUp::isFinishing, 30000));

        // Followed up: the order offers "check evaluation", which shows both reviews.
        waitShown(orders, orderNum, R.id.tvSeeEvaluate);
        ScreenSteps.tap(ShopSteps.orderRow(orders, orderNum).findViewById(R.id.tvSeeEvaluate));
        GLCheckEvaluateActivity check = host.waitFor(GLCheckEvaluateActivity.class, 30000);
        ScreenSteps.waitForText(check.findViewById(R.id.comment_layout), "洗过一次也没有褪色", 30000);
        TextView first = ScreenSteps.waitForText(check.findViewById(R.id.comment_layout), "面料很舒服，尺码正好", 30000);
        // the review starts at the screen's side padding, as the goods above it
        int[] goodsAt = new int[2], reviewAt = new int[2];
        check.findViewById(R.id.iv_goods_image).getLocationInWindow(goodsAt);
        first.getLocationInWindow(reviewAt);
        // Only the x coordinates are compared.
        assertEquals(goodsAt[0], reviewAt[0]);
        assertNotNull(ScreenSteps.shownText(check.findViewById(R.id.tv_good_sku), "颜色:白色 尺码:M"));
        GLStarGradeView rating = check.findViewById(R.id.star_view);
        // The same four stars as given on the first screen.
        assertEquals(4, rating.getRating());
        assertTrue(ScreenSteps.onScreen(rating));

        // The goods' review list shows the review with its two photos, loaded from the server.
        for (int i = 0; i < 10 && !(host.top() instanceof GLMainActivity); i++) {
            host.top().onBackPressed();
            AppHost.idle(300);
        }
        // Footer tag 0 returns to the home tab, which openDetail needs because it starts from
        // vpPager's search box.
        ScreenSteps.tap(ScreenSteps.findTagged(main.findViewById(R.id.llFooterBar), 0));
        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "圆领", "Aurora 纯棉圆领T恤");
        // The first evaluation shows on the detail; the clickable view around its text is tapped
        // to open the list.
        ScreenSteps.tap(ScreenSteps.clickable(ScreenSteps.waitForText(detail.getWindow().getDecorView(), "面料很舒服，尺码正好", 10000)));
        // a first look at reviews asks for the privacy consent first
        if (host.top() instanceof AgreePrivacyActivity || host.followStarted() instanceof AgreePrivacyActivity) {
            ScreenSteps.tap(host.top().findViewById(R.id.privacy_sure_btn));
            // The tap is repeated because the first one only brought up the consent.
            ScreenSteps.tapText(detail.getWindow().getDecorView(), "面料很舒服，尺码正好");
        }
        GLUserGoodsEvaluationDetailActivity reviews = host.waitFor(GLUserGoodsEvaluationDetailActivity.class, 30000);
        View row = ScreenSteps.waitForText(reviews.findViewById(R.id.viewPager), "面料很舒服，尺码正好", 10000);
        // Climbs from the text to the nearest ancestor that holds nine_img_layout, which is this
        // evaluation's row.
        while (row.findViewById(R.id.nine_img_layout) == null) {
            row = (View) row.getParent();
        }
        ViewGroup grid = row.findViewById(R.id.nine_img_layout);
        // One child for each of the two photos added above.
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            View photo = grid.getChildAt(i);
            assertTrue(ScreenSteps.onScreen(photo));
            // Each photo is polled for up to 15000 until it is drawn as a picture.
            assertTrue("photo " + i + " not drawn", ScreenSteps.until(() -> PublishPostJobTest.isPhoto(photo), 15000));
        }
    }

    /** A paid and shipped order bought straight from the detail, through the app's client (jobs 18-21 cover those screens). */
    private static String shippedOrder(String phone, long userId) {
        String orderNum = ShopSteps.orderTee(phone, userId);
        // Both server calls must return true, and payment comes before shipping, so the order
        // reaches the state where receipt can be confirmed.
        assertTrue(AppHost.servers().markOrderPaid(orderNum));
        assertTrue(AppHost.servers().shipOrder(orderNum));
        return orderNum;
    }

    /** Runs the app until the order's row shows the button (the list reloads after a change). */
    private static void waitShown(GLOrderListActivity orders, String orderNum, int buttonId) {
        // Polls by wall clock for up to 30000, idling the app between tries. The row is looked up
        // again each time because a reload can replace the row's views.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; AppHost.idle(100)) {
            if (ScreenSteps.onScreen(ShopSteps.orderRow(orders, orderNum).findViewById(buttonId))) {
                return;
            }
        }
        // The failure names the button by its resource entry name.
        throw new AssertionError("button not shown: " + orders.getResources().getResourceEntryName(buttonId));
    }
}
