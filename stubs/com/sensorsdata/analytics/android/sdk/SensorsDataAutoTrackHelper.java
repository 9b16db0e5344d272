// Stand-in for the legacy Sensors Analytics helper, not served by Maven: SensorsAnalyticsSDK 6.6.1 moved it to
// autotrack.aop.SensorsDataAutoTrackHelper / jsbridge.JSHookAop; this class hands the calls on to those.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /** Replaces webView.loadUrl(url): sets up the H5 bridge, then loads the page. */
    public static void loadUrl(View view, String url) {
        JSHookAop.loadUrl(view, url);
        if (view instanceof WebView) {
            ((WebView) view).loadUrl(url);
        }
    }
}
