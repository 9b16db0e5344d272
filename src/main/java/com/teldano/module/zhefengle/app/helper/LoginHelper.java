/*
 * Keeps the signed-in user's state on the device and drives the QQ and WeChat third-party login
 * flows. Nearly everything is stored in the private "user_info" SharedPreferences file; a few
 * values (VIP flag, privacy consent, summary, notification-dialog state) go to the
 * GLCommonVariables object store instead. login() is the single entry point after a server returns
 * a UserInfoPOJO, and logout() undoes it by resetting userId to -1, which is the sentinel
 * isLogin() checks. Network calls go through RetrofitHelper on the io scheduler with results
 * delivered on the main thread. Their Subscriptions are handed to the calling activity through
 * addSubscription.
 */
package com.teldano.module.zhefengle.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLPaymentTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLPaymentLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.MOYUServicesManager;
import com.teldano.module.zhefengle.app.pojo.EaseMobPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.NotifyDialogShowPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.BroadcastUtil;
import com.teldano.module.zhefengle.app.util.GLGetuiUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLPicDownloadUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.NumberUtil;
import com.teldano.module.zhefengle.app.util.SharedPreferencesUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.util.http.GLCookieUtil;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;
import com.teldano.module.zhefengle.app.view.RegisterDialog;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stateless static helper; its only in-memory state is the three static fields below, which live
 * for the process and are not persisted.
 */
public class LoginHelper {

    private static final int REGISTER_TYPE_QQ = 2;
    private static final int REGISTER_TYPE_WX = 1;
    /**
     * Set true only after a successful user-info refresh inside isLogin(), and reset by logout();
     * while false, isLogin() may start another refresh.
     */
    private static boolean isLoginFetchUserInfo = false;
    /**
     * Cached by getWXApi() so the WeChat API object is created once per process.
     */
    private static IWXAPI wxApi;
    /**
     * Used as SharedPreferences key names by saveCAMERA_SCAN/getCAMERA_SCAN and
     * saveALBUM_SHARE_PIC/getALBUM_SHARE_PIC.
     */
    public static String CAMERA_SCAN = "camera_scan";
    public static String ALBUM_SHARE_PIC = "album_share_pic";
    /**
     * 是否需要获取融云token
     */
    public static boolean needGetRongCloudToken = true;

    /**
     * Every preference key in this class lives in this one private "user_info" file, so keys
     * written by saveStaticResource share a namespace with the user fields.
     */
    public static SharedPreferences getUserInfoSharedPreferences(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * 判断App是否第一次启动
     *
     * @param context
     */
    public static boolean isFirstStart(Context context) {
        // Defaults to true, so a fresh install reports a first start until setFirstStart(context,
        // false) is called.
        return getUserInfoSharedPreferences(context).getBoolean("isFirstStart", true);
    }

    /**
     * 设置App是否第一次启动
     *
     * @param context
     * @param isFirstStart
     */
    public static void setFirstStart(Context context, boolean isFirstStart) {
        // apply() writes asynchronously; the in-memory value is visible to the next read
        // immediately, even before the disk write finishes.
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isFirstStart", isFirstStart);
        editor.apply();
    }

    /**
     * 是否需要处理悬浮窗
     * @param context
     * @return
     */
    public static boolean isHandlerOverlaysPermisssion(Context context) {
        // Defaults to false when never set.
        return getUserInfoSharedPreferences(context).getBoolean("isHandlerOverlaysPermisssion", false);
    }
    public static void setHandlerOverlaysPermisssion(Context context,boolean isHandlerOverlaysPermisssion) {
         SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isHandlerOverlaysPermisssion", isHandlerOverlaysPermisssion);
        editor.apply();
    }

    /**
     * App是否已经安装过
     *
     * @param context
     * @return
     */
    public static boolean isAppInstall(Context context) {
        // Defaults to false, the opposite default from isFirstStart.
        return getUserInfoSharedPreferences(context).getBoolean("appInstall", false);
    }

    /**
     * 设置App安装
     *
     * @param context
     * @param isAppInstall true表示App已经安装过
     */
    public static void setAppInstall(Context context, boolean isAppInstall) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("appInstall", isAppInstall);
        editor.apply();
    }

    /**
     * Saves the profile with both token and cookie before the identity, push-alias, easeModLogin
     * and MOYUServicesManager steps run. QQ/WeChat success paths and oldThirdBindPhone all funnel
     * through here.
     */
    public static void login(Context context, UserInfoPOJO userInfoPOJO) {
        saveUserInfo(context, userInfoPOJO, true, true);
        GLSensorsdataUtil.setIdentify(context);
        GLGetuiUtil.setPushTagAndAlias(context);
        easeModLogin(context);
        MOYUServicesManager.getInstance().init();
    }

    /**
     * Hands the subscription to the activity only when it is a GLParentActivity or
     * GLParentDiaActivity; for any other context the subscription is not registered anywhere.
     */
    private static void addSubscription(Context context, Subscription s) {
        if (context instanceof GLParentActivity) {
            ((GLParentActivity) context).addSubscription(s);
        } else if (context instanceof GLParentDiaActivity) {
            ((GLParentDiaActivity) context).addSubscription(s);
        }
    }

    private static void easeModLogin(final Context context) {
    }

    /**
     * Installs a provider that ignores the requested id s and builds an EaseUser from the stored
     * userName and userAvatar. Those values are read at each getUser call, so later profile saves
     * show up without reinstalling the provider.
     */
    public static void setEaseCurrentUser(final Context context) {
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String s) {
                EaseUser easeUser = new EaseUser(getUserName(context));
                easeUser.setAvatar(LoginHelper.getUserAvatar(context));
                return easeUser;
            }
        });
    }

    /**
     * A null profile is ignored entirely. Scalar fields are always overwritten, but token and
     * registerPopupInfo are only written when non-empty, so a response lacking them keeps the old
     * stored values. The cookie is written, removed, or left untouched depending on isSaveCookie.
     */
    public static void saveUserInfo(Context context, UserInfoPOJO userInfoPOJO, boolean isSaveToken, boolean isSaveCookie) {
        if (userInfoPOJO == null) {
            return;
        }
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putLong("userId", userInfoPOJO.getUserId());
        editor.putString("userName", userInfoPOJO.getUserName());
        editor.putInt("userSex", userInfoPOJO.getUserSex());
        editor.putString("userBirthday", userInfoPOJO.getUserBirthday());
        editor.putString("userAvatar", userInfoPOJO.getUserAvatar());
        editor.putInt("userScore", userInfoPOJO.getUserScore());
        editor.putString("userPhone", userInfoPOJO.getUserPhone());
        editor.putBoolean("newPeople",userInfoPOJO.isNewPeople());
        editor.putLong("moyuUserId",userInfoPOJO.getMoyuUserId());
        GLLog.trace("id__", "moyuUserid: " + userInfoPOJO.getMoyuUserId());
        // Labels are stored as JSON and read back by getUserLabel with a TypeToken.
        editor.putString("userLabel", GLJsonToObject.getModeltoJson(userInfoPOJO.getUserLabelList()));
        String modeltoJson = GLJsonToObject.getModeltoJson(userInfoPOJO.getRegisterPopupInfo());
        // Skipping an empty serialization keeps any popup info saved earlier; logout and
        // setRegisterInfoClear are what remove it.
        if(!TextUtils.isEmpty(modeltoJson)){
            editor.putString("registerPopupInfo", modeltoJson);
        }
        // When requested, an empty or null cookie list removes the stored cookie rather than
        // keeping a stale one; with isSaveCookie false, as in the isLogin refresh, the stored
        // cookie is kept.
        if (isSaveCookie) {
            List<Map<String, Object>> cookie = userInfoPOJO.getCookie();
            if (!GLListUtil.isEmpty(cookie)) {
                editor.putString("cookie", GLJsonToObject.getModeltoJson(cookie));
            } else {
                editor.remove("cookie");
            }
        }

        if (isSaveToken) {
            String token = userInfoPOJO.getToken();
            // An empty token never overwrites a stored one, so a profile refresh without a token
            // keeps the session.
            if (!TextUtils.isEmpty(token)) {
                editor.putString("token", token);
            }
        }


        // These fields are saved to GLCommonVariables, not to user_info, so the getters for them
        // (for example getSummary) read from that store.
        editor.apply();
        //保存邀请码、是否为手机号用户、简介信息
        GLCommonVariables.getIns().saveObject("inivtationCode",userInfoPOJO.getInivtationCode());
        GLCommonVariables.getIns().saveObject("isPhoneUser", userInfoPOJO.isPhoneUser());
        GLCommonVariables.getIns().saveObject("summary", userInfoPOJO.getSummary());
        //保存消息提醒信息
        String msgAlterJson = GLJsonToObject.getModeltoJson(userInfoPOJO.getMsgAlter());
        // msgAlter is kept as a JSON string, not as the object.
        GLCommonVariables.getIns().saveObject("msgAlter", msgAlterJson);
    }

    /**
     * Stores an arbitrary string under a caller-chosen key in user_info; getStaticResource returns
     * null when the key is absent.
     */
    public static void saveStaticResource(Context context, String key, String value) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStaticResource(Context context, String key) {
        return getUserInfoSharedPreferences(context).getString(key, null);
    }


    /**
     * 退出登录，清除本地用户信息以及QQ和微信的授权。
     *
     * @param context
     */
    public static void logout(Context context) {
        // Clearing the flag first means a later login in the same process refreshes user info
        // again in isLogin().
        isLoginFetchUserInfo = false;


        // Unbinds the current push alias before the user id is reset below.
        GLGetuiUtil.unBindAlias(context, GLGetuiUtil.getPushAlias(context));

        GLCookieUtil.clearCookies(context);
        // 用户退出时，也需要将自己保存的cookie清空
        clearCookie(context);
        GLSensorsdataUtil.resetSenDataDistinctId(context);
        MOYUServicesManager.getInstance().loginOut();
        ZFLApplication.getIns().isShanYanClickOtherLogin = false;
        SharedPreferencesUtil.getInstance(context).removeSP("moyu_last_message");

        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        // -1 is the logged-out sentinel that isLogin() and getUserId() rely on; moyuUserId goes
        // back to 0, the default used by getMOYUUserId.
        editor.putLong("userId", -1);
        editor.putLong("moyuUserId",0);

        // putString with a null value removes the key, so getRegisterPopupInfo afterwards parses
        // null.
        editor.putString("registerPopupInfo", null);
        GLPicDownloadUtil.getIns().clearDownLoadSuccessUrl();
        // Empty string matches getToken's default, so a logged-out read returns "" either way.
        editor.putString("token", "");
        editor.apply();

        getTencent(context).logout(context);
        // The cast to Activity throws for a non-Activity context; the catch logs it and lets the
        // payment reset below still run.
        try {
            UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.WEIXIN, null);
        } catch (Exception e) {
            GLLog.trace("crash__", "微信授权 context 转换异常");
        }

        GLPaymentLogic.setDefaultPayment(GLPaymentTypeEnum.PAY_UNKOWN.value);// 重置默认支付方式
    }


    /**
     * 用户id，保存在user_info的xml中，未登录时为-1
     *
     * @param context
     * @return
     */
    public static long getUserId(Context context) {
        // -1 when never logged in or after logout.
        return getUserInfoSharedPreferences(context).getLong("userId", -1);
    }

    /**
     * 用户token，保存在user_info的xml中
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) {
        return getUserInfoSharedPreferences(context).getString("token", "");
    }

    /**
     * Returns false only for the -1 sentinel; any other stored id counts as logged in at once. For
     * a stored newPeople user, the first call in a process also starts a background refresh of the
     * profile. Each call made before that refresh succeeds starts another request. The return
     * value does not wait for the result.
     */
    public static boolean isLogin() {
        // Uses the application context because callers need not pass one; this means
        // addSubscription below finds no activity and the subscription is not tracked.
        Context context = ZFLApplication.getIns().getApplicationContext();
        long userId = getUserId(context);
        if (userId == -1) {//如果用户的id为-1
            return false;//未登录
        }

        if (isLoginFetchUserInfo) {//本次启动已经重新获取过用户信息
            return true;
        }

        boolean newPeople = isNewPeople(context);
        if (newPeople) {
            final Map<String, Object> params = new LinkedHashMap<String, Object>();
            params.put("userId", userId);
            Subscription s = RetrofitHelper.getHttpsApi().fetchUserInfo("user/info/get_user_info.html", RetrofitHelper.getRequestParams(context, params))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<UserInfoPOJO>(context) {

                        @Override
                        public void success(GsonResult<UserInfoPOJO> gsonResult) {
                            super.success(gsonResult);
                            UserInfoPOJO userInfoPOJO = gsonResult.getModel();
                            // isSaveCookie is false here so the stored cookie survives the
                            // refresh, while a returned non-empty token still replaces the saved
                            // one.
                            LoginHelper.saveUserInfo(context, userInfoPOJO, true, false);
                            setEaseCurrentUser(context);
                            isLoginFetchUserInfo = true;
                        }

                        @Override
                        public void failure(GsonResult<UserInfoPOJO> gsonResult) {
                            super.failure(gsonResult);
                        }
                    });

            addSubscription(context, s);
        }

        if (needGetRongCloudToken) {
            needGetRongCloudToken = false;
            easeModLogin(context);
        }
        return true;

    }

    /**
     * 是否是VIP会员
     * @return
     */
    public static boolean isVip(){
        // The cast assumes the stored value is a Boolean; a value of another type would throw
        // here, unlike getIsPrivacy which catches it.
        return (boolean)GLCommonVariables.getIns().readObject("isVip",false);
    }

    /**
     * 设置是否为VIP会员
     * @param isVip
     */
    public static void setVip(boolean isVip){
        GLCommonVariables.getIns().saveObject("isVip",isVip);
    }

    /**
     * 保存同意隐私协议的时间
     * @param time
     */
    public static void setPrivacy(String time){
        Log.i("privacyTime", "privacyTime: "+time);
        GLCommonVariables.getIns().saveObject("isAgreePrivacyDate",time);
    }

    /**
     * 查看隐私协议同意的时间
     * @return
     */
    public static String getPrivacyTime(){
        try {
            // The catch turns a non-String stored value into "" instead of a ClassCastException.
            return (String)GLCommonVariables.getIns().readObject("isAgreePrivacyDate","");
        } catch (Exception e) {

            return "";
        }
    }
    /**
     * 设置隐私协议是否同意
     * @param isPrivacy
     */
    public static void setAgreePrivacy(boolean isPrivacy){
        GLCommonVariables.getIns().saveObject("isAgreePrivacy",isPrivacy);
    }
    /**
     * 是否同意隐私协议
     * @return
     */
    public static boolean getIsPrivacy(){
        try {
            // A stored value of another type, which would fail the cast, falls back to "not
            // agreed".
            return (boolean)GLCommonVariables.getIns().readObject("isAgreePrivacy",false);
        } catch (Exception e) {

            return false;
        }

    }

    /**
     * 去同意隐私协议的activity
     * @param context
     * @return   true 尚未同意隐私协议，false 已经同意
     */
    public static boolean toAgreePrivacyActivty(Context context){
            // Returns true whenever consent is missing, even for a non-Activity context where no
            // screen is opened, so callers should stop their own flow on true.
            if(!getIsPrivacy()){
                if (context instanceof Activity ) {
                    GLToActivityUtils.toAgreePrivacyActivity((Activity) context);
                }
                return true;
            }
        return false;
    }
    /**
     * 展示隐私政策的弹窗
     *
     * @return
     */
    public static boolean isShowPrivacy() {
        //获取同意隐私协议的时间
        String time = getPrivacyTime();
        if ("first".equals(time)) {
            return false;
        }
        StaticResourcePOJO staticResource = GLStaticResourceUtil.getIns().getStaticResource();
        //如果获取不到时间数据，或者隐私是有更新，则显示更新
        if (staticResource == null || (staticResource != null && staticResource.getPrivacy_agreement_change_time() != null && !staticResource.getPrivacy_agreement_change_time().equals(time))) {
            return true;
        }
        return false;
    }


    /**
     * The account goes to user_info but the VIP flag goes to GLCommonVariables, so isVip() reads
     * it from there.
     */
    public static void saveEaseMobInfo(Context context, EaseMobPOJO eMobPOJO) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("easeMobAccount", eMobPOJO.getAccount());
        // 同时保存是否是vip会员

        setVip(eMobPOJO.isVip());
        editor.apply();
    }

    public static String getUserName(Context context) {
        return getUserInfoSharedPreferences(context).getString("userName", null);
    }

    /**
     * 用户简介
     * @param context
     * @return
     */
    public static String getSummary(Context context) {
        // Returns "" when no summary was saved by saveUserInfo.
        return (String)GLCommonVariables.getIns().readObject("summary", "");
    }

    /**
     * @param context
     * @return -1 未设置  1 男性
     */
    public static int getUserSex(Context context) {
        // Defaults to -1 when no profile was saved; only 1 is treated as male by getDefaultAvatar.
        return getUserInfoSharedPreferences(context).getInt("userSex", -1);
    }

    public static String getUserBirthday(Context context) {
        return getUserInfoSharedPreferences(context).getString("userBirthday", null);
    }

    public static String getUserAvatar(Context context) {
        return getUserInfoSharedPreferences(context).getString("userAvatar", null);
    }
    /**
     * 0 means no id, the same value logout writes.
     */
    public static long getMOYUUserId(Context context) {
        return getUserInfoSharedPreferences(context).getLong("moyuUserId", 0);
    }
    public static void setMOYUUserId(Context context,long id) {
        getUserInfoSharedPreferences(context).edit().putLong("moyuUserId", id).apply();
    }

    public static String getRegisterImg(Context context) {
        // Returns "" when the key was never written.
        return getUserInfoSharedPreferences(context).getString("registerImg", "");
    }

    public static void setRegisterInfoClear(Context context) {
        // Putting null removes the key, matching what logout does for the same field.
        getUserInfoSharedPreferences(context).edit().putString("registerPopupInfo", null).apply();
    }

    public static int getUserScore(Context context) {
        // -1 means no score was saved.
        return getUserInfoSharedPreferences(context).getInt("userScore", -1);
    }

    public static String getUserPhone(Context context) {
        return getUserInfoSharedPreferences(context).getString("userPhone", null);
    }

    public static void setUserPhone(Context context, String phone) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("userPhone", phone);
        editor.apply();
    }

    public static boolean isNewPeople(Context context){
        // Defaults to false, so isLogin skips the profile refresh when no profile has been saved.
        return getUserInfoSharedPreferences(context).getBoolean("newPeople",false);
    }
    public static String getEaseMobAccount(Context context) {
        return getUserInfoSharedPreferences(context).getString("easeMobAccount", null);
    }

    public static List<LabelPOJO> getUserLabel(Context context) {
        // The anonymous TypeToken subclass keeps the generic List<LabelPOJO> type, which Gson
        // needs to build LabelPOJO elements instead of untyped maps.
        return GLJsonToObject.getJsonToModel(getUserInfoSharedPreferences(context).getString("userLabel", null), new TypeToken<List<LabelPOJO>>() {
        });
    }



    public static UserInfoPOJO.RegisterPopupInfoPOJO getRegisterPopupInfo(Context context) {
        return GLJsonToObject.getJsonToModel(getUserInfoSharedPreferences(context).getString("registerPopupInfo", null), new TypeToken<UserInfoPOJO.RegisterPopupInfoPOJO>() {
        });
    }


    /**
     * The value is kept as a JSON string; on first use a default object built from fixed early
     * dates with all flags true is persisted and returned, so later calls parse that stored copy.
     */
    public static NotifyDialogShowPOJO getNotifyDialogShowPOJO(Context context) {
        Object readObject = GLCommonVariables.getIns().readObject("NotifyDialogShowPOJO", null);

        if (readObject == null) {
            NotifyDialogShowPOJO notifyDialogShowPOJO = new NotifyDialogShowPOJO(new Date(0, 1, 1), true, true, new Date(0, 1, 1), true, true);
            setNotifyDialogShowPOJO(notifyDialogShowPOJO);
            return notifyDialogShowPOJO;
        }
        String readObjectJsonString = (String) readObject;
        return GLJsonToObject.getJsonToModel(readObjectJsonString, new TypeToken<NotifyDialogShowPOJO>() {
        });
    }

    public static void setNotifyDialogShowPOJO(NotifyDialogShowPOJO notifyDialogShowPOJO) {
        String toJson = GLJsonToObject.getModeltoJson(notifyDialogShowPOJO);
        GLCommonVariables.getIns().saveObject("NotifyDialogShowPOJO", toJson);
    }

    /**
     * Sex 1 picks the male drawable; every other value, including -1 for unset, picks the other
     * one. The application context is used so no caller context is needed.
     */
    public static int getDefaultAvatar() {
        Context context = ZFLApplication.getIns().getApplicationContext();
        boolean isMan = (1 == getUserSex(context));
        return isMan ? R.drawable.nan_tou_xiang : R.drawable.nv_tou_xiang;
    }

    /**
     * Same sex rule as the no-arg overload, but the male case maps to a different drawable and the
     * result is a loaded Drawable, not an id.
     */
    public static Drawable getDefaultAvatar(Context context) {
        boolean isMan =
          (1 == getUserSex(context));
        int targetId = isMan ? R.drawable.ease_default_avatar : R.drawable.nv_tou_xiang;
        return context.getResources().getDrawable(targetId);
    }

    /**
     * Returns null for a missing or empty stored value. saveUserInfo writes the list from
     * Map<String, Object> entries, but it is read back here as Map<String, String>.
     */
    public static List<Map<String, String>> getCookie(Context context) {
        String cookieByJson = getUserInfoSharedPreferences(context).getString("cookie", null);
        if (TextUtils.isEmpty(cookieByJson)) {
            return null;
        }

        return GLJsonToObject.getJsonToModel(cookieByJson, new TypeToken<List<Map<String, String>>>() {
        });
    }

    /**
     * Both edits target the same key in one editor, and the later remove replaces the pending put,
     * so the key ends up absent and getCookie returns null.
     */
    public static void clearCookie(Context context) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("cookie", "");
        editor.remove("cookie");
        editor.apply();
    }

    public static void saveCAMERA_SCAN(Context context, boolean isOpen) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean(CAMERA_SCAN, isOpen);
        editor.apply();
    }
    public static boolean getCAMERA_SCAN(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean(CAMERA_SCAN, false);
    }
    public static void saveALBUM_SHARE_PIC(Context context, boolean isOpen) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean(ALBUM_SHARE_PIC, isOpen);
        editor.apply();
    }
    public static boolean getALBUM_SHARE_PIC(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean(ALBUM_SHARE_PIC, false);
    }
    /**
     * Defaults to false when never set.
     */
    public static void savePersonalise(Context context, boolean isOpen) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("Personalise", isOpen);
        editor.apply();
    }
    public static boolean getPersonalise(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("Personalise", false);
    }


    // 第三方登录的操作
    // qq登录 开始
    public static Tencent getTencent(Context context) {
        // Creates the QQ API object on each call from the configured app id; logout uses it only
        // to clear the QQ session.
        return Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    public static void saveQQOpenId(Context context, String openId) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("qqOpenId", openId);
        editor.apply();//qq登录用的
    }

    public static String getQQOpenId(Context context) {
        return getUserInfoSharedPreferences(context).getString("qqOpenId", null);
    }

    public static void saveQQAccessToken(Context context, String accessToken) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("qqAccessToken", accessToken);
        editor.apply();
    }

    public static String getQQAccessToken(Context context) {
        return getUserInfoSharedPreferences(context).getString("qqAccessToken", null);
    }

    /**
     * expiresIn is in seconds and is turned into an absolute end time in milliseconds. Example:
     * 7200 saved at time t gives t + 7,200,000.
     */
    public static void saveQQExpiresIn(Context context, long expiresIn) {
        long endTime = System.currentTimeMillis() + expiresIn * 1000;
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putLong("endTime", endTime);
        editor.apply();
    }

    /**
     * Returns null when nothing was saved, otherwise the remaining seconds as a string. The value
     * can be negative once the end time has passed: an end time 5,000 ms in the past gives "-5".
     */
    public static String getQQExpiresIn(Context context) {
        long endTime = getUserInfoSharedPreferences(context).getLong("endTime", -1);
        if (endTime == -1) {
            return null;
        }
        return "" + (endTime - System.currentTimeMillis()) / 1000;
    }
    // qq登录 结束

    // 微信登录 开始
    public static IWXAPI getWXApi(Context context) {
        // Created from the application context so the cached static object does not hold an
        // activity.
        if (wxApi == null)
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WX_APP_ID", true);
        // registerApp runs on every call, not only when the object is first created.
        wxApi.registerApp("YOUR_WX_APP_ID");
        return wxApi;
    }

    public static void saveWXOpenId(Context context, String wxOpenId) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("wxOpenId", wxOpenId);
        editor.apply();//微信登陆用的
    }

    public static String getWXOpenId(Context context) {
        return getUserInfoSharedPreferences(context).getString("wxOpenId", null);
    }

    public static void saveWXUnionId(Context context, String wxUnionId) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("wxUnionId", wxUnionId);
        editor.apply();//微信登陆用的
    }

    public static String getWXUnionId(Context context) {
        return getUserInfoSharedPreferences(context).getString("wxUnionId", null);
    }

    //第一次进入注册界面的隐私策略是否为选中状态，默认为选中
    public static void saveFirstPrivacyToggleStatus(Context context, boolean status) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("first", status);
        editor.apply();
    }

    public static boolean getFirstPrivacyToggleStatus(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("first", true);
    }


    public static void saveWXAccessToken(Context context, String accessToken) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("wxAccessToken", accessToken);
        editor.apply();//微信登陆用的
    }

    public static String getWXAccessToken(Context context) {
        return getUserInfoSharedPreferences(context).getString("wxAccessToken", null);
    }

    // 微信登录 结束


    public static void handleQQSuccess(final Context context, Map<String, String> tokenDic) {
        final String qqOpenId = tokenDic.get("openid");
        saveQQOpenId(context, qqOpenId);
        saveQQAccessToken(context, tokenDic.get("access_token"));
        saveQQExpiresIn(context, NumberUtil.getLongQuietly(tokenDic, "expires_in"));
        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("qqOpenId", qqOpenId);
        params.put("qqAccessToken", tokenDic.get("access_token"));
        Subscription s = RetrofitHelper.getHttpsApi().qqLogin("login/qq_login.html", RetrofitHelper.getRequestParams(context, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserInfoPOJO>(context) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> gsonResult) {
                        super.success(gsonResult);
                        String message = gsonResult.getMessage();
                        String code = gsonResult.getCode();
                        UserInfoPOJO userInfoModel = gsonResult.getModel();
                        StaticResourcePOJO staticResource = GLStaticResourceUtil.getIns().getStaticResource();
                        // On "success", a user with no phone goes to the bind-phone flow if
                        // bind_phone_switch is on. Otherwise the login completes without a bind
                        // prompt.
                        if ("success".equals(code)) {// QQ登录成功
                            if (staticResource != null && staticResource.isBind_phone_switch() && TextUtils.isEmpty(userInfoModel.getUserPhone())) {
                                oldThirdBindPhone(context, userInfoModel);
                            } else {
                                ToastUtil.showToast("登录成功");
                               qqLoginSuccess(gsonResult, message, context, qqOpenId,false);
                            }
                        } else if ("NEED_MOBILE".equals(code)) {// 需要绑定手机号
                            if (userInfoModel != null) {
                                if (staticResource != null && staticResource.isBind_phone_switch()) {
                                    oldThirdBindPhone(context, userInfoModel);
                                } else {
                                    qqLoginSuccess(gsonResult, message, context, qqOpenId,true);
                                }
                            } else {
                                // 跳转到绑定界面
                                Intent bindIntent = new Intent();
                                bindIntent.putExtra("from", "new_bind");
                                bindIntent.putExtra("type", "qq");
                                GLToActivityUtils.toBindActivity(context, bindIntent);
                            }

                        }

                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> gsonResult) {
                        super.failure(gsonResult);
                    }
                });

        addSubscription(context, s);
    }

    /**
     * context must be an Activity because of the cast below. The order matters: login, set result
     * 12, pop the activity, and only then fetch the last activity, so the register popup lands on
     * the page beneath. Finally the shop cart reload is broadcast and, if showBind, the bind
     * screen opens. A null model only shows the server message.
     */
    private static void qqLoginSuccess(GsonResult<UserInfoPOJO> gsonResult, String message, Context context, String qqOpenId, final boolean showBind) {
        UserInfoPOJO userInfoModel1 = gsonResult.getModel();
        if (userInfoModel1 != null) {
            LoginHelper.login(context, userInfoModel1);
            Activity activity = (Activity) context;
            activity.setResult(12, activity.getIntent() == null ? new Intent() : new Intent(activity.getIntent()));
            GLViewManager.getIns().pop(activity);
            // 有注册弹窗图片时在上一个页面展示
            if (userInfoModel1.getRegisterPopupInfo() != null && userInfoModel1.getRegisterPopupInfo().getImg() != null) {
                Activity lastActivity = GLViewManager.getIns().getLastActivity();
                // The activity now on top must be a FragmentActivity for this cast to succeed.
                new RegisterDialog().showRegisterPic((FragmentActivity) lastActivity, userInfoModel1.getRegisterPopupInfo());
            }
            Intent reloadIntent = new Intent();
            reloadIntent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
            context.sendBroadcast(reloadIntent);
            if (showBind) {
                // 跳转到绑定界面
                Intent bindIntent = new Intent();
                bindIntent.putExtra("from", "old_bind");
                bindIntent.putExtra("type", "qq");
                GLToActivityUtils.toBindActivity(context, bindIntent);
            }
        } else {
            GLCommonManager.makeText(context, message);
        }
    }

    /**
     * Same flow as handleQQSuccess, with two differences: the unionid is also stored and sent, and
     * a "success" code completes the login without checking the phone-binding switch.
     */
    public static void handleWXSuccess(final Context context, Map<String, String> tokenDic) {
        final String wxOpenId = tokenDic.get("openid");
        final String wxUnionId = tokenDic.get("unionid");
        final String wxAccessToken = tokenDic.get("access_token");
        saveWXOpenId(context, wxOpenId);
        saveWXAccessToken(context, wxAccessToken);
        saveWXUnionId(context, wxUnionId);

        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Fixed "op" value sent with every WeChat login request.
        params.put("op", "wx");
        params.put("wxOpenId", wxOpenId);
        params.put("wxUnionId", wxUnionId);
        params.put("wxAccessToken", wxAccessToken);
        Subscription s = RetrofitHelper.getHttpsApi().wxLogin("login/wx_login.html", RetrofitHelper.getRequestParams(context, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserInfoPOJO>(context) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> gsonResult) {
                        super.success(gsonResult);
                        String code = gsonResult.getCode();
                        UserInfoPOJO userInfoModel = gsonResult.getModel();
                        StaticResourcePOJO staticResource = GLStaticResourceUtil.getIns().getStaticResource();
                        if ("success".equals(code)) {// 微信登录成功
                            ToastUtil.showToast("登录成功");
                            wxLoginSuccess(gsonResult, gsonResult.getMessage(), context, wxOpenId, wxUnionId,false);
                        } else if ("NEED_MOBILE".equals(code)) {// 需要绑定手机号
                            // NEED_MOBILE branches exactly as in the QQ flow, with "wx" as the
                            // bind type.
                            if (userInfoModel != null) {
                                if (staticResource != null && staticResource.isBind_phone_switch()) {
                                    oldThirdBindPhone(context, userInfoModel);
                                } else {
                                    wxLoginSuccess(gsonResult, gsonResult.getMessage(), context, wxOpenId, wxUnionId,true);
                                }
                            } else {
                                // 跳转到绑定界面
                                Intent bindIntent = new Intent();
                                bindIntent.putExtra("from", "new_bind");
                                bindIntent.putExtra("type", "wx");
                                GLToActivityUtils.toBindActivity(context, bindIntent);
                            }

                        }
                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> gsonResult) {
                        super.failure(gsonResult);
                    }
                });

        addSubscription(context, s);
    }

    /**
     * Mirrors qqLoginSuccess step for step with "wx" as the bind type; wxOpenId and wxUnionId are
     * accepted but not read here.
     */
    private static void wxLoginSuccess(GsonResult<UserInfoPOJO> gsonResult, String message, Context context, String wxOpenId, String wxUnionId, final boolean showBind) {


        UserInfoPOJO userInfoModel1 = gsonResult.getModel();
        if (userInfoModel1 != null) {
            LoginHelper.login(context, userInfoModel1);
            Activity activity = (Activity) context;
            activity.setResult(12, activity.getIntent() == null ? new Intent() : new Intent(activity.getIntent()));
            GLViewManager.getIns().pop(activity);
            // 有注册弹窗图片时在上一个页面展示
            if (userInfoModel1.getRegisterPopupInfo() != null && userInfoModel1.getRegisterPopupInfo().getImg() != null) {
                Activity lastActivity = GLViewManager.getIns().getLastActivity();
                new RegisterDialog().showRegisterPic((FragmentActivity) lastActivity, userInfoModel1.getRegisterPopupInfo());
            }
            Intent reloadIntent = new Intent();
            reloadIntent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
            context.sendBroadcast(reloadIntent);
            if (showBind) {
                // 跳转到绑定界面
                Intent bindIntent = new Intent();
                bindIntent.putExtra("from", "old_bind");
                bindIntent.putExtra("type", "wx");
                GLToActivityUtils.toBindActivity(context, bindIntent);
            }
        } else {
            GLCommonManager.makeText(context, message);
        }
    }

    /**
     * Logs the user in before sending them to phone binding, so the bind screen runs with a
     * session. Unlike the success helpers, this always copies the activity's intent (no null
     * check). It sends the register-success broadcast only when getIsRegister() is above 0. The
     * reload broadcast is limited to this app's package and carries the user model.
     */
    private static void oldThirdBindPhone(Context context, UserInfoPOJO userInfoModel) {
        login(context, userInfoModel);
        Activity activity = (Activity) context;
        activity.setResult(12, new Intent(activity.getIntent()));

        Intent intent = new Intent();
        if (userInfoModel.getIsRegister() > 0) {
            BroadcastUtil.setBroadcast(activity, "module.zhefengle.on_register_success_action");
        }
        intent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("param-value", userInfoModel);
        activity.sendBroadcast(intent);
        //自己后退一页
        GLViewManager.getIns().pop(activity);
        //跳转到 绑定手机页面
        Intent userIdIntent = new Intent();
        // The id is passed as a string extra, so an id of 42 becomes "42".
        userIdIntent.putExtra("userId", userInfoModel.getUserId() + "");
        GLToActivityUtils.toBindActivity(context, userIdIntent);
    }


    //服务端提醒已提示
    public static void saveTipsOffTime(Context context, String saveTipsOffTime) {
        // Stores the server tip time as given; getTipsOffTime returns "" when it was never saved.
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("offTipsTime", saveTipsOffTime);
        editor.apply();
    }

    public static String getTipsOffTime(Context context) {
        return getUserInfoSharedPreferences(context).getString("offTipsTime", "");
    }

    public static String getPrivacyPolicy() {

        // The fixed page address is passed through StringUtils.replaceH5Url before use.
        return StringUtils
                .replaceH5Url("http://m.shop.example/#/statement/privacyPolicy?platform=1");
    }
}
