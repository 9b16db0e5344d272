/*
 * Wraps one shared Gson instance. getJsonToModel turns a JSON string, or an object that was
 * already parsed, into the type named by a TypeToken. getModeltoJson serialises any object back to
 * a string.
 */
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
     * JSON 转对象；json 可以是 JSON 字符串，也可以是 Gson 解析出的对象（如 Map）。内容为空或格式不对时返回 null
     */
    public static <T> T getJsonToModel(Object json, TypeToken<T> typeToken) {
        // Null and the empty string return null without calling Gson.
        if (json == null || (json instanceof String && TextUtils.isEmpty((String) json))) {
            return null;
        }
        try {
            if (json instanceof String) {
                return GSON.fromJson((String) json, typeToken.getType());
            }
            // A non-string value, such as a Map, is first turned into a JSON tree and then bound
            // to the target type, so parsed data can be remapped without going through text.
            return GSON.fromJson(GSON.toJsonTree(json), typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String getModeltoJson(Object model) {
        return GSON.toJson(model);
    }
}
