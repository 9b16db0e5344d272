package com.teldano.module.zhefengle.app.util.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 与对象互转（Gson）
 */
public class GLJsonToObject {

    private static final Gson GSON = new Gson();

    private GLJsonToObject() {
    }

    /**
     * JSON 转对象；内容为空或格式不对时返回 null
     */
    public static <T> T getJsonToModel(String json, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String getModeltoJson(Object model) {
        return GSON.toJson(model);
    }
}
