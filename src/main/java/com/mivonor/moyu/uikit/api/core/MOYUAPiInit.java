/*
 * Chains three HttpManager calls in order: user registration, then cmInfo, then system config for
 * the current appKey. Each step starts only from the previous step's onSuccess, so the listener
 * gets onSuccess once after all three succeed, or onError with the message of the first failing
 * step, after which later steps never run. getUnReadMsg is a separate single call.
 */
package com.mivonor.moyu.uikit.api.core;

import android.text.TextUtils;

import com.mivonor.moyu.uikit.http.helper.HttpManager;
import com.mivonor.moyu.uikit.http.helper.MOYURequestCallback;
import com.mivonor.moyu.uikit.http.pojo.SystemConfigPOJO;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;

import java.util.Map;
import java.util.TreeMap;

/**
 * 接口初始化：用户注册 -> 长连接节点(cmInfo) -> 系统配置，全部成功后回调
 */
public class MOYUAPiInit {

    public interface onApiListener {
        void onSuccess();

        void onError(String errorMessage);
    }

    public interface onUnReadMessageListener {
        void onLastUnReadMessage(MOYUUnReadMsg msg);

        void onError(String errorMessage);
    }

    public static void init(final onApiListener listener) {
        // TreeMap keeps the parameters sorted by key.
        Map<String, Object> params = new TreeMap<>();
        // Reads the ID set through MOYUIMKit.setUserID; without that call the empty default is
        // sent.
        params.put("userID", MOYUIMKit.getInstance().getUserID());
        params.put("deviceID", MOYUIMClient.getInstance().getCurrentDeviceID());
        HttpManager.getInstance().userRegister(params, new MOYURequestCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                HttpManager.getInstance().cmInfo(new MOYURequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        HttpManager.getInstance().systemConfig(MOYUConfigEntity.appKey, new MOYURequestCallback<SystemConfigPOJO>() {
                            @Override
                            public void onSuccess(SystemConfigPOJO response) {
                                // The config response itself is not used here.
                                listener.onSuccess();
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                listener.onError(errorMsg);
                            }

                            // onFinish is left empty at every step; completion is signalled only
                            // through the listener.
                            @Override
                            public void onFinish() {
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // A cmInfo failure ends the chain here, so system config is never
                        // requested.
                        listener.onError(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 查询用户在某店铺(空为平台客服)的未读消息
     */
    public static void getUnReadMsg(String userId, String shopId, final onUnReadMessageListener listener) {
        Map<String, Object> params = new TreeMap<>();
        params.put("userID", userId);
        // An empty shopId is left out of the params entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shopID", shopId);
        }
        HttpManager.getInstance().getUnReadMsg(params, new MOYURequestCallback<MOYUUnReadMsg>() {
            @Override
            public void onSuccess(MOYUUnReadMsg response) {
                listener.onLastUnReadMessage(response);
            }

            @Override
            public void onFailed(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
