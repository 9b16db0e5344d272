/*
 * Routes URLs and incoming intents by scheme and by fragment markers. shouldOverrideUrlLoading is
 * the WebView hook and checks, in order: phone numbers, activity-page and product-detail
 * fragments, the app's own zhefengle scheme, a few third-party app schemes, and finally plain web
 * URLs. It returns true whenever it handled the URL itself. The catchSchemaUri overloads inspect a
 * launch Intent or a URL string and hand zhefengle links to GLBridgeUtils, while other URLs open
 * in the system browser or an in-app web page. viewPageDataModel is a static model shared by all
 * calls.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLZhefengleUrlLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;

/**
 *
 * 判断是否是特定Schema的工具类
 *
 */
public class GLSchemaUriUtils {
    private static final String TAG = "GLSchemaUriUtils";
    public static boolean isOpenSchemaUri = false;
    /**
     * Prefix removed from URLs before they are routed.
     */
    public static final String UNSAFE = "unsafe:";
    private static final String APP_CUSTOM_TEL_FLAG = "tel:";

    private static final String SCHEME_ZHEFENGLE = "zhefengle";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    /**
     * Created lazily by the activity-page branch and passed along by both the activity and detail
     * branches.
     */
    private static GLViewPageDataModel viewPageDataModel = null;

    private GLSchemaUriUtils() {
    }

    /**
     * Returns false only for a null view or an empty URL; every other path, including the
     * exception fallback, returns true.
     */
    public static boolean shouldOverrideUrlLoading(Context context, WebView view, boolean closeLoading, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return false;
        }
        GLLog.trace("lalalala", url);
        try {
            if (url.contains(UNSAFE)) {
                // replaceAll takes a regex, but "unsafe:" has no special characters, so every
                // occurrence is removed literally.
                url = url.replaceAll(UNSAFE, "");
            }
            if (url.startsWith(APP_CUSTOM_TEL_FLAG)) {
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                GLViewManager.getIns().showActivity(context, it, false);
                return true;
            } else if (getActivityShaId(url) != null) {
                if (viewPageDataModel == null) {
                    viewPageDataModel = new GLViewPageDataModel();
                }
                Intent intent = new Intent(context, GLActiveDetailNewActivity.class);
                intent.putExtra("param-value", Long.parseLong(getActivityShaId(url)));
                intent.putExtra("param-value-viewpage", viewPageDataModel);
                GLViewManager.getIns().showActivity(context, intent, false);
                return true;
            } else if (getDeataiShaId(url) != null) {
                // An empty id, as from "x#/detail&&y", is consumed without navigating.
                if (getDeataiShaId(url).length() > 0) {
                    GLToActivityUtils.toHaitaoDetailAct(
                            context,
                            Long.parseLong(getDeataiShaId(url)),
                            viewPageDataModel
                    );
                }
                return true;
            } else if (GLZhefengleUrlLogic.isZhefengleSchemaUri(url)) {
                catchSchemaUri(context, url);
                return true;
            } else if (url.startsWith("weixin://")
                    || url.startsWith("alipays://")
                    || url.startsWith("dianping://")
                    || url.startsWith("tbopen://")) {
                // 跳转第三方应用
                try {
                    GLLog.trace("hhh", "跳转到第三方支付：" + url);
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Starting the other app fails when it is not installed; that failure is
                    // swallowed and the URL is still reported as handled.
                    context.startActivity(it);
                } catch (Exception ig) {

                }
                return true;
            } else {
                // When closeLoading is true, navigation stays in this WebView; otherwise a new web
                // view screen opens and this view stays where it is.
                if (closeLoading) {
                    view.loadUrl(url);
                    JSHookAop.loadUrl(view, url);
                    return true;
                } else {
                    GLToActivityUtils.toWebViewAct(
                            context,
                            url,
                            "",
                            false,
                            null
                    );
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the routing above falls back to loading the URL in the same view.
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
            return true;
        }
    }

    /**
     * 从"#/detail&"后取出商品的shaId
     */
    public static String getDeataiShaId(String scheme) {
        // Example: "page#/detail&123&from=x" splits into "page" and "123&from=x", and the text
        // before the next "&" gives "123"; without the marker the result is null.
        String shaId = null;
        if (scheme != null && scheme.length() > 0 && scheme.contains("#/detail&")) {
            String[] strings = scheme.split("#/detail&");
            if (strings[1] != null) {
                if (strings[1].contains("&")) {
                    String[] sStrings = strings[1].split("&");
                    shaId = sStrings[0];
                } else {
                    shaId = strings[1];
                }
            }
        }
        return shaId;
    }

    public static String getActivityShaId(String scheme) {
        // Uses the same extraction as getDeataiShaId with the "#/activity/activityitems&" marker;
        // e.g. "p#/activity/activityitems&77" gives "77".
        String shaId = null;
        if (scheme != null && scheme.length() > 0 && scheme.contains("#/activity/activityitems&")) {
            String[] strings = scheme.split("#/activity/activityitems&");
            if (strings[1] != null) {
                if (strings[1].contains("&")) {
                    String[] sStrings = strings[1].split("&");
                    shaId = sStrings[0];
                } else {
                    shaId = strings[1];
                }
            }
        }
        return shaId;
    }

    /**
     * Only checks and launches nothing. Returns true when the intent has data and its scheme is
     * zhefengle, http or https, logging the action, data string and type along the way.
     */
    public static boolean catchSchemaUri(Intent intent) {
        if (intent == null) {
            return false;
        }
        boolean ret = false;
        String scheme = intent.getScheme();
        String action = intent.getAction();
        String dataString = intent.getDataString();
        String type = intent.getType();
        if (action != null) {
            GLLog.trace(TAG, "action: " + action);
        }
        if (dataString != null) {
            GLLog.trace(TAG, "DataString: " + dataString);
        }
        if (type != null) {
            GLLog.trace(TAG, "Type: " + type);
        }
        if (scheme != null) {
            GLLog.trace(TAG, scheme);
            Uri uri = intent.getData();
            if (isSchemaUri(scheme) && uri != null) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Same checks as the Intent-only overload, but a matching intent is handed to
     * GLBridgeUtils.setBridge and that result is returned.
     */
    public static boolean catchSchemaUri(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        boolean ret = false;
        String scheme = intent.getScheme();
        String action = intent.getAction();
        String dataString = intent.getDataString();
        String type = intent.getType();
        if (action != null) {
            GLLog.trace(TAG, "action: " + action);
        }
        if (dataString != null) {
            GLLog.trace(TAG, "DataString: " + dataString);
        }
        if (type != null) {
            GLLog.trace(TAG, "Type: " + type);
        }
        if (scheme != null) {
            GLLog.trace(TAG, scheme);
            Uri uri = intent.getData();
            if (isSchemaUri(scheme) && uri != null) {
                ret = GLBridgeUtils.setBridge(context, uri, dataString);
            }
        }
        return ret;
    }

    /**
     * 判断是网页回调，还是scheme回调
     *
     * @param context Context
     * @param url     http ／ zhefengle
     */
    public static boolean catchSchemaUri(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Trimming comes before the scheme test, so surrounding whitespace does not send a
        // zhefengle link to the browser. Other URLs open in the system browser, and the method
        // still returns false.
        url = url.trim();
        if (GLZhefengleUrlLogic.isZhefengleSchemaUri(url)) {
            return GLBridgeUtils.setBridge(context, Uri.parse(url), url);
        } else {
            GLToActivityUtils.toSystemBrowser(context, url);
            return false;
        }
    }

    /**
     * Unlike the other overloads, any intent with data is passed to GLZhefengleUrlLogic.catchUrl
     * whatever its scheme, and true is returned.
     */
    public static boolean catchSchemaUriJump(final Context context, Intent intent) {

        if (intent == null) {
            return false;
        }
        String dataString = intent.getDataString();
        Uri uri = intent.getData();
        if (uri != null) {
            GLLog.trace(TAG, " path：" + uri.getPath() + " dataURI：" + uri + "DataString: " + dataString);
            GLZhefengleUrlLogic.catchUrl(context, dataString);
            return true;
        }
        return false;
    }

    /**
     * 判断是网页回调，还是scheme回调,http,https,跳转自己的H5
     *
     * @param context Context
     * @param url     http ／ zhefengle
     */
    public static boolean catchSchemaUriOfOtherSelfWeb(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        if (GLZhefengleUrlLogic.isZhefengleSchemaUri(url)) {
            return GLBridgeUtils.setBridge(context, Uri.parse(url), url);
        } else {

            // This is the only difference from catchSchemaUri(Context, String): non-zhefengle URLs
            // open in the app's own web view screen instead of the system browser, and false is
            // still returned.
            GLToActivityUtils.toWebViewAct(context, url, "", false, false, null);

            return false;
        }
    }

    /**
     * Exact, case-sensitive comparison against the three scheme constants.
     */
    private static boolean isSchemaUri(String scheme) {
        return (scheme.equals(SCHEME_ZHEFENGLE)
                || scheme.equals(SCHEME_HTTP)
                || scheme.equals(SCHEME_HTTPS));
    }
}
