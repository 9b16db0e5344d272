/*
 * Configures a WebView for in-app pages: each constructor runs init, which removes built-in
 * JavaScript bridge names, applies settings and installs the inner WebViewClient, WebChromeClient
 * and this class as download handler. Page events flow from those clients into pageLoadFinish and
 * out to the optional callback interfaces, which the setters may leave null and which are
 * null-checked before every call. startUrl and mIsLoaded are state shared with the inner client,
 * and mIsLoaded keeps the finish work from running twice per page. HTML strings go in through
 * setBodyData/setHtmlData, and every platform load call is repeated to the analytics JSHookAop
 * with the same arguments.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.teldano.module.zhefengle.app.act.GLZuiInInformationDetailActivity;
import com.teldano.module.zhefengle.app.fragment.GLGoodsDetailImageAndTextFragment;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSchemaUriUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GLWebView extends WebView implements DownloadListener {

    private static final String TAG = "GLWebView";

    /**
     * Reset to false in onPageStarted and set true by onPageCommitVisible or onPageFinished;
     * onPageFinished skips pageLoadFinish when it is already true.
     */
    private boolean mIsLoaded = false;

    /**
     * The constructor's context, used by onPageFinished to create the CookieSyncManager instance.
     */
    private Context mContext;

    /**
     * Optional hooks that stay null until their setters run; each use is guarded, so without a
     * hook the built-in behaviour applies, e.g. URLs load in place and downloads go to
     * GLSchemaUriUtils.
     */
    private IWebViewCallbackListener mListener = null;
    private IWebViewOverrideUrlCallback mOverrideUrlCallback = null;
    private IWebViewDownloadListener mWebViewDownloadListener = null;
    private IWebViewOnScrollListener mOnScrollListener = null;

    /**
     * URL of the page most recently started, written by onPageStarted; it stays null until the
     * first page starts.
     */
    public String startUrl;


    public void setWebViewCallbackListener(IWebViewCallbackListener listener) {
        mListener = listener;
    }

    public void setOverrideUrlCallback(IWebViewOverrideUrlCallback callback) {
        mOverrideUrlCallback = callback;
    }

    /**
     * An overload, not an override: it takes IWebViewDownloadListener, while setCallback's
     * setDownloadListener(this) binds to WebView's DownloadListener version, so both can be active
     * and onDownloadStart picks between them.
     */
    public void setDownloadListener(IWebViewDownloadListener callback) {
        mWebViewDownloadListener = callback;
    }

    public void setOnScrollListener(IWebViewOnScrollListener callback) {
        mOnScrollListener = callback;
    }

    public GLWebView(Context context) {
        this(context, null);
    }

    /**
     * isInEditMode is true in the layout editor preview, where init is skipped and no WebView
     * setup runs.
     */
    public GLWebView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        if (!isInEditMode()) {
            init();
        }
    }

    public GLWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        if (!isInEditMode()) {
            init();
        }
    }


    /**
     * Bridge names are removed, then settings are applied, then clients are attached, all before
     * the first page can load.
     */
    private void init() {
        dealJavascriptLeak();
        initSettings();
        setCallback();
    }


    /**
     * Called by the client once per page. Static fields of GLZuiInInformationDetailActivity and
     * GLGoodsDetailImageAndTextFragment choose the branch: when either is non-null, the progress
     * dialog opened in onPageStarted is dismissed here and mListener hears nothing. Otherwise the
     * dialog is not dismissed here, and mListener gets the back/forward state and then the finish
     * event.
     */
    public void pageLoadFinish(WebView view, String url) {
        if (GLZuiInInformationDetailActivity.fromArticleId != null) {
            GLZuiInInformationDetailActivity.urvList.setVisibility(View.VISIBLE);
            GLProgressDialogUtil.dismissProgress(view.getContext());
        } else if (GLGoodsDetailImageAndTextFragment.goodsDetailMorePOJO != null) {
            GLProgressDialogUtil.dismissProgress(view.getContext());
        } else {
        	if (mListener != null) {
                mListener.onCanGoBack(canGoBack());
                mListener.onCanGoForward(canGoForward());
                mListener.setFinishLoad(view, url);
    		}
        }
        // Only on the "vivo X7" device model, the view switches to software-layer rendering after
        // each load.
        if ("vivo X7".equalsIgnoreCase(SystemUtil.getDeviceModel())) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // BACK is consumed to step back through page history; only when there is no history does
        // the key go on to the default dispatch.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            GLLog.trace("testurl", "onKeyDown  " + getUrl());
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    protected void initSettings() {

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // This cache mode is temporary: the connectivity check at the end of the method replaces
        // it.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 启用缓存
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadsImagesAutomatically(true);
        //获取或设置加载页面的缩放文本百分比。默认值为 100。
        settings.setTextZoom(100);

        // On API 21 and later, HTTPS pages are allowed to load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Registers this view with the analytics SDK; any exception is printed and ignored so the
        // rest of the settings still apply.
        try {
            SensorsDataAPI sdkInstance  = SensorsDataAPI.sharedInstance();
            if (sdkInstance != null) {
                sdkInstance.showUpWebView(this, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Remote debugging of page contents follows the app's debuggable flag (API 19+), so it is
        // on only for debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean debuggable = (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }
        // Sets the final cache mode from connectivity at construction time. With a network it uses
        // LOAD_DEFAULT; without one it uses LOAD_CACHE_ONLY, so pages come only from cache. The
        // choice is never rechecked later, and setNoCache can replace it.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            // 网络可用
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 网络不可用
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }


    /**
     * Reloads only when url equals the page last started. A page must have started first, because
     * startUrl is dereferenced.
     */
    public void handlerrefresh(String url) {
        if (startUrl.equals(url)) {
            reload();
        }
    }


    /**
     * Public, so calling it again replaces both clients with fresh instances that share this
     * view's fields.
     */
    public void setCallback() {
        setWebViewClient(new WebViewWebClient());
        setWebChromeClient(new WebviewWebChromeClient());
        setDownloadListener(this);
    }


    /**
     * Replaces the network-based cache mode chosen in initSettings for every later load.
     */
    public void setNoCache() {
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    /**
     * Null or empty data loads nothing and keeps the current page; otherwise the string built by
     * StringUtils.getHtmlData is loaded against the asset base URL.
     */
    public void setBodyData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        setHtmlData(StringUtils.getHtmlData(data));
    }


    public void setBodyData(String header, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        setHtmlData(StringUtils.getHtmlData(header, data));
    }

    /**
     * With the asset base URL, relative paths in the HTML resolve to files in the app's assets.
     */
    public void setHtmlData(String data) {
        setHtmlData("file:///android_asset/", data);
    }

    public void setHtmlData(String baseUrl, String data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!baseUrl.endsWith(File.separator)) {
                baseUrl = baseUrl + File.separator;
            }
            loadDataWithBaseURL(baseUrl, data, "text/html; charset=utf-8", "utf-8", null);
            JSHookAop.loadDataWithBaseURL(this, baseUrl, data, "text/html; charset=utf-8", "utf-8", null);
        } else {
            loadData(data, "text/html; charset=utf-8", "utf-8");
            JSHookAop.loadData(this, data, "text/html; charset=utf-8", "utf-8");
        }
    }


    /**
     * Passing true installs a listener that consumes every long press, so WebView's default
     * long-press handling never runs. Passing false installs nothing, so it cannot undo an earlier
     * true.
     */
    public void setDisableLongClick(boolean disableDefaultLongClick) {
        if (disableDefaultLongClick)
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
    }


    /**
     * Looks up the public onResume on the runtime class by reflection and invokes it; lookup or
     * invocation failures are printed and ignored.
     */
    public void onWebResume() {
        try {
            Method method = getClass().getMethod("onResume");
            method.invoke(this);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same reflective pattern as onWebResume, for onPause.
     */
    public void onWebPause() {
        try {
            Method method = getClass().getMethod("onPause");
            method.invoke(this);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (mWebViewDownloadListener != null) {
            mWebViewDownloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        } else {
            // 不安全的处理
            url = url.replaceAll("unsafe:", "");
            GLSchemaUriUtils.catchSchemaUri(getContext(), url);
        }
    }

    /**
     * True only when the vertical scroll offset is exactly 0.
     */
    public boolean isAtTop() {
        return getScrollY() == 0;
    }

    /**
     * The view's own scroll handling runs first; the listener sees the same new and old offsets
     * afterwards.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Inner, non-static class, so it reads and writes the outer view's listeners, startUrl and
     * mIsLoaded directly.
     */
    public class WebViewWebClient extends WebViewClient {

        /**
         * Always returns true, so the WebView never navigates on its own. The URL is loaded here
         * unless mOverrideUrlCallback returns true, meaning the callback handled it; each load is
         * also repeated to JSHookAop.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            GLLog.trace("testurl", "shouldOverrideUrlLoading--1  " + url);

            if (mOverrideUrlCallback != null) {
                boolean should = mOverrideUrlCallback.shouldOverrideUrlLoading(view, url);
                if (!should) {
                    view.loadUrl(url);
                    JSHookAop.loadUrl(view, url);
                }
                // true 已经处理这个Scheme了
            } else {
                view.loadUrl(url);
                JSHookAop.loadUrl(view, url);
            }

            return true;
        }


        /**
         * Only logs; on API 24+ the platform's default implementation forwards to the String
         * overload above, so the same routing applies.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            GLLog.trace("testurl", "shouldOverrideUrlLoading--2  " + request.getUrl().toString());
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * 加载开始
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            GLLog.trace("testurl", "onPageStarted  " + url);
            super.onPageStarted(view, url, favicon);
            // Per-page state is reset before the progress dialog opens, so the finish logic of the
            // new page runs again.
            startUrl = url;
            mIsLoaded = false;
            GLProgressDialogUtil.showProgress(view.getContext());
            if (mListener != null) {
                mListener.setOnLoad(view, url, favicon);
            }
        }

        /**
         * Called only on API 23 and later; on older versions onPageFinished alone finishes the
         * page.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // 页面可见时即结束加载, onPageFinished 不再重复处理
            mIsLoaded = true;
            pageLoadFinish(view, url);
        }

        /**
         * 加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            GLLog.trace("ttt", "onPageFinished:" + url);
            // createInstance must precede getInstance, which otherwise throws
            // IllegalStateException; sync then writes the cookie store out.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            GLLog.trace("ttt", "onPageFinished cookie :" + cookieManager.getCookie(url));
            CookieSyncManager.getInstance().sync();
            if (!mIsLoaded) {
                pageLoadFinish(view, url);
                mIsLoaded = true;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * A request URL containing "jquery-2.2.0" or "jquery.lazyload" is answered from the app's
         * lazyload asset folder instead of the network. If the asset cannot be opened, the error
         * is logged and the request falls through to super, which loads it normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {


            if (url.contains("jquery-2.2.0")) {
                try {
                    Log.e("xxxxxxxx", "加载本地js：jquery-2.2.0");
                    return new WebResourceResponse("application/x-javascript", "utf-8", getContext().getAssets().open("lazyload/jquery-2.2.0.js"));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("xxxxxxxx", "加载本地js错误：" + e.toString());
                }
            }

            if (url.contains("jquery.lazyload")) {
                try {
                    Log.e("xxxxxxxx", "加载本地js：jquery.lazyload");
                    return new WebResourceResponse("application/x-javascript", "utf-8", getContext().getAssets().open("lazyload/jquery.lazyload.js"));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("xxxxxxxx", "加载本地js错误：jquery.lazyload" + e.toString());
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Any certificate error cancels the load instead of proceeding.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }


    /**
     * Private inner class that forwards progress and title to mListener and handles location
     * prompts.
     */
    private class WebviewWebChromeClient extends WebChromeClient {
        /**
         * Asks the user with a dialog. OK grants access, while Cancel or dismissing the dialog
         * denies it. The retain argument is false, so the page's origin is asked again on each
         * request.
         */
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(getContext())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * mListener receives the progress value before the default handling runs.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mListener != null) {
                mListener.onProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mListener != null) {
                mListener.onWebTitle(title);
            }
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Removes three interface names that some older platform versions attach to every WebView, so
     * page scripts cannot call into them.
     */
    private void dealJavascriptLeak() {
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
    }


    /**
     * setOnLoad fires from onPageStarted and onProgress/onWebTitle from the chrome client.
     * onCanGoBack, onCanGoForward and setFinishLoad fire from pageLoadFinish, and only when both
     * static detail fields are null.
     */
    public interface IWebViewCallbackListener {
        void onProgress(int progress);

        void onWebTitle(String title);

        void onCanGoBack(boolean canBack);

        void onCanGoForward(boolean canForward);


        void setOnLoad(WebView view, String url, Bitmap favicon);

        void setFinishLoad(WebView view, String url);
    }

    /**
     * Return true when the URL has been handled; false makes the view load it itself.
     */
    public interface IWebViewOverrideUrlCallback {
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public interface IWebViewDownloadListener {
        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }


    public interface IWebViewOnScrollListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
