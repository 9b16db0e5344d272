/*
 * Holds process-wide payment settings in one shared instance. builder() returns that instance, and
 * each setter writes its field and returns the same instance, so calls chain and later reads see
 * the last value set. Defaults are the PRO environment, H5 disabled, no WeChat API and an empty
 * channel set.
 */
package com.tellevik.upbc.cashier;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class TellevikPayConfig {
    private static TellevikPayConfig payConfig = new TellevikPayConfig();
    private IWXAPI iwxapi;
    private boolean enablePgH5 = false;
    private TellevikEnv env = TellevikEnv.PRO;
    private Set<TellevikPayChannel> payChannelSet = new HashSet<>();

    private TellevikPayConfig() {
    }

    public static TellevikPayConfig builder() {
        return payConfig;
    }

    /**
     * 创建微信 API 实例
     *
     * @param context 应用上下文
     * @param appId   微信应用Id
     * @return 当前 config
     */
    public TellevikPayConfig createWXAPI(Context context, String appId) {
        // The WeChat API stays null until this is called, so getIWXAPI() returns null before then.
        payConfig.iwxapi = WXAPIFactory.createWXAPI(context, appId);
        return payConfig;
    }

    public TellevikPayConfig enablePgH5(boolean enable) {
        payConfig.enablePgH5 = enable;
        return payConfig;
    }

    public TellevikPayConfig env(TellevikEnv env) {
        payConfig.env = env;
        return payConfig;
    }

    /**
     * Repeated calls add to the set rather than replace it, and duplicates collapse. A null array
     * is skipped.
     */
    public TellevikPayConfig filter(TellevikPayChannel... payChannels) {
        if (payChannels != null)
            payConfig.payChannelSet.addAll(Arrays.asList(payChannels));
        return payConfig;
    }

    public TellevikEnv getEnv() {
        return payConfig.env;
    }

    public IWXAPI getIWXAPI() {
        return payConfig.iwxapi;
    }

    /**
     * Returns the shared set itself, so a caller's changes to it affect the config.
     */
    public Set<TellevikPayChannel> getPayChannelSet() {
        return payConfig.payChannelSet;
    }

    public boolean isEnablePgH5() {
        return payConfig.enablePgH5;
    }
}
