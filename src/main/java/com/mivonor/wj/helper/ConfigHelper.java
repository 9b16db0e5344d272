/*
 * Process-wide registry of appKey and appSecret pairs, keyed by a caller-chosen string.
 * setConfigValue must run before getConfigByKey for the same key.
 */
package com.mivonor.wj.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 业务方的 sdkKey / secretKey，按 sdkKey 的MD5值存放
 */
public class ConfigHelper {

    /**
     * The ConcurrentHashMap lets registration and lookup happen on different threads; a repeated
     * key replaces the earlier pair.
     */
    private static final Map<String, Config> CONFIGS = new ConcurrentHashMap<>();

    public static void setConfigValue(String key, String appKey, String appSecret) {
        CONFIGS.put(key, new Config(appKey, appSecret));
    }

    /**
     * 未初始化的key抛出异常（先调用 WJUploadManager.getInstance(context, sdkKey, secretKey)）
     */
    public static Config getConfigByKey(String key) {
        // The null key is checked first because ConcurrentHashMap.get throws NullPointerException
        // for null.
        Config config = key == null ? null : CONFIGS.get(key);
        if (config == null) {
            throw new IllegalStateException("sdk key not initialised: " + key);
        }
        return config;
    }

    public static class Config {
        public final String appKey;
        public final String appSecret;

        Config(String appKey, String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
        }
    }
}
