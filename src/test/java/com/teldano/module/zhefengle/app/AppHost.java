package com.teldano.module.zhefengle.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalrevio.installmentpay.LLInstallmentPay;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.wj.config.WJConfigEntity;
import com.teldano.module.zhefengle.app.act.GLActiveActivity;
import com.teldano.module.zhefengle.app.act.GLGuideActivity;
import com.teldano.module.zhefengle.app.act.GLLaunchActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import chatserver.ChatServers;
import installmentserver.InstallmentServer;
import shopserver.ShopServer;

/**
 * Runs the program in its host: the stand-in servers on loopback, the launcher activity built through the real
 * Application, and every activity the program starts built in turn while the main looper runs.
 */
public class AppHost {
    private static ShopServer shopServer;
    private static ChatServers chatServers;
    private static InstallmentServer installmentServer;

    public final List<Activity> shown = new ArrayList<>();
    private File screenDir;
    private int screenCount;

    /** Starts the stand-in servers once per JVM and points the app's base-URL setting at them. */
    public static synchronized ShopServer servers() {
        if (shopServer == null) {
            shopServer = ShopServer.start();
            chatServers = ChatServers.start();
            // the shop hands the chat's API out as the static resource moyu_path; uploads go to the same stand-in
            shopServer.state().moyuPath = chatServers.apiBaseUrl();
            WJConfigEntity.apiHost = chatServers.apiBaseUrl();
            MOYUConfigEntity.apiHost = chatServers.apiBaseUrl();
            // installment pay (on in the seed): the SDK's API and the shop's order registration go to its stand-in
            installmentServer = InstallmentServer.start();
            LLInstallmentPay.setBaseUrl(installmentServer.baseUrl());
            shopServer.state().installmentUrl = installmentServer.baseUrl();
        }
        RetrofitHelper.setBaseUrl(shopServer.baseUrl());
        System.setProperty("zfl.upload.host", shopServer.uploadHost());
        return shopServer;
    }

    /** Points the app's base-URL setting at a closed loopback port, as when the network is down; servers() points it back. */
    public static void networkDown() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            RetrofitHelper.setBaseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    /**
     * Logs a user in through the app's own client and LoginHelper, as the login screen does: the server "sends" an
     * SMS code, the code logs in (or registers) the phone. Returns the logged-in user.
     */
    public static UserInfoPOJO loginAs(String phone) {
        ShopServer server = servers();
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, Object> send = new LinkedHashMap<>();
        send.put("op", "login");
        send.put("mobile", phone);
        RetrofitHelper.getHttpsApi().verifyMobile("verify_mobile.html", RetrofitHelper.getRequestParams(ctx, send))
                .toBlocking().first();
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("phone", phone);
        login.put("code", server.lastSmsCode(phone));
        GsonResult<UserInfoPOJO> result = RetrofitHelper.getHttpsApi()
                .register("login/code_login_or_register.html", RetrofitHelper.getRequestParams(ctx, login))
                .toBlocking().first();
        LoginHelper.login(ctx, result.getModel());
        return result.getModel();
    }

    /** The chat's stand-in servers (started with the shop's). */
    public static synchronized ChatServers chatServers() {
        servers();
        return chatServers;
    }

    /** The installment service's stand-in (started with the shop's). */
    public static synchronized InstallmentServer installments() {
        servers();
        return installmentServer;
    }

    /** Keeps a PNG of each screen reached under the given folder. */
    public AppHost snapshotsTo(File dir) {
        screenDir = dir;
        dir.mkdirs();
        return this;
    }

    /** Starts the launcher and follows the started activities until one of the given class shows. */
    public <T extends Activity> T launchUntil(Class<T> target, long timeoutMs) {
        servers();
        // the phone's shared storage is mounted, as on a phone (the host keeps it under its temp folders)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            launch = new Intent(RuntimeEnvironment.getApplication(), GLLaunchActivity.class);
        }
        show(Robolectric.buildActivity(GLLaunchActivity.class, launch));
        return waitFor(target, timeoutMs);
    }

    /** Runs the main looper (and the program's background requests) until an activity of the given class shows. */
    public <T extends Activity> T waitFor(Class<T> target, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Activity top = top();
            if (top != null && target.isInstance(top)) {
                idle(300);
                return target.cast(top);
            }
            // the clock is read after the look, so what the last pass built is looked at
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("no " + target.getSimpleName() + " within " + timeoutMs + " ms; shown: " + shown);
            }
            idle(50);
            followStarted();
        }
    }

    /** As a user on the first-run guide: swipe to its last page and tap it. */
    public void passGuide() {
        ViewPager pager = top().findViewById(R.id.lead_viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    /** From the launcher through the first-run guide (when it shows) to the main screen. */
    public GLMainActivity startToMain() {
        launchUntil(Activity.class, 5000);
        if (waitForAny(GLGuideActivity.class, GLMainActivity.class, 30000) instanceof GLGuideActivity) {
            passGuide();
        }
        GLMainActivity main = waitFor(GLMainActivity.class, 60000);
        // the home pop-up (index/home_pop.html) shows once per picture after the main screen: a user closes it
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; idle(50)) {
            followStarted();
            if (top() instanceof GLActiveActivity) {
                ScreenSteps.tap(top().findViewById(R.id.iv_cancel));
                break;
            }
        }
        return waitFor(GLMainActivity.class, 30000);
    }

    /** Runs until an activity of one of the two classes shows; returns it. */
    public Activity waitForAny(Class<? extends Activity> a, Class<? extends Activity> b, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Activity top = top();
            if (a.isInstance(top) || b.isInstance(top)) {
                idle(300);
                return top;
            }
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("neither " + a.getSimpleName() + " nor " + b.getSimpleName() + " within " + timeoutMs + " ms; shown: " + shown);
            }
            idle(50);
            followStarted();
        }
    }

    /** Builds the activity that the program asked to start last, if any. */
    public Activity followStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = shown.size() - 1; next == null && i >= 0; i--) {
            next = shadowOf(shown.get(i)).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return show(Robolectric.buildActivity(cls, next));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public Activity top() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isFinishing() && !shown.get(i).isDestroyed()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Lets real time pass for the background threads, then runs what they posted to the main looper. */
    public static void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity show(ActivityController<? extends Activity> controller) {
        Activity activity = controller.setup().get();
        shown.add(activity);
        idle(100);
        snapshot(activity);
        return activity;
    }

    private void snapshot(Activity activity) {
        if (screenDir == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int w = 1080, h = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(screenDir, String.format("%02d-%s.png", ++screenCount, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
