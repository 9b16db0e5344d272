/*
 * Builds the JSON body of a common message as a flat map of timestamp, random UUID, dataType,
 * bizType and payload.
 */
package com.mivonor.moyu.uikit.protocal.factory;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.UUID;

/**
 * 生成普通消息(command 2)的内容 JSON
 */
public class MOYUMsgFactory {

    /**
     * {t, uuid, dataType, bizType, payload}，payload 为 data 的 JSON(字符串原样)
     */
    public static String createCommonData(int bizType, int dataType, Object data) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        // Current time in milliseconds since the epoch.
        map.put("t", System.currentTimeMillis());
        map.put("uuid", UUID.randomUUID().toString());
        map.put("dataType", dataType);
        map.put("bizType", bizType);
        // A String is placed unchanged; any other object is serialized first. An object with a=1
        // therefore ends up as the escaped string "{\"a\":1}" inside the outer JSON.
        map.put("payload", data instanceof String ? data : gson.toJson(data));
        return gson.toJson(map);
    }
}
