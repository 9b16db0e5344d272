package com.mivonor.wj.uploadImpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivonor.wj.base.IPlatfromUpload;
import com.mivonor.wj.base.UploadCallBack;
import com.mivonor.wj.http.ProgressRequestBody;
import com.mivonor.wj.pojo.UploadResult;
import com.mivonor.wj.pojo.WJAccessToken;
import com.mivonor.wj.utils.UrlUtil;
import com.mivonor.wj.utils.WJLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 腾讯云COS上传：用凭证里的临时密钥按COS XML接口签名后 PUT 到 bucket/region 下的 cdnFileKey。
 * （COS Android SDK 没有可用的Maven包，这里直接调用它的HTTP接口）
 */
public class TCentCouldUpload implements IPlatfromUpload {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;

    public TCentCouldUpload(Context context) {
    }

    @Override
    public void uploadImgInner(String filePath, WJAccessToken wjToken, WJAccessToken providerToken, UploadCallBack progressCallback) {
        String key = providerToken.getCdnFileKey().startsWith("/") ? providerToken.getCdnFileKey() : "/" + providerToken.getCdnFileKey();
        String url = "https://" + providerToken.getBucket() + ".cos." + providerToken.getRegion() + ".myqcloud.com" + key;
        RequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)),
                (size, sum, percent, isDone) -> mainHandler.post(() -> progressCallback.onUploadProgress(percent)));
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .put(body)
                    .header("Authorization", sign(providerToken, "put", key))
                    .header("x-cos-security-token", providerToken.getSessionToken())
                    .build();
        } catch (GeneralSecurityException e) {
            progressCallback.onFailed(e.getMessage());
            return;
        }
        progressCallback.onUploadStart();
        call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WJLog.e(TCentCouldUpload.class, "upload failed: " + e.getMessage());
                mainHandler.post(() -> progressCallback.onFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                response.close();
                if (code / 100 != 2) {
                    mainHandler.post(() -> progressCallback.onFailed("cos upload http " + code));
                    return;
                }
                String cdnUrl = providerToken.getCdnUrl();
                UploadResult result = new UploadResult(cdnUrl);
                result.setImageThumbnail(UrlUtil.transImageThumbnail(cdnUrl, providerToken.getImageThumbnailSuffix()));
                mainHandler.post(() -> progressCallback.onUploadFinish(result));
            }
        });
    }

    @Override
    public void release() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * COS 请求签名（q-sign-algorithm=sha1，不签头部和参数）
     */
    private static String sign(WJAccessToken token, String method, String path) throws GeneralSecurityException {
        String keyTime = token.getStartTime() + ";" + token.getExpiredTime();
        String signKey = hmacSha1(token.getTmpSecretKey(), keyTime);
        String httpString = method + "\n" + path + "\n\n\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + sha1(httpString) + "\n";
        String signature = hmacSha1(signKey, stringToSign);
        return "q-sign-algorithm=sha1&q-ak=" + token.getTmpSecretId() + "&q-sign-time=" + keyTime + "&q-key-time=" + keyTime
                + "&q-header-list=&q-url-param-list=&q-signature=" + signature;
    }

    private static String hmacSha1(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String sha1(String data) throws GeneralSecurityException {
        return hex(MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
