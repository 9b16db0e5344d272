/*
 * One item of a mixed text-and-image message. Its int type decides how the raw JSON payload is
 * read.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;
import com.google.gson.JsonElement;

/**
 * 图文混合消息的一项：type 1 文本，2 图片，3 富文本
 */
public class MOYUComplexPayload implements Serializable {
    private int type;
    /**
     * Kept as an untyped JsonElement because its shape depends on type, so callers must check type
     * before reading it.
     */
    private JsonElement payload;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JsonElement getPayload() {
        return payload;
    }

    public void setPayload(JsonElement payload) {
        this.payload = payload;
    }
}
