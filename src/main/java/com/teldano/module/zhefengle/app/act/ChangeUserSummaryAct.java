/*
 * Edits the user's signature. The current text arrives in the "Summary" extra and fills the input
 * and a live character counter. The toolbar's save text and the Enter key both lead to
 * confirmUserInfo. It rejects blank input, sends the profile edit to the server and, on success,
 * stores the returned user info locally and calls setSummary. setSummary returns the text as the
 * activity result with RESULT_OK under the same key and closes the screen.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
*@desc     修改个人签名
*/
public class ChangeUserSummaryAct extends GLParentActivity {

    public static final String INTENT_SUMMARY = "Summary";

    // 获得当前的内容
    private String mText = "";

    /**
     * 提示
     */
    private SVProgressHUD svProgressHUD;

    // 文字计数器
    private TextView countText;
    // 用户签名输入框
    private EditText editText;


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mText = bundle.getString(INTENT_SUMMARY, "");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.user_change_summay);
        svProgressHUD = new SVProgressHUD(mContext);
        countText = ((TextView) findViewById(R.id.count_text));
        editText = ((EditText) findViewById(R.id.edittext));
        initHeaderBar();
        editText.setText(mText);
        // The text watcher is added after setText, so it never counts the starting text. The
        // counter is set by hand here and keeps the layout's value when the text is empty.
        if (!TextUtils.isEmpty(mText)) {
            countText.setText(String.valueOf(mText.length()));
        }
        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Counts the characters of the whole field; "hello" shows 5.
                countText.setText(sequence.length() + "");
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // 回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only the key-down of Enter saves. The key-up is consumed too, so one press
                    // saves once, and returning true keeps the newline out of the field.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    confirmUserInfo();
                    return true;
                }
                return false;
            }
        });

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested so the field is ready for typing when the screen opens.
        editText.requestFocus();
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("个人签名");
        mToolbarLogic.setRightText("保存");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            public void onViewClick(int flag) {
                switch (flag) {
                    // 返回按钮
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(ChangeUserSummaryAct.this);
                        break;
                    // 保存按钮
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        confirmUserInfo();
                        break;
                }
                // Runs after every toolbar click, including back and save.
                closeInputMethod();
            }
        });
    }

    /**
     * 关闭键盘事件
     */
    private void closeInputMethod() {
        // With no focused view there is nothing to hide. Clearing the decor view's focus
        // afterwards takes focus off the input.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getWindow().getDecorView().clearFocus();
        }
    }

    /**
     * 设置签名
     */
    private void setSummary() {
        // Reads the field again untrimmed, unlike the trimmed value sent in confirmUserInfo. Empty
        // text leaves the screen open with no result set.
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_SUMMARY, text);
            setResult(RESULT_OK, intent);
            svProgressHUD.showSuccessWithStatus("修改签名成功");
            GLViewManager.getIns().pop(ChangeUserSummaryAct.this);
        }
    }

    /**
     * 修改用户签名
     */
    private void confirmUserInfo() {
        // Whitespace-only input counts as empty and is never sent.
        String summary = editText.getText().toString().trim();
        if (TextUtils.isEmpty(summary)) {
            svProgressHUD.showErrorWithStatus("输入不能为空");
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> map = new LinkedHashMap<>();
        // Request for op "editInfo": the new signature plus the stored id, sex and name from
        // LoginHelper, with userAvatar sent as null.
        map.put("op", "editInfo");
        map.put("userId", LoginHelper.getUserId(ChangeUserSummaryAct.this));
        map.put("summary", summary);
        map.put("userSex", LoginHelper.getUserSex(ChangeUserSummaryAct.this));
        map.put("userName", LoginHelper.getUserName(ChangeUserSummaryAct.this));
        map.put("userAvatar", null);
        addSubscription(RetrofitHelper.getHttpsApi().fetchUserInfo("user_info.html",
                RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        UserInfoPOJO userInfo = result.getModel();
                        // The stored user info is replaced with the server's copy before the
                        // result is returned.
                        LoginHelper.saveUserInfo(mContext, userInfo, false, false);
                        setSummary();
                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> result) {
                        // On failure the dialog closes and the screen stays open for another try.
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));

    }

    @Override
    public boolean needUserLogin() {
        return true;
    }
}
