package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.selvozo.linkaccount.AuthUIConfig;
import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.callback.TokenResultListener;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.constant.AppConstants;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLLocalCartLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.CodePOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLLogoUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.view.GLCommonInputView;
import com.teldano.module.zhefengle.app.view.GLProtocolView;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录/注册页：输入手机号 → 验证码页（VerifyActivity，来源 1）→ 验证码登录或注册。
 * 登录成功返回结果码 12，并带回打开本页时的所有参数（其中 requestCode 为调用方的实际请求码）。
 */
public class UserLoginOrRegisterAct extends GLParentActivity {

    /**
     * 登录成功的结果码
     */
    public static final int RESULT_CODE_LOGIN = 12;

    private GLCommonInputView phoneText;
    private TextView loginBtn;
    private GLProtocolView protocolView;
    private View phoneDelete;

    private String phoneNum;

    @Override
    protected void initData() {
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.user_register_mobile);
        phoneText = findView(R.id.phone);
        loginBtn = findView(R.id.register);
        protocolView = findView(R.id.p);
        phoneDelete = findView(R.id.phone_delete);
        LinearLayout verifyContainer = findView(R.id.verify_container);
        verifyContainer.setVisibility(View.GONE);
        ImageView headImg = findView(R.id.headImg);
        headImg.setBackgroundResource(GLLogoUtil.getLogo());
        TextView tvInstruction = findView(R.id.tv_instruction);
        tvInstruction.setText("输入手机号, 登录海淘免税店");
        loginBtn.setText("获取验证码");

        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("登录/注册");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    KeyBoardUtil.closeKeybordNew(UserLoginOrRegisterAct.this);
                    GLViewManager.getIns().pop(UserLoginOrRegisterAct.this);
                }
            }
        });

        phoneText.setMode(2);
        phoneText.setEditextHint("请输入您的手机号");
        phoneText.setContentLimitNum(13);
        phoneText.setTextChangeListener(new GLCommonInputView.TextChangeListener() {
            @Override
            public void onText(String s) {
                // 输入满 11 位才可获取验证码
                boolean enable = s.length() >= 11;
                loginBtn.setBackgroundResource(enable ? R.drawable.button_round_red : R.drawable.button_round_grey);
                loginBtn.setClickable(enable);
            }
        });
    }

    /**
     * 闪验一键登录：开关打开且用户没有选过其他登录方式时先弹本机号码授权页（类型 1 为弹窗样式）；
     * 取消、失败或点"其他登录方式"都留在本页的验证码登录。
     */
    private void startFlashLogin() {
        if (!GLStaticResourceUtil.getIns().isShanYanSwitch() || ZFLApplication.getIns().isShanYanClickOtherLogin) {
            return;
        }
        final LinkAccount linkAccount = LinkAccount.getInstance(this, "YOUR_LINKACCOUNT_APP_KEY");
        if (linkAccount == null) {
            return;
        }
        // 授权页各项自上而下排开（dp，距标题栏下沿；返回键距状态栏下沿），未给位置的项会被居中叠在一起
        linkAccount.setAuthUIConfig(new AuthUIConfig.Builder().setShowDialog(GLStaticResourceUtil.getIns().getFlashLoginType() == 1)
                .setNavBackOffset(12, 12, null, null).setLogoOffset(null, 30, null, null).setNumberOffset(null, 130, null, null)
                .setSloganOffset(null, 170, null, null).setLogBtnOffset(30, 210, 30, null).setSwitchOffset(null, 280, null, null)
                .setPrivacyOffset(30, 320, 30, null).create());
        linkAccount.setTokenResultListener(new TokenResultListener() {
            @Override
            public void onSuccess(int resultCode, TokenResult data, String msg) {
                if (resultCode == 6000) {
                    linkAccount.quitAuthActivity();
                    flashLogin(data.getAccessToken());
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                ZFLApplication.getIns().isShanYanClickOtherLogin = true;
                linkAccount.quitAuthActivity();
            }
        });
        linkAccount.getLoginToken(5000);
    }

    /**
     * 用运营商给的令牌登录（未注册的手机号自动注册）
     */
    private void flashLogin(String accessToken) {
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("accessToken", accessToken);
        addSubscription(RetrofitHelper.getHttpsApi().register("login/flash_login.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<UserInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        if (result.getModel() != null) {
                            LoginHelper.login(mContext, result.getModel());
                            GLLocalCartLogic.uploadLocalCartData(mContext, result.getModel());
                            onLoginSuccess();
                        }
                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(loginBtn, this);
        loginBtn.setClickable(false);
        GLViewClickUtil.setNoFastClickListener(phoneDelete, this);
        startFlashLogin();
    }

    @Override
    public void onNoFastClick(View v) {
        KeyBoardUtil.closeKeybordNew(this);
        int id = v.getId();
        if (id == R.id.register) {
            if (checkPhoneNum() && checkProtocol()) {
                sendFetchCode("login", true);
            }
        } else if (id == R.id.phone_delete) {
            phoneText.setEditextText("");
        }
    }

    private boolean checkPhoneNum() {
        phoneNum = phoneText.getEditextContent().replace(" ", "");
        boolean result = AppConstants.USER_PHONE_PATTERN.matcher(phoneNum).find();
        if (!result) {
            GLCommonManager.makeText(this, "手机号格式不正确");
        }
        return result;
    }

    private boolean checkProtocol() {
        if (!protocolView.checked()) {
            GLCommonManager.makeText(this, "请先阅读并同意用户协议及隐私政策");
            return false;
        }
        LoginHelper.setAgreePrivacy(true);
        return true;
    }

    /**
     * 发送验证码；isJump 为 true 时成功后打开验证码页
     */
    private void sendFetchCode(String op, final boolean isJump) {
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", op);
        params.put("mobile", phoneNum);
        addSubscription(RetrofitHelper.getHttpsApi().verifyMobile("verify_mobile.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<CodePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CodePOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, "验证码已发送");
                        if (isJump) {
                            Intent intent = new Intent();
                            intent.putExtra(VerifyActivity.PHONE, phoneNum);
                            intent.putExtra(VerifyActivity.FROM, VerifyActivity.FROM_VERIFY);
                            intent.putExtra(VerifyActivity.NEED_INIT_QUEST, false);
                            CodePOJO codePOJO = result.getModel();
                            if (codePOJO != null && codePOJO.getTime() > 0) {
                                intent.putExtra(VerifyActivity.COUNT_DOWN_TIME, codePOJO.getTime());
                            }
                            GLToActivityUtils.toVerifyActivity(UserLoginOrRegisterAct.this, VerifyActivity.REQUESTCODE, intent);
                        }
                    }

                    @Override
                    public void failure(GsonResult<CodePOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }

    /**
     * 验证码登录（未注册的手机号自动注册）
     */
    private void login(String code) {
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phoneNum);
        params.put("code", code);
        addSubscription(RetrofitHelper.getHttpsApi().register("login/code_login_or_register.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<UserInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        UserInfoPOJO userInfoPOJO = result.getModel();
                        if (userInfoPOJO != null) {
                            LoginHelper.login(mContext, userInfoPOJO);
                            GLLocalCartLogic.uploadLocalCartData(mContext, userInfoPOJO);
                            onLoginSuccess();
                        }
                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }

    /**
     * 登录成功：带回打开本页时的参数，关闭验证码页和本页
     */
    private void onLoginSuccess() {
        Intent data = new Intent();
        if (getIntent().getExtras() != null) {
            data.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_CODE_LOGIN, data);
        GLViewManager.getIns().pop(VerifyActivity.class);
        GLViewManager.getIns().pop(this);
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("modulezhefengle.cn.notify_login_verify_code");
        intentFilter.addAction("modulezhefengle.cn.notify_login_register");
        return intentFilter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        String action = intent.getAction();
        if ("modulezhefengle.cn.notify_login_verify_code".equals(action)) {
            // 验证码页请求重发
            sendFetchCode("fetch", false);
        } else if ("modulezhefengle.cn.notify_login_register".equals(action)) {
            login(intent.getStringExtra(VerifyActivity.CODE));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            GLViewManager.getIns().pop(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    @Override
    public String titleName() {
        return "登录注册页";
    }
}
