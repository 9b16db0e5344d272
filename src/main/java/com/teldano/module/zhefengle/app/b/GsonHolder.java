/*
 * A single Gson, created once when the interface loads and shared by every caller.
 */
package com.teldano.module.zhefengle.app.b;

import com.google.gson.Gson;

/**
 * 解析服务器 JSON 响应用的共享 Gson
 */
public interface GsonHolder {
    Gson gson = new Gson();
}
