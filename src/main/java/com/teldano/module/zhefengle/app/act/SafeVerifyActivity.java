/*
 * Asks the user to confirm a phone number marked as at risk. It shows the number masked, lets the
 * user request a verification code for it and, on confirm, broadcasts the number and the typed
 * code to receivers in the app's own package. The number comes from the intent extra read in
 * initData and is used by the tip text, the code request and the broadcast. The confirm button is
 * enabled only while the code field has text, and the code request shows a progress dialog that
 * each of its callbacks dismisses.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.CodePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.view.GLCommonInputView;
import com.teldano.module.zhefengle.app.view.GLFontButton;
import com.teldano.module.zhefengle.app.view.GLFontTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 安全提示校验页面
 */
public class SafeVerifyActivity extends GLParentActivity {
    /**
     * Null when the intent has no phone extra; showPhoneNumTip calls replaceAll on it directly.
     */
    private String phoneNum;
    private GLFontTextView phone;
    private GLCommonInputView verification;
    private GLFontButton toBind;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_safe_verify);
        phone = findView(R.id.phone);
        verification = findView(R.id.verification);
        toBind = findView(R.id.toBind);
        initHeaderBar();
        initListener();
        showPhoneNumTip();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            phoneNum = intent.getStringExtra("phone");
        }
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("安全提示校验");
        mToolbarLogic.setToolbarClickListener((toolType) -> {
            if (toolType == GLToolbarLogic.VIEW_LEFT) {
                // The keyboard is closed first so it is not left open when the page is popped.
                KeyBoardUtil.closeKeybordNew(this);
                GLViewManager.getIns().pop(SafeVerifyActivity.this);
            }
        });
    }

    private void initListener() {
        // The no-fast-click wrapper guards the button; the code is sent as typed, with no length
        // or format check here.
        GLViewClickUtil.setNoFastClickListener(toBind, v -> {
            KeyBoardUtil.closeKeybord(this);
            phoneCheck();
        });
        verification.setStartEnable(false);
        verification.setMode(3);
        verification.setEditextHint("请输入验证码");
        // The input accepts at most six characters.
        verification.setContentLimitNum(6);
        verification.setAbsVerity(new GLCommonInputView.AbsVerity() {

            @Override
            public void clickVerityBtn() {
                // The code is always requested for the number from the intent, not for anything
                // the user types.
                sendFetchCode(phoneNum);
            }

            @Override
            public void onText(String text) {
                // Any non-empty text enables the button; a single digit is enough.
                if (text.length() > 0) {
                    setBtnStatus(true);
                } else {
                    setBtnStatus(false);
                }
            }
        });
    }

    private void setBtnStatus(boolean isEnable) {
        toBind.setEnabled(isEnable);
        // The two backgrounds mark the enabled and disabled states; setEnabled alone does not
        // change the drawable.
        if (isEnable) {
            toBind.setBackgroundResource(R.drawable.shape_gradient_f42751_to_e61128_radius22);
        } else {
            toBind.setBackgroundResource(R.drawable.shape_gradient_80f42751_to_80e61128_radius22);
        }
    }

    private void phoneCheck() {
        Intent successMsgIntent = new Intent();
        successMsgIntent.setAction("modulezhefengle.cn.notify_check_phone");
        // setPackage limits delivery to receivers in this app; this activity does not wait for or
        // check any result.
        successMsgIntent.setPackage(mContext.getPackageName());
        successMsgIntent.putExtra("phone", phoneNum);
        successMsgIntent.putExtra("verifyCode", verification.getEditextContent());
        mContext.sendBroadcast(successMsgIntent);
    }

    /**
     * 获取验证码
     */
    private void sendFetchCode(String mobile) {
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> map = new LinkedHashMap<>();
        // Request parameters in insertion order: op set to fetch, then the mobile number.
        map.put("op", "fetch");
        map.put("mobile", mobile);
        Observable<GsonResult<CodePOJO>> ob = RetrofitHelper.getHttpsApi().verifyMobile("verify_mobile.html",
                RetrofitHelper.getRequestParams(mContext, map));
        addSubscription(ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CodePOJO>(mContext) {

                    @Override
                    public void success(GsonResult<CodePOJO> rslt) {
                        super.success(rslt);
                        GLProgressDialogUtil.dismissProgress(SafeVerifyActivity.this.mContext);
                        // The countdown starts only after a successful response, together with the
                        // sent notice.
                        verification.startCountDown(0);
                        GLCommonManager.makeText(SafeVerifyActivity.this.mContext, "验证码已发送");
                    }

                    @Override
                    public void failure(GsonResult<CodePOJO> rslt) {
                        // Each callback dismisses the dialog shown at the start of sendFetchCode,
                        // whether before or after the superclass handling.
                        GLProgressDialogUtil.dismissProgress(SafeVerifyActivity.this.mContext);
                        super.failure(rslt);
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        GLProgressDialogUtil.dismissProgress(SafeVerifyActivity.this.mContext);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        GLProgressDialogUtil.dismissProgress(SafeVerifyActivity.this.mContext);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        GLProgressDialogUtil.dismissProgress(SafeVerifyActivity.this.mContext);
                    }
                }));
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return true;
    }

    private void showPhoneNumTip() {
        // Matches three digits, four digits and four digits in a row and keeps the outer groups,
        // so 12345678901 becomes 123****8901 inside the sentence.
        String content = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "您的手机号: $1****$2 当前存在安全风险, 请通过验证码验证后以解除风险！");
        // The prefix up to the number is seven characters and the masked number is eleven, so
        // indices 7 to 18 colour exactly the masked number red.
        StringUtils.addForeColorSpan(phone, content, 7, 18, ContextCompat.getColor(mContext, R.color.zfl_red), true);
    }
}
