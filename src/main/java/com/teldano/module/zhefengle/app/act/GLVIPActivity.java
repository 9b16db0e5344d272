/*
 * Shows the signed-in user's VIP membership page. initView finds the views, puts the reload view
 * into its loading state and calls fetch. fetch shows a progress dialog and requests the VIP info
 * through Retrofit and RxJava. The response arrives on the main thread: a non-null model fills the
 * day count, status text, expiry line and a privilege image sized from a proportion, while every
 * error callback goes to setLoadDataFailed. isFirstLoading decides whether the reload view changes
 * state, and a sticky pay-result broadcast triggers a new fetch.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.VIPInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLVIPActivity extends GLParentActivity {

    private GLReloadView llReloadView = null;
    /**
     * Set to true before the fetches started from initView and from the reload view, and cleared
     * only by a successful load. Fetches started by the pay-result broadcast leave it as it is.
     */
    private boolean isFirstLoading = false; // 是否第一次加载（仅第一次加载时切换loadingView状态）

    private TextView tvHowDay = null;
    private TextView tvVipStatus = null;
    private TextView tvFreeStrategy = null;
    private ImageView ivVipPrivilege = null;
    private TextView mNameTextView;
    private TextView mEndTimeTextView;

    /**
     * Stays null until a successful response. The toolbar and click handlers read URLs from it and
     * do nothing while it is null.
     */
    private VIPInfoPOJO mVIPInfoPOJO = null;

    /**
     * Used as the page name for the analytics event and as the source page of each
     * GLViewPageDataModel built when navigating away.
     */
    private String mPageName = "VIP会员页";
    private GLViewPageDataModel mViewPageDataModel = null;

    /**
     * @category 获取传参
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip_layout);

        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        llReloadView.setViewByStatus(1000); // 加载中
        initHeader();


        tvHowDay = (TextView) findView(R.id.tvHowDay);
        tvVipStatus = (TextView) findView(R.id.tvVipStatus);
        tvFreeStrategy = (TextView) findView(R.id.tvFreeStrategy);
        ivVipPrivilege = (ImageView) findView(R.id.ivVipPrivilege);
        mNameTextView = (TextView) findView(R.id.vip_name);
        mEndTimeTextView = (TextView) findView(R.id.vip_end_time);

        // The user name comes from the stored login data, not from the VIP response, so it appears
        // before the request finishes.
        mNameTextView.setText(LoginHelper.getUserName(mContext));

        // The flag is set before fetch so the first response can switch the reload view from
        // loading to success or failure.
        isFirstLoading = true;

        fetch();

        setSenDataProperties(); // 神策数据埋点
    }

    /**
     * @category <神策数据监听>
     */
    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void fetch() {
        GLProgressDialogUtil.showProgress(mContext);
        fetchVipData();
    }

    /**
     * @category 设置Header
     */
    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.vip_member);
        mToolbarLogic.setRightText(R.string.vip_notice);

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int resId) {
                // The left icon goes back. The right "notice" text opens a web page only once
                // mVIPInfoPOJO is loaded; before that, tapping it has no effect.
                if (resId == GLToolbarLogic.VIEW_LEFT) {
                    // 左侧返回
                    GLViewManager.getIns().pop(GLVIPActivity.this);
                } else if (resId == GLToolbarLogic.VIEW_RIGHT_TEXT) {
                    // 右侧文字：会员须知
                    if (mVIPInfoPOJO != null) {
                        String url = mVIPInfoPOJO.getUserProtocolUrl();
                        GLViewPageDataModel model = new GLViewPageDataModel(mPageName);
                        GLToActivityUtils.toWebViewAct(mContext, url, GLResourcesUtil.getString(R.string.vip_notice), false, false, true, model);
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(tvVipStatus, this);
        GLViewClickUtil.setNoFastClickListener(tvFreeStrategy, this);
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // A reload repeats the initView sequence: loading status, progress dialog, flag
                // set, request.
                llReloadView.setViewByStatus(1000);

                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                fetchVipData();
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        GLViewPageDataModel model = new GLViewPageDataModel(mPageName);
        int id = v.getId();
        if (id == R.id.tvVipStatus) {
            if (GLToActivityUtils.isLogin(mContext)) {
                // Passes the current mVIPInfoPOJO, which is null until a fetch has succeeded, to
                // the VIP service screen.
                GLToActivityUtils.toVIPServiceActivity(mContext, mVIPInfoPOJO, model);
            }
        } else if (id == R.id.tvFreeStrategy) {
            if (mVIPInfoPOJO != null) {
                String url = mVIPInfoPOJO.getStrategyUrl();
                GLToActivityUtils.toWebViewAct(mContext, url, GLResourcesUtil.getString(R.string.free_trategy), false, false, true, model);
            }
        }
    }

    private void stopRefresh() {
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * @category 获取vip信息
     */
    private void fetchVipData() {
        long userId = LoginHelper.getUserId(mContext);

        // LinkedHashMap keeps userId and apiv in insertion order before RetrofitHelper builds the
        // final request map.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("apiv", 1);
        Map<String, Object> map = RetrofitHelper.getRequestParams(mContext, params);

        // The request runs on an io scheduler and delivers its result on the Android main thread,
        // so the callbacks below can touch views directly.
        Subscription s = RetrofitHelper.getHttpsApi().fetchVipInfo("vip/get_vip_info.html", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<VIPInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<VIPInfoPOJO> result) {
                        // The field is assigned before the setters run because setVipStatus reads
                        // the expiration date from it. A null model counts as a failed load even
                        // though the request itself succeeded.
                        mVIPInfoPOJO = result.getModel();
                        if (mVIPInfoPOJO != null) {
                            setHowDay(mVIPInfoPOJO.getDays());
                            setVipStatus(mVIPInfoPOJO.isVip(), mVIPInfoPOJO.getNotice());
                            displayVipPrivilegeImg(mVIPInfoPOJO.getBodyImage(), mVIPInfoPOJO.getBodyImageProportion());
                            setLoadDataSuccess();
                        } else {
                            setLoadDataFailed();
                        }
                    }

                    @Override
                    public void failure(GsonResult<VIPInfoPOJO> result) {
                        // Each error callback first updates the view state and dismisses the
                        // dialog, then hands off to the base subscriber's handling.
                        setLoadDataFailed();
                        super.failure(result);
                    }

                    @Override
                    public void tokenExpired() {
                        setLoadDataFailed();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        setLoadDataFailed();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        setLoadDataFailed();
                        super.connectFailed();
                    }
                });
        // Hands the subscription to the base activity through addSubscription.
        addSubscription(s);
    }

    /**
     * @param day
     * @category 设置天数
     */
    private void setHowDay(int day) {
        tvHowDay.setText(String.valueOf(day));
    }

    /**
     * @param isVip   是否是会员
     * @param notice 会员到期情况
     * @category 设置会员状态
     */
    private void setVipStatus(boolean isVip, String notice) {
        // Stores the VIP flag through LoginHelper before updating the UI.
        LoginHelper.setVip(isVip);
        // A non-empty notice from the server takes priority. Otherwise the button reads "renew"
        // for members and "open" for non-members.
        if (!TextUtils.isEmpty(notice)) {
            tvVipStatus.setText(notice);
        } else {
            if (isVip) {
                tvVipStatus.setText(GLResourcesUtil.getString(R.string.renew_vip));
            } else {
                tvVipStatus.setText(GLResourcesUtil.getString(R.string.open_vip));
            }
        }
        if (isVip) {
            mEndTimeTextView.setVisibility(View.VISIBLE);
            // The expiry line is visible only for members, and the expiration date is formatted
            // into the vip_end_time string.
            mEndTimeTextView.setText(String.format(getString(R.string.vip_end_time), mVIPInfoPOJO.getExpirationDate()));
        } else {
            mEndTimeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * @category 显示vip特权图片
     */
    private void displayVipPrivilegeImg(String url, double proportion) {
        // Width is the screen width minus 20dp, and height is width divided by proportion.
        // Example: 1080px wide at 3x density gives 1080 - 60 = 1020; with a proportion of 2.0 the
        // height is 510.
        int viewWidth = mAppWidth - SystemUtil.dp2px(20);
        int viewHeight = (int) ((viewWidth * 1.0f) / proportion);
        // The cast requires ivVipPrivilege to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivVipPrivilege.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;
        ivVipPrivilege.setLayoutParams(params);
        ImageUtil.setScaleImage(viewWidth, viewHeight, ivVipPrivilege);
        GLImageLoaderUtil.displayImage(url, ivVipPrivilege);
    }

    private void setLoadDataSuccess() {
        // Only the first load switches the reload view to success and clears the flag; later loads
        // just dismiss the dialog.
        if (isFirstLoading) {
            isFirstLoading = false;
            llReloadView.setViewByStatus(1001); // 加载成功
        }
        stopRefresh();
    }

    private void setLoadDataFailed() {
        // A failure leaves the flag set. So after a failed first load, a later fetch (for example
        // from the pay-result broadcast) still moves the reload view to success or failure.
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002); // 加载失败
        }
        stopRefresh();
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // The action string must match the one checked in onStickyNotify, otherwise the pay result
        // never triggers a refresh.
        filter.addAction("module.zhefengle.on_pay_vip_result_action");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        if ("module.zhefengle.on_pay_vip_result_action".equals(intent.getAction())) {
            // Re-fetches without setting isFirstLoading, so after an earlier success only the
            // progress dialog shows.
            fetch();
        }
    }

    /**
     * @return 是否需要用户登录
     */
    @Override
    public boolean needUserLogin() {
        return true;
    }

}
