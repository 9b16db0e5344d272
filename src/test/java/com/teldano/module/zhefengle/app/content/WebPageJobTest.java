package com.teldano.module.zhefengle.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLDownloadDialogActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLWebViewActivity;
import com.teldano.module.zhefengle.app.manager.GLDownloadFileManager;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.service.GLDownloadFileService;
import com.teldano.module.zhefengle.app.umeng.NormalShareBoard;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.view.GLCustomProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Job 43: a server jump (relateType 3) opens a page of the H5 host in the app's web view; the page's JS bridge
 * answers the logged-in phone, opens the share board and closes the page, and answers no page of another site; a WeChat
 * binding link whose sign-in fails leaves no progress shown. A page
 * with H5 packages loads from its link while they download, then from the downloaded index.html.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    @Test
    public void webPageFromServerJumpLoadsAndItsBridgeAnswersAndCloses() throws Exception {
        AppHost host = new AppHost();
        WebView web = openHelpPage(host);
        Object bridge = shadowOf(web).getJavascriptInterface("zhefengle");
        assertEquals("13900043001", call(bridge, "getPhone"));

        call(bridge, "finish");
        AppHost.idle(300);
        assertTrue(host.top() instanceof GLMainActivity);
    }

    @Test
    public void pageOfAnotherSiteOpenedFromALinkGetsNoAnswerFromTheBridge() throws Exception {
        AppHost host = new AppHost();
        WebView web = openHelpPage(host);
        Object bridge = shadowOf(web).getJavascriptInterface("zhefengle");
        // from here the web view reports each page it starts; a link of the help page leads to another site
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/article");
        AppHost.idle(300);
        assertEquals("https://news.example/article", shadowOf(web).getLastLoadedUrl());
        assertNull(call(bridge, "getPhone"));
        call(bridge, "finish");
        AppHost.idle(300);
        assertTrue(host.top() instanceof GLWebViewActivity);

        // back on the shop's own page, the bridge answers again
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppHost.servers().baseUrl() + "h5/#/rules");
        AppHost.idle(300);
        assertEquals("13900043001", call(bridge, "getPhone"));
    }

    @Test
    public void weChatBindingLinkOfAPageClosesItsProgressWhenWeChatRefuses() {
        AppHost host = new AppHost();
        WebView web = openHelpPage(host);
        // the page's link binds WeChat for withdrawals; with no WeChat client here the sign-in fails at once
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zhefengle://m.shop.example?bridge=bindWXAccount");
        AppHost.idle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GLCustomProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageSharedThroughTheBridgeOpensTheShareBoard() throws Exception {
        AppHost host = new AppHost();
        WebView web = openHelpPage(host);
        GLWebViewActivity page = (GLWebViewActivity) host.top();
        Object bridge = shadowOf(web).getJavascriptInterface("zhefengle");
        call(bridge, "share", "{\"showShareButton\":\"yes\",\"content\":\"帮助中心\",\"shareUrl\":\"" + web.getUrl() + "\"}");
        AppHost.idle(300);
        ScreenSteps.tap(Screens.toolbarRightIcon(page));
        // sharing asks for the privacy consent first
        AgreePrivacyActivity consent = host.waitFor(AgreePrivacyActivity.class, 30000);
        ScreenSteps.tap(consent.findViewById(R.id.privacy_sure_btn));
        AppHost.idle(300);
        ScreenSteps.tap(Screens.toolbarRightIcon(page));
        AppHost.idle(500);
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("share") instanceof NormalShareBoard);
    }

    @Test
    public void pageOfH5PackagesLoadsFromTheDownloadedIndexTheSecondTimeAndALargeOneAsksFirstOnMobile() throws Exception {
        AppHost host = new AppHost();
        Application app = RuntimeEnvironment.getApplication();
        // opened once: the page loads from its link while its two packages download and unzip into htmlRes
        WebView web = openHelpPage(host);
        runDownloadService();
        File index = new File(GLDownloadFileManager.getHtmlResPath(app) + "index.html");
        assertTrue(index.isFile());
        assertTrue(new File(GLDownloadFileManager.getHtmlResPath(app) + "data/help.json").isFile());
        call(shadowOf(web).getJavascriptInterface("zhefengle"), "finish");

        // opened again: the local index.html with the page's route and the cookie string, nothing downloaded
        WebView again = openPage(host, "h5/#/help", "帮助中心");
        String local = Uri.fromFile(index) + "#/help?token=";
        assertTrue(ScreenSteps.until(() -> String.valueOf(shadowOf(again).getLastLoadedUrl()).startsWith(local), 10000));
        assertNull(shadowOf(app).getNextStartedService());
        call(shadowOf(again).getJavascriptInterface("zhefengle"), "finish");

        // on a mobile network, the rule page's packages (over 1 MB) are offered first; 下载 starts the download
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        openPage(host, "h5/#/rules", "活动规则");
        GLDownloadDialogActivity ask = host.waitFor(GLDownloadDialogActivity.class, 30000);
        ScreenSteps.waitForText(ask.getWindow().getDecorView(), "更新资源 1.", 5000);
        ScreenSteps.tapText(ask.getWindow().getDecorView(), "下载");
        runDownloadService();
        assertTrue(ScreenSteps.until(ask::isFinishing, 5000));
        assertTrue(new File(GLDownloadFileManager.getHtmlResPath(app) + "js/vendor.js").length() > 1024 * 1024);
    }

    /** Logs in and opens the help page of the H5 host from a server jump (relateType 3); it loads from its link. */
    private static WebView openHelpPage(AppHost host) {
        host.startToMain();
        AppHost.loginAs("13900043001");
        WebView web = openPage(host, "h5/#/help", "帮助中心");
        String url = AppHost.servers().baseUrl() + "h5/#/help";
        assertTrue(ScreenSteps.until(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("zhefengle"));
        return web;
    }

    /** Opens a page of the H5 host from a server jump (relateType 3) on the main screen. */
    private static WebView openPage(AppHost host, String path, String title) {
        GLMainActivity main = host.waitFor(GLMainActivity.class, 30000);
        BasePageJumpPOJO jump = new BasePageJumpPOJO();
        jump.setRelateType(3);
        jump.setH5Url(AppHost.servers().baseUrl() + path);
        jump.setH5Title(title);
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        GLWebViewActivity page = host.waitFor(GLWebViewActivity.class, 30000);
        return page.findViewById(R.id.webview);
    }

    /** As the system: runs the download service with the command the program sent it, until it stops. */
    private static void runDownloadService() {
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no download started", command);
        assertEquals(GLDownloadFileService.class.getName(), command.getComponent().getClassName());
        GLDownloadFileService service = Robolectric.buildService(GLDownloadFileService.class, command).create()
                .startCommand(0, 1).get();
        assertTrue(ScreenSteps.until(() -> shadowOf(service).isStoppedBySelf(), 30000));
    }

    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge method " + name);
    }
}
