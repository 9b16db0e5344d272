/*
 * Covers the group-buy list in the user centre, on a tall 360×1280 dp screen. The first test makes
 * its data through the app itself. From a goods detail it takes the group button, picks colour and
 * size in the SKU popup, and goes through settlement and payment selection, which leaves the order
 * unpaid at the order detail. It then backs out to the main screen and opens "my group buys". The
 * second test has no group orders and expects the empty message.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLDetailSkuPopupActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLOrderDetailActivity;
import com.teldano.module.zhefengle.app.act.GLOrderSettlementActivity;
import com.teldano.module.zhefengle.app.act.GLPaymentSelectedActivity;
import com.teldano.module.zhefengle.app.act.MyGroupBuyActivity;
import com.teldano.module.zhefengle.app.shop.ShopSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 33: the user joins a group buy from the goods detail ("拼团", pay attempted, unpaid); "my group buys" in the user
 * centre lists the group with the goods and the group's price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MyGroupBuyJobTest {

    @Test
    public void groupJoinedFromTheDetailIsListedInMyGroupBuys() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900003301");
        // A delivery address is added up front so settlement has one to fill in.
        ShopSteps.addAddress("13900003301");
        GLGoodsDetailActivity detail = ShopSteps.openDetail(host, main, "圆领", "Aurora 纯棉圆领T恤");
        ScreenSteps.tap(detail.findViewById(R.id.groupBtnAreas));
        // a first buy asks for the privacy consent first
        if (host.waitForAny(AgreePrivacyActivity.class, GLDetailSkuPopupActivity.class, 30000) instanceof AgreePrivacyActivity) {
            ScreenSteps.tap(host.top().findViewById(R.id.privacy_sure_btn));
            // After consent the group button is tapped again, since the SKU popup does not open by
            // itself.
            ScreenSteps.tap(detail.findViewById(R.id.groupBtnAreas));
        }
        GLDetailSkuPopupActivity popup = host.waitFor(GLDetailSkuPopupActivity.class, 30000);
        ShopSteps.choose(popup.findViewById(R.id.flPropertyAValues), "白色");
        ShopSteps.choose(popup.findViewById(R.id.flPropertyBValues), "M");
        ScreenSteps.tap(popup.findViewById(R.id.tvPurchaseImmediately));
        // The popup's result is handed to the detail, which then starts settlement.
        ScreenSteps.deliverResult(detail, popup);
        GLOrderSettlementActivity settle = host.waitFor(GLOrderSettlementActivity.class, 30000);
        ScreenSteps.waitForText(settle.getWindow().getDecorView(), "商品金额", 30000);
        ScreenSteps.tap(settle.findViewById(R.id.tvPayment));
        // A dialog may or may not appear after the pay tap; cancelling it lets the flow go on to
        // payment selection.
        if (ScreenSteps.shownDialog() != null) {
            ScreenSteps.tap(ScreenSteps.shownDialog().findViewById(R.id.btnCancel));
        }
        GLPaymentSelectedActivity pay = host.waitFor(GLPaymentSelectedActivity.class, 30000);
        ScreenSteps.tapText(pay.findViewById(R.id.urvList), "支付宝");
        ScreenSteps.tap(pay.findViewById(R.id.tvPay));
        // The order detail opening means the order exists; payment is only attempted, so the order
        // stays unpaid.
        host.waitFor(GLOrderDetailActivity.class, 30000);
        JsonObject order = AppHost.servers().state().orders.get(0);
        // The test reads the first order as the one just placed, and it must carry group buy 301.
        assertEquals(301, order.get("groupBuyId").getAsLong());

        // Backs out at most 10 screens, so a screen that ignores back cannot loop forever, and
        // stops as soon as the main screen is on top.
        for (int i = 0; i < 10 && !(host.top() instanceof GLMainActivity); i++) {
            host.top().onBackPressed();
            AppHost.idle(300);
        }
        AccountSteps.openUserCentre(main);
        ScreenSteps.tapText(main.findViewById(R.id.user_center_item_container), "我的团购");
        MyGroupBuyActivity groups = host.waitFor(MyGroupBuyActivity.class, 30000);
        View list = groups.findViewById(R.id.urvList);
        ScreenSteps.waitForText(list, "Aurora 纯棉圆领T恤", 30000);
        // The group's price, 69, must also appear in the list.
        ScreenSteps.waitForText(list, "69", 5000);
    }

    @Test
    public void aUserWithNoGroupBuysIsToldSo() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900003302");
        AccountSteps.openUserCentre(main);
        ScreenSteps.tapText(main.findViewById(R.id.user_center_item_container), "我的团购");
        MyGroupBuyActivity groups = host.waitFor(MyGroupBuyActivity.class, 30000);
        ScreenSteps.waitForText(groups.findViewById(R.id.urvList), "还没有参加团购", 30000);
    }
}
