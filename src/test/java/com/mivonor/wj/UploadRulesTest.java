/*
 * Tests the upload layer under Robolectric through its public entry points: refusals before any
 * work, the shortcut for a file the server already holds, a failed upload to the server, request
 * signing, and how server answers are sorted. The callback from callback() writes each event as a
 * string into events and keeps the final result in finished, so each test checks one ordered list.
 * Uploads that run in the background are polled: every 20 ms the main looper is idled, for up to
 * 250 passes (about five seconds), until a result or a failure shows.
 */
package com.mivonor.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.mivonor.wj.base.UploadCallBack;
import com.mivonor.wj.http.GsonResult;
import com.mivonor.wj.http.MySubscriber;
import com.mivonor.wj.http.RetrofitHelper;
import com.mivonor.wj.manager.WJUploadManager;
import com.mivonor.wj.pojo.UploadResult;
import com.mivonor.wj.pojo.WJAccessToken;
import com.mivonor.wj.utils.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * The upload layer's rules: what is refused before any work, the shortcut for a file the server already holds,
 * how requests are signed with the key's secret, and how server answers and network errors are sorted.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callbacks in the order they fire; JUnit makes a new test object per test, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onUploadFinish, so it stays null while an upload is pending or after it fails.
     */
    private UploadResult finished;

    @Test
    public void anUploadIsRefusedBeforeAnyWorkWhenItCannotSucceed() throws IOException {
        WJUploadManager uploader = WJUploadManager.getInstance(app);
        File file = picture(10, 10);
        // Storage permission is not granted yet, so this call must fail with the permission
        // message before the token listener runs; "token asked" never shows in events.
        uploader.uploadFile("key", file.getPath(), false, callback(), (p, l) -> events.add("token asked"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty path is refused after the permission check passes.
        uploader.uploadFile("key", "", false, callback(), (p, l) -> events.add("token asked"));
        // A path to a file that does not exist is refused even with no token listener, since the
        // check comes first.
        uploader.uploadFile("key", new File(app.getCacheDir(), "missing.png").getPath(), false, callback(), null);
        assertEquals(List.of("failed 上传需要文件权限", "failed 文件路径不能为空", "failed 请上传有效的文件"), events);
    }

    @Test
    public void aFileTheServerAlreadyHoldsFinishesAtOnceWithItsThumbnailSizes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The returned string is the key that later calls pass to uploadFile and that signing uses
        // to find the secret.
        String key = WJUploadManager.getInstance(app, "sdk-key", "sdk-secret");
        File file = picture(400, 200);
        List<TreeMap<String, Object>> asked = new ArrayList<>();
        WJAccessToken token = new WJAccessToken();
        token.setExisted(true);
        token.setCdnUrl("https://cdn.example/a/pic.png");
        token.setImageThumbnailSuffix("?imageMogr2/thumbnail/!30p");
        token.setProviderKey("qcloud_provider");
        // The listener answers at once with a token that marks the file as already held, and
        // records the parameters the uploader asked with.
        WJUploadManager.getInstance(app).uploadFile(key, file.getPath(), false, callback(), (params, listener) -> {
            asked.add(params);
            listener.onResult(token);
        });
        // Stops early on a finish or on any failure, so a failure shows in the assertion message
        // instead of a timeout.
        for (int i = 0; i < 250 && finished == null && events.stream().noneMatch(e -> e.startsWith("failed")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(events.toString(), finished);
        Map<String, Object> params = asked.get(0);
        assertEquals(1, params.get("type"));
        assertEquals(md5(Files.readAllBytes(file.toPath())), params.get("md5"));
        assertEquals(400, params.get("width"));
        assertEquals(200, params.get("height"));
        assertEquals(file.length(), params.get("size"));
        // The uploader writes the key it was given into the token before it uses that token.
        assertEquals(key, token.getFileKey());
        // Only one progress event, at 100: the held file is never sent.
        assertEquals(List.of("start", "progress 100"), events);
        assertEquals("https://cdn.example/a/pic.png", finished.getCdnURL());
        assertEquals("https://cdn.example/a/pic.png?imageMogr2/thumbnail/!30p", finished.getImageThumbnail());
        assertEquals("", finished.getVideoCover());
        // The expected 120×60 is 30 percent of the 400×200 picture, matching the 30p in the
        // thumbnail suffix.
        assertEquals(120, finished.getThumbWidth());
        assertEquals(60, finished.getThumbHeight());
        assertEquals(file.length(), finished.getFileSize());
        // a video cover moves to the cache host and keeps the path
        assertEquals("https://cache.example/v/a.mp4?vframe/jpg", UrlUtil.transVideoCoverUrl("https://cache.example/",
                "https://cdn.example/v/a.mp4", "?vframe/jpg"));
    }

    @Test
    public void aServerUploadThatCannotReachTheServerIsReportedAsFailed() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String key = WJUploadManager.getInstance(app, "sdk-key", "sdk-secret");
        File file = picture(20, 20);
        // a new file and no cloud provider: it goes to the upload server, which is not running
        WJAccessToken token = new WJAccessToken();
        // A file token with an empty provider key sends the upload to the API server, not to a
        // cloud provider.
        token.setFileToken("TOKEN-2");
        token.setProviderKey("");
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so any connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Field retrofit = RetrofitHelper.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        // The static client is saved before getApi points the helper at the closed port, so the
        // finally block can put it back and later tests are not left on that port.
        Object kept = retrofit.get(null);
        RetrofitHelper.getApi("http://127.0.0.1:" + closedPort + "/");
        try {
            WJUploadManager.getInstance(app).uploadFile(key, file.getPath(), false, callback(), (params, listener) -> listener.onResult(token));
            for (int i = 0; i < 250 && events.stream().noneMatch(e -> e.startsWith("failed")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            retrofit.set(null, kept);
        }
        // The failure comes right after start, with no progress events first.
        assertEquals(List.of("start", "failed 网络连接失败"), events);
    }

    @Test
    public void requestsAreSignedWithTheSecretOfTheirKey() {
        String key = WJUploadManager.getInstance(app, "Sdk-Key", "Sdk-Secret");
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("appKey", "Sdk-Key");
        params.put("fileToken", "TOKEN-1");
        // A null value must be left out of the signed parameters.
        params.put("note", null);
        Map<String, Object> sent = RetrofitHelper.getParams2Sign(key, params);
        assertFalse(sent.containsKey("note"));
        assertTrue(sent.keySet().containsAll(List.of("t", "sdkVersion", "scrw", "scrh", "mod", "osv", "mf")));
        // Rebuilds the signing source in the map's own order as "k=v&k=v", skipping sign itself.
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, Object> e : sent.entrySet()) {
            if (!e.getKey().equals("sign")) {
                source.append(source.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        // The secret is appended before lowercasing, so the whole string, the secret included, is
        // lowercased before hashing.
        assertEquals(md5((source + "Sdk-Secret").toLowerCase().getBytes(StandardCharsets.UTF_8)), sent.get("sign"));
    }

    @Test
    public void serverAnswersAndNetworkErrorsAreSorted() {
        MySubscriber<GsonResult<String>> subscriber = new MySubscriber<GsonResult<String>>() {
            @Override public void onSuccess(GsonResult<String> r) { events.add("success"); }
            @Override public void onFailed(GsonResult<String> r) { events.add(r == null ? "failed null" : "failed " + r.getErrorCode()); }
            @Override public void onTokenExpired() { events.add("token expired"); }
            @Override public void onFinish() { events.add("finish"); }
        };
        // Every answer and every error is followed by onFinish; an error code of "401" goes to
        // onTokenExpired instead of onFailed, and a null answer goes to onFailed with null.
        subscriber.onNext(answer(true, null));
        subscriber.onNext(answer(false, "401"));
        subscriber.onNext(answer(false, "500"));
        subscriber.onNext(null);
        // A timeout, an unknown host and any other IOException each map to their own error code.
        subscriber.onError(new SocketTimeoutException());
        subscriber.onError(new UnknownHostException());
        subscriber.onError(new IOException());
        assertEquals(List.of("success", "finish", "token expired", "finish", "failed 500", "finish", "failed null", "finish",
                "failed ERR_REQUEST_TIME_OUT", "finish", "failed ERR_CONNECT_FAILED", "finish", "failed ERR_OTHERS", "finish"), events);
    }

    private UploadCallBack callback() {
        return new UploadCallBack() {
            @Override public void onUploadStart() { events.add("start"); }
            @Override public void onUploadProgress(int percent) { events.add("progress " + percent); }
            @Override public void onUploadFinish(UploadResult result) { finished = result; }
            @Override public void onFailed(String error) { events.add("failed " + error); }
        };
    }

    private static GsonResult<String> answer(boolean success, String code) {
        GsonResult<String> r = new GsonResult<>();
        r.setSuccess(success);
        r.setErrorCode(code);
        return r;
    }

    /**
     * Writes an all-black PNG of the given size to the cache folder; the name holds only the
     * width, so two pictures of the same width share a file.
     */
    private File picture(int w, int h) throws IOException {
        File file = new File(app.getCacheDir(), "pic" + w + ".png");
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * BigInteger with signum 1 reads the digest as a positive number, and %032x pads it back to 32
     * lowercase hex digits when the hash starts with zeros.
     */
    private static String md5(byte[] data) throws AssertionError {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
