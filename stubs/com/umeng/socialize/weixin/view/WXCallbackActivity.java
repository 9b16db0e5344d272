// Stand-in for the UMeng share SDK, not served by Maven: the WeChat callback screen (wxapi.WXEntryActivity's base).
// WeChat answers arrive through onReq/onResp; the screen closes once it has handled one.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answer dropped; UMeng's screen first hands it to its WeChat handler.
        finish();
    }
}
