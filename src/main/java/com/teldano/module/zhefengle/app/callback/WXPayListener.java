/*
 * Receives the response of a WeChat Pay request, including mini-program payment.
 */
package com.teldano.module.zhefengle.app.callback;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付（含小程序支付）结果回调
 */
public interface WXPayListener {
    void onResp(BaseResp resp);
}
