/*
 * Runs blocking HTTP GET and POST calls with HttpURLConnection and turns each result into an
 * ApiResponse. Network failures come back as status -1 with the exception message, not as thrown
 * exceptions. postJson gives the operator helpers the same path without an instance of their own.
 */
package cc.selvozo.linkaccount.b.a;

import android.content.Context;

import cc.selvozo.linkaccount.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Blocking HTTP calls of the SDK thread.
 */
public class RequestSender {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public RequestSender(Context context) {
    }

    /**
     * GET url?query; endpoint names the call in the log.
     */
    public ApiResponse executeGet(String url, String query, String endpoint, int timeoutMs) {
        // A null or empty query sends the bare url, for example executeGet(u, "appKey=a", ...)
        // calls u?appKey=a.
        String full = query == null || query.isEmpty() ? url : url + "?" + query;
        return execute("GET", full, null, timeoutMs, endpoint);
    }

    public ApiResponse executePost(String body, String url, String path, int timeoutMs, boolean debug) {
        // The body is logged only when the caller passes debug, and then through LogUtil, which
        // still needs its own debug flag.
        if (debug) LogUtil.debug("POST " + path + " " + body);
        return execute("POST", url, body, timeoutMs, path);
    }

    /**
     * The same timeout bounds both connecting and each read, so a call can take longer than
     * timeoutMs in total.
     */
    private ApiResponse execute(String method, String url, String body, int timeoutMs, String name) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod(method);
            // Only a non-null body makes this a write; GET passes null and sends no content.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(UTF_8));
                out.close();
            }
            int code = conn.getResponseCode();
            // Error statuses come through the error stream, so a 4xx or 5xx answer still carries
            // its body; that stream can be null, which read turns into "".
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new ApiResponse(code, conn.getResponseMessage(), read(in));
        } catch (IOException e) {
            LogUtil.debug(name + " failed: " + e);
            // Status -1 marks "nothing came back"; the body is null, so getJson yields an empty
            // object.
            return new ApiResponse(-1, e.getMessage(), null);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // A null stream reads as an empty string rather than an error.
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads 4096-byte chunks and stops when read returns zero or -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        // Decoded as UTF-8 after all bytes are in, so a multi-byte character split between chunks
        // stays whole.
        return new String(bytes.toByteArray(), UTF_8);
    }

    /**
     * Blocking JSON POST for the operator helpers.
     */
    public static ApiResponse postJson(String url, String body, int timeoutMs) {
        // The URL doubles as the name in the failure log.
        return new RequestSender(null).execute("POST", url, body, timeoutMs, url);
    }
}
