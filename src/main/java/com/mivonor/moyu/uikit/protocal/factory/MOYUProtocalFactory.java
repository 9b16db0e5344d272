/*
 * Builds outgoing MOYUProtocal frames and maps incoming JSON onto typed response classes. The
 * builders that carry a payload turn it into JSON, Base64-encode its UTF-8 bytes, sign it with
 * MOYUConfigEntity.appSecret through SignUtil.md5SignNew, and attach a fresh random long ID. The
 * session and manual-service frames carry neither data nor signature. Every frame reads its
 * sender, target and shop IDs from the MOYUIMKit and MOYUIMClient singletons, so those must be
 * ready before any create call. Parsing runs the other way: bytes become JSON text for a command,
 * then Gson fills the requested class.
 */
package com.mivonor.moyu.uikit.protocal.factory;

import android.content.Context;

import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.protocal.MOYUCharsetHelper;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.im2.utils.RandomUtils;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.common.util.file.Base64Util;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.message.MOYUAuthMsg;
import com.mivonor.moyu.uikit.protocal.message.c.MOYUReadMsgInfo;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUEndSession;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYURevert;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResAssignStatus;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResCommonData;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResManualService;
import com.mivonor.moyu.uikit.utils.DevicesUtil;
import com.mivonor.moyu.uikit.utils.SignUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MOYUProtocalFactory {

    /**
     * Two steps: MOYUCharsetHelper.getResProtocal turns the bytes and command into JSON text, and
     * parse(String, Class) maps that text onto tClass.
     */
    public static <T> T parse(byte[] data, int command, Class<T> tClass) {
        return parse(MOYUCharsetHelper.getResProtocal(data, command), tClass);
    }

    /**
     * A new Gson is built per call, so parses share no state; malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static <T> T parse(String json, Class<T> tClass) {
        Gson gson = new Gson();
        return gson.fromJson(json, tClass);
    }

    public static MOYUProtocal parse(byte[] data, int command) {
        return parse(data, command, MOYUProtocal.class);
    }

    /**
     * Copies msgIds so later changes to the caller's list cannot alter the payload. For IDs [5, 7]
     * the JSON is {"msgIds":[5,7]}. Its UTF-8 Base64 text is both the frame data and the signature
     * input, sent under command 400.
     */
    public static MOYUProtocal createReadMsg(List<Long> msgIds) {
        List<Long> msgUUIDArr = new ArrayList<Long>(msgIds);

        HashMap<String, List<Long>> paramsMap = new HashMap<String, List<Long>>();
        paramsMap.put("msgIds", msgUUIDArr);

        String data = create(paramsMap);
        MoYuLog.log("createReadMsg", data);
        String base64StuData = Base64Util.encode(data.getBytes(MOYUCharsetHelper.CHARSET_UTF_8));
        String sign = SignUtil.md5SignNew(base64StuData, MOYUConfigEntity.appSecret);

        return new MOYUProtocal(400, base64StuData, MOYUIMKit.getInstance().getUserID(), MOYUIMClient.getInstance().getProtocolTo(), sign, RandomUtils.getRandomLongId(), MOYUIMKit.getInstance().getShopID());
    }

    /**
     * Only routing IDs and a random ID are sent under command 3; data and signature are null.
     */
    public static MOYUProtocal createManualServiceMsg() {
        return new MOYUProtocal(3, null, MOYUIMKit.getInstance().getUserID(), MOYUIMClient.getInstance().getProtocolTo(), null, RandomUtils.getRandomLongId(), MOYUIMKit.getInstance().getShopID());
    }

    /**
     * Same pipeline as createReadMsg, but it wraps one ID so the payload is {"msgIds":[id]}, sent
     * under command 401.
     */
    public static MOYUProtocal createDelete(long msgUUID) {
        List<Long> msgUUIDArr = new ArrayList<Long>(); // 删除的所有的消息ID
        msgUUIDArr.add(msgUUID);
        HashMap<String, List<Long>> paramsMap = new HashMap<String, List<Long>>();
        paramsMap.put("msgIds", msgUUIDArr);

        String data = create(paramsMap);
        MoYuLog.log("createDelete", data);
        String base64StuData = Base64Util.encode(data.getBytes(MOYUCharsetHelper.CHARSET_UTF_8));
        String sign = SignUtil.md5SignNew(base64StuData, MOYUConfigEntity.appSecret);

        return new MOYUProtocal(401, base64StuData, MOYUIMKit.getInstance().getUserID(), MOYUIMClient.getInstance().getProtocolTo(), sign, RandomUtils.getRandomLongId(), MOYUIMKit.getInstance().getShopID());
    }

    /**
     * Unlike the map-based builders, the signature covers the plain JSON before Base64 encoding.
     * The sender comes from MOYUIMClient.getCurrentUserId, not from MOYUIMKit.getUserID. OS name
     * and release, and brand and device model, are each joined with a single space.
     */
    public static MOYUProtocal createAuth(Context context) {
        MOYUAuthMsg MOYUAuthMsg = new MOYUAuthMsg(MOYUIMKit.getInstance().getAppKey(), MOYUConfigEntity.os + " " + MOYUConfigEntity.release,
                MOYUConfigEntity.brand + " " + MOYUConfigEntity.deviceMode,
                MOYUIMClient.getInstance().getCurrentDeviceID(),
                DevicesUtil.getSystemNetWorkType(),
                MOYUConfigEntity.appVersion,
                MOYUConfigEntity.appName,
                MOYUConfigEntity.os, MOYUConfigEntity.sdkVersion
        );
        Gson gson = new Gson();
        String authData = gson.toJson(MOYUAuthMsg);
        MoYuLog.log("createAuth data", authData);
        String sign = SignUtil.md5SignNew(authData, MOYUConfigEntity.appSecret);
        return new MOYUProtocal(0, Base64Util.encode(authData.getBytes(MOYUCharsetHelper.CHARSET_UTF_8)),
                MOYUIMClient.getInstance().getCurrentUserId(), MOYUIMClient.getInstance().getProtocolTo(), sign, RandomUtils.getRandomLongId(), MOYUIMKit.getInstance().getShopID());
    }

    /**
     * Command 1 frame with null data and signature.
     */
    public static MOYUProtocal createSession() {
        return new MOYUProtocal(1, null, MOYUIMKit.getInstance().getUserID(), MOYUIMClient.getInstance().getProtocolTo(), null, RandomUtils.getRandomLongId(), MOYUIMKit.getInstance().getShopID());
    }

    /**
     * MOYUMsgFactory builds the JSON with a fixed 0 as its second argument. The signature covers
     * that plain JSON, and only the frame data is Base64-encoded.
     */
    public static MOYUProtocal createCommonData(int bizType, Object data) {
        String content = MOYUMsgFactory.createCommonData(bizType, 0, data);
        String sign = SignUtil.md5SignNew(content, MOYUConfigEntity.appSecret);
        return new MOYUProtocal(2, Base64Util.encode(content.getBytes(MOYUCharsetHelper.CHARSET_UTF_8)),
                MOYUIMKit.getInstance().getUserID(), MOYUIMClient.getInstance().getProtocolTo(), sign, RandomUtils.getRandomLongId(), MOYUIMKit.getInstance().getShopID());
    }

    /**
     * getMoYuProtocalData already returns Base64 text, so here the signature covers the encoded
     * string and the content is sent without further encoding.
     */
    public static MOYUProtocal createCommonData(MOYUMessage message) {
        String content = getMoYuProtocalData(message);
        String sign = SignUtil.md5SignNew(content, MOYUConfigEntity.appSecret);
        return new MOYUProtocal(2, content,
                MOYUIMKit.getInstance().getUserID(), MOYUIMClient.getInstance().getProtocolTo(), sign, RandomUtils.getRandomLongId(), MOYUIMKit.getInstance().getShopID());
    }

    /**
     * Flattens six message fields into a map and returns the Base64 of its UTF-8 JSON. Default
     * Gson drops null values, so a message without refId yields JSON with no refId key.
     */
    public static String getMoYuProtocalData(MOYUMessage message) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("t", message.getT());
        data.put("uuid", message.getUuid());
        data.put("dataType", message.getDataType());
        data.put("bizType", message.getBizType());
        data.put("payload", message.getPayload());
        data.put("refId", message.getRefId());
        String jsonData = create(data);
        MoYuLog.log("createCommonData", jsonData);
        return Base64Util.encode(jsonData.getBytes(MOYUCharsetHelper.CHARSET_UTF_8));
    }

    private static String create(Object data){
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    /**
     * Thin typed wrappers over parse(String, Class) for each response kind.
     */
    public static MOYUResManualService parseResManualService(String json) {
        return parse(json, MOYUResManualService.class);
    }

    public static MOYUEndSession parseEndSeesion(String json) {
        return parse(json, MOYUEndSession.class);
    }

    public static MOYURevert parsePRevert(String json) {
        return parse(json, MOYURevert.class);
    }

    public static MOYUResCommonData parseResCommonData(String json) {
        return parse(json, MOYUResCommonData.class);
    }

    public static MOYUResAssignStatus parseMOYUResAssignStatus(String json) {
        return parse(json, MOYUResAssignStatus.class);
    }

    public static MOYUReadMsgInfo parseMOYUReadMsgInfo(String json) {
        return parse(json, MOYUReadMsgInfo.class);
    }
}
