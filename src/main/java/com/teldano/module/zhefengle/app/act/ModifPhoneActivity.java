/*
 * Verifies the logged-in user's current phone number, by SMS code or by password, before the phone
 * binding step. On start it shows a loading state and defaults to SMS-code mode. It then loads the
 * user info, which decides whether the two-way selector is shown. The radio buttons set
 * phoneCheckWay, clear both inputs and swap which input and tip are visible. Any text in the
 * visible input enables the submit button. Submit posts the phone, the mode and the entered value
 * to the check endpoint and, on success, calls GLToActivityUtils.toBindActivity with the user id.
 * A result with request code 1001 and RESULT_OK closes this screen and pops BindPhoneActivity.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.CodePOJO;
import com.teldano.module.zhefengle.app.pojo.UserCenterNewPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.view.GLCommonInputView;
import com.teldano.module.zhefengle.app.view.GLFontButton;
import com.teldano.module.zhefengle.app.view.GLFontTextView;
import com.teldano.module.zhefengle.app.view.GLReloadView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * @ClassName ModifPhoneActivity
 * @Description 修改绑定的手机号
 */
public class ModifPhoneActivity extends GLParentActivity{
    private RadioGroup rg;
    private GLCommonInputView verification,pass;

    private RadioButton  phone_verify,password_verify;
    private GLFontButton toBind;
    private GLFontTextView phone;

    /**
     * These values are sent as the "type" parameter in phoneCheck, so 1 and 2 are part of the
     * request as well as local mode tags.
     */
    private final int VERIFY = 1,PASS = 2;
    /**
     * Starts at VERIFY to match the initial showPhoneNumTip(VERIFY) call. Only the two radio
     * listeners change it afterwards.
     */
    private int phoneCheckWay = VERIFY;

    private GLReloadView llReloadView = null;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_modif_phone);
        rg = findView(R.id.rg);
        phone_verify = findView(R.id.phone_verify);
        password_verify = findView(R.id.password_verify);

        phone = findView(R.id.phone);
        verification = findView(R.id.verification);
        pass = findView(R.id.pass);

        toBind = findView(R.id.toBind);
        llReloadView = findView(R.id.llReloadView);
        // The reload view takes status codes: 1000 here before loading, 1001 when fetchData
        // succeeds, and 1002 on each of its failure callbacks.
        llReloadView.setViewByStatus(1000);
        initHeaderBar();
        initListener();
        showPhoneNumTip(VERIFY);

        // The request is made after the listeners and inputs are set up, so its callbacks only
        // touch views that are already configured.
        fetchData();

    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("安全验证");
        mToolbarLogic.setToolbarClickListener(viewId -> {
            if (viewId == GLToolbarLogic.VIEW_LEFT){//返回
                // The keyboard is closed before popping, so it does not stay open over the
                // previous screen.
                KeyBoardUtil.closeKeybordNew(ModifPhoneActivity.this);
                GLViewManager.getIns().pop(ModifPhoneActivity.this);
            }
        });

    }

    private void initListener() {
        // The listener fires on both check and uncheck, but only the checked branch switches mode.
        // resetStatus clears text typed in either field, so submit stays disabled until the newly
        // shown field gets text. Tracking runs in both cases.
        phone_verify.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                phoneCheckWay = VERIFY;
                resetStatus();
                showGLCommonInputView(phoneCheckWay);
                showPhoneNumTip(phoneCheckWay);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
        password_verify.setOnCheckedChangeListener((compoundButton, b) -> {
            //关闭键盘
            KeyBoardUtil.closeKeybord(this);
            if (b){
                phoneCheckWay = PASS;
                resetStatus();
                showGLCommonInputView(phoneCheckWay);
                showPhoneNumTip(phoneCheckWay);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
        // Submit sends the content of whichever input matches the current mode. A mode other than
        // VERIFY or PASS sends nothing.
        GLViewClickUtil.setNoFastClickListener(toBind, v -> {
            //关闭键盘
            KeyBoardUtil.closeKeybord(this);
            if (phoneCheckWay == VERIFY){//验证码验证
                phoneCheck(phoneCheckWay,verification.getEditextContent());
            }else if (phoneCheckWay == PASS){
                phoneCheck(phoneCheckWay,pass.getEditextContent());
            }
        });

        //========================验证码输入框验证监听===============================
        verification.setStartEnable(false);
        verification.setMode(3);
        verification.setEditextHint("请输入验证码");
        verification.setContentLimitNum(13);
        // No-op. For this field the submit button is toggled in AbsVerity.onText below instead.
        verification.setTextChangeListener(text -> {
        });
        verification.setAbsVerity(new GLCommonInputView.AbsVerity() {
            @Override
            public void clickVerityBtn() {
                // Requests an SMS code. The countdown on this input is started only from
                // sendFetchCode's success callback.
                sendFetchCode();
            }

            @Override
            public void onText(String text) {
                // Any non-empty text enables submit. There is no length or format check before
                // phoneCheck is called.
                if (text.length()>0){
                    setBtnStatus(true);
                }else {
                    setBtnStatus(false);
                }
            }
        });

        pass.setMode(1);
        pass.setEditextHint("请输入密码");
        pass.setContentLimitNum(13);
        pass.setTextChangeListener(new GLCommonInputView.TextChangeListener() {
            @Override
            public void onText(String s) {
                // Same rule as the code field: one character enables submit, and clearing the
                // field disables it again.
                if (s.length()>0){
                    setBtnStatus(true);
                }else {
                    setBtnStatus(false);
                }
            }
        });
    }

    /**
     * 重置界面上的状态
     */
    private void resetStatus(){
        // Clears both fields, not just the visible one, so switching modes never leaves stale
        // input behind a hidden field.
        verification.clearText();
        pass.clearText();
        setBtnStatus(false);
    }

    /**
     * 设置按钮的状态
     * @param enable
     */
    private void setBtnStatus(boolean enable){
        // The enabled flag and the background change together. The second drawable is used for the
        // disabled look.
        toBind.setEnabled(enable);
        if (enable){
            toBind.setBackgroundResource(R.drawable.shape_gradient_f42751_to_e61128_radius22);
        }else {
            toBind.setBackgroundResource(R.drawable.shape_gradient_80f42751_to_80e61128_radius22);
        }

    }

    /**
     * The parameter shadows the field of the same name. A value other than VERIFY or PASS leaves
     * visibility unchanged.
     */
    private void showGLCommonInputView(int phoneCheckWay) {
        switch (phoneCheckWay){
            case VERIFY:
                verification.setVisibility(View.VISIBLE);
                pass.setVisibility(View.GONE);
                break;
            case PASS:
                verification.setVisibility(View.GONE);
                pass.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * way is VERIFY with the SMS code or PASS with the password, and the phone comes from
     * LoginHelper rather than from the UI. The non-success callbacks only delegate to
     * MySubscriber, so a failed check just leaves the user on this screen.
     */
    private void phoneCheck(int way,String str){
        String phoneNum = LoginHelper.getUserPhone(this);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone",phoneNum);
        params.put("type",way);
        params.put("value",str);
        addSubscription(RetrofitHelper.getHttpsApi().phoneCheck("user/info/check_phone.html",
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserCenterNewPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserCenterNewPOJO> data) {
                        super.success(data);
                        Intent intent = new Intent();
                        // The empty-string concatenation turns the long id into a String extra, so
                        // the receiver has to read "userId" as a string.
                        intent.putExtra("userId",""+LoginHelper.getUserId(mContext));
                        GLToActivityUtils.toBindActivity(mContext,intent);
                    }

                    @Override
                    public void failure(GsonResult<UserCenterNewPOJO> commonResult) {
                        super.failure(commonResult);
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                    }

                }));

    }
    /**
     * 获取页面数据
     */
    private void fetchData() {

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("apiv", 5);
        addSubscription(RetrofitHelper.getHttpsApi().fetchUserInfoNew(
                "user/info/get_user_info_and_resource.html",
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserCenterNewPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<UserCenterNewPOJO> data) {
                        super.success(data);
                        // Marks loading as done before the selector is decided, so the page
                        // appears even if only one check type is returned.
                        llReloadView.setViewByStatus(1001);
                        List<UserInfoPOJO.PhoneCheckTypePOJO> typeList = data.getModel().getUserInfo().getPhoneCheckTypeList();
                        // The selector is hidden unless there is more than one check type. For
                        // example, a list of 2 shows it, while a list of 1 hides it and keeps the
                        // default SMS-code mode.
                        if(!checkBothWay(typeList)){
                            rg.setVisibility(View.GONE);
                        }else{
                            rg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(GsonResult<UserCenterNewPOJO> commonResult) {
                        super.failure(commonResult);
                        // Each failure path sets 1002, the same as tokenExpired, connectFailed and
                        // requestTimeout below.
                        llReloadView.setViewByStatus(1002);
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        llReloadView.setViewByStatus(1002);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        llReloadView.setViewByStatus(1002);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        llReloadView.setViewByStatus(1002);
                    }
                }));
    }

    /**
     * Sends op "login" with the stored phone and user id. The code goes to the number on the
     * account, not to a typed number.
     */
    private void sendFetchCode() {
        String phoneNum = LoginHelper.getUserPhone(this);
        long userId = LoginHelper.getUserId(this);

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", "login");
        params.put("mobile", phoneNum);
        params.put("userId",userId);

        addSubscription(RetrofitHelper.getHttpsApi().verifyMobile("verify_mobile.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CodePOJO>(mContext) {

                    @Override
                    public void success(GsonResult<CodePOJO> commonResult) {
                        super.success(commonResult);
                        // The progress dialog is dismissed before the toasts so it does not cover
                        // them.
                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, "验证码已发送");
                        // If the model has a positive time, for example 60, the countdown starts
                        // at 60 and the server message is shown as a second toast. A null model or
                        // a time of 0 or less calls startCountDown(0).
                        if (commonResult.getModel() != null && commonResult.getModel().getTime() > 0) {
                            verification.startCountDown(commonResult.getModel().getTime());
                            GLCommonManager.makeText(mContext, commonResult.getMessage());
                        } else {
                            verification.startCountDown(0);
                        }


                    }

                    @Override
                    public void failure(GsonResult<CodePOJO> commonResult) {
                        // Only success and failure dismiss the progress dialog. tokenExpired,
                        // requestTimeout and connectFailed leave that to MySubscriber.
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(commonResult);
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
     * Returns true only when the list has at least two entries. A size of 2 gives true, and a size
     * of 1 or 0 gives false.
     */
    private boolean checkBothWay(List<UserInfoPOJO.PhoneCheckTypePOJO> list){
        if(list.size()>1){
            return true;
        }
        return false;
    }

    private void showPhoneNumTip(int phoneCheckWay){
        String phoneNum = LoginHelper.getUserPhone(this);
        if (phoneCheckWay == VERIFY){
            // The regex masks the middle four of an 11-digit run. For example, 13800001234 becomes
            // "请输入+86 138 **** 1234 收到的验证码". If there is no such run, replaceAll returns the
            // number unchanged.
            phone.setText(phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})",
                    "请输入+86 $1 **** $2 收到的验证码"));
        }else if (phoneCheckWay == PASS){
            phone.setText(phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})",
                    "请输入+86 $1 **** $2 的密码"));
        }
    }

    @Override
    protected boolean hasNavigationUnderLine(){
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1001:
                if (resultCode == Activity.RESULT_OK){
                    KeyBoardUtil.closeKeybordNew(ModifPhoneActivity.this);
                    finish();
                    //关闭绑定手机页面
                    GLViewManager.getIns().pop(BindPhoneActivity.class);
                }
                break;
        }
    }
}
