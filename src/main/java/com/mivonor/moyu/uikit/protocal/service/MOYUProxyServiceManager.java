/*
 * Lazily creates one dynamic proxy per service interface and caches it in a static map, so
 * repeated lookups return the same object; each proxy forwards calls through
 * MOYUServiceInvocationHandler.
 */
package com.mivonor.moyu.uikit.protocal.service;

import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class MOYUProxyServiceManager {
    private final String TAG = this.getClass().getName();

    private static MOYUProxyServiceManager instance;

    private static final Map<Class<?>, Object> serviceMap = new HashMap<>();

    private MOYUProxyServiceManager(){};

    public static MOYUProxyServiceManager getInstance() {
        if (instance == null) {
            instance = new MOYUProxyServiceManager();
        }

        return instance;
    }

    public <T> T getService(Class<T> serviceName) {
        // java.lang.reflect.Proxy can only implement interfaces, so classes are rejected up front.
        if (!serviceName.isInterface()) {
            throw new IllegalArgumentException("only accept interface: " + serviceName);
        }

        // Lookup and creation happen under one lock, so two threads cannot build two proxies for
        // the same interface.
        synchronized (serviceMap) {
            Object service = serviceMap.get(serviceName);
            if (service == null) {
                service = Proxy.newProxyInstance(serviceName.getClassLoader(), new Class<?>[]{serviceName},
                        new MOYUServiceInvocationHandler(serviceName));
                Log.i(TAG, service.getClass().getName());
                serviceMap.put(serviceName, service);
            }

            return (T) service;
        }
    }
}
