package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLDetailSkuPopupActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.fragment.ShopCartFragment;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a shopper does on the way to an order, step by step, through the program's own screens. */
final class ShopSteps {
    private ShopSteps() {
    }

    /** Gives the logged-in user a delivery address through the app's own client (the address screens are another job). */
    static void addAddress(String phone) {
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

    /** Opens a goods detail as the program's lists do, and waits for the server's data to show. */
    static GLGoodsDetailActivity openDetail(AppHost host, Activity from, long shareId) {
        GLToActivityUtils.toHaitaoDetailAct(from, shareId, null);
        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        AppHost.idle(1000);
        return detail;
    }

    /** On the goods detail: "add to cart", agree to the privacy policy if asked, pick the SKU, confirm. */
    static void addToCart(AppHost host, GLGoodsDetailActivity detail, String aVal, String bVal) {
        tap(detail.findViewById(R.id.tvAddToCart));
        if (host.top() instanceof AgreePrivacyActivity || host.followStarted() instanceof AgreePrivacyActivity) {
            tap(host.top().findViewById(R.id.privacy_sure_btn));
            tap(detail.findViewById(R.id.tvAddToCart));
        }
        GLDetailSkuPopupActivity popup = host.waitFor(GLDetailSkuPopupActivity.class, 30000);
        choose(popup.findViewById(R.id.flPropertyAValues), aVal);
        choose(popup.findViewById(R.id.flPropertyBValues), bVal);
        tap(popup.findViewById(R.id.tvAddOrBuy));
        returnResult(detail, popup);
        AppHost.idle(1000);
    }

    /** Back from the detail to the main screen, then the footer's cart tab. Returns the cart tab's view. */
    static View openCartTab(AppHost host, GLGoodsDetailActivity detail, GLMainActivity main) {
        tap(detail.findViewById(R.id.goods_detail_back));
        host.waitFor(GLMainActivity.class, 30000);
        tap(main.findViewById(R.id.flTab3));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCartFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no cart tab");
    }

    /** Picks a SKU value in the popup unless it shows as picked already (red). */
    static void choose(View values, String text) {
        TextView v = (TextView) findText(values, text);
        assertNotNull("no value " + text, v);
        if (v.getCurrentTextColor() != v.getResources().getColor(R.color.zfl_red)) {
            tap(v);
        }
    }

    /** Taps the text: the tap lands on the nearest clickable view around it. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view with text " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** A user's tap: the screens ignore taps closer than half a second to the one before. */
    static void tap(View v) {
        AppHost.idle(600);
        assertTrue(v.performClick());
        AppHost.idle(100);
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the app until a view with the text shows under root. */
    static View waitForText(View root, String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            View v = findText(root, text);
            if (v != null) {
                return v;
            }
            AppHost.idle(100);
        }
        throw new AssertionError("no text " + text);
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle(100);
    }
}
