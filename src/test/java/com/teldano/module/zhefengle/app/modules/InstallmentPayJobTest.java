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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevio.installmentpay.LLInstallmentPay;
import com.jalrevio.installmentpay.activities.LLCameraActivity;
import com.jalrevio.installmentpay.activities.LLIdInfoActivity;
import com.jalrevio.installmentpay.activities.LLInfoActivity;
import com.jalrevio.installmentpay.activities.LLInstalmentSuccessActivity;
import com.jalrevio.installmentpay.activities.LLPersonInfoActivity;
import com.jalrevio.installmentpay.activities.LLVerifyCodeActivity;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLPaymentSelectedActivity;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import installmentserver.InstallmentServer;

/**
 * Issue 10, installment pay: on the payment screen of an unpaid order the user picks pay type 5 (installment);
 * the installment SDK's checklist opens, the user fills in personal info and takes the ID and face photos, applies,
 * types the texted code and gets the granted plan, all against the installment stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallmentPayJobTest {
    private InstallmentServer installments;

    @After
    public void stopServer() {
        AppHost.servers().state().installmentPay = false;
        if (installments != null) {
            installments.stop();
        }
    }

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
        installments = InstallmentServer.start();
        LLInstallmentPay.setBaseUrl(installments.baseUrl());
        AppHost.servers().state().installmentPay = true;
        AppHost.loginAs("13900004701");
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        String[] order = createOrder(main);

        // the payment screen as the order screens open it; the shop stand-in's order lists carry pay types 1, 2, 3
        // only, so installment (5) is added to the order's list here
        GLToActivityUtils.toPayActivity(main, order[0], Double.parseDouble(order[1]), GLPaymentPayTypeEnum.PAY_ORDER, 1003,
                new ArrayList<>(Arrays.asList(1, 2, 3, 5)), null);
        GLPaymentSelectedActivity pay = host.waitFor(GLPaymentSelectedActivity.class, 30000);
        tapText(pay.getWindow().getDecorView(), "分期支付");
        tap(pay.findViewById(R.id.tvPay));
        LLInfoActivity checklist = host.waitFor(LLInfoActivity.class, 30000);
        View apply = findText(checklist.getWindow().getDecorView(), "立即分期");
        assertFalse(apply.isEnabled());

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
        GridView keypad = first(code.getWindow().getDecorView(), GridView.class);
        for (char digit : installments.smsCode(order[0]).toCharArray()) {
            int position = digit == '0' ? 10 : digit - '1';
            keypad.performItemClick(keypad.getAdapter().getView(position, null, keypad), position, position);
        }
        LLInstalmentSuccessActivity success = host.waitFor(LLInstalmentSuccessActivity.class, 30000);
        assertEquals(order[0], success.getIntent().getStringExtra("ORDER_NUM"));
        assertEquals("0", installments.application(order[0]).status);
        assertTrue(findText(success.getWindow().getDecorView(), "示例商户") != null);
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

    /** Address and order through the app's own client, as the address and settlement screens do: {orderNum, fee}. */
    private static String[] createOrder(Context ctx) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("op", "insert");
        address.put("name", "张三");
        address.put("phone", "13900004701");
        address.put("province", "北京市");
        address.put("city", "北京市");
        address.put("country", "朝阳区");
        address.put("address", "建国路88号");
        address.put("isDefault", 1);
        long addressId = RetrofitHelper.getHttpsApi().insertAddress("address.html", RetrofitHelper.getRequestParams(ctx, address))
                .toBlocking().first().getModel().getAddressId();
        Map<String, Object> buy = new LinkedHashMap<>();
        buy.put("shareId", 1001);
        buy.put("skuValue1", "藏青");
        buy.put("skuValue2", "S");
        buy.put("buyNum", 1);
        buy.put("addressId", addressId);
        String created = RetrofitHelper.getHttpsApi().orderCreateForOther("order/order_create_from_detail.html",
                RetrofitHelper.getRequestParams(ctx, buy)).toBlocking().first().getModel();
        return created.split(",");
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
        AppHost.idle(600);
        assertTrue(v.performClick());
        AppHost.idle(300);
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
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString().replace("\u3000", "").trim())) {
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
