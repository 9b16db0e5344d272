/*
 * Lets the user pick a gender. initView reads the saved sex from LoginHelper, where 1 shows the
 * man check mark and 2 the woman check mark. Tapping a row returns that value under "sex" with
 * RESULT_OK and pops the screen through GLViewManager, while close pops it without setting a
 * result. Each click is also reported to SensorsData click tracking. confirmUserInfo can send the
 * chosen sex with the rest of the saved profile and store the server's reply locally.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GlSexActivity extends GLParentActivity {
    /**
     * 1 for the man row and 2 for the woman row; it stays 0 when the saved value is neither.
     */
    private int sex;
    private RelativeLayout manLin, womanLin;
    private ImageView manImg, womanImg, close;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gl_sex);
        manLin = findView(R.id.manLin);
        womanLin = findView(R.id.womanLin);
        manImg = findView(R.id.man);
        womanImg = findView(R.id.woman);
        close = findView(R.id.close);
        int localSex = LoginHelper.getUserSex(GlSexActivity.this);
        GLLog.trace("____", localSex + "");
        // Any other saved value leaves both check marks at their layout visibility.
        switch (localSex) {
            case 1:
                sex = 1;
                womanImg.setVisibility(View.GONE);
                manImg.setVisibility(View.VISIBLE);
                break;
            case 2:
                sex = 2;
                womanImg.setVisibility(View.VISIBLE);
                manImg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        manLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sex = 1;
                Intent intent = new Intent();
                intent.putExtra("sex", sex);
                // The result is set before the pop so the caller receives it.
                setResult(RESULT_OK, intent);
                GLViewManager.getIns().pop(GlSexActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        womanLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sex = 2;
                Intent intent = new Intent();
                intent.putExtra("sex", sex);
                setResult(RESULT_OK, intent);
                GLViewManager.getIns().pop(GlSexActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller gets Android's default RESULT_CANCELED.
                GLViewManager.getIns().pop(GlSexActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets up a back icon and title on the shared toolbar logic; the back button pops this screen.
     */
    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("修改性别");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GlSexActivity.this);
                        break;
                }
            }
        });
    }

    private void confirmUserInfo() {
        long userId = LoginHelper.getUserId(this);
        // A userId of zero or below means no logged-in user, so no request is sent.
        if (userId <= 0) {
            return;
        }

        // The saved name, avatar and summary are sent with the new sex; the summary falls back to
        // a fixed default text when none is stored.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("op", "editInfo");
        map.put("userId", userId);
        map.put("userSex", sex);
        map.put("userName", LoginHelper.getUserName(this));
        map.put("userAvatar", LoginHelper.getUserAvatar(this));

        String summary = (String) GLCommonVariables.getIns().readObject("summary", "爱海淘，爱宝贝，更爱一起淘宝贝！");
        map.put("summary", summary);
        String birthday= LoginHelper.getUserBirthday(this);
        // A null birthday becomes empty, and a blank birthday is left out of the request.
        if(birthday==null){
            birthday="";
        }
        if (!StringUtils.isBlank(birthday)) {
            map.put("birthday", birthday);
        }

        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchUserInfo("user_info.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> result) {
                        // The progress dialog is dismissed on both success and failure; only
                        // success saves the returned user info through LoginHelper.
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        UserInfoPOJO userInfo = result.getModel();
                        LoginHelper.saveUserInfo(mContext, userInfo, false, false);
                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

}
