/*
 * Builds each SDK service call as an ApiRequest with a fixed path, adding package or device fields
 * to the parameters where the call needs them. Only the app-info call is TYPE_APP_INFO; every
 * other call is TYPE_REPORT.
 */
package cc.selvozo.linkaccount.b.a;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK service's calls: app info (keys) and the reports.
 */
public class ApiRequests {

    /**
     * The caller's params must hold appKey, or shouldSkip reports the request as one not to send.
     */
    public static ApiRequest createAppInfoRequest(JSONObject params, Context context) {
        return new ApiRequest(ApiRequest.TYPE_APP_INFO, "sdk/app_info", params);
    }

    public static ApiRequest createAppDetailRequest(JSONObject params, Context context) {
        // The caller's JSONObject itself gains packageName, before the request snapshots it as the
        // body.
        put(params, "packageName", context.getPackageName());
        return new ApiRequest(ApiRequest.TYPE_REPORT, "sdk/app_detail", params);
    }

    public static ApiRequest createUploadDeviceRequest(Context context, JSONObject params) {
        // Model and OS release join the caller's own params object.
        put(params, "model", Build.MODEL);
        put(params, "osVersion", Build.VERSION.RELEASE);
        return new ApiRequest(ApiRequest.TYPE_REPORT, "sdk/device", params);
    }

    /**
     * logType 0 duration, 1 session end, 2 session start.
     */
    public static ApiRequest createAppLogRequest(Context context, JSONObject params) {
        return new ApiRequest(ApiRequest.TYPE_REPORT, "sdk/app_log", params);
    }

    public static ApiRequest createLoginReportRequest(Context context, JSONObject params) {
        return new ApiRequest(ApiRequest.TYPE_REPORT, "sdk/login_report", params);
    }

    public static ApiRequest createInitialReportRequest(JSONObject params, Context context) {
        put(params, "packageName", context.getPackageName());
        return new ApiRequest(ApiRequest.TYPE_REPORT, "sdk/init_report", params);
    }

    /**
     * Writes into the given object and swallows a refused value, so the field is left out instead
     * of the build failing.
     */
    private static void put(JSONObject params, String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
            // only NaN/infinite numbers are refused
        }
    }
}
