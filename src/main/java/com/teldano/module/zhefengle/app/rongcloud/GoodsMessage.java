/*
 * Message content carrying one JSON string, which encode writes as a UTF-8 JSON object with a
 * single "extra" field.
 */
package com.teldano.module.zhefengle.app.rongcloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义消息：商品卡片，extra 为商品的 json
 */
public class GoodsMessage extends MessageContent {

    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // org.json removes the key when the value is null, so an unset extra encodes as "{}".
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
