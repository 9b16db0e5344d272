/*
 * Holds the outcome of one HTTP call: status code, status message and body text. RequestSender
 * builds it; callers read the body as JSON through getJson.
 */
package cc.selvozo.linkaccount.b.a;

import org.json.JSONObject;

/**
 * HTTP status, message and body of one service call (status -1 when nothing came back).
 */
public class ApiResponse {
    private final int statusCode;
    private final String message;
    private final String body;

    public ApiResponse(int statusCode, String message, String body) {
        this.statusCode = statusCode;
        // A null message becomes an empty string, so getMessage never returns null; the body may
        // still be null.
        this.message = message == null ? "" : message;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    /**
     * The body as JSON; an empty object when it is not JSON.
     */
    public JSONObject getJson() {
        // A null body makes the JSONObject constructor throw and a non-JSON body throws
        // JSONException; both land in the catch and return an empty object, so callers see only
        // defaults from optInt and optString.
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
