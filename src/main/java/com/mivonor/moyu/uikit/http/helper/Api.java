/*
 * Declares the Retrofit endpoints the SDK calls, each returning an RxJava Observable of a
 * GsonResult around the typed data. Most are form-encoded POSTs that take all fields as one map.
 * The two upload calls are multipart requests carrying appKey, namespace and sign as text parts
 * beside the file part. The path constants sit on the interface, where fields are implicitly
 * static and final, so they are compile-time constants that annotation values can use.
 */
package com.mivonor.moyu.uikit.http.helper;

import com.mivonor.moyu.uikit.http.pojo.CmInfo;
import com.mivonor.moyu.uikit.http.pojo.MOYUSessionListPOJO;
import com.mivonor.moyu.uikit.http.pojo.OfflineMsgPOJO;
import com.mivonor.moyu.uikit.http.pojo.PayLoadPOJO;
import com.mivonor.moyu.uikit.http.pojo.SessionMenuPOJO;
import com.mivonor.moyu.uikit.http.pojo.SuggestQuestionPOJO;
import com.mivonor.moyu.uikit.http.pojo.SystemConfigPOJO;
import com.mivonor.moyu.uikit.http.pojo.UserRegisterPOJO;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUVideoPayload;
import com.mivonor.wj.pojo.WJAccessToken;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * MOYU http接口，路径相对 RetrofitHelper 的 baseUrl；参数已由 RetrofitHelper.getParams2Sign 签名
 */
public interface Api {
    /**
     * The sdk/v1 paths serve registration, connection node info, messages, files, sessions and
     * configuration.
     */
    String USER_REGISTER = "sdk/v1/user/register";
    String CM_INFO = "sdk/v1/cm/info";
    /**
     * Unread messages come back as MOYUUnReadMsg and offline messages as OfflineMsgPOJO, each
     * through its own path.
     */
    String UNREAD_MSG = "sdk/v1/message/unread";
    /**
     * getAccessToken returns a WJAccessToken for file access.
     */
    String ACCESS_TOKEN = "sdk/v1/file/access_token";
    /**
     * sendEvaluateMsg gets a Long back as its data, while proactiveEvaluation and endSession get a
     * String.
     */
    String SEND_EVALUATE = "sdk/v1/session/evaluate";
    String OFFLINE_MSG = "sdk/v1/message/offline";
    String MESSAGE_PAYLOAD = "sdk/v1/message/payload";
    /**
     * sendMessage also returns its data as a String.
     */
    String SEND_MESSAGE = "sdk/v1/message/send";
    String SESSION_MENUS = "sdk/v1/session/menus";
    String SYSTEM_CONFIG = "sdk/v1/system/config";
    /**
     * Used by the multipart imgUpload and videoUpload methods, whose data comes back as
     * MOYUImagePayload and MOYUVideoPayload.
     */
    String IMG_UPLOAD = "sdk/v1/file/img_upload";
    String VIDEO_UPLOAD = "sdk/v1/file/video_upload";
    String PROACTIVE_EVALUATION = "sdk/v1/session/proactive_evaluation";
    String END_SESSION = "sdk/v1/session/end";
    //回调接口(serverIP:serverPort)
    String USER_INFO = "callback/user_info";
    /**
     * The callback paths form a separate group, reached through the same POST and field map
     * convention as the sdk/v1 calls.
     */
    String ORDERS = "callback/orders";
    String SUGGEST_QUESTION = "callback/suggest_question";
    String SESSION_LIST = "callback/session_list";

    /**
     * 用户注册
     */
    @POST(USER_REGISTER)
    @FormUrlEncoded
    Observable<GsonResult<UserRegisterPOJO>> userRegister(@FieldMap Map<String, Object> fieldMap);

    /**
     * 长连接节点信息
     */
    @POST(CM_INFO)
    @FormUrlEncoded
    Observable<GsonResult<CmInfo>> cmInfo(@FieldMap Map<String, Object> fieldMap);

    /**
     * 未读消息
     */
    @POST(UNREAD_MSG)
    @FormUrlEncoded
    Observable<GsonResult<MOYUUnReadMsg>> getUnReadMsg(@FieldMap Map<String, Object> fieldMap);

    /**
     * 文件上传token
     */
    @POST(ACCESS_TOKEN)
    @FormUrlEncoded
    Observable<GsonResult<WJAccessToken>> getAccessToken(@FieldMap Map<String, Object> fieldMap);

    /**
     * 发送评价
     */
    @POST(SEND_EVALUATE)
    @FormUrlEncoded
    Observable<GsonResult<Long>> sendEvaluateMsg(@FieldMap Map<String, Object> fieldMap);

    /**
     * 离线(历史)消息
     */
    @POST(OFFLINE_MSG)
    @FormUrlEncoded
    Observable<GsonResult<OfflineMsgPOJO>> getOfflineMsg(@FieldMap Map<String, Object> fieldMap);

    /**
     * 消息内容
     */
    @POST(MESSAGE_PAYLOAD)
    @FormUrlEncoded
    Observable<GsonResult<PayLoadPOJO>> getMessagePayLoad(@FieldMap Map<String, Object> fieldMap);

    /**
     * http发送消息
     */
    @POST(SEND_MESSAGE)
    @FormUrlEncoded
    Observable<GsonResult<String>> sendMessage(@FieldMap Map<String, Object> fieldMap);

    /**
     * 会话菜单
     */
    @POST(SESSION_MENUS)
    @FormUrlEncoded
    Observable<GsonResult<ArrayList<SessionMenuPOJO>>> sessionMenus(@FieldMap Map<String, Object> fieldMap);

    /**
     * 系统配置
     */
    @POST(SYSTEM_CONFIG)
    @FormUrlEncoded
    Observable<GsonResult<SystemConfigPOJO>> systemConfig(@FieldMap Map<String, Object> fieldMap);

    /**
     * 图片上传
     */
    @POST(IMG_UPLOAD)
    @Multipart
    Observable<GsonResult<MOYUImagePayload>> imgUpload(@Part("appKey") RequestBody appKey, @Part("namespace") RequestBody namespace,
                                                       @Part("sign") RequestBody sign, @Part MultipartBody.Part file);

    /**
     * 视频上传
     */
    @POST(VIDEO_UPLOAD)
    @Multipart
    Observable<GsonResult<MOYUVideoPayload>> videoUpload(@Part("appKey") RequestBody appKey, @Part("namespace") RequestBody namespace,
                                                         @Part("sign") RequestBody sign, @Part MultipartBody.Part file);

    /**
     * 主动邀评
     */
    @POST(PROACTIVE_EVALUATION)
    @FormUrlEncoded
    Observable<GsonResult<String>> proactiveEvaluation(@FieldMap Map<String, Object> fieldMap);

    /**
     * 结束会话
     */
    @POST(END_SESSION)
    @FormUrlEncoded
    Observable<GsonResult<String>> endSession(@FieldMap Map<String, Object> fieldMap);

    /**
     * The data is typed as a plain String, so any structure inside it must be parsed by the
     * caller.
     */
    @POST(USER_INFO)
    @FormUrlEncoded
    Observable<GsonResult<String>> getUserInfo(@FieldMap Map<String, Object> fieldMap);

    /**
     * Uses the same String-typed data as getUserInfo.
     */
    @POST(ORDERS)
    @FormUrlEncoded
    Observable<GsonResult<String>> getOrders(@FieldMap Map<String, Object> fieldMap);

    /**
     * Returns the suggestions as a list of SuggestQuestionPOJO.
     */
    @POST(SUGGEST_QUESTION)
    @FormUrlEncoded
    Observable<GsonResult<ArrayList<SuggestQuestionPOJO>>> suggestQuestion(@FieldMap Map<String, Object> fieldMap);

    /**
     * Returns the sessions as a list of MOYUSessionListPOJO.
     */
    @POST(SESSION_LIST)
    @FormUrlEncoded
    Observable<GsonResult<ArrayList<MOYUSessionListPOJO>>> getSessionList(@FieldMap Map<String, Object> fieldMap);
}
