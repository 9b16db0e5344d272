/*
 * Collects a phone number, asks the server to send a binding verification code, and then opens the
 * verification screen with request code 1001. After that it waits for sticky broadcasts. One
 * broadcast resends the code without navigating. The other carries the entered code and, depending
 * on the "from" and "type" extras read in initData, either binds the phone to userId or finishes a
 * WeChat or QQ login. Every request is subscribed on the io scheduler, delivered on the main
 * thread, and handed to addSubscription. Successful completions pop this screen and VerifyActivity
 * from GLViewManager, and leaving by back always goes through a confirmation dialog.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.constant.AppConstants;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.CodePOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.BroadcastUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.view.GLCommonInputView;
import com.teldano.module.zhefengle.app.view.GLFontButton;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneActivity extends GLParentActivity implements GLViewClickUtil.NoFastClickListener {
    /**
     * Intent extra key for the user id that postVerifyAndRegister later sends as "userId".
     */
    public static final String USERID = "userId";
    private GLCommonInputView phoneText;
    private GLFontButton btn;
    private String userId;
    /**
     * Only the value "new_bind" changes behaviour: then type "wx" or "qq" picks the third-party
     * login. Any other from, including null, leads to postVerifyAndRegister.
     */
    private String from;
    private String type;

    @Override
    protected void initData() {
        // Without an intent, all three fields stay null, so a later register broadcast takes the
        // plain bind path.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra(USERID);
            from = getIntent().getStringExtra("from");
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        GLViewClickUtil.setNoFastClickListener(btn, this);
        // The button starts disabled; the text listener set in initView enables it once at least
        // 11 characters are entered.
        btn.setClickable(false);
    }

    @Override
    public void onNoFastClick(View v) {
        KeyBoardUtil.closeKeybordNew(BindPhoneActivity.this);
        super.onNoFastClick(v);
        switch (v.getId()) {
            case R.id.register:
                String phone = phoneText.getEditextContent();
                // find() succeeds when any part of the input matches, so the check is only as
                // strict as the anchoring inside USER_PHONE_PATTERN.
                Matcher m = AppConstants.USER_PHONE_PATTERN.matcher(phone);
                boolean b = m.find();
                if (b) {
                    // True here means the success handler opens the verification screen; the
                    // resend path passes false.
                    sendFetchCode(true);
                } else {
                    GLCommonManager.makeText(BindPhoneActivity.this, "手机号格式不正确");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_phone);
        initHeaderBar();
        btn = (GLFontButton) findView(R.id.register);
        phoneText = (GLCommonInputView) findView(R.id.phone);
        phoneText.setMode(2);
        phoneText.setEditextHint("请输入您的手机号");
        // Up to 13 characters can be typed, but the button only depends on length: an 11-character
        // entry enables it, and deleting back to 10 disables it again.
        phoneText.setContentLimitNum(13);
        phoneText.setTextChangeListener(new GLCommonInputView.TextChangeListener() {
            @Override
            public void onText(String s) {
                // Only the length is checked while typing; the format is checked later, on click.
                if (s.length() >= 11) {
                    btn.setBackgroundResource(R.drawable.button_round_red);
                    btn.setClickable(true);
                } else {
                    btn.setBackgroundResource(R.drawable.button_round_grey);
                    btn.setClickable(false);
                }
            }
        });

    }

    /**
     * 初始化Toolbar
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("请输入手机号");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {

            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        KeyBoardUtil.closeKeybordNew(BindPhoneActivity.this);
                        // The toolbar back icon gives the same confirmation as the hardware back
                        // key in onKeyDown.
                        showBackDialog();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    /**
     * Posts op=bindPhone and the current input to verify_mobile.html. isJump is true from the
     * button and false from the resend broadcast, so a resend only shows the toast and does not
     * open a second verification screen.
     */
    private void sendFetchCode(final boolean isJump) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("op", "bindPhone");
        paramsMap.put("mobile", phoneText.getEditextContent());
        Observable<GsonResult<CodePOJO>> observable = RetrofitHelper.getHttpsApi()
                .verifyMobile("verify_mobile.html", RetrofitHelper.getRequestParams(mContext, paramsMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribe(new MySubscriber<CodePOJO>(mContext) {
            @Override
            public void success(GsonResult<CodePOJO> t) {
                super.success(t);
                GLProgressDialogUtil.dismissProgress(mContext);
                GLCommonManager.makeText(mContext, "验证码已发送");
                if (isJump) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", phoneText.getEditextContent());
                    intent.putExtra("from", 3);
                    // The countdown extra, and the server message toast, are only added when the
                    // model exists and its time is positive. Otherwise the intent carries just
                    // phone and from.
                    if (t.getModel() != null && t.getModel().getTime() > 0) {
                        intent.putExtra("count_down_time", t.getModel().getTime());
                        GLCommonManager.makeText(mContext, t.getMessage());
                    }
                    //跳转到验证页面
                    GLToActivityUtils.toVerifyActivity(mContext, 1001, intent);
                }

            }

            @Override
            public void failure(GsonResult<CodePOJO> t) {
                GLProgressDialogUtil.dismissProgress(mContext);
                super.failure(t);
            }

            @Override
            public void tokenExpired() {
                super.tokenExpired();
            }

            @Override
            public void requestTimeout() {
                super.requestTimeout();
            }

            @Override
            public void connectFailed() {
                super.connectFailed();
            }
        }));
    }

    /**
     * Binds the phone to an existing account. userId may be null if the extra was absent, and the
     * phone is read from the input at call time, not from when the code was sent.
     */
    private void postVerifyAndRegister(String code) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", userId);
        final String phone = phoneText.getEditextContent();
        paramsMap.put("phone", phone);
        paramsMap.put("code", code);

        Observable<GsonResult<Boolean>> observable = RetrofitHelper.getHttpsApi()
                .verifyMobileBoolean("user/info/bind_phone.html",
                        RetrofitHelper.getRequestParams(mContext, paramsMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribe(new MySubscriber<Boolean>(mContext) {
            @Override
            public void success(GsonResult<Boolean> t) {
                super.success(t);
                GLCommonManager.makeText(mContext, "登录成功");
                //如果手机号绑定成功,设置本地的手机号
                LoginHelper.setUserPhone(mContext, phone);
                setResult(Activity.RESULT_OK);
                // Pops both this screen and the verification screen, so the activity that started
                // this one receives RESULT_OK.
                GLViewManager.getIns().pop(BindPhoneActivity.class);
                GLViewManager.getIns().pop(VerifyActivity.class);

            }

            @Override
            public void failure(GsonResult<Boolean> t) {
                super.failure(t);
            }

            @Override
            public void tokenExpired() {
                super.tokenExpired();
            }

            @Override
            public void requestTimeout() {
                super.requestTimeout();
            }

            @Override
            public void connectFailed() {
                super.connectFailed();
            }
        }));
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("modulezhefengle.cn.notify_bind_verify_code");
        filter.addAction("modulezhefengle.cn.notify_bind_register");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        String action = intent.getAction();
        // A resend request reuses sendFetchCode with isJump false, so it stays on the current
        // verification screen.
        if ("modulezhefengle.cn.notify_bind_verify_code".equals(action)) {
            sendFetchCode(false);
        } else if ("modulezhefengle.cn.notify_bind_register".equals(action)) {
            String code = intent.getStringExtra("code");
            GLLog.trace("codecode", "code:  " + code);
            // "new_bind" with an unknown type does nothing. Any other from value sends the code to
            // the bind endpoint.
            if ("new_bind".equals(from)) {//第三方注册
                if ("wx".equals(type)) {
                    wxLoginOrRegister(context, code);
                } else if ("qq".equals(type)) {
                    qqLoginOrRegister(context, code);
                }
            } else {
                postVerifyAndRegister(code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(true);
    }

    /**
     * "确定" dismisses and finishes the activity. "取消" only dismisses. Both report the click to the
     * analytics helper.
     */
    private void showBackDialog() {
        GLDialogManager.showNewTwoBtnDialog(mContext, "",
                "点击“返回”将中断绑定手机号，\n是否继续？", "确定", "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BindPhoneActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                    }
                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed so the activity is not closed directly; only the dialog's
            // confirm button finishes it. Other keys go to the superclass.
            case KeyEvent.KEYCODE_BACK: {
                showBackDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 微信登录或注册
     */
    private void wxLoginOrRegister(final Context context, String code) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("wxOpenId", LoginHelper.getWXOpenId(context));
        paramsMap.put("wxAccessToken", LoginHelper.getWXAccessToken(context));
        paramsMap.put("wxUnionId", LoginHelper.getWXUnionId(context));
        paramsMap.put("mobile", phoneText.getEditextContent());
        paramsMap.put("code", code);

        Observable<GsonResult<UserInfoPOJO>> observable = RetrofitHelper.getHttpsApi()
                .wxLogin("login/wx_login.html", RetrofitHelper.getRequestParams(context, paramsMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        addSubscription(observable.subscribe(new MySubscriber<UserInfoPOJO>(context) {

            @Override
            public void success(GsonResult<UserInfoPOJO> t) {
                super.success(t);
                GLCommonManager.makeText(BindPhoneActivity.this.mContext, "登录成功");
                UserInfoPOJO userInfo = t.getModel();
                if (userInfo != null) {
                    LoginHelper.login(context, userInfo);

                    Activity activity = (Activity) context;
                    // The result carries a copy of the activity's own starting intent, so the
                    // caller gets back the extras it passed in.
                    activity.setResult(12,
                            new Intent(activity.getIntent()));
                    Intent intent = new Intent();
                    if (userInfo.getIsRegister() > 0) {
                        BroadcastUtil.setBroadcast(activity, "module.zhefengle.on_register_success_action");
                    }
                    intent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
                    intent.putExtra("param-value", userInfo);
                    context.sendBroadcast(intent);
                    GLViewManager.getIns().pop(BindPhoneActivity.class);
                    GLViewManager.getIns().pop(VerifyActivity.class);
                    GLViewManager.getIns().pop(UserLoginOrRegisterAct.class);
                }
            }

            @Override
            public void failure(GsonResult<UserInfoPOJO> t) {
                super.failure(t);
                // On failure the login/register screen is popped while this screen stays, so the
                // user can retry or go back.
                GLViewManager.getIns().pop(UserLoginOrRegisterAct.class);
            }
        }));
    }

    /**
     * QQ登录或注册
     */
    private void qqLoginOrRegister(final Context context, String code) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("op", "qq");
        paramsMap.put("qqOpenId", LoginHelper.getQQOpenId(context));
        paramsMap.put("qqAccessToken", LoginHelper.getQQAccessToken(context));
        paramsMap.put("mobile", phoneText.getEditextContent());
        paramsMap.put("code", code);
        Observable<GsonResult<UserInfoPOJO>> observable = RetrofitHelper.getHttpsApi()
                .qqLogin("login/qq_login.html", RetrofitHelper.getRequestParams(context, paramsMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribe(new MySubscriber<UserInfoPOJO>(context) {

            @Override
            public void success(GsonResult<UserInfoPOJO> t) {
                super.success(t);
                GLCommonManager.makeText(BindPhoneActivity.this.mContext, "登录成功");
                UserInfoPOJO userInfo = t.getModel();
                if (userInfo != null) {
                    LoginHelper.login(context, userInfo);

                    Activity activity = (Activity) context;
                    activity.setResult(12,
                            new Intent(activity.getIntent()));
                    Intent intent = new Intent();
                    if (userInfo.getIsRegister() > 0) {
                        BroadcastUtil.setBroadcast(activity, "module.zhefengle.on_register_success_action");
                    }
                    intent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
                    intent.putExtra("param-value", userInfo);
                    // Unlike the WeChat path, the reload broadcast is sent through the cast
                    // activity, which is the same object as context.
                    activity.sendBroadcast(intent);
                    GLViewManager.getIns().pop(BindPhoneActivity.class);
                    GLViewManager.getIns().pop(VerifyActivity.class);
                    GLViewManager.getIns().pop(UserLoginOrRegisterAct.class);
                }
            }

            @Override
            public void failure(GsonResult<UserInfoPOJO> t) {
                super.failure(t);
                GLViewManager.getIns().pop(UserLoginOrRegisterAct.class);
            }
        }));
    }

}
