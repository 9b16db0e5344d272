/*
 * Eagerly created singleton that reads and writes cached objects by key by passing each call to
 * GLCommonVariables; getCacheOrDefault hands def along as the fallback value.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 对象缓存：存取委托给 GLCommonVariables（可序列化的对象）
 */
public class AppCacheStore {

    private static final AppCacheStore INSTANCE = new AppCacheStore();

    private AppCacheStore() {
    }

    public static AppCacheStore getInstance() {
        return INSTANCE;
    }

    public Object getCache(String key) {
        return GLCommonVariables.getIns().readObject(key);
    }

    public Object getCacheOrDefault(String key, Object def) {
        return GLCommonVariables.getIns().readObject(key, def);
    }

    public void putCache(String key, Object value) {
        GLCommonVariables.getIns().saveObject(key, value);
    }
}
