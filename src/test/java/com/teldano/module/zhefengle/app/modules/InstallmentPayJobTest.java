package com.teldano.module.zhefengle.app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevio.installmentpay.activities.LLBankListActivity;
import com.jalrevio.installmentpay.activities.LLCameraActivity;
import com.jalrevio.installmentpay.activities.LLIdInfoActivity;
import com.jalrevio.installmentpay.activities.LLInfoActivity;
import com.jalrevio.installmentpay.activities.LLInstalmentSuccessActivity;
import com.jalrevio.installmentpay.activities.LLPersonInfoActivity;
import com.jalrevio.installmentpay.activities.LLVerifyCodeActivity;
import com.jalrevio.installmentpay.beans.LLConfirmInfo;
import com.jalrevio.installmentpay.views.TableView;
import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLDetailSkuPopupActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLOrderSettlementActivity;
import com.teldano.module.zhefengle.app.act.GLPaymentSelectedActivity;
import com.teldano.module.zhefengle.app.fragment.ShopCartFragment;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import androidx.fragment.app.Fragment;

import installmentserver.InstallmentServer;

/**
 * Installment pay: the user puts a goods in the cart, settles it and, on the payment screen of the new
 * order, picks pay type 5 (installment). The app registers the order with the shop (order/order_lianlian_pay.html),
 * which hands the order's amount, the buyer's phone and the shop to the installment stand-in; the installment SDK's
 * checklist opens, the user fills in personal info, takes the ID and face photos, applies, types the texted code and
 * gets a plan that splits the order's own amount, paid from the card bound to the buyer's phone. The plan's table
 * takes rows and columns set after it is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class InstallmentPayJobTest {
    @Test
    public void installmentPickedOnPaymentScreenWalksTheApplicationToTheGrantedPlan() {
        // the phone has a camera app and the app may use the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "CameraActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        InstallmentServer installments = AppHost.installments();
        String buyer = "13900004701";
        installments.bindCard(buyer, "6222020200004321", "01020000", "工商银行");
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs(buyer);
        addAddress(main, buyer);

        // goods detail, the navy S into the cart, the cart tab, settle, submit (declining membership): the pay screen
        GLToActivityUtils.toHaitaoDetailAct(main, 1001, null);
        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        AppHost.idle(1000);
        tap(detail.findViewById(R.id.tvAddToCart));
        if (host.top() instanceof AgreePrivacyActivity || host.followStarted() instanceof AgreePrivacyActivity) {
            tap(host.top().findViewById(R.id.privacy_sure_btn));
            tap(detail.findViewById(R.id.tvAddToCart));
        }
        GLDetailSkuPopupActivity sku = host.waitFor(GLDetailSkuPopupActivity.class, 30000);
        choose(sku.findViewById(R.id.flPropertyAValues), "藏青");
        choose(sku.findViewById(R.id.flPropertyBValues), "S");
        tap(sku.findViewById(R.id.tvAddOrBuy));
        waitUntilFinishing(sku);
        returnResult(detail, sku);
        tap(detail.findViewById(R.id.goods_detail_back));
        host.waitFor(GLMainActivity.class, 30000);
        tap(main.findViewById(R.id.flTab3));
        View cart = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCartFragment) {
                cart = f.getView();
            }
        }
        waitForText(cart, "Aurora 真丝印花连衣裙");
        tap(cart.findViewById(R.id.tvBalance));
        GLOrderSettlementActivity settle = host.waitFor(GLOrderSettlementActivity.class, 30000);
        waitForText(settle.getWindow().getDecorView(), "商品金额");
        tap(settle.findViewById(R.id.tvPayment));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        GLPaymentSelectedActivity pay = host.waitFor(GLPaymentSelectedActivity.class, 30000);
        String total = ((TextView) pay.findViewById(R.id.tvTotalPrice)).getText().toString();

        // installment: the order is created, then registered with the installment service before its checklist opens
        tapText(pay.getWindow().getDecorView(), "分期支付");
        tap(pay.findViewById(R.id.tvPay));
        LLInfoActivity checklist = host.waitFor(LLInfoActivity.class, 30000);
        JsonObject created = AppHost.servers().state().orders.get(0);
        String[] order = {created.get("orderNum").getAsString(), money(created.get("orderFee").getAsDouble())};
        assertEquals("299.00", order[1]);
        assertEquals(order[1], total);
        assertEquals(order[1], installments.application(order[0]).amount);
        assertEquals(buyer, installments.application(order[0]).phone);
        View apply = findText(checklist.getWindow().getDecorView(), "立即分期");
        assertFalse(apply.isEnabled());

        // 更多 (the title bar's right end) before 个人信息: the supported banks
        ViewGroup bar = (ViewGroup) findText(checklist.getWindow().getDecorView(), "消费分期").getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).hasOnClickListeners() && bar.getChildAt(i).getRight() == bar.getWidth()) tap(bar.getChildAt(i));
        }
        LLBankListActivity bankList = host.waitFor(LLBankListActivity.class, 30000);
        waitForText(bankList.getWindow().getDecorView(), "工商银行");
        waitForText(bankList.getWindow().getDecorView(), "建设银行");
        bankList.onBackPressed();
        waitUntilFinishing(bankList);

        // step 1: personal info (the tap opens the order's application on the server first)
        tapText(checklist.getWindow().getDecorView(), "个人信息");
        LLPersonInfoActivity person = host.waitFor(LLPersonInfoActivity.class, 30000);
        View form = person.getWindow().getDecorView();
        pick(person, "婚姻状况", 0);
        pick(person, "文化程度", 0);
        pick(person, "收入水平", 0);
        pick(person, "联系人", 0);
        tapText(form, "住宅地区");
        tapText(popup(), "确定");
        edit(form, "请填写详细地址（不少于8个汉字）").setText("建国路八十八号院三号楼");
        edit(form, "请输入真实姓名").setText("张三丰");
        edit(form, "请输入正确的手机号码").setText("13900004799");
        tapText(form, "提交");
        waitUntilFinishing(person);
        returnResult(checklist, person);
        InstallmentServer.Application application = installments.application(order[0]);
        assertTrue(application.personInfoDone);
        assertEquals("张三丰", application.personInfo.get("contactName").getAsString());
        assertFalse(apply.isEnabled());

        // step 2: ID card and face photos through the phone's camera
        tapText(checklist.getWindow().getDecorView(), "身份证照");
        LLIdInfoActivity photos = host.waitFor(LLIdInfoActivity.class, 30000);
        takePhoto(host, photos, "身份证人像面拍照");
        takePhoto(host, photos, "个人正面拍照");
        tapText(photos.getWindow().getDecorView(), "保存");
        waitUntilFinishing(photos);
        returnResult(checklist, photos);
        assertTrue(installments.application(order[0]).photosDone);
        assertTrue(apply.isEnabled());

        // apply: the server texts a code, the user types it on the keypad, the loan is granted
        tap(apply);
        LLVerifyCodeActivity code = host.waitFor(LLVerifyCodeActivity.class, 30000);
        // the order's amount and shop, and the code texted to the buyer's phone
        View codeScreen = code.getWindow().getDecorView();
        assertTrue(findText(codeScreen, "￥ " + order[1]) != null);
        assertTrue(findText(codeScreen, "Harbor 海外直营") != null);
        assertTrue(findText(codeScreen, "本次交易需要短信确认，校验码已发送至您手机 139****4701") != null);
        GridView keypad = first(code.getWindow().getDecorView(), GridView.class);
        for (char digit : installments.smsCode(order[0]).toCharArray()) {
            int position = digit == '0' ? 10 : digit - '1';
            keypad.performItemClick(keypad.getAdapter().getView(position, null, keypad), position, position);
        }
        LLInstalmentSuccessActivity success = host.waitFor(LLInstalmentSuccessActivity.class, 30000);
        assertEquals(order[0], success.getIntent().getStringExtra("ORDER_NUM"));
        assertEquals("0", installments.application(order[0]).status);
        // the granted plan splits the order's amount into 3 periods (the last takes the rounding rest), from the card
        View granted = success.getWindow().getDecorView();
        assertTrue(findText(granted, order[1]) != null);
        assertTrue(findText(granted, "Harbor 海外直营") != null);
        assertTrue(findText(granted, "工商银行(4321)") != null);
        LLConfirmInfo plan = (LLConfirmInfo) success.getIntent().getSerializableExtra("confirmInfo");
        assertEquals(order[1], plan.getLoanAmt());
        long cents = Math.round(Double.parseDouble(order[1]) * 100);
        String each = money(cents / 3 / 100.0);
        String last = money((cents - 2 * (cents / 3)) / 100.0);
        assertEquals(3, plan.getRepayPlanList().size());
        assertEquals(Arrays.asList(each, each, last), Arrays.asList(plan.getRepayPlanList().get(0).getRepayCapitalAmt(),
                plan.getRepayPlanList().get(1).getRepayCapitalAmt(), plan.getRepayPlanList().get(2).getRepayCapitalAmt()));
        // still unpaid at the shop: the shop learns of the loan only from the installment service, which is not joined
        assertEquals(1, AppHost.servers().state().order(order[0]).get("orderStatus").getAsInt());
    }

    @Test
    public void planTableTakesRowsAndColumnsSetAfterItIsLaidOut() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TableView table = new TableView(page);
        FrameLayout frame = new FrameLayout(page);
        frame.addView(table, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.setContentView(frame);
        AppHost.idle(100);
        int twoRows = table.getHeight();
        int width = table.getWidth();

        // four rows of the same height: twice the two rows, less their shared closing line
        table.addRow("2", "2024-02-01").addRow("3", "2024-03-01");
        table.refresh();
        AppHost.idle(100);
        assertEquals(2 * twoRows - 1, table.getHeight());

        // set anew with three columns: the table still spans the page
        table.reset().addHeader("期次", "还款日", "本金（元）").addRow("1", "2024-01-01", "99.67");
        table.refresh();
        AppHost.idle(100);
        assertEquals(width, table.getWidth());
        assertEquals(twoRows, table.getHeight());
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Picks a SKU value in the popup unless it shows as picked already (red). */
    private static void choose(View values, String text) {
        TextView v = (TextView) findText(values, text);
        if (v.getCurrentTextColor() != v.getResources().getColor(R.color.zfl_red)) {
            tap(v);
        }
    }

    /** Runs the app until a view with the text shows under root. */
    private static View waitForText(View root, String text) {
        for (int i = 0; i < 300; i++) {
            View v = findText(root, text);
            if (v != null) {
                return v;
            }
            AppHost.idle(100);
        }
        throw new AssertionError("no text " + text);
    }

    /** Taps the camera icon of a photo slot and returns the shot the camera app takes. */
    private static void takePhoto(AppHost host, LLIdInfoActivity photos, String slotLabel) {
        ViewGroup slot = (ViewGroup) findText(photos.getWindow().getDecorView(), slotLabel).getParent();
        View icon = null;
        for (int i = 0; i < slot.getChildCount(); i++) {
            if (slot.getChildAt(i).hasOnClickListeners()) {
                icon = slot.getChildAt(i);
            }
        }
        tap(icon);
        LLCameraActivity camera = host.waitFor(LLCameraActivity.class, 30000);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap shot = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GRAY);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        waitUntilFinishing(camera);
        returnResult(photos, camera);
    }

    /** A delivery address through the app's own client (the address screens are another job). */
    private static void addAddress(Context ctx, String phone) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("op", "insert");
        address.put("name", "张三");
        address.put("phone", phone);
        address.put("province", "北京市");
        address.put("city", "北京市");
        address.put("country", "朝阳区");
        address.put("address", "建国路88号");
        address.put("isDefault", 1);
        RetrofitHelper.getHttpsApi().insertAddress("address.html", RetrofitHelper.getRequestParams(ctx, address)).toBlocking().first();
    }

    /** Opens the option list of a form row and picks the option at the given position. */
    private static void pick(Activity activity, String rowLabel, int position) {
        tapText(activity.getWindow().getDecorView(), rowLabel);
        ListView list = first(popup(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle(100);
    }

    /** The content of the picker the screen shows over itself (a popup window). */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void waitUntilFinishing(Activity activity) {
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            AppHost.idle(100);
        }
        assertTrue(activity.getClass().getSimpleName() + " did not finish", activity.isFinishing());
    }

    /** Hands the result of a finished screen to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle(100);
    }

    private static void tap(View v) {
        ScreenSteps.tap(v);
    }

    /** Taps the nearest clickable view holding the text. */
    private static void tapText(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap with text " + text);
        }
        tap(v);
    }

    private static EditText edit(View root, String hint) {
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && ScreenSteps.onScreen(v) && text.equals(((TextView) v).getText().toString().replace("\u3000", "").trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
