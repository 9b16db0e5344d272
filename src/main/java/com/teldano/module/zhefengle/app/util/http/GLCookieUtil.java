/*
 * Helpers for the cookies the app shares between OkHttp and WebView. A static list holds OkHttp
 * cookies set by other code. setWebViewCookies writes server-supplied name/value maps plus device
 * and app fields into the WebView CookieManager and then flushes them. clearCookies empties both
 * the PersistentCookieStore and the WebView store. getCookieUrlString builds the same device
 * fields as a query string for logged-in users.
 */
package com.teldano.module.zhefengle.app.util.http;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.retrofit.PersistentCookieStore;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class GLCookieUtil {

    private static final String TAG = "GLCookieUtil";
    /**
     * Shared across the process; it is null until setCookies is called.
     */
    private static List<Cookie> mCookies;

    private GLCookieUtil() {

    }

    /**
     * When unset it returns a new empty list each time, so anything added to that list is not
     * kept. Once set, it returns the stored list itself.
     */
    public static List<Cookie> getCookies() {
        if (mCookies == null) {
            return new ArrayList<>();
        }
        return mCookies;
    }

    public static void setCookies(List<Cookie> cookies) {
        mCookies = cookies;
    }

    /**
     * webView设置cookie
     *
     * @param context
     */
    public static void setWebViewCookies(Context context, String url, List<Map<String, String>> cookies) {
        // A null or empty list returns before CookieManager is touched, so existing WebView
        // cookies, session cookies included, are left as they are.
        if (GLListUtil.isEmpty(cookies)) {
            return;
        }

        GLLog.trace("setWebViewCookies", url);
        // CookieSyncManager.getInstance, used for syncing on older platforms below, requires
        // createInstance to have been called first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        cookieManager.removeSessionCookie(); // 移除

        // These device and app values are the same for every map, so they are built once before
        // the loop.
        String strCookieOsv = "osv=" + SystemUtil.getDeviceVersion();
        String strCookieModel = "model=" + SystemUtil.getDeviceModel();
        String strCookieAppVName = "appVName=" + "5.8.9";
        String strCookieAppV = "appV=" + 200;

        // Missing keys concatenate as the text "null"; for example, a map without "maxAge" yields
        // "maxAge=null".
        for (Map<String, String> cookieMap : cookies) {
            String strCookieDomain = "domain=" + cookieMap.get("domain");
            String strCookiePath = "path=" + cookieMap.get("path");
            String strCookie = cookieMap.get("name") + "=" + cookieMap.get("value");
            String strCookieMaxAge = "maxAge=" + cookieMap.get("maxAge");
            String strCookieS = "s=" + SystemUtil.getS();

            GLLog.trace("setWebViewCookies", url);
            // A failure while writing one map's cookies is only logged, and the loop goes on with
            // the next map.
            try {
                cookieManager.setCookie(url, strCookie);
                cookieManager.setCookie(url, strCookieMaxAge);
                cookieManager.setCookie(url, strCookieOsv);
                cookieManager.setCookie(url, strCookieModel);
                cookieManager.setCookie(url, strCookieAppVName);
                cookieManager.setCookie(url, strCookieAppV);
                cookieManager.setCookie(url, strCookieS);
                cookieManager.setCookie(url, strCookieDomain);
                cookieManager.setCookie(url, strCookiePath);
            } catch (Exception e) {
                GLLog.trace("cookieException", e.toString());
            }
        }
        // On API 21 and later, flush() writes cookies to storage; older versions use the legacy
        // CookieSyncManager.sync().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * Clears the OkHttp persistent store first, then removes all WebView cookies and syncs. A
     * later setCookies call is still needed to reset the static list.
     */
    public static void clearCookies(Context context) {
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        cookieStore.removeAll();

        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie(); // 移除
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Returns null when not logged in. Otherwise it returns a query string such as
     * "?token=T&appV=200&s=S&osv=O&model=M", with the values appended as they are.
     */
    public static String getCookieUrlString(Context context) {
        if (!LoginHelper.isLogin()) {
            return null;
        }
        String token = LoginHelper.getToken(context);

        String osv = SystemUtil.getDeviceVersion();
        String model = SystemUtil.getDeviceModel();
        StringBuilder builder = new StringBuilder();
        builder.append("?token=").append(token)
                .append("&appV=200")
                .append("&s=").append(SystemUtil.getS())
                .append("&osv=").append(osv).append("&model=").append(model);
        return builder.toString();
    }

}
