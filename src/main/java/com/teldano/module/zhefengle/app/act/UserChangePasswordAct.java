/*
 * Lets a logged-in user change their password by entering the old password, a new one and a repeat
 * of the new one. initView binds the three fields and their eye icons. onClick sends the confirm
 * tap to confirmPassword, which copies the field text into fields, runs validate and only then
 * calls editPassword to send the request. Each eye icon toggles masking for its own field, keeps
 * the current state in the icon's tag, and is shown only while that field has focus. On a
 * successful response the server message is shown and the screen is popped.
 */
package com.teldano.module.zhefengle.app.act;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 用户改密码
 */
public class UserChangePasswordAct extends GLParentActivity implements View.OnClickListener {

    private EditText userPasswordText;
    private EditText newPasswordText;
    private EditText repeatPasswordText;

    /**
     * Snapshot of the field text taken in confirmPassword. validate and editPassword read these
     * rather than the views, so they must be filled before either runs.
     */
    private String userPassword;
    private String newPassword;
    private String repeatPassword;
    /**
     * Sentinel returned by validate when every check passes. confirmPassword compares against it
     * with equals and treats any other string as an error message to display.
     */
    private final String successStr = "成功";

    private SVProgressHUD svProgressHUD;
    /**
     * Eye icons. Each icon's tag holds whether its field is currently masked, and null means it
     * has not been toggled yet.
     */
    private ImageView ivOld, ivNew, ivReNew;

    @Override
    protected void initView() {
        // Returns before setContentView, so a logged-out user gets no views or listeners, and the
        // activity is simply popped.
        if (!LoginHelper.isLogin()) {
            GLViewManager.getIns().pop(this);
            return;
        }
        setContentView(R.layout.user_change_password);
        svProgressHUD = new SVProgressHUD(mContext);
        userPasswordText = (EditText) findView(R.id.user_password);
        newPasswordText = (EditText) findView(R.id.new_password);
        repeatPasswordText = (EditText) findView(R.id.repeat_password);

        TextView confirm = (TextView) findView(R.id.confirm);

        ivOld = (ImageView) findView(R.id.old_pwd);
        ivNew = (ImageView) findView(R.id.new_pwd);
        ivReNew = (ImageView) findView(R.id.re_new_pwd);

        confirm.setOnClickListener(this);
        ivOld.setOnClickListener(this);
        ivNew.setOnClickListener(this);
        ivReNew.setOnClickListener(this);

        initHeaderBar();

        // INVISIBLE rather than GONE keeps the icon's space in the layout while the field is
        // unfocused.
        userPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivOld.setVisibility(View.VISIBLE);
                } else {
                    ivOld.setVisibility(View.INVISIBLE);
                }

            }
        });

        newPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivNew.setVisibility(View.VISIBLE);
                } else {
                    ivNew.setVisibility(View.INVISIBLE);
                }
            }
        });

        repeatPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivReNew.setVisibility(View.VISIBLE);
                } else {
                    ivReNew.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.settings_change_password);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // 10001: left toolbar icon (back)
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    // The back icon pops only this activity.
                    GLViewManager.getIns().pop(UserChangePasswordAct.this);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                confirmPassword();
                break;
            case R.id.old_pwd:
                // A null tag counts as masked, so the first tap passes false and reveals the text.
                // The tag then stores false, so the next tap passes true and masks the text again.
                boolean tagOld = ivOld.getTag() == null ? true : (boolean) ivOld.getTag();
                setEditextShowPassWord(userPasswordText, ivOld, !tagOld);
                ivOld.setTag(!tagOld);
                break;
            case R.id.new_pwd:
                boolean tagNew = ivNew.getTag() == null ? true : (boolean) ivNew.getTag();
                setEditextShowPassWord(newPasswordText, ivNew, !tagNew);
                ivNew.setTag(!tagNew);
                break;
            case R.id.re_new_pwd:
                boolean tagReNew = ivReNew.getTag() == null ? true : (boolean) ivReNew.getTag();
                setEditextShowPassWord(repeatPasswordText, ivReNew, !tagReNew);
                ivReNew.setTag(!tagReNew);
                break;
        }
        // Runs after every click, the confirm button included, whichever case matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmPassword() {
        userPassword = userPasswordText.getText().toString();
        newPassword = newPasswordText.getText().toString();
        repeatPassword = repeatPasswordText.getText().toString();
        // Relies on the snapshot taken in the three lines above. Any result other than successStr
        // stops here and is shown as an error.
        String message = validate();
        if (!message.equals(successStr)) {
            svProgressHUD.showErrorWithStatus(message);
            return;
        } else {
            editPassword();
        }
    }


    private void editPassword() {
        GLProgressDialogUtil.showProgress(mContext);
        // LinkedHashMap keeps the parameters in insertion order when getRequestParams iterates
        // them.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("op", "editPassword");
        paramMap.put("userId", LoginHelper.getUserId(this));
        paramMap.put("oldPassword", userPassword);
        paramMap.put("newPassword", newPassword);
        paramMap.put("repeatPassword", repeatPassword);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below can update the dialog, show the toast and pop the screen.
        addSubscription(RetrofitHelper.getHttpsApi().editPassword("user_info.html", RetrofitHelper.getRequestParams(mContext, paramMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<String>(mContext) {
            @Override
            public void success(GsonResult<String> result) {
                super.success(result);
                // The progress dialog is closed before the server's message is toasted and the
                // screen is popped.
                GLProgressDialogUtil.dismissProgress(UserChangePasswordAct.this.mContext);
                GLCommonManager.makeText(UserChangePasswordAct.this.mContext, result.getMessage());
                GLViewManager.getIns().pop(UserChangePasswordAct.this);
            }

            @Override
            public void failure(GsonResult<String> result) {
                // The progress dialog is dismissed before the superclass failure handling runs.
                GLProgressDialogUtil.dismissProgress(UserChangePasswordAct.this.mContext);
                super.failure(result);
            }
        }));
    }

    private String validate() {

        // Checks run in order and the first failure wins. For example, a new password of "abc12"
        // with a repeat of "abc12" passes the empty and match checks but has 5 characters, so the
        // length message is returned. The old password is checked only for emptiness.
        if (TextUtils.isEmpty(userPassword)) {
            return "旧密码不能为空";
        } else if (TextUtils.isEmpty(newPassword)) {
            return "新密码不能为空";
        } else if (TextUtils.isEmpty(repeatPassword)) {
            return "确认密码不能为空";
        } else if (!repeatPassword.equals(newPassword)) {
            return "新密码与确认新密码不一致";
        } else if (!(newPassword.length() >= 6 && newPassword.length() <= 18)) {
            return "密码长度必须在6~18之间";
        }
        return successStr;
    }

    /** 显示或隐藏输入框的密码 */
    private void setEditextShowPassWord(EditText editText, ImageView iv, boolean tag) {
        // The mask flag is also stored on the field's own tag, alongside the icon tag set by
        // onClick.
        editText.setTag(tag);
        // The input type is always the visible-password variant, so whether characters show
        // depends only on the transformation method chosen below.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        if (tag) {
            iv.setImageResource(R.drawable.icon_pwd_hiden);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv.setImageResource(R.drawable.icon_pwd_show);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Places the cursor at the end of the existing text after the transformation changes.
        editText.setSelection(editText.getText().length());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever this screen pauses.
        KeyBoardUtil.closeKeybord(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean needUserLogin() {
        // Declares that this screen needs a logged-in user. initView also checks login itself
        // before building any views.
        return true;
    }
}
