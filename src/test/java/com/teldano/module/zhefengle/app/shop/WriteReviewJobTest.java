package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLCheckEvaluateActivity;
import com.teldano.module.zhefengle.app.act.GLEvaluateActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLOrderListActivity;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.GLStarGradeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.ShopServer;

/**
 * Job 22: the buyer confirms receipt in the order list, taps "evaluate", writes a text and gives four stars;
 * the server holds the review, the list then offers a follow-up review, and "check evaluation" shows it.
 * A follow-up keeps the first review and is listed after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class WriteReviewJobTest {

    @Test
    public void reviewWrittenAfterReceiptIsStoredAndShownInCheckEvaluation() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        long userId = AppHost.loginAs("13900220001").getUserId();
        String orderNum = shippedOrder("13900220001", userId);
        ShopServer server = AppHost.servers();

        // All orders: confirm receipt, then the finished order offers "evaluate".
        GLToActivityUtils.toOrderListActivity(main, GLOrderStatusEnum.ORDER_ALL.value, null);
        GLOrderListActivity orders = host.waitFor(GLOrderListActivity.class, 30000);
        View item = orderRow(orders, orderNum);
        ShopSteps.tap(item.findViewById(R.id.tvConfirmReceipt));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitShown(orders, orderNum, R.id.tvEvaluate);
        assertEquals(5, server.state().order(orderNum).get("orderStatus").getAsInt());

        ShopSteps.tap(orderRow(orders, orderNum).findViewById(R.id.tvEvaluate));
        GLEvaluateActivity evaluate = host.waitFor(GLEvaluateActivity.class, 30000);
        ShopSteps.waitForText(evaluate.getWindow().getDecorView(), "提交评价", 30000);
        GLStarGradeView stars = evaluate.findViewById(R.id.llStarGradeView);
        ShopSteps.tap(stars.getChildAt(3));
        assertEquals("好", ((TextView) evaluate.findViewById(R.id.tv_rating_text)).getText().toString());
        ((EditText) evaluate.findViewById(R.id.evaluate_input)).setText("面料很舒服，尺码正好");
        ShopSteps.clickText(evaluate.getWindow().getDecorView(), "提交评价");
        for (long end = System.currentTimeMillis() + 30000; !evaluate.isFinishing() && System.currentTimeMillis() < end; ) {
            AppHost.idle(100);
        }
        assertTrue("evaluate screen closed", evaluate.isFinishing());

        JsonObject review = null;
        for (JsonObject c : server.state().comments) {
            review = review == null && c.get("userId").getAsLong() == userId ? c : review;
        }
        assertEquals("面料很舒服，尺码正好", review.get("content").getAsString());
        assertEquals(4, review.get("score").getAsInt());
        // The list refreshes: the order now offers a follow-up review instead.
        waitShown(orders, orderNum, R.id.tvAddEvaluate);

        // "Check evaluation", as the order-success screen opens it for a reviewed item.
        JsonObject sub = server.state().order(orderNum).getAsJsonArray("items").get(0).getAsJsonObject();
        GLToActivityUtils.toCheckEvaluateActivity(orders, orderNum, sub.get("skuId").getAsLong(), sub.get("id").getAsLong(), null);
        GLCheckEvaluateActivity check = host.waitFor(GLCheckEvaluateActivity.class, 30000);
        ShopSteps.waitForText(check.findViewById(R.id.comment_layout), "面料很舒服，尺码正好", 30000);
        assertEquals(4, ((GLStarGradeView) check.findViewById(R.id.star_view)).getRating());
    }

    @Test
    public void followUpReviewShowsTheFirstAndIsListedAfterIt() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        long userId = AppHost.loginAs("13900220002").getUserId();
        String orderNum = shippedOrder("13900220002", userId);
        JsonObject sub = AppHost.servers().state().order(orderNum).getAsJsonArray("items").get(0).getAsJsonObject();
        long skuId = sub.get("skuId").getAsLong();
        // Received and reviewed through the app's client (the first test covers those screens).
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("orderNum", orderNum);
        p.put("op", 9);
        call(RetrofitHelper.getHttpsApi().confirmReceipt("order.html", params(p)));
        p = new LinkedHashMap<>();
        p.put("orderNum", orderNum);
        p.put("skuId", skuId);
        p.put("commentContent", "颜色和图片一样");
        p.put("commentScore", 5);
        call(RetrofitHelper.getHttpsApi().addNewItemComment("comment/add_new_item_comment.html", params(p)));

        GLToActivityUtils.toOrderListActivity(main, GLOrderStatusEnum.ORDER_ALL.value, null);
        GLOrderListActivity orders = host.waitFor(GLOrderListActivity.class, 30000);
        waitShown(orders, orderNum, R.id.tvAddEvaluate);
        ShopSteps.tap(orderRow(orders, orderNum).findViewById(R.id.tvAddEvaluate));
        GLEvaluateActivity evaluate = host.waitFor(GLEvaluateActivity.class, 30000);
        // The server holds a review, so the screen is in follow-up mode and shows the first review above the input.
        ShopSteps.waitForText(evaluate.getWindow().getDecorView(), "提交追评", 30000);
        assertTrue(shows(evaluate.findViewById(R.id.tv_appended_txt), "颜色和图片一样"));
        ((EditText) evaluate.findViewById(R.id.evaluate_input)).setText("洗过一次也没有褪色");
        ShopSteps.clickText(evaluate.getWindow().getDecorView(), "提交追评");
        for (long end = System.currentTimeMillis() + 30000; !evaluate.isFinishing() && System.currentTimeMillis() < end; ) {
            AppHost.idle(100);
        }
        assertTrue("evaluate screen closed", evaluate.isFinishing());
        // Followed up: the order offers no more review buttons, only "查看评价".
        waitShown(orders, orderNum, R.id.tvSeeEvaluate);
        for (long end = System.currentTimeMillis() + 30000;
             orderRow(orders, orderNum).findViewById(R.id.tvAddEvaluate).getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
            AppHost.idle(100);
        }
        assertEquals(View.GONE, orderRow(orders, orderNum).findViewById(R.id.tvAddEvaluate).getVisibility());
        assertEquals(View.GONE, orderRow(orders, orderNum).findViewById(R.id.tvEvaluate).getVisibility());

        GLToActivityUtils.toCheckEvaluateActivity(orders, orderNum, skuId, sub.get("id").getAsLong(), null);
        GLCheckEvaluateActivity check = host.waitFor(GLCheckEvaluateActivity.class, 30000);
        View comments = check.findViewById(R.id.comment_layout);
        for (long end = System.currentTimeMillis() + 30000; !shows(comments, "洗过一次也没有褪色") && System.currentTimeMillis() < end; ) {
            AppHost.idle(100);
        }
        assertTrue(shows(comments, "颜色和图片一样"));
        assertTrue(shows(comments, "当天追评"));
        assertTrue(shows(comments, "洗过一次也没有褪色"));
    }

    /** A paid and shipped order bought straight from the detail, through the app's client (jobs 18-21 cover those screens). */
    private static String shippedOrder(String phone, long userId) {
        ShopSteps.addAddress(phone);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("shareId", 1002);
        p.put("skuValue1", "白色");
        p.put("skuValue2", "M");
        p.put("buyNum", 1);
        p.put("addressId", AppHost.servers().state().addresses.get(userId).get(0).get("addressId").getAsLong());
        String orderNum = call(RetrofitHelper.getHttpsApi().orderCreateForOther("order/order_create_from_detail.html", params(p))).split(",")[0];
        assertTrue(AppHost.servers().markOrderPaid(orderNum));
        assertTrue(AppHost.servers().shipOrder(orderNum));
        return orderNum;
    }

    private static Map<String, Object> params(Map<String, Object> p) {
        return RetrofitHelper.getRequestParams(RuntimeEnvironment.getApplication(), p);
    }

    /** The payload of a call through the app's client that the server must accept. */
    private static <T> T call(rx.Observable<GsonResult<T>> request) {
        GsonResult<T> result = request.toBlocking().first();
        assertEquals(result.getMessage(), "success", result.getCode());
        return result.getModel();
    }

    /** Whether a shown text under root contains the part. */
    private static boolean shows(View root, String part) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The order's row in the list (the row holding "订单编号：<orderNum>"). */
    private static View orderRow(GLOrderListActivity orders, String orderNum) {
        View label = ShopSteps.waitForText(orders.getWindow().getDecorView(), "订单编号：" + orderNum, 30000);
        return (View) label.getParent().getParent();
    }

    /** Runs the app until the order's row shows the button (the list reloads after a change). */
    private static void waitShown(GLOrderListActivity orders, String orderNum, int buttonId) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; AppHost.idle(100)) {
            View b = orderRow(orders, orderNum).findViewById(buttonId);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        throw new AssertionError("button not shown: " + orders.getResources().getResourceEntryName(buttonId));
    }
}
