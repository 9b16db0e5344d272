package com.teldano.module.zhefengle.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLWebViewActivity;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.umeng.NormalShareBoard;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Job 43: a server jump (relateType 3) opens a page of the H5 host in the app's web view; the page's JS bridge
 * answers the logged-in phone, opens the share board and closes the page.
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

    /** Logs in and opens the help page of the H5 host from a server jump (relateType 3). */
    private static WebView openHelpPage(AppHost host) {
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900043001");
        String url = AppHost.servers().baseUrl() + "h5/#/help";
        BasePageJumpPOJO jump = new BasePageJumpPOJO();
        jump.setRelateType(3);
        jump.setH5Url(url);
        jump.setH5Title("帮助中心");
        GLAdvertsClickActionUtil.onAdvertsClick(main, jump);
        GLWebViewActivity page = host.waitFor(GLWebViewActivity.class, 30000);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("zhefengle"));
        return web;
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
