/*
 * Wraps org.json objects so that reads never throw: missing or mistyped fields come back as an
 * empty string, 0, or an empty object or array. parse, create and fromArray are the entry points.
 * The JsonWrapper they return both reads and builds, and put returns the same wrapper so calls can
 * be chained.
 */
package com.tellevik.upbc.cashier.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 读写：缺少的字段读作 ""、0、空对象或空数组，不抛异常。
 */
public class JsonUtil {

    public static JsonWrapper create() {
        return new JsonWrapper(new JSONObject());
    }

    /**
     * Text that is not a JSON object gives an empty wrapper.
     */
    public static JsonWrapper parse(String json) {
        try {
            return new JsonWrapper(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return create();
        }
    }

    public static JsonWrapper fromArray(JSONArray array, int index) {
        JSONObject object = array.optJSONObject(index);
        return new JsonWrapper(object == null ? new JSONObject() : object);
    }

    public static class JsonWrapper {
        private final JSONObject json;

        JsonWrapper(JSONObject json) {
            this.json = json;
        }

        public JsonWrapper put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
                // only a NaN/infinite number is refused
            }
            return this;
        }

        public String getString(String key) {
            // isNull is true both for a missing key and for an explicit JSON null, so neither
            // reads as the text null.
            return json.isNull(key) ? "" : json.optString(key);
        }

        public int getInt(String key) {
            // optInt gives 0 when the key is missing or its value cannot be read as a number.
            return json.optInt(key);
        }

        public JsonWrapper getObject(String key) {
            // When the nested object exists the wrapper shares it, so put on it changes the
            // parent; when it is missing, puts go to a detached object and are lost.
            JSONObject object = json.optJSONObject(key);
            return new JsonWrapper(object == null ? new JSONObject() : object);
        }

        public JSONArray getArray(String key) {
            JSONArray array = json.optJSONArray(key);
            return array == null ? new JSONArray() : array;
        }

        /**
         * Returns the live object, not a copy, so later puts on this wrapper show up in it.
         */
        public JSONObject toJson() {
            return json;
        }
    }
}
