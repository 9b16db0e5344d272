/*
 * Turns JSON text into message and payload objects using one shared Gson instance. Every public
 * method is a thin wrapper over the private parse. That method returns null for null or empty
 * input, and it logs and returns null when Gson rejects the text. Callers must therefore check for
 * null rather than catch exceptions. Only JSON parse and state errors are caught; any other
 * runtime exception reaches the caller.
 */
package com.mivonor.moyu.uikit.protocal.factory;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUComplexPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUEvaluatePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUOrderPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUQuotePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUTextWithLinksAndSelfServicesPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUVideoPayload;
import com.mivonor.moyu.uikit.utils.MOYULog;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 解析普通消息(command 202)和各类消息的 payload(JSON)，内容为空或格式错误时返回 null
 */
public class MOYUCommonDataPayloadFactory {
    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static <T> T parse(String json, Class<T> tClass) {
        // The cast to Type selects the private overload. Without it, the call would resolve to
        // this same method and recurse until the stack overflowed.
        return parse(json, (Type) tClass);
    }

    private static <T> T parse(String json, Type type) {
        // A null or zero-length string returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            // The raw JSON is appended to the log line so the rejected input can be inspected.
            MOYULog.e(MOYUCommonDataPayloadFactory.class, "parse error: " + e.getMessage() + " " + json);
            return null;
        }
    }

    /**
     * 消息体 {t, uuid, msgId, dataType, bizType, payload, refId, ...}
     */
    public static MOYUMessage parseMOYUMessage(String data) {
        return parse(data, MOYUMessage.class);
    }

    public static MOYUImagePayload parseImage(String payload) {
        return parse(payload, MOYUImagePayload.class);
    }

    /**
     * Reads the bare VideoInfoBean, matching createVideoMsg, which serializes that inner bean
     * rather than an outer video payload.
     */
    public static MOYUVideoPayload.VideoInfoBean parseVideo(String payload) {
        return parse(payload, MOYUVideoPayload.VideoInfoBean.class);
    }

    public static MOYUGoodsPayload parseGoods(String payload) {
        return parse(payload, MOYUGoodsPayload.class);
    }

    public static MOYUOrderPayload parseOrder(String payload) {
        return parse(payload, MOYUOrderPayload.class);
    }

    /**
     * 图文混合：[{type, payload}, ...]
     */
    public static List<MOYUComplexPayload> parseComplex(String payload) {
        // The anonymous TypeToken subclass keeps the full List<MOYUComplexPayload> type, which a
        // class literal loses to erasure. With List.class, Gson would build generic maps instead
        // of MOYUComplexPayload items.
        return parse(payload, new TypeToken<List<MOYUComplexPayload>>() {
        }.getType());
    }

    /**
     * 引用消息：{message, quoteMessage}
     */
    public static MOYUQuotePayload parseQuote(String payload) {
        return parse(payload, MOYUQuotePayload.class);
    }

    public static MOYUTextWithLinksAndSelfServicesPayload parseTextWithLinksAndSelfServicesPayload(String payload) {
        return parse(payload, MOYUTextWithLinksAndSelfServicesPayload.class);
    }

    public static MOYUEvaluatePayload parseMOYUEvaluatePayload(String payload) {
        return parse(payload, MOYUEvaluatePayload.class);
    }
}
