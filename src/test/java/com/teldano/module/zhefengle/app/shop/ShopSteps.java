package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLDetailSkuPopupActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLOrderListActivity;
import com.teldano.module.zhefengle.app.act.GLShopCartActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.act.SearchNearlyOrHotAct;
import com.teldano.module.zhefengle.app.fragment.ShopCartFragment;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a shopper does on the way to an order, step by step, through the program's own screens. */
public final class ShopSteps {
    private ShopSteps() {
    }

    /** Gives the logged-in user a delivery address through the app's own client (the address screens are another job). */
    public static void addAddress(String phone) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("op", "insert");
        p.put("name", "张三");
        p.put("phone", phone);
        p.put("province", "上海市");
        p.put("city", "上海市");
        p.put("country", "浦东新区");
        p.put("address", "世纪大道100号");
        p.put("isDefault", 1);
        RetrofitHelper.getHttpsApi().insertAddress("address.html",
                RetrofitHelper.getRequestParams(RuntimeEnvironment.getApplication(), p)).toBlocking().first();
    }

    /** An order of the white M T恤 bought straight from the detail, through the app's own client (the order screens are other jobs); its number. */
    public static String orderTee(String phone, long userId) {
        return orderTee(phone, userId, 0);
    }

    /** The same in a group buy (groupBuyId 0: none). */
    public static String orderTee(String phone, long userId, long groupBuyId) {
        addAddress(phone);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("shareId", 1002);
        p.put("skuValue1", "白色");
        p.put("skuValue2", "M");
        p.put("buyNum", 1);
        p.put("groupBuyId", groupBuyId);
        p.put("addressId", AppHost.servers().state().addresses.get(userId).get(0).get("addressId").getAsLong());
        return RetrofitHelper.getHttpsApi().orderCreateForOther("order/order_create_from_detail.html",
                RetrofitHelper.getRequestParams(RuntimeEnvironment.getApplication(), p)).toBlocking().first().getModel().split(",")[0];
    }

    /** From the home tab's search box: types the keyword, searches, and taps the goods' row in the results. */
    public static GLGoodsDetailActivity openDetail(AppHost host, GLMainActivity main, String keyword, String title) {
        View home = main.findViewById(R.id.vpPager);
        ScreenSteps.waitForText(home, "Lumen 保湿修护面霜 50ml", 30000);
        // the search box shows the server's first hot keyword
        ScreenSteps.tapText(home, "连衣裙");
        SearchNearlyOrHotAct search = host.waitFor(SearchNearlyOrHotAct.class, 30000);
        EditText keyWord = search.findViewById(R.id.key_word);
        ScreenSteps.typeInto(keyWord, keyword);
        AppHost.idle(500);
        keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HaitaoFiltrateNewAct list = host.waitFor(HaitaoFiltrateNewAct.class, 30000);
        ScreenSteps.waitForText(list.findViewById(R.id.urvList), title, 30000);
        ScreenSteps.tapText(list.findViewById(R.id.urvList), title);
        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        AppHost.idle(1000);
        return detail;
    }

    /** On the goods detail: "add to cart", agree to the privacy policy if asked, pick the SKU, confirm. */
    static void addToCart(AppHost host, GLGoodsDetailActivity detail, String aVal, String bVal) {
        pickSku(detail, openSku(host, detail), aVal, bVal);
    }

    /** On the goods detail: "add to cart", agreeing to the privacy policy if asked; the SKU popup that opens. */
    static GLDetailSkuPopupActivity openSku(AppHost host, GLGoodsDetailActivity detail) {
        ScreenSteps.tap(detail.findViewById(R.id.tvAddToCart));
        if (host.top() instanceof AgreePrivacyActivity || host.followStarted() instanceof AgreePrivacyActivity) {
            ScreenSteps.tap(host.top().findViewById(R.id.privacy_sure_btn));
            ScreenSteps.tap(detail.findViewById(R.id.tvAddToCart));
        }
        return host.waitFor(GLDetailSkuPopupActivity.class, 30000);
    }

    /** In the SKU popup: picks the two values and confirms. */
    static void pickSku(GLGoodsDetailActivity detail, GLDetailSkuPopupActivity popup, String aVal, String bVal) {
        choose(popup.findViewById(R.id.flPropertyAValues), aVal);
        choose(popup.findViewById(R.id.flPropertyBValues), bVal);
        ScreenSteps.tap(popup.findViewById(R.id.tvAddOrBuy));
        ScreenSteps.deliverResult(detail, popup);
        AppHost.idle(1000);
    }

    /** The detail's cart icon opens the cart. Returns the cart's view. */
    static View openCart(AppHost host, GLGoodsDetailActivity detail) {
        ScreenSteps.tap(detail.findViewById(R.id.rlShopCart));
        GLShopCartActivity cart = host.waitFor(GLShopCartActivity.class, 30000);
        return ScreenSteps.fragment(cart.getSupportFragmentManager(), ShopCartFragment.class).getView();
    }

    /** The user centre (the footer's fifth tab), then one of its order entries (all, unpaid, to receive ...). */
    static GLOrderListActivity openOrders(AppHost host, GLMainActivity main, int entryId) {
        ScreenSteps.tap(ScreenSteps.findTagged(main.findViewById(R.id.llFooterBar), 4));
        ScreenSteps.tap(main.findViewById(entryId));
        return host.waitFor(GLOrderListActivity.class, 30000);
    }

    /** The order's row on screen in the order list (the row holding "订单编号：<orderNum>"). */
    static View orderRow(GLOrderListActivity orders, String orderNum) {
        View label = ScreenSteps.waitForText(orders.getWindow().getDecorView(), "订单编号：" + orderNum, 30000);
        return (View) label.getParent().getParent();
    }

    /** Picks a SKU value in the popup unless it shows as picked already (red). */
    public static void choose(View values, String text) {
        TextView v = ScreenSteps.shownText(values, text);
        assertNotNull("no value " + text, v);
        if (v.getCurrentTextColor() != v.getResources().getColor(R.color.zfl_red)) {
            ScreenSteps.tap(v);
        }
    }
}
