/*
 * Keeps OkHttp cookies per host across restarts. All instances share one static in-memory map of
 * host to token (name@domain) to Cookie, which the first constructor fills once from
 * SharedPreferences. add updates memory, then writes back the host's token list and the serialized
 * cookie; get reads memory only. Every access to the map is synchronized on the map itself.
 */
package com.teldano.module.zhefengle.app.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 Cookie 持久化：按域名保存在 SharedPreferences 中，Cookie 经 OkHttpCookies 序列化后以十六进制字符串存储。
 * 内存中一份 host → (name@domain → Cookie)，每次改动同步写回。
 */
public class PersistentCookieStore {

    private static final String LOG_TAG = "PersistentCookieStore";
    private static final String COOKIE_PREFS = "Cookies_Prefs";
    private static final String HOST_NAME_PREFIX = "host_";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    /**
     * Static, so every store that RetrofitHelper builds sees the same cookies; sLoaded makes sure
     * preferences are read only once per process.
     */
    private static final Map<String, ConcurrentHashMap<String, Cookie>> sCookies = new HashMap<>();
    private static boolean sLoaded;

    private final SharedPreferences mCookiePrefs;

    public PersistentCookieStore(Context context) {
        mCookiePrefs = context.getApplicationContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        // Loading under the map's lock stops two stores created at the same time from both reading
        // preferences or seeing a half-filled map.
        synchronized (sCookies) {
            if (!sLoaded) {
                load();
                sLoaded = true;
            }
        }
    }

    /**
     * 从 SharedPreferences 读入全部 Cookie
     */
    private void load() {
        Map<String, ?> prefsMap = mCookiePrefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Only "host_" entries list cookies: their value is the comma-joined tokens, and each
            // token's data is stored under "cookie_" plus the token.
            if (!entry.getKey().startsWith(HOST_NAME_PREFIX)) {
                continue;
            }
            String host = entry.getKey().substring(HOST_NAME_PREFIX.length());
            String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
            for (String name : cookieNames) {
                String encodedCookie = mCookiePrefs.getString(COOKIE_NAME_PREFIX + name, null);
                // Tokens whose data is missing or fails to deserialize are skipped, so one bad
                // entry does not stop the rest from loading.
                if (encodedCookie == null) {
                    continue;
                }
                Cookie cookie = decodeCookie(encodedCookie);
                if (cookie == null) {
                    continue;
                }
                if (!sCookies.containsKey(host)) {
                    sCookies.put(host, new ConcurrentHashMap<String, Cookie>());
                }
                sCookies.get(host).put(name, cookie);
            }
        }
    }

    private String getCookieToken(Cookie cookie) {
        // Keying by name and domain lets two same-named cookies from different domains coexist
        // under one host, while a new cookie with the same name and domain replaces the old one.
        return cookie.name() + "@" + cookie.domain();
    }

    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        String name = getCookieToken(cookie);
        synchronized (sCookies) {
            if (!sCookies.containsKey(host)) {
                sCookies.put(host, new ConcurrentHashMap<String, Cookie>());
            }
            // 过期的 Cookie 直接删除
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                // An already expired cookie in a response is how a server deletes one, so the
                // token is dropped here and its stored data is removed below.
                sCookies.get(host).remove(name);
            } else {
                sCookies.get(host).put(name, cookie);
            }
            SharedPreferences.Editor editor = mCookiePrefs.edit();
            // The host's token list is rewritten from memory on every add, so it always matches
            // the in-memory set after the removal or insertion above.
            editor.putString(HOST_NAME_PREFIX + host, TextUtils.join(",", sCookies.get(host).keySet()));
            if (sCookies.get(host).containsKey(name)) {
                editor.putString(COOKIE_NAME_PREFIX + name, encodeCookie(new OkHttpCookies(cookie)));
            } else {
                editor.remove(COOKIE_NAME_PREFIX + name);
            }
            // apply writes asynchronously, but memory is already updated, so later get calls see
            // the change at once.
            editor.apply();
        }
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        synchronized (sCookies) {
            ConcurrentHashMap<String, Cookie> hostCookies = sCookies.get(url.host());
            if (hostCookies == null) {
                return result;
            }
            long now = System.currentTimeMillis();
            for (Cookie cookie : hostCookies.values()) {
                // Expired cookies stay in storage but are left out of the result; matches applies
                // OkHttp's domain, path and secure rules against the request URL.
                if (cookie.expiresAt() >= now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public boolean removeAll() {
        synchronized (sCookies) {
            // Clears every entry in this preferences file, host lists and cookie data alike,
            // together with the in-memory map.
            mCookiePrefs.edit().clear().apply();
            sCookies.clear();
        }
        return true;
    }

    private String encodeCookie(OkHttpCookies cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            // Serializes the OkHttpCookies wrapper; decodeCookie reads the same type back and
            // unwraps it with getCookies.
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            Log.d(LOG_TAG, "IOException in encodeCookie", e);
            return null;
        }
        return byteArrayToHexString(os.toByteArray());
    }

    private Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexStringToByteArray(cookieString);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ((OkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException e) {
            Log.d(LOG_TAG, "failed to decode cookie", e);
            return null;
        }
    }

    private static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking gives 0 to 255, and values below 16 get a leading zero, so each byte is
            // always two digits: 10 becomes "0A" and -1 becomes "FF".
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    private static byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each pair of hex digits becomes one byte, for example "0A" gives 0*16 + 10 = 10,
            // which reverses byteArrayToHexString.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }
}
