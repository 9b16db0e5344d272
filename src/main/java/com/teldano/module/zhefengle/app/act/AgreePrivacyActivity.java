/*
 * Shows the privacy-policy consent screen. A clickable span in the tip text opens the policy in
 * GLWebViewShowPrivacyActivity. Agreeing stores the policy change time when it is available, sets
 * the agreement flag, calls GLInitialize.initSensitiveSDK and closes the screen. Refusing only
 * closes it. The back key is swallowed, so one of the two buttons must be used. All setup happens
 * in onCreate, and initData and initView are empty.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.GLInitialize;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.NoDoubleClickUtil;

/**
 * 用户同意隐私政策页面
 */
public class AgreePrivacyActivity extends GLParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        setContentView(R.layout.activity_agreen_privacy);
        TextView privacySureBtn = (TextView) findView(R.id.privacy_sure_btn);
        TextView privacyNoBtn = (TextView) findView(R.id.privacy_no_btn);
        TextView tv = (TextView) findView(R.id.tip);

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder style = new SpannableStringBuilder(tv.getText().toString().trim());
        // 点击《隐私政策》
        style.setSpan(new PrivacyPolicyTextClick(), 2, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(style);

        // 设置点击后的颜色为透明,否则会一直出现高亮
        tv.setHighlightColor(mContext.getResources().getColor(R.color.transparent));

        //同意
        privacySureBtn.setOnClickListener(v -> {
            StaticResourcePOJO resourcePOJO = GLStaticResourceUtil.getIns().getStaticResource();
            // The change time is stored only when the static resource has been loaded; the
            // agreement flag is set either way.
            if (resourcePOJO != null) {
                LoginHelper.setPrivacy(resourcePOJO.getPrivacy_agreement_change_time());
            }
            LoginHelper.setAgreePrivacy(true);
            // Runs after the flag is set and before the screen closes.
            initThirdSDK();
            finish();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //退出
        privacyNoBtn.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initThirdSDK() {
        GLInitialize initialize = new GLInitialize(mContext);
        initialize.initSensitiveSDK();
    }

    @Override
    public void finish() {
        // Each call to finish plays the slide-back animation, on both agree and refuse.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Uses the outer activity's mContext; NoDoubleClickUtil stops repeated taps from opening
     * several policy pages.
     */
    class PrivacyPolicyTextClick extends ClickableSpan {

        @Override
        public void onClick(View arg0) {
            if (NoDoubleClickUtil.isValidClick()) {
                Intent intent = new Intent(mContext, GLWebViewShowPrivacyActivity.class);
                intent.putExtra("url", LoginHelper.getPrivacyPolicy());
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.zfl_red));
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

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
