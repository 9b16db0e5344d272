/*
 * Shows the VIP purchase page and drives it through two requests. On creation and on each tap of
 * the reload view it fetches the VIP service data, then fills the header image, two section
 * titles, the package list and the rights list. The package view reports the user's choice through
 * onChanged into mCheckedVipPackagePOJO. Tapping buy needs a login and a chosen package; it
 * creates an order and opens the payment screen with the returned order number, price and
 * supported pay types. isFirstLoading decides whether the reload view switches status after a
 * fetch, and the progress dialog is dismissed on every outcome.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.VIPInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.VIPOrderPOJO;
import com.teldano.module.zhefengle.app.pojo.VipEquityPOJO;
import com.teldano.module.zhefengle.app.pojo.VipPackagePOJO;
import com.teldano.module.zhefengle.app.pojo.VipServicePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLVIPRightsAndInterestsView;
import com.teldano.module.zhefengle.app.view.GLVIPServicePackageView;
import com.teldano.module.zhefengle.app.view.GLVIPServiceTitleView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: vip服务页
 */
public class GLVIPServiceActivity extends GLParentActivity implements GLVIPServicePackageView.OnPackageChangeListener {

    /**
     * The status codes set here are 1000 before each fetch, 1001 after a first-load success and
     * 1002 after a first-load failure.
     */
    private GLReloadView    llReloadView                    = null;
    /**
     * Set to true before each fetch started from initView or the reload view. Only a successful
     * load clears it, so a failed load keeps the reload view able to show its failure status.
     */
    private boolean         isFirstLoading                  = false;

    private ImageView ivVipSeriveIntroduce                = null;
    private GLVIPServiceTitleView viewVipPackageSelected        = null;
    private GLVIPServicePackageView llVIPServiceView                = null;
    private GLVIPServiceTitleView viewVipRightsandiInterests    = null;
    private GLVIPRightsAndInterestsView llVIPRightsAndInterestsView   = null;

    private TextView tvBuyVip                       = null;//购买vip
    private TextView tvVipUserAgreement             = null;//vip会员使用协议

    /**
     * Read from the intent extras and used only as a fallback source for the user agreement URL.
     */
    private VIPInfoPOJO mVIPInfoPOJO                = null;
    /**
     * Replaced on every fetch response and may be null; while it is null the agreement tap does
     * nothing.
     */
    private VipServicePOJO mVipServicePOJO          = null;
    /**
     * Null until the package view calls onChanged; a buy tap with no package shows a prompt
     * instead of creating an order.
     */
    private VipPackagePOJO mCheckedVipPackagePOJO   = null;

    /**
     * Used as the page name for the page-view event and as the source page passed to the web and
     * payment screens.
     */
    private String mPageName = "VIP服务页";

    private GLViewPageDataModel mViewPageDataModel                = null;

    @Override
    protected void initData() {
        // With no extras both fields stay null; a value of another type under either key would
        // make its cast throw ClassCastException.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVIPInfoPOJO = (VIPInfoPOJO) bundle.get("param-value");
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip_service_layout);

        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        llReloadView.setViewByStatus(1000);

        initHeader();

        ScrollView svScroll          = (ScrollView) findView(R.id.svScroll);
        ivVipSeriveIntroduce = (ImageView) findView(R.id.ivVipSeriveIntroduce);
        viewVipPackageSelected = (GLVIPServiceTitleView) findView(R.id.viewVipPackageSelected);
        llVIPServiceView = (GLVIPServicePackageView) findView(R.id.llVIPServiceView);
        viewVipRightsandiInterests = (GLVIPServiceTitleView) findView(R.id.viewVipRightsandiInterests);
        llVIPRightsAndInterestsView = (GLVIPRightsAndInterestsView) findView(R.id.llVIPRightsAndInterestsView);
        tvBuyVip               = (TextView) findView(R.id.tvBuyVip);
        tvVipUserAgreement     = (TextView) findView(R.id.tvVipUserAgreement);

        // Starts the scroll view at the top before any content arrives.
        svScroll.smoothScrollTo(0, 0);
        // The progress dialog shown here is dismissed by stopRefresh on both the success and the
        // failure path of the fetch.
        GLProgressDialogUtil.showProgress(this.mContext);
        // 获取VIP服务数据
        isFirstLoading = true;
        fetchVipServiceData();

        // The page-view event is sent once from initView, not again when the reload view retries.
        setSenDataProperties();

    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.vip_service);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(final int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    // Only the back icon is handled; taps on other toolbar views are ignored.
                    GLViewManager.getIns().pop(GLVIPServiceActivity.this);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Both text views route their taps through onNoFastClick via GLViewClickUtil.
        GLViewClickUtil.setNoFastClickListener(tvBuyVip, this);
        GLViewClickUtil.setNoFastClickListener(tvVipUserAgreement, this);

        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // Repeats the load sequence of initView: reset status, show progress, mark first
                // loading, fetch.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(GLVIPServiceActivity.this.mContext);
                // 获取VIP服务数据
                isFirstLoading = true;
                fetchVipServiceData();
            }
        });

    }

    @Override
    public void onNoFastClick(View v) {
        switch(v.getId()) {
            case R.id.tvBuyVip: {//购买VIP
                // When isLogin returns false, this branch does nothing further.
                if (GLToActivityUtils.isLogin(mContext)) {
                    if (mCheckedVipPackagePOJO == null) {
                        GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.please_checked_vip_package));
                        return;
                    }
                    createVipOrder(mCheckedVipPackagePOJO);
                }
                break;
            }
            case R.id.tvVipUserAgreement: {//vip会员使用协议
                // The agreement tap does nothing until a service response has arrived. The URL
                // comes from that response first and falls back to the intent's VIP info only when
                // empty, so it can still be empty when passed on.
                if (mVipServicePOJO != null) {
                    String url = mVipServicePOJO.getUserProtocolUrl();
                    if (TextUtils.isEmpty(url)) {
                        if (mVIPInfoPOJO != null) {
                            url = mVIPInfoPOJO.getUserProtocolUrl();
                        }
                    }
                    GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                    GLToActivityUtils.toWebViewAct(mContext, url, GLResourcesUtil.getString(R.string.vip_notice), false, false, true, viewPageDataModel);
                }
                break;
            }
        }
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    public void onChanged(int vipPackageIndex, VipPackagePOJO vipPackagePOJO) {
        // The index is not kept; only the package itself is stored for the next buy tap.
        this.mCheckedVipPackagePOJO = vipPackagePOJO;
    }

    private void stopRefresh() {
        GLProgressDialogUtil.dismissProgress(this.mContext);
    }

    /**
     * Sends userId and apiv=1 in insertion order, since LinkedHashMap keeps order. The request
     * runs on the io scheduler with callbacks on the main thread, and addSubscription registers
     * the subscription.
     */
    private void fetchVipServiceData() {
        long userId = LoginHelper.getUserId(this.mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("apiv", 1);
        addSubscription(RetrofitHelper.getHttpsApi().fetchVipPackage(
                "vip/get_vip_package.html",
                RetrofitHelper.getRequestParams(mContext, params)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<VipServicePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<VipServicePOJO> result) {
                        // A response without a model is handled as a failed load.
                        mVipServicePOJO = result.getModel();
                        if (mVipServicePOJO != null) {
                            setTopImage(mVipServicePOJO.getHeadImage(), mVipServicePOJO.getHeadImageProportion());
                            String stringVipPackageSelected = GLResourcesUtil.getString(R.string.vip_package_selected);
                            String stringVipRightsAndInterests = GLResourcesUtil.getString(R.string.vip_rights_and_interests);
                            viewVipPackageSelected.setVIPServiceTitle(stringVipPackageSelected, mVipServicePOJO.getFirstTitleImage(), mVipServicePOJO.getFirstTitleProportion());
                            viewVipRightsandiInterests.setVIPServiceTitle(stringVipRightsAndInterests, mVipServicePOJO.getSecondTitleImage(), mVipServicePOJO.getSecondTitleProportion());
                            setVIPServicePackage(mVipServicePOJO.getVipPackageList());
                            setVIPRightsAndInterestsData(mVipServicePOJO.getVipEquityList());
                            // Marked as success only after every view has been filled.
                            setLoadDataSuccess();
                        } else {
                            setLoadDataFailed();
                        }

                    }

                    @Override
                    public void failure(GsonResult<VipServicePOJO> result) {
                        // Failure, timeout and connect failure all reset the page state the same
                        // way before delegating to the superclass.
                        setLoadDataFailed();
                        super.failure(result);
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
                })
        );

    }

    /**
     * The image takes the full app width and its height comes from the width-to-height ratio. For
     * example, a width of 1080 and a proportion of 2.0 give a height of 540.
     */
    private void setTopImage(String headImage, double proportion) {
        float width = mAppWidth;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivVipSeriveIntroduce.getLayoutParams();
        layoutParams.width = mAppWidth;
        layoutParams.height = (int) (width / proportion);
        ivVipSeriveIntroduce.setLayoutParams(layoutParams);
        GLImageLoaderUtil.displayImage(headImage, ivVipSeriveIntroduce);
    }

    private void setVIPServicePackage(List<VipPackagePOJO> vipPackageList) {
        llVIPServiceView.setVipServicePackage(vipPackageList, this);
    }

    private void setVIPRightsAndInterestsData(List<VipEquityPOJO> vipEquityList) {
        llVIPRightsAndInterestsView.setVIPRightsAndInterests(vipEquityList);
    }

    private void setLoadDataSuccess() {
        if (isFirstLoading) {
            isFirstLoading = false;
            // Only a first load changes the reload view status; the progress dialog is dismissed
            // either way.
            llReloadView.setViewByStatus(1001);
        }

        stopRefresh();
    }

    private void setLoadDataFailed() {
        if (isFirstLoading) {
            // isFirstLoading is left set, so the status stays tied to the first load until a
            // success.
            llReloadView.setViewByStatus(1002);
        }

        stopRefresh();
    }

    /**
     * Sends userId and the package's vipType. The progress dialog shown here is dismissed in both
     * the success and the failure callback.
     */
    private void createVipOrder(VipPackagePOJO vipPackage) {
        GLProgressDialogUtil.showProgress(this.mContext);
        long userId = LoginHelper.getUserId(this.mContext);
        int vipType = vipPackage.getVipType();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("vipType", vipType);

        addSubscription(RetrofitHelper.getHttpsApi().createVipOrder(
                "vip/order/vip_order_create.html",
                RetrofitHelper.getRequestParams(mContext, params))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MySubscriber<VIPOrderPOJO>(mContext) {
            @Override
            public void success(GsonResult<VIPOrderPOJO> result) {
                // The superclass success handler runs before the dialog is dismissed and before
                // the navigation.
                super.success(result);
                GLProgressDialogUtil.dismissProgress(mContext);
                // The pay type list is read only when a model is present; submitOrderSuccess
                // ignores a null model.
                VIPOrderPOJO model = result.getModel();
                submitOrderSuccess(model, model != null ? model.getSupportPayTypeList() : null);
            }

            @Override
            public void failure(GsonResult<VIPOrderPOJO> result) {
                GLProgressDialogUtil.dismissProgress(mContext);
                super.failure(result);
            }
        })
        );

    }

    /**
     * A null order result leads to no navigation. The supported pay type list is passed on as
     * given and may be null.
     */
    private void submitOrderSuccess(VIPOrderPOJO result, List<Integer> supportPaymentMethod) {
        if (result != null) {
            String vipOrderNum = result.getVipOrderNum();
            double amount = result.getPrice();
            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
            // Opens the payment screen with the order number, price, the VIP pay type, the fixed
            // value 1004 and the pay types from the order response.
            GLToActivityUtils.toPayActivity(
                    mContext,
                    vipOrderNum,
                    amount,
                    GLPaymentPayTypeEnum.PAY_VIP,
                    1004,
                    supportPaymentMethod,
                    viewPageDataModel
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getPayResult(String orderNum) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("orderNum", orderNum);
        addSubscription(RetrofitHelper.getHttpsApi().queryOrderPayStatus(
                "order/query_order_pay_status.html",
                RetrofitHelper.getRequestParams(mContext, params))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MySubscriber<Integer>(mContext) {
            @Override
            public void success(GsonResult<Integer> result) {
                int status = result.getModel().intValue();
                if (status == 0) {
                    ToastUtil.showToast(mContext.getResources().getString(R.string.cancle_pay));
                } else {
                    if(status==1){
                        // 已购买
                        GLViewManager.getIns().pop(GLPaymentSelectedActivity.class);
                        GLViewManager.getIns().pop(GLVIPServiceActivity.class);
                        Intent intent = new Intent();
                        intent.setAction("module.zhefengle.on_pay_vip_result_action");
                        sendBroadcast(intent);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        })
        );

    }

}
