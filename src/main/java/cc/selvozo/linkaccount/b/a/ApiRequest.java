/*
 * Describes one call of the SDK service: its type, its path under the service root and its JSON
 * parameters. The type decides the HTTP method (GET only for TYPE_APP_INFO) and whether onResponse
 * does anything. A request with no appKey is meant to be skipped, and one made while offline goes
 * into RequestCache. The app-info answer stores keys and switches in ConfigStore, then broadcasts
 * code 40210.
 */
package cc.selvozo.linkaccount.b.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.LogUtil;
import cc.selvozo.linkaccount.e.ConfigStore;
import cc.selvozo.linkaccount.f.AuthUtils;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

/**
 * One call of the SDK service. TYPE_APP_INFO (GET) fetches the app keys and switches;
 * TYPE_REPORT (POST) sends a statistic and needs no answer.
 */
public class ApiRequest {
    public static final int TYPE_APP_INFO = 1;
    public static final int TYPE_REPORT = 2;

    private final int type;
    private final String path;
    private final JSONObject params;
    private String postData;

    ApiRequest(int type, String path, JSONObject params) {
        this.type = type;
        this.path = path;
        this.params = params;
        // The body is a snapshot taken here, so later changes to params don't reach it; only
        // setPostData replaces it.
        this.postData = params.toString();
    }

    public int getType() {
        return type;
    }

    public boolean isGetRequest() {
        return type == TYPE_APP_INFO;
    }

    /**
     * Full address: service root + path.
     */
    public String getUrl() {
        return ConfigStore.getServiceUrl() + path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Query of a GET: appKey=…
     */
    public String getQuery() {
        // Only appKey goes into the query, and a missing key still yields "appKey=" with an empty
        // value.
        return "appKey=" + android.net.Uri.encode(params.optString("appKey"));
    }

    public String getBody() {
        return postData;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    /**
     * A request without app key is not sent.
     */
    public boolean shouldSkip() {
        // optString gives an empty string for a missing key, so a missing appKey and an empty one
        // are both skipped.
        return TextUtils.isEmpty(params.optString("appKey"));
    }

    /**
     * Without network the request waits in the cache (true); otherwise it may be sent (false).
     */
    public boolean isQueued(Context context) {
        // With a connection the request is neither cached nor sent here; the caller sends it.
        if (AuthUtils.isNetworkConnected(context)) return false;
        // RequestCache drops duplicates, and ApiRequest does not override equals, so the same
        // object is cached once.
        RequestCache.getInstance(context).add(this);
        return true;
    }

    /**
     * The app-info answer stores the keys and switches and starts the operator probes (40210).
     */
    public void onResponse(ApiResponse response, LinkAccount linkAccount) {
        // Report answers are ignored; only the app-info answer carries state.
        if (type != TYPE_APP_INFO) return;
        JSONObject json = response.getJson();
        // A body with no "code" reads as -1, and a body that isn't JSON parses to an empty object,
        // so both count as failure and log error 10002.
        if (json.optInt("code", -1) != 0) {
            LogUtil.reportError(10002, 3, json.optString("msg"), null);
            return;
        }
        Context context = linkAccount.getApplicationContext();
        ConfigStore configStore = ConfigStore.getInstance(context);
        configStore.saveKeys(json.optString("tempKey"), json.optString("tempPrivateKey"),
                json.optString("timestamp"), json.optString("deviceId"));
        // A missing durationMinutes is stored as -1, the same value ConfigStore returns when
        // nothing was ever saved.
        configStore.saveSwitches(json.optBoolean("encrypt"), json.optBoolean("report"), json.optBoolean("durationReport"),
                json.optInt("durationMinutes", -1), json.optBoolean("silentLogin"), json.optBoolean("authPageForced"));
        // The broadcast comes after both edits; apply updates the in-memory preferences at once,
        // so receivers of 40210 read the new keys.
        Intent intent = new Intent("cc.linkedme.linkaccount.MAIN_ACTION");
        intent.putExtra("code", 40210);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
