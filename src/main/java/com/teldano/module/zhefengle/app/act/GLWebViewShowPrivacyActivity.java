/*
 * Shows a privacy agreement page in a WebView, using the URL and title from the intent extras
 * "url" and "title". The steps in onCreate run in a fixed order. The intent data is read before
 * the title is set, and the WebView is found before it is configured. setUserAgent runs last, so
 * it loads the page only after all settings are applied. A progress dialog is shown at start and
 * dismissed when the page finishes loading, or at once if the URL is not http or https.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.statusbar.StatusBarCompat;
import com.teldano.module.zhefengle.app.view.GLFontTextView;

/**
 * Description: 由h5网络页面显示app中的隐私协议。
 */
public class GLWebViewShowPrivacyActivity extends AppCompatActivity {

    private ImageView ivLeft;
    private GLFontTextView tvNavTitle;

    private String mUrl;
    private String title;
    private WebView privacyWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar before the layout is inflated.
        StatusBarCompat.setStatusBarColor(getWindow(), getResources().getColor(R.color.white), true, false);
        setContentView(R.layout.activity_glweb_view_show_privacy);
        GLProgressDialogUtil.showProgress(GLWebViewShowPrivacyActivity.this);
        // Must run before init, which puts the title into the toolbar.
        initData();
        init();
        dealJavascriptLeak();
        initSettings();
        // Besides changing the user agent, this step starts loading the page, so it must stay
        // after initSettings.
        setUserAgent();
    }

    private void init() {
        privacyWebView = (WebView) findViewById(R.id.privacyWebView);
        tvNavTitle = (GLFontTextView) findViewById(R.id.tvNavTitle);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvNavTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the back icon closes this screen, and the tap is then reported to the
                // analytics helper.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 设置顶栏标题和左侧按钮的图片
        tvNavTitle.setText(title);
        ivLeft.setImageResource(R.drawable.icon_back);
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent and is then null; a null URL is rejected later by
            // isWebUrl.
            this.mUrl = getIntent().getStringExtra("url");
            this.title = getIntent().getStringExtra("title");
        }
    }

    protected void initSettings() {
        //声明WebSettings子类
        WebSettings webSettings = privacyWebView.getSettings();
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript。
        webSettings.setJavaScriptEnabled(true);
        // 优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //缩放操作
        webSettings.setBuiltInZoomControls(false);
        // Together with overview mode, lays the page out on a wide viewport and zooms out to fit
        // the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //设置自动加载图片
        webSettings.setBlockNetworkImage(false);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //开启dome storage api功能
        webSettings.setDomStorageEnabled(true);
        //开启APPcache功能
        webSettings.setAppCacheEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setTextZoom(100);/*设置字体大小*/

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView remote debugging is enabled only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        privacyWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the dialog shown in onCreate once the page finishes loading.
                GLProgressDialogUtil.dismissProgress(GLWebViewShowPrivacyActivity.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every navigation inside this WebView instead of passing it
                // to another app.
                return false;
            }
        });
    }

    private void setUserAgent() {
        // Appends a fixed suffix to the default user agent string, so the server sees both.
        String userAgent = privacyWebView.getSettings().getUserAgentString() + ";zhefengle.com/v5.8.9/zflvc200zhefengle";
        privacyWebView.getSettings().setUserAgentString(userAgent);

        if (isWebUrl(this.mUrl)) {
            privacyWebView.loadUrl(this.mUrl);
            JSHookAop.loadUrl(privacyWebView, this.mUrl);
        } else {
            // With no usable URL nothing loads, so the dialog is dismissed here instead of in
            // onPageFinished.
            GLProgressDialogUtil.dismissProgress(GLWebViewShowPrivacyActivity.this);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void dealJavascriptLeak() {
        // 移除系统默认注入的JS接口，防止漏洞
        privacyWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        privacyWebView.removeJavascriptInterface("accessibility");
        privacyWebView.removeJavascriptInterface("accessibilityTraversal");
    }

}
