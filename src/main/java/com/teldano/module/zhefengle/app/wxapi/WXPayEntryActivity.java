/*
 * Receives payment results: initView registers the app with the SDK and passes the launching
 * intent to handleIntent, which dispatches the result to onResp on this activity. onResp forwards
 * the response to the app's WXPayListener, signals the old payment page's handler once and closes
 * this activity.
 */
package com.teldano.module.zhefengle.app.wxapi;

import android.os.Handler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.WXPayListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;

public class WXPayEntryActivity extends GLParentActivity implements IWXAPIEventHandler {

    // 旧支付页（PaymentModeSelectionAct）交来的 handler：1 结束 loading，2 关闭支付页
    private static Handler sLoadingHandler;

    public static void setLoadingHandler(Handler handler) {
        sLoadingHandler = handler;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            // Exceptions from creating the API or handling the intent are printed and not
            // rethrown.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        WXPayListener payListener = mApp.getWXPayListener();
        if (payListener != null) {
            payListener.onResp(baseResp);
        }
        if (sLoadingHandler != null) {
            // ERR_OK sends 2 and any other error code sends 1.
            sLoadingHandler.sendEmptyMessage(baseResp.errCode == BaseResp.ErrCode.ERR_OK ? 2 : 1);
            sLoadingHandler = null;
        }
        // Popped after both notifications, whatever the result.
        GLViewManager.getIns().pop(this);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }
}
