/*
 * Shows a notice screen with the customer-service hotline and a single way out: the back view,
 * which logs the user out and opens the login or register flow.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.http.GLTokenExpiredUtil;

public class WarnActivity extends GLParentActivity {

    private TextView call;
    private RelativeLayout back;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_warn);
        call = (TextView) findViewById(R.id.call);
        back = (RelativeLayout) findViewById(R.id.back);
        // Read once from static resources; the text shows even when blank, but a tap dials only
        // when the number is not blank.
        final String hotLine = GLStaticResourceUtil.getIns().getHotLine();
        call.setText("联系客服：" + hotLine);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(hotLine)) {
                    callPhone(hotLine);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接返回登录页面
                GLViewManager.getIns().pop(WarnActivity.this);
                LoginHelper.logout(mContext);
                ZFLApplication.getIns().isShanYanClickOtherLogin = false;
                //跳转到正常的页面
                GLViewManager.getIns().popAllLoginActivity();
                GLTokenExpiredUtil.toUserLoginOrRegister(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        // With swipe-back and the toolbar both off, and the back key swallowed below, the back
        // view is the only exit.
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回事件
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + number));
        startActivity(phoneIntent);
    }
}
