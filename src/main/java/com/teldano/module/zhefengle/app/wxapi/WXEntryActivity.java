/*
 * Handles responses routed to this activity: a type 19 response is parsed as a mini program result
 * and passed to the app's WXPayListener, while every other type goes to the superclass.
 */
package com.teldano.module.zhefengle.app.wxapi;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.callback.WXPayListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.MiniResultPOJO;
import com.teldano.module.zhefengle.app.util.GLLog;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // 19: 从小程序返回
        if (baseResp.getType() == 19) {
            // The pending order number is cleared before parsing, whether or not parsing succeeds.
            ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
            WXLaunchMiniProgram.Resp miniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =miniProgramResp.extMsg;
            GLLog.trace("hhhhh", "uuuuu===" + extraData);
            try {
                // A null or empty extMsg makes Gson return null, and bean.toString() then throws,
                // landing in the catch below.
                MiniResultPOJO bean =new Gson().fromJson(extraData, MiniResultPOJO.class);
                GLLog.trace("MiniResultPOJO", bean.toString());
                WXPayListener payListener = ZFLApplication.getIns().getWXPayListener();
                if (payListener != null) {
                    payListener.onResp(bean);
                }
            }catch (Exception e){
                WXPayListener payListener = ZFLApplication.getIns().getWXPayListener();
                if (payListener != null) {
                    // Any failure while parsing or in the listener call reports a MiniResultPOJO
                    // built with -3 instead.
                    payListener.onResp(new MiniResultPOJO(-3));
                }
                e.printStackTrace();
            }
            // The activity pops itself after delivery, on success and failure alike.
            GLViewManager.getIns().pop(this);
        }else{
            super.onResp(baseResp);
        }
    }
}
