/*
 * Drives a two-step mobile registration screen: the user enters a phone number, receives an SMS
 * code, then submits the code with a password to create an account. The phone step and the verify
 * step share one layout, and checkStatus swaps their containers and records the current step in
 * status. The register button's action and both back paths depend on that step. Server calls go
 * through verifyMobile with op "register", "fetch" or "verify", then register. Each error callback
 * re-enables the control it disabled. A 60-second countdown gates re-requesting the code.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.constant.AppConstants;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.CodePOJO;
import com.teldano.module.zhefengle.app.pojo.RegisterImage;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Single activity for both registration steps; it only proceeds when launched with the mobile bind
 * type, otherwise it closes itself in initView.
 */
public class UserRegisterMobileActNew extends GLParentActivity {
    /**
     * Values kept in status; they pick which container is visible and what the register button and
     * back keys do.
     */
    private static final int STATUS_PHONE = 1;
    private static final int STATUS_VERIFY = 2;
    /**
     * Public so callers can pass it as the "type" extra; any other value makes initView pop the
     * screen at once.
     */
    public static final int BIND_TYPE_MOBILE = 3;

    private LinearLayout phoneContainer = null;
    private LinearLayout verifyContainer = null;
    private EditText phoneText = null;
    private TextView countDownText = null;
    private EditText verification = null;
    private EditText passwordText = null;

    /**
     * Holds the phone passed in by the caller, and is overwritten from the input by checkPhoneNum
     * before a code is requested.
     */
    private String phoneNum = null;
    /**
     * Only one timer runs at a time: startCountDown cancels the previous one before creating a new
     * one.
     */
    private CountDownTimer countDownTimer = null;
    private TextView registerBtn = null;
    private View phoneDelete;
    private ImageView passwordToggle;
    private ImageView iv_login_gift;

    private int bindType;

    /**
     * Current step, written only by checkStatus so it always matches which container is showing.
     */
    private int status;

    /**
     * Sentinel returned by validate when all checks pass; any other return value is an error
     * message to show.
     */
    private final String successStr = "成功";
    private String code;
    private String userPassword;

    /**
     * Result codes for the caller; initView sets the failure code first so that leaving early
     * reports failure.
     */
    public static final int RESULT_CODE_SUCCESS = 1;
    public static final int RESULT_CODE_FAIL = 0;

    private TextView mProtocolText;
    private TextView tv_instruction;

    @Override
    protected void initData() {
        GLEventAnalysisUtil.onEvent(mContext, "RegistrationPageOpen");
    }

    @Override
    protected void initView() {
        // 默认结果为失败
        setResult(RESULT_CODE_FAIL);
        // The layout must be set before the findView calls below, and the HUD must exist before
        // checkPhoneNum or postVerifyAndRegister can show errors.
        setContentView(R.layout.user_register_mobile);

        svProgressHUD = new SVProgressHUD(mContext);

        // 注册类型，哪个按钮进入的注册
        Intent intent = getIntent();
        // Missing extras give -1 and null; -1 fails the bind-type check below, and a null phone
        // selects the phone step further down.
        bindType = intent.getIntExtra("type", -1);
        phoneNum = intent.getStringExtra("phone");
        // Returning here leaves every view field null, so nothing after this point may run for a
        // non-mobile entry.
        if (bindType != BIND_TYPE_MOBILE) {
            // 不是通过手机账户方式进入这个页面，直接pop
            GLViewManager.getIns().pop(this);
            return;
        }

        phoneContainer = (LinearLayout) findView(R.id.phone_container);
        verifyContainer = (LinearLayout) findView(R.id.verify_container);
        phoneText = (EditText) findView(R.id.phone);
        countDownText = (TextView) findView(R.id.count_down);
        verification = (EditText) findView(R.id.verification);
        passwordText = (EditText) findView(R.id.password);
        registerBtn = (TextView) findView(R.id.register);
        phoneDelete = findView(R.id.phone_delete);
        passwordToggle = (ImageView) findView(R.id.password_toggle);
        mProtocolText = (TextView) findView(R.id.protocol);
        tv_instruction = (TextView) findView(R.id.tv_instruction);
        iv_login_gift = (ImageView) findViewById(R.id.iv_login_gift);

        initHeaderBar();
        initProtocol();

        RegisterImage registerGift = GLStaticResourceUtil.getIns().getRegisterGift();
        if (registerGift != null) {
            // Proportion is width over height: on a display 1080 wide with proportion 2.0, the
            // banner gets 540 px of height; zero or negative collapses it to 0 so it takes no
            // space.
            double proportion = registerGift.getProportion();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_login_gift.getLayoutParams();
            if (proportion > 0) {
                layoutParams.height = (int) (SystemUtil.getDisplayAreaWidth() / proportion);
            } else {
                layoutParams.height = 0;
            }
            iv_login_gift.setLayoutParams(layoutParams);

            // Glide.with needs the main thread; when the check fails the space is still sized, but
            // no image is loaded into it.
            if (registerGift.getUrl() != null && Util.isOnMainThread()) {
                Glide.with(mContext).load(registerGift.getUrl()).into(iv_login_gift);
            }
        }

        // With no phone extra the user starts at number entry; with one, the screen jumps to the
        // verify step and starts the countdown without sending a request here.
        if (TextUtils.isEmpty(phoneNum)) {
            checkStatus(STATUS_PHONE);
        } else {
            phoneText.setText(phoneNum);
            checkStatus(STATUS_VERIFY);
            // The code link stays disabled until the countdown finishes and setCountDownReset
            // attaches its click listener.
            countDownText.setClickable(false);
            startCountDown();
        }
    }

    @Override
    protected void setListener() {
        // Every tap on these views arrives in onNoFastClick; the count_down view gets its listener
        // only later, from setCountDownReset.
        GLViewClickUtil.setNoFastClickListener(registerBtn, this);
        GLViewClickUtil.setNoFastClickListener(phoneDelete, this);
        GLViewClickUtil.setNoFastClickListener(passwordToggle, this);
        GLViewClickUtil.setNoFastClickListener(iv_login_gift, this);

        phoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field holds non-blank text, so
                // tapping it always has something to clear.
                if (StringUtils.isBlank(s.toString())) {
                    phoneDelete.setVisibility(View.GONE);
                } else {
                    phoneDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password visibility toggle: hidden while the field is blank.
                if (StringUtils.isBlank(s.toString())) {
                    passwordToggle.setVisibility(View.GONE);
                } else {
                    passwordToggle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.user_register_acconut));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int ivRightType) {
                // Toolbar back mirrors onKeyDown: from the verify step it returns to number entry,
                // otherwise it closes the screen and hides the keyboard.
                if (ivRightType == GLToolbarLogic.VIEW_LEFT) {
                    // 点击返回按钮
                    if (status == STATUS_VERIFY)
                        checkStatus(STATUS_PHONE);
                    else {
                        GLViewManager.getIns().pop(UserRegisterMobileActNew.this);
                        KeyBoardUtil.closeKeybord(UserRegisterMobileActNew.this);
                    }
                }
            }
        });
    }

    private SVProgressHUD svProgressHUD;

    /**
     * Stores the step before touching views so click and back handlers see the new step; other
     * values change status but leave the views untouched.
     */
    private void checkStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_PHONE:
                this.phoneContainer.setVisibility(View.VISIBLE);
                this.verifyContainer.setVisibility(View.GONE);

                mToolbarLogic.setMiddleTitle("注册账号");
                tv_instruction.setText("输入手机号, 加入海淘免税店");
                break;
            case STATUS_VERIFY:
                this.phoneContainer.setVisibility(View.GONE);
                this.verifyContainer.setVisibility(View.VISIBLE);

                mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.user_register));
                registerBtn.setText("注册");
                tv_instruction.setText("输入验证码 , 成功注册");
                break;
        }
    }

    /**
     * Reads the number from the input rather than trusting the stored field, so a later request
     * uses what the user last typed.
     */
    private boolean checkPhoneNum() {
        this.phoneNum = this.phoneText.getText().toString();
        // Matcher.find succeeds when any part of the text matches the pattern, unless the pattern
        // itself is anchored.
        boolean isOk = AppConstants.USER_PHONE_PATTERN.matcher(this.phoneNum).find();
        if (!isOk) {
            String errorStr = GLResourcesUtil.getString(R.string.phone_is_error);
            svProgressHUD.showErrorWithStatus(errorStr);
        }
        return isOk;
    }

    /**
     * op names the request; "register" comes from the register button at the phone step and
     * "fetch" from the countdown link.
     */
    private void sendFetchCode(final String op) {
        // The link is disabled and relabeled while the request is in flight; every error callback
        // below calls setCountDownReset to restore it.
        this.countDownText.setText(GLResourcesUtil.getString(R.string.requesting));
        this.countDownText.setClickable(false);

        GLProgressDialogUtil.showProgress(this.mContext);

        // LinkedHashMap keeps the parameters in insertion order for getRequestParams.
        Map<String, Object> infoMap = new LinkedHashMap<>();
        infoMap.put("op", op);
        infoMap.put("mobile", phoneNum);

        this.addSubscription(RetrofitHelper.getHttpsApi()
                .verifyMobile("verify_mobile.html", RetrofitHelper.getRequestParams(this.mContext, infoMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CodePOJO>(this.mContext) {
                    @Override
                    public void success(GsonResult<CodePOJO> result) {
                        // On success the step moves to verify if needed, then the countdown
                        // restarts; startCountDown cancels any timer still running.
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        String toastStr = GLResourcesUtil.getString(R.string.send_vcode_success);
                        GLCommonManager.makeText(UserRegisterMobileActNew.this, toastStr);
                        if (status == STATUS_PHONE)
                            checkStatus(STATUS_VERIFY);
                        startCountDown();
                    }

                    @Override
                    public void failure(GsonResult<CodePOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // A failed "fetch" shows a fixed send-failed toast; any other op leaves
                        // the message to the base class failure handler.
                        if ("fetch".equals(op)) {
                            String toastStr = GLResourcesUtil.getString(R.string.send_vcode_failed);
                            GLCommonManager.makeText(UserRegisterMobileActNew.this, toastStr);
                        } else
                            super.failure(result);

                        // 失败或者异常需要重新计算
                        setCountDownReset();
                    }

                    @Override
                    public void tokenExpired() {
                        // 失败或者异常需要重新计算
                        setCountDownReset();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        // 失败或者异常需要重新计算
                        setCountDownReset();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        // 失败或者异常需要重新计算
                        setCountDownReset();
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Restarts the 60-second lockout on the code link, greying its text until onFinish restores
     * it.
     */
    private void startCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownText.setTextColor(GLResourcesUtil.getColor(R.color.grey14));
        // Fires onTick about once per second for 60000 ms, then onFinish.
        this.countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Builds the label from the "second" entry of the map that
                // DateUtil.calculateDistance returns for the remaining milliseconds, followed by a
                // fixed suffix.
                String resultString = DateUtil.calculateDistance(millisUntilFinished).get("second") + "秒后重新获取";
                countDownText.setText(resultString);
            }

            @Override
            public void onFinish() {
                setCountDownReset();
            }
        };
        this.countDownTimer.start();
    }

    /**
     * Makes the code link tappable again with its original label and red color; used both when the
     * timer ends and when a send request fails.
     */
    private void setCountDownReset() {
        countDownText.setText(GLResourcesUtil.getString(R.string.click_fetch));
        GLViewClickUtil.setNoFastClickListener(countDownText, this);
        countDownText.setTextColor(GLResourcesUtil.getColor(R.color.standard_red2));
    }

    /**
     * Undoes the grey, non-clickable state that postVerifyAndRegister sets before submitting.
     */
    private void setRegisterReset() {
        registerBtn.setBackgroundResource(R.drawable.button_red);
        GLViewClickUtil.setNoFastClickListener(this.registerBtn, this);
    }

    /**
     * Central click handler; the view id decides the action.
     */
    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.password_toggle:
                togglePasswordText();
                break;
            case R.id.register:
                // The same button requests a code at the phone step and submits code plus password
                // at the verify step.
                if (status == STATUS_PHONE) {
                    if (this.checkPhoneNum()) {
                        sendFetchCode("register");
                    }
                } else {
                    postVerifyAndRegister();
                }
                break;
            case R.id.count_down:
                sendFetchCode("fetch");
                break;
            case R.id.phone_delete:
                // Clearing the text makes the phone watcher hide this button again.
                phoneText.setText("");
                break;
            case R.id.iv_login_gift:
                // Reads the gift again on tap, so a null gift or jump does nothing.
                RegisterImage registerGift = GLStaticResourceUtil.getIns().getRegisterGift();
                if (registerGift != null && registerGift.getJump() != null) {
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, registerGift.getJump());
                }
                break;
        }
    }

    /**
     * Alternates between TYPE_NULL and a password input type, and changes the icon to match.
     */
    private void togglePasswordText() {
        if (passwordText.getInputType() == InputType.TYPE_NULL) {
            passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordToggle.setImageResource(R.drawable.icon_password_hide);
        } else {
            passwordText.setInputType(InputType.TYPE_NULL);
            passwordToggle.setImageResource(R.drawable.icon_password_show);
        }
        // Changing the input type moves the cursor, so it is put back at the end of the text.
        passwordText.setSelection(passwordText.length());
    }

    // 校验输入框
    private String validate() {
        // Checks in order: empty code, empty password, then length. Blanks count as empty after
        // trim, but the length test uses the untrimmed password; "abc12" (5) fails, while 18
        // characters pass and 19 fail.
        if (this.code == null || this.code.trim().length() == 0) {
            return "验证码不能为空";
        } else if (this.userPassword == null || this.userPassword.trim().length() == 0) {
            return "密码不能为空";
        } else if (this.userPassword.length() < 6 || this.userPassword.length() > 18) {
            return "密码长度必须在6~18之间";
        }

        return successStr;
    }

    /**
     * Step two: validates the input, asks the server to verify the code, and on success calls
     * postRegister.
     */
    private void postVerifyAndRegister() {
        this.code = this.verification.getText().toString();
        this.userPassword = this.passwordText.getText().toString();

        // validate reads the code and userPassword fields, so they must be assigned from the
        // inputs first, as the lines above do.
        String validateResult = this.validate();
        if (!validateResult.equals(successStr)) {
            svProgressHUD.showErrorWithStatus(validateResult);
            return;
        }

        // Disables the button to stop duplicate submissions; every error callback of this request
        // and of register calls setRegisterReset.
        this.registerBtn.setClickable(false);
        this.registerBtn.setBackgroundResource(R.drawable.shape_round_grey2);

        // 向服务器提交验证码验证
        GLProgressDialogUtil.showProgress(this.mContext);
        Map<String, Object> infoMap = new LinkedHashMap<>();
        infoMap.put("op", "verify");
        infoMap.put("mobile", phoneNum);
        infoMap.put("code", code);

        // Uses the same verify endpoint as sendFetchCode, with op "verify" and the code added.
        this.addSubscription(RetrofitHelper.getHttpsApi()
                .verifyMobile("verify_mobile.html", RetrofitHelper.getRequestParams(this.mContext, infoMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CodePOJO>(this.mContext) {
                    @Override
                    public void success(GsonResult<CodePOJO> result) {
                        super.success(result);
                        String toastStr = GLResourcesUtil.getString(R.string.vcode_is_success);
                        GLCommonManager.makeText(UserRegisterMobileActNew.this, toastStr);
                        // The progress dialog is deliberately not dismissed here; it stays up
                        // through the register request and is dismissed in that request's
                        // callbacks.
                        postRegister();
                    }

                    @Override
                    public void failure(GsonResult<CodePOJO> result) {
                        // Any server-side failure is shown as a wrong-code toast, whatever message
                        // the result carries.
                        GLProgressDialogUtil.dismissProgress(mContext);
                        String toastStr = GLResourcesUtil.getString(R.string.vcode_is_error);
                        GLCommonManager.makeText(UserRegisterMobileActNew.this, toastStr);

                        setRegisterReset();
                    }

                    @Override
                    public void tokenExpired() {
                        setRegisterReset();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        setRegisterReset();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        setRegisterReset();
                        super.connectFailed();
                    }
                }));
    }


    /**
     * Continues to register only for the mobile bind type; otherwise it just dismisses the
     * progress dialog that postVerifyAndRegister left open.
     */
    private void postRegister() {
        if (bindType != BIND_TYPE_MOBILE) {
            GLProgressDialogUtil.dismissProgress(mContext);
        } else {
            //向服务器获取请求结果Json
            register();
        }
    }

    /**
     * Final request, sent with the password, phone and verified code.
     */
    private void register() {
        Map<String, Object> infoMap = new LinkedHashMap<>();
        infoMap.put("op", "normal");
        infoMap.put("userPassword", userPassword);
        // The same password is sent as both the password and its repeat, since this screen has one
        // password field.
        infoMap.put("repeatPassword", userPassword);
        infoMap.put("userPhone", phoneNum);
        infoMap.put("apiv", 1);
        infoMap.put("code", code);
        // Passes the caller's "loginParam" extra through unchanged; a missing extra puts null into
        // the map.
        infoMap.put("loginParam", getIntent().getStringExtra("loginParam"));

        this.addSubscription(RetrofitHelper.getHttpsApi()
                .register("register.html", RetrofitHelper.getRequestParams(this.mContext, infoMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserInfoPOJO>(this.mContext) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> result) {
                        super.success(result);

                        GLProgressDialogUtil.dismissProgress(mContext);

                        // Login and the two broadcasts happen only when the response carries a
                        // user model.
                        UserInfoPOJO userInfoPOJO = result.getModel();
                        if (userInfoPOJO != null) {
                            LoginHelper.login(mContext, userInfoPOJO);

                            Intent repeatIntent = new Intent();
                            repeatIntent.setAction("module.zhefengle.on_register_success_action");
                            repeatIntent.putExtra("param-value", userInfoPOJO);
                            sendBroadcast(repeatIntent);

                            // 发送广播，使购物车数据同步
                            Intent deliverIntent = new Intent();
                            deliverIntent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
                            deliverIntent.putExtra("param-value", userInfoPOJO);
                            sendBroadcast(deliverIntent);
                        }

                        // Runs even when the model is null: the app returns to the main activity
                        // and this screen is closed.
                        GLViewManager.getIns().popToMainActivity();
                        GLViewManager.getIns().pop(UserRegisterMobileActNew.this);
                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        setRegisterReset();
                        super.failure(result);
                    }

                    @Override
                    public void tokenExpired() {
                        setRegisterReset();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        setRegisterReset();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        setRegisterReset();
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Hardware back follows the same rule as the toolbar: the verify step steps back to number
     * entry instead of closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (status == STATUS_VERIFY) {
                checkStatus(STATUS_PHONE);
            } else {
                GLViewManager.getIns().pop(this);
            }
            // Returning true consumes the back key so the base class does not also finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initProtocol() {
    }
}
