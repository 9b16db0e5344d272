/*
 * Shows delivery tracking for one sub-order. initData reads the order number and sub-order id from
 * the launching intent, initView binds the views and starts the first fetch, and each successful
 * fetch or pull-to-refresh redraws the page from the returned OrderExpressDetaiPOJO.
 * setExpressData fills the item card, the node row, the package selector, the official tracking
 * list and, through setAdInfo, the ad banners; clicking a package redraws the transport tracking
 * list. Both tracking lists go through setExpressDetailList, which also sets hasData and drives
 * the notification-permission tip through the parent's permission hooks. isFirstLoading stays true
 * until a fetch succeeds, and only while it is true do results change the reload view's status.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AdvertisementPOJO;
import com.teldano.module.zhefengle.app.pojo.DeliverNodesPOJO;
import com.teldano.module.zhefengle.app.pojo.ExpressPOJO;
import com.teldano.module.zhefengle.app.pojo.NotifyDialogShowPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderExpressDetaiPOJO;
import com.teldano.module.zhefengle.app.pojo.TraceListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.NotificationUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.util.ViewHelper;
import com.teldano.module.zhefengle.app.view.ExpandableTextView;
import com.teldano.module.zhefengle.app.view.GLExpressItemImageListView;
import com.teldano.module.zhefengle.app.view.GLExpressPackageView;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.RequestNotifyPermissionTipView;
import com.teldano.module.zhefengle.app.view.StickyScrollView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mContext, mInflater, mToolbarLogic, findView and addSubscription are not declared here and come
 * from GLParentActivity; onNoFastClick is the shared click handler that setExpressData registers
 * on the item card and the urge button.
 */
public class GLExpressDetailActivity extends GLParentActivity {

    /**
     * 刷新组件
     */
    private PtrFrameLayout pflRefresh = null;

    /**
     * 滚动组件
     */
    private StickyScrollView svScroll = null;

    /**
     * 物流简介
     */
    private ExpandableTextView etvExpressDesc = null;
    /**
     *展开操作
     */
    private ImageButton expandableBtn = null;

    /**
     * 简要物品信息
     */
    private TextView tvBrieflyItemInfo = null;

    /**
     * 店铺订单信息
     */
    private TextView tvShopOrderInfo = null;

    /**
     * 官方订单描述
     */
    private TextView tvOfficialOrderDesc = null;

    /**
     * 官方订单时间
     */
    private TextView tvOfficialOrderTime = null;

    /**
     * 快递对象
     */
    private View viewExpressItem = null;

    /**
     * 快递节点容器
     */
    private LinearLayout llExpressNodeContainer = null;

    /**
     * 运输快递
     */
    private LinearLayout viewExpressInList = null;

    /**
     * 官方快递
     */
    private LinearLayout viewExpressOutList = null;

    /**
     * 包裹容器item
     */
    private LinearLayout llPackageItem = null;
    /**
     * 包裹容器容器
     */
    private GLExpressPackageView llPackage = null;

    /**
     * 商品图片容器
     */
    private LinearLayout llItemImage = null;

    /**
     * 商品图片容器
     */
    private GLExpressItemImageListView llItemImageList = null;

    /**
     * 推广位
     */
    private GLFloatView llFloatView = null;

    /**
     * Order number from the "param-value1" extra; it is sent with both the detail and urge
     * requests, and a blank value makes initView close the page.
     */
    private String mOrderNum = "";
    /**
     * Sub-order id from the "param-value" extra; a value of zero or less makes initView close the
     * page before any view is bound or request made.
     */
    private long mSubOrderId = 0;

    /**
     * 物流详情
     */
    private OrderExpressDetaiPOJO mOrderExpressDetaiPOJO = null;

    /**
     * 是否首次加载
     */
    private boolean isFirstLoading = false;


    /**
     * 默认页面
     */
    private GLReloadView llReloadView = null;

    /**
     * 页面参考
     */
    private String mPageName = "物流页";
    /**
     * 页面埋点数据模型
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    /**
     * 广告容器
     */
    private LinearLayout mAdLayout;

    /**
     * 催促物流
     */
    private TextView urge_express_btn;

    /**
     * Banner offering to turn on notifications; its visibility is switched by
     * verifyAppNotificationPermission and getAppNotificationPermission.
     */
    private RequestNotifyPermissionTipView requestNotifyPermissionTipView;

    /**
     * 已有物流数据
     */
    private boolean hasData;

    /**
     * Fills the order keys and the page-tracking model from the intent extras; initView reads
     * mOrderNum and mSubOrderId, so this must run first. With no extras the defaults stay and
     * initView closes the page.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSubOrderId = bundle.getLong("param-value", 0);
            mOrderNum = bundle.getString("param-value1", "");
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
    }


    /**
     * Binds views and starts the first load only when both order keys are valid; otherwise only
     * llReloadView is looked up and the activity is popped, leaving the other view fields null.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_express_detail_layout);
        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // The reload view is put into status 1000 before anything else; the fetch callbacks later
        // move it to 1001 or 1002 while isFirstLoading is true.
        llReloadView.setViewByStatus(1000);
        // Example: orderNum "" or subOrderId 0 takes this branch and no request is sent.
        if (StringUtils.isBlank(mOrderNum) || mSubOrderId <= 0) {
            //没有数据，返回
            GLViewManager.getIns().pop(this);
        } else {
            pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
            svScroll = (StickyScrollView) findView(R.id.svScroll);
            etvExpressDesc = (ExpandableTextView) findView(R.id.etvExpressDesc);
            expandableBtn = (ImageButton) findView(R.id.expand_collapse);
            tvBrieflyItemInfo = (TextView) findView(R.id.tvBrieflyItemInfo);
            tvShopOrderInfo = (TextView) findView(R.id.tvShopOrderInfo);
            tvOfficialOrderDesc = (TextView) findView(R.id.tvOfficialOrderDesc);
            tvOfficialOrderTime = (TextView) findView(R.id.tvOfficialOrderTime);
            viewExpressItem = findView(R.id.viewExpressItem);
            llExpressNodeContainer = (LinearLayout) findView(R.id.llExpressNodeContainer);
            viewExpressInList = (LinearLayout) findView(R.id.viewExpressInList);
            viewExpressOutList = (LinearLayout) findView(R.id.viewExpressOutList);
            llPackageItem = (LinearLayout) findView(R.id.llPackageItem);
            llPackage = (GLExpressPackageView) findView(R.id.llPackage);
            llItemImage = (LinearLayout) findView(R.id.llItemImage);
            llItemImageList = (GLExpressItemImageListView) findView(R.id.llItemImageList);
            mAdLayout = (LinearLayout) findView(R.id.layout_ad);
            urge_express_btn = (TextView) findView(R.id.urge_express_btn);
            llFloatView = (GLFloatView) findView(R.id.llFloatView);
            // The float view carries the page name for its own use and shows its customer-service
            // button only when the static resource config enables it for this page.
            llFloatView.setStrPageRefer(mPageName);
            boolean expressShowConnect = GLStaticResourceUtil.getIns().isExpressShowConnect();
            llFloatView.setShowKefuButton(expressShowConnect);
            initHeaderBar();
            initRefresh();
            initRequestNotifyPermissionTipView();

            // Tapping the short item summary forwards the tap to the expand/collapse button, so
            // the summary toggles the description as well.
            tvBrieflyItemInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandableBtn.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // This progress dialog is dismissed by stopRefresh in every fetch callback that calls
            // it.
            GLProgressDialogUtil.showProgress(mContext);

            //加载数据
            isFirstLoading = true;
            // isFirstLoading is set just before the call so that this first result decides the
            // reload view's status.
            fetchExpressData();

            // 神策页面浏览事件
            setSenDataProperties();
        }
    }


    /**
     * Sets the banner text and listeners; start marks that the user went to settings from this
     * banner, and off stores a flag that hides the banner on this page from then on.
     */
    private void initRequestNotifyPermissionTipView() {
        requestNotifyPermissionTipView = (RequestNotifyPermissionTipView) findViewById(R.id.requestNotifyPermissionTipView);
        requestNotifyPermissionTipView.setContent("开启通知，实时接收订单物流动态");
        requestNotifyPermissionTipView.setRequestNotifyPermissionTipViewClickListener(new RequestNotifyPermissionTipView.RequestNotifyPermissionTipViewClickListener() {
            @Override
            public void start() {
                // Read and cleared by getAppNotificationPermission, so the "enabled" toast only
                // appears after a trip to settings started here.
                jump2SettingNotifyByNavigation = true;
            }

            @Override
            public void off() {
                // Reads the stored notification-dialog settings, clears the logistics-detail flag
                // and saves them back; verifyAppNotificationPermission then always takes its first
                // branch.
                NotifyDialogShowPOJO notifyDialogShowPOJO = LoginHelper.getNotifyDialogShowPOJO(mContext);
                notifyDialogShowPOJO.setLogisticsDetailShowNavigation(false);
                LoginHelper.setNotifyDialogShowPOJO(notifyDialogShowPOJO);
            }
        });
    }

    /**
     * Decides whether setExpressDetailList should check the current permission. With the stored
     * flag off or no tracking header shown, the banner is hidden and the parent's check decides;
     * otherwise it returns true so the banner can be shown.
     */
    @Override
    protected boolean verifyAppNotificationPermission() {
        if (!LoginHelper.getNotifyDialogShowPOJO(mContext).isLogisticsDetailShowNavigation()
                || !hasData) {
            requestNotifyPermissionTipView.setVisibility(View.GONE);
            return super.verifyAppNotificationPermission();
        } else {
            // Returning true here makes setExpressDetailList pass the current notification state
            // to getAppNotificationPermission.
            return true;
        }
    }

    /**
     * Set by the banner's start callback and reset on every getAppNotificationPermission call.
     */
    private boolean jump2SettingNotifyByNavigation;

    /**
     * Updates the banner from the permission state: without permission it is shown; with
     * permission after a settings trip from the banner it is hidden and a toast confirms.
     */
    @Override
    protected void getAppNotificationPermission(boolean hasPermission) {
        // With permission and no settings trip, nothing here changes the banner, so it keeps its
        // current visibility.
        if (!hasPermission) {
            requestNotifyPermissionTipView.setVisibility(View.VISIBLE);
        }
        if (jump2SettingNotifyByNavigation && hasPermission) {
            requestNotifyPermissionTipView.setVisibility(View.GONE);
            ToastUtil.showToast("已开启");
        }
        // Reset in all cases so a later check without a new settings trip shows no toast.
        jump2SettingNotifyByNavigation = false;
    }

    /**
     * 神策页面浏览事件
     */
    private void setSenDataProperties() {
        // Sends the page-view event with the page name and the tracking model from the intent,
        // which may be null if the extra was absent.
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    /**
     * Back icon and title; only the left toolbar view has an action, which pops this activity, and
     * any other view id is ignored.
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.express_detail));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLExpressDetailActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        // 设置头部样式
        PullRefreshHeader refreshHeader = new PullRefreshHeader(mContext);
        //header view头;
        pflRefresh.setDurationToCloseHeader(500);
        // The header is also added as a UI handler so it receives the pull and refresh progress
        // callbacks from the frame.
        pflRefresh.setHeaderView(refreshHeader);
        pflRefresh.addPtrUIHandler(refreshHeader);

        // A pull refresh re-runs the same fetch as the first load; isFirstLoading is not set here,
        // so after a success refresh results leave the reload view alone.
        pflRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchExpressData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always allows the pull; whether refresh is possible is instead controlled by
                // setEnabled in the scroll listener in setListener.
                return true;
            }
        });//刷新监听;

        // initView sets the flag to true again right after this call before the first fetch, so
        // either assignment gives the same state.
        isFirstLoading = true;

    }


    /**
     * Requests the detail and routes the result: success stores the model and redraws, every
     * failure path stops the refresh and, on first load, sets status 1002, then defers to
     * MySubscriber's default handling.
     */
    private void fetchExpressData() {
        long mUserId = LoginHelper.getUserId(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        // The user id comes from the login helper; this page declares needUserLogin, and apiv is
        // fixed at 2 for this endpoint.
        params.put("userId", mUserId);
        params.put("orderNum", mOrderNum);
        params.put("subOrderId", mSubOrderId);
        params.put("apiv", 2);
        // The request runs on the io scheduler and callbacks run on the main thread, which the
        // view updates in every callback need.
        addSubscription(
                RetrofitHelper.getHttpsApi()
                        .fetchOrderExpressDetail("order/order_express_detail.html", RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<OrderExpressDetaiPOJO>(mContext) {
                            @Override
                            public void success(GsonResult<OrderExpressDetaiPOJO> result) {
                                // setExpressData returns early on a null model, and the ads are
                                // then hidden.
                                mOrderExpressDetaiPOJO = result.getModel();
                                //设置物流信息
                                setExpressData();
                                //设置广告数据
                                setAdInfo(mOrderExpressDetaiPOJO != null ? mOrderExpressDetaiPOJO.getAdLinks() : null);
                                // Called before the first-load check so the progress dialog and
                                // pull header close whatever the model holds.
                                stopRefresh();
                                // The flag is cleared only on success; after a failure it stays
                                // true, so a later pull refresh that succeeds moves the reload
                                // view to 1001.
                                if (isFirstLoading) {
                                    isFirstLoading = false;
                                    llReloadView.setViewByStatus(1001);
                                }
                            }

                            // Example: on first load a server failure sets status 1002, whose
                            // click listener in setListener retries with status 1000.
                            @Override
                            public void failure(GsonResult<OrderExpressDetaiPOJO> gsonResult) {
                                stopRefresh();
                                if (isFirstLoading) {
                                    llReloadView.setViewByStatus(1002);
                                }
                                // The super call runs last, after the page's own cleanup.
                                super.failure(gsonResult);
                            }

                            @Override
                            public void connectFailed() {
                                stopRefresh();
                                if (isFirstLoading) {
                                    llReloadView.setViewByStatus(1002);
                                }
                                super.connectFailed();
                            }

                            @Override
                            public void tokenExpired() {
                                stopRefresh();
                                if (isFirstLoading) {
                                    llReloadView.setViewByStatus(1002);
                                }
                                super.tokenExpired();
                            }

                            @Override
                            public void requestTimeout() {
                                stopRefresh();
                                if (isFirstLoading) {
                                    llReloadView.setViewByStatus(1002);
                                }
                                super.requestTimeout();
                            }
                        })
        );
    }

    /**
     * Sends the urge request with only the order keys, unlike the detail request which also sends
     * the user id and apiv; success opens the confirmation dialog.
     */
    private void fetchUrgeExpress() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderNum", mOrderNum);
        params.put("subOrderId", mSubOrderId);
        addSubscription(
                RetrofitHelper.getHttpsApi()
                        .fetchUrgeExpress("order/urge_express.html", RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<String>(mContext) {
                            @Override
                            public void success(GsonResult<String> result) {
                                // The dialog text is fixed; nothing from the response body is
                                // shown.
                                showCustomDialog("已成功催促物流，平台将通知商家及时核对物流情况，催促物流公司尽快恢复或更新物流信息。");
                            }

                            @Override
                            public void failure(GsonResult<String> result) {
                                super.failure(result);
                            }
                        })
        );
    }

    /**
     * Builds a one-button dialog from the rush-delivery layout; the title and button labels are
     * fixed and only the body text comes from the argument.
     */
    private void showCustomDialog(String content) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rush_delievey, null, false);
        // The view is inflated without a parent because the dialog manager hosts it.
        Dialog customDialog = GLDialogManager.getCustomDialog(mContext, view, false);
        TextView tvTitle = (TextView) findView(view, R.id.title);
        TextView tvContent = (TextView) findView(view, R.id.content);
        TextView tvDes = (TextView) findView(view, R.id.des);
        TextView tvSure = (TextView) findView(view, R.id.sure);
        tvTitle.setText("催促成功");
        tvContent.setText(content);
        tvDes.setVisibility(View.GONE);
        tvSure.setText("知道了");
        // The button only dismisses the dialog; fast repeated taps are filtered by the click
        // helper.
        GLViewClickUtil.setNoFastClickListener(tvSure, v -> {
            customDialog.dismiss();
        });
        customDialog.show();
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Safe to call when the pull frame was never bound, since the null check covers the path
        // where initView closed the page.
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * 显示广告
     *
     * @param adLinks
     */
    private void setAdInfo(List<AdvertisementPOJO> adLinks) {
        // A null or empty list hides the ad container; otherwise old banners are cleared so each
        // refresh rebuilds them instead of appending.
        if (GLListUtil.isEmpty(adLinks)) {
            mAdLayout.setVisibility(View.GONE);
            return;
        } else {
            mAdLayout.setVisibility(View.VISIBLE);
            mAdLayout.removeAllViews();
        }
        // Banners span the display width less 20dp in total.
        final int bannerWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20.0F);
        for (final AdvertisementPOJO adLink : adLinks) {
            ImageView imgView = new ImageView(mContext);
            // Height is width divided by the banner's proportion; example: width 1000px and
            // proportion 2.5 gives a 400px tall banner.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    bannerWidth,
                    (int) (bannerWidth / adLink.getProportion()));
            layoutParams.topMargin = SystemUtil.dp2px(10.0F);
            imgView.setLayoutParams(layoutParams);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Images are stretched with FIT_XY, so the layout height derived from the proportion
            // sets the displayed shape.
            Glide.with(mContext).load(adLink.getImage()).into(imgView);
            // 点击操作
            GLViewClickUtil.setNoFastClickListener(imgView, new GLViewClickUtil.NoFastClickListener() {

                @Override
                public void onNoFastClick(View v) {
                    // Each banner captures its own adLink, so the tap opens that banner's jump
                    // target.
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, adLink.getJump());
                }
            });
            mAdLayout.addView(imgView);
        }
    }

    /**
     * 设置快递信息
     */
    private void setExpressData() {
        // Called after every successful fetch; it rewrites all page sections from the current
        // model.
        if (mOrderExpressDetaiPOJO == null) {
            return;
        }
        // 推广位
        llFloatView.setGoodsPojo(getGoodsPOJO());
        // 物流简介
        if (StringUtils.isBlank(mOrderExpressDetaiPOJO.getPackageDesc())) {
            // tvBrieflyItemInfo is only written when the description is present; when it is blank
            // the summary keeps any text from an earlier load.
            etvExpressDesc.setVisibility(View.GONE);
        } else {
            etvExpressDesc.setVisibility(View.VISIBLE);
            etvExpressDesc.setText(mOrderExpressDetaiPOJO.getPackageDesc());
            tvBrieflyItemInfo.setText(mOrderExpressDetaiPOJO.getBrieflyItemInfo());
        }
        // 物流商品图片信息
        setGoodsItemImageList();

        // 店铺订单信息
        tvShopOrderInfo.setText(mOrderExpressDetaiPOJO.getOfficialOrderTitle());
        // 官方订单描述
        tvOfficialOrderDesc.setText(mOrderExpressDetaiPOJO.getOfficialOrderInfo());
        // 官方订单时间
        tvOfficialOrderTime.setText(mOrderExpressDetaiPOJO.getOfficialOrderTime());

        //区域
        ImageView ivMainImg = (ImageView) findView(viewExpressItem, R.id.ivMainImg);
        TextView tvTitle = (TextView) findView(viewExpressItem, R.id.tvItemTitle);
        TextView tvItemCurrentPrice = (TextView) findView(viewExpressItem, R.id.item_cur_price);
        TextView tvItemSpecDesc = (TextView) findView(viewExpressItem, R.id.item_spec);

        GLImageLoaderUtil.displayImage(mOrderExpressDetaiPOJO.getItemUrl(), ivMainImg,
                ImageUtil.getImageOptions(Bitmap.Config.RGB_565));
        tvTitle.setText(mOrderExpressDetaiPOJO.getItemTitle());
        // The price goes through the two-decimal helper and then getDoubleValue before the
        // currency sign is prefixed.
        tvItemCurrentPrice.setText("¥" + GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(mOrderExpressDetaiPOJO.getItemPrice())));
        //商品数量、包裹
        setBuyNumText(mOrderExpressDetaiPOJO.getBuyNum());
        // These two calls set the card from the top-level model; a later package click replaces
        // them with the chosen package's values.
        setGoodsPackageNo(mOrderExpressDetaiPOJO.getPackageNo());

        StringBuilder tvSpecDesc = new StringBuilder();
        if (!StringUtils.isBlank(mOrderExpressDetaiPOJO.getSku1Key())) {
            tvSpecDesc.append(mOrderExpressDetaiPOJO.getSku1Key());
            tvSpecDesc.append(":");
            tvSpecDesc.append(mOrderExpressDetaiPOJO.getSku1Value());
            tvSpecDesc.append("　");
        }
        if (!StringUtils.isBlank(mOrderExpressDetaiPOJO.getSku2Key())) {
            tvSpecDesc.append(mOrderExpressDetaiPOJO.getSku2Key());
            tvSpecDesc.append(":");
            tvSpecDesc.append(mOrderExpressDetaiPOJO.getSku2Value());
            tvSpecDesc.append("　");
        }
        tvItemSpecDesc.setText(tvSpecDesc.toString());
        // The card image, title, whole card and urge button all call onNoFastClick on this
        // activity, which switches on the view id.
        GLViewClickUtil.setNoFastClickListener(ivMainImg, this);
        GLViewClickUtil.setNoFastClickListener(tvTitle, this);

        GLViewClickUtil.setNoFastClickListener(viewExpressItem, this);
        GLViewClickUtil.setNoFastClickListener(urge_express_btn, this);
        // The urge button is shown only for a positive showUrgeLogistics value; zero or negative
        // hides it.
        if (mOrderExpressDetaiPOJO.getShowUrgeLogistics() <= 0) {
            ViewHelper.setVisibility(urge_express_btn, View.GONE);
        } else {
            ViewHelper.setVisibility(urge_express_btn, View.VISIBLE);
        }
        //快递信息
        setDeliverNodes(mOrderExpressDetaiPOJO.getDeliverNodes());
        // Top-level nodes are drawn first; setTransportExpress then only fills the package
        // selector and wires clicks that redraw the transport list.
        setTransportExpress();

        //官方快递
        ExpressPOJO officialExpress = mOrderExpressDetaiPOJO.getOfficialExpress();
        if (officialExpress != null) {
            viewExpressOutList.setVisibility(View.VISIBLE);
            //官方名称
            String expressName = officialExpress.getExpressName();
            // The name is formatted before the blank check, so a blank name is replaced by ""
            // instead of leaving a format result with no name in it.
            expressName = String.format(GLResourcesUtil.getString(R.string.out_express_name), expressName);
            // The check reads the raw getter, not the formatted string, because the format result
            // always has the template text.
            if (StringUtils.isBlank(officialExpress.getExpressName())) {
                expressName = "";
            }
            //官方物流单号
            String expressNum = officialExpress.getExpressNum();
            expressNum = String.format(GLResourcesUtil.getString(R.string.in_express_num), expressNum);
            if (StringUtils.isBlank(officialExpress.getExpressNum())) {
                expressNum = "";
            }
            // Runs after the transport setup, so hasData and the permission banner reflect the
            // official tracking header at the end of each load.
            setExpressDetailList(viewExpressOutList, expressName, expressNum, officialExpress.getTraceList());
        } else {
            viewExpressOutList.setVisibility(View.GONE);
        }

        //确保页面滚动到顶部
        svScroll.smoothScrollTo(0, 0);
    }

    /**
     * A null or empty image list hides the whole image section; otherwise the list view receives
     * the URLs.
     */
    private void setGoodsItemImageList() {
        List<String> itemImageList = mOrderExpressDetaiPOJO.getItemImageList();
        if (GLListUtil.isEmpty(itemImageList)) {
            llItemImage.setVisibility(View.GONE);
            return;
        }
        llItemImage.setVisibility(View.VISIBLE);
        llItemImageList.setItemImageList(itemImageList);
    }

    /**
     * 设置快递包号
     *
     * @param num
     */
    private void setGoodsPackageNo(String num) {
        // Package label badge on the item card; an empty or null label hides the badge frame.
        FrameLayout flFloat = (FrameLayout) findView(viewExpressItem, R.id.flFloat);
        TextView tvFloatText = (TextView) findView(viewExpressItem, R.id.tvFloatText);
        if (TextUtils.isEmpty(num)) {
            flFloat.setVisibility(View.GONE);
        } else {
            flFloat.setVisibility(View.VISIBLE);
            tvFloatText.setText(num);
        }
    }

    /**
     * 设置商品购买数量
     *
     * @param num
     */
    private void setBuyNumText(int num) {
        // Formats the buy count into the order_count string resource; example: 3 is placed into
        // that template's format slot.
        TextView tvBuyNum = (TextView) findView(viewExpressItem, R.id.tvItemBuyNum);
        String numStr = GLResourcesUtil.getString(R.string.order_count);
        numStr = String.format(numStr, num);
        tvBuyNum.setText(numStr);
    }

    /**
     * 设置物流节点
     *
     * @param deliverNodes
     */
    private void setDeliverNodes(List<DeliverNodesPOJO> deliverNodes) {
        // A null or empty node list hides the row; otherwise existing nodes are removed so a
        // redraw, such as after a package click, replaces them.
        if (GLListUtil.isEmpty(deliverNodes)) {
            llExpressNodeContainer.setVisibility(View.GONE);
            return;
        }
        llExpressNodeContainer.setVisibility(View.VISIBLE);
        llExpressNodeContainer.removeAllViews();

        // Holds the previous node so each item's left line can follow whether the step before it
        // was reached.
        DeliverNodesPOJO preDeliverNodesPOJO = null;
        int count = deliverNodes.size();
        int index = 0;
        // All nodes share one params object with weight 1, so they split the row width evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        );
        View deliverItem;
        View leftLine;
        View rightLine;
        ImageView ivNode;
        TextView tvDesc;

        for (DeliverNodesPOJO item : deliverNodes) {
            deliverItem = mInflater.inflate(R.layout.express_node_item, llExpressNodeContainer, false);

            leftLine = findView(deliverItem, R.id.left_line);
            ivNode = (ImageView) findView(deliverItem, R.id.icon);
            rightLine = findView(deliverItem, R.id.right_line);
            tvDesc = (TextView) findView(deliverItem, R.id.desc);

            // A reached node gets the green icon, text and right line; any other node is grey.
            if (item.isGone()) {
                ivNode.setImageResource(R.drawable.wu_liu_green);
                rightLine.setBackgroundColor(GLResourcesUtil.getColor(R.color.express_green));
                tvDesc.setTextColor(GLResourcesUtil.getColor(R.color.express_green));
            } else {
                ivNode.setImageResource(R.drawable.wu_liu_grey);
                rightLine.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_express_grey));
                tvDesc.setTextColor(GLResourcesUtil.getColor(R.color.zfl_light_gray));
            }

            // The left line is green only when the previous node was reached; the first node has
            // no previous node and is then whitened below.
            if (null != preDeliverNodesPOJO && preDeliverNodesPOJO.isGone()) {
                leftLine.setBackgroundColor(GLResourcesUtil.getColor(R.color.express_green));
            } else {
                leftLine.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_express_grey));
            }

            //当是第一个的时候，隐藏左边的线
            if (index == 0) {
                // Example with reached flags [true, true, false]: node 0 has a white left and
                // green right line, node 1 green on both sides, node 2 a green left and white
                // right line. With one node only this first branch runs, so its right line keeps
                // its colour.
                leftLine.setBackgroundColor(GLResourcesUtil.getColor((R.color.standard_white)));
            } else if (index == (count - 1)) {
                //当是最后一个的时候，隐藏右边的线
                rightLine.setBackgroundColor(GLResourcesUtil.getColor((R.color.standard_white)));
            }

            tvDesc.setText(item.getNodeName());

            deliverItem.setLayoutParams(params);
            llExpressNodeContainer.addView(deliverItem);

            // Advanced at the end so the first and last checks above use this item's position.
            index++;
            preDeliverNodesPOJO = item;
        }
    }

    /**
     * 设置物流快递
     */
    private void setTransportExpress() {
        // An empty transport list hides both the package selector row and the transport tracking
        // list.
        List<ExpressPOJO> transportExpress = mOrderExpressDetaiPOJO.getTransportExpress();
        if (GLListUtil.isEmpty(transportExpress)) {
            llPackageItem.setVisibility(View.GONE);
            viewExpressInList.setVisibility(View.GONE);
            return;
        }
        viewExpressInList.setVisibility(View.VISIBLE);
        // Each package in the selector calls setTransportExpressList with its own model when
        // clicked.
        llPackage.setExpressPackages(transportExpress, new GLExpressPackageView.IPackageClickListener() {
            @Override
            public void onClickItem(ExpressPOJO graphModel) {
                setTransportExpressList(graphModel);
            }
        });
        // The selector row is shown only for two or more packages; with exactly one it stays
        // hidden while the list container is visible.
        if (transportExpress.size() == 1) {
            llPackageItem.setVisibility(View.GONE);
        } else {
            llPackageItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the item card's package badge, buy count and node row from one transport package,
     * then its tracking list; a null model changes nothing.
     */
    private void setTransportExpressList(ExpressPOJO model) {
        if (model != null) {

            //商品数量、包裹
            setGoodsPackageNo(model.getTitle());
            setBuyNumText(model.getBuyNum());
            // Replaces the node row drawn from the top-level model with this package's nodes.
            setDeliverNodes(model.getDeliverNodes());

            String expressName = model.getExpressName();
            // Uses the in_express_name template here, while the official list uses
            // out_express_name; both use in_express_num for the number.
            expressName = String.format(GLResourcesUtil.getString(R.string.in_express_name), expressName);
            if (StringUtils.isBlank(model.getExpressName())) {
                expressName = "";
            }
            String expressNum = model.getExpressNum();
            expressNum = String.format(GLResourcesUtil.getString(R.string.in_express_num), expressNum);
            if (StringUtils.isBlank(model.getExpressNum())) {
                expressNum = "";
            }
            // After this call hasData and the permission banner follow this package's tracking
            // header.
            setExpressDetailList(viewExpressInList, expressName, expressNum, model.getTraceList());
        }
    }


    /**
     * Fills one tracking block, the official or the transport one; the child views are looked up
     * by id inside the given layout, so both blocks hold the same ids.
     */
    private void setExpressDetailList(ViewGroup layout, String expressName, String expressNum, List<TraceListPOJO> traceList) {
        // First pass: the block is hidden only when name, number and traces are all empty; the
        // header and trace steps below then adjust visibility again.
        if (TextUtils.isEmpty(expressName) && TextUtils.isEmpty(expressNum) && GLListUtil.isEmpty(traceList)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        //头部
        View llCompany = findView(layout, R.id.llCompany);
        // The number view is made selectable so the tracking number can be copied.
        TextView tvName = (TextView) findView(layout, R.id.tvName);
        TextView tvNum = (TextView) findView(layout, R.id.tvNum);

        //区域
        FrameLayout flExpressList = (FrameLayout) findView(layout, R.id.flExpressList);
        LinearLayout llExpressListInnerContainer = (LinearLayout) findView(layout, R.id.llExpressListInnerContainer);
        View viewTimeLine = findView(layout, R.id.viewTimeLine);

        //清空旧的跟踪记录
        llExpressListInnerContainer.removeAllViews();

        //名称与单号都有值的时候，才显示前面部分
        if (!StringUtils.isBlank(expressName) && !StringUtils.isBlank(expressNum)) {
            // Both header values present shows the header and marks hasData, which
            // verifyAppNotificationPermission reads when deciding on the banner.
            layout.setVisibility(View.VISIBLE);
            llCompany.setVisibility(View.VISIBLE);
            tvName.setText(expressName);
            tvNum.setTextIsSelectable(true);
            tvNum.setText(expressNum);
            hasData = true;
            // With hasData true, the banner is decided by the stored flag and the current system
            // notification setting.
            if (verifyAppNotificationPermission()) {
                getAppNotificationPermission(NotificationUtil.isNotificationEnabled(mContext));
            }
        } else {
            // A missing name or number hides the whole block, but a non-empty trace list below
            // makes the block visible again without the header.
            llCompany.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            hasData = false;
        }

        //跟踪列表
        if (GLListUtil.isEmpty(traceList)) {
            // No traces hides the list areas and returns before any rows or timeline are built;
            // the old rows were already removed above.
            flExpressList.setVisibility(View.GONE);
            llExpressListInnerContainer.setVisibility(View.GONE);
            return;
        }

        // With one trace the vertical timeline is hidden, since there is no second point to join.
        if (traceList.size() == 1) {
            viewTimeLine.setVisibility(View.GONE);
        }

        // Example: blank name and number with two traces gives a visible block with no header and
        // two rows.
        flExpressList.setVisibility(View.VISIBLE);
        llExpressListInnerContainer.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);

        ImageView ivTimePoint;
        TextView tvTraceAddress;
        TextView tvTraceDate;
        TextView tvTraceHour;
        View innerView;
        for (TraceListPOJO item : traceList) {
            // Rows are inflated with the container as parent for layout params but not attached
            // until addView below.
            innerView = mInflater.inflate(R.layout.express_detail_inner_item, llExpressListInnerContainer, false);
            ivTimePoint = (ImageView) findView(innerView, R.id.ivTimePoint);
            tvTraceAddress = (TextView) findView(innerView, R.id.desc);
            tvTraceHour = (TextView) findView(innerView, R.id.time_seconds);
            tvTraceDate = (TextView) findView(innerView, R.id.time_date);
            String imgUrl = item.getImg();
            // A null or empty image URL falls back to the grey node icon; any other value is
            // loaded as the point image.
            if (null == imgUrl || imgUrl.equals("")) {
                ivTimePoint.setImageResource(R.drawable.wu_liu_grey);
            } else {
                GLImageLoaderUtil.displayImage(imgUrl, ivTimePoint);
            }
            // 物流地址显示：支持Html语言
            tvTraceAddress.setText(Html.fromHtml(item.getContext()));

            // The time is split on spaces; only a result with exactly two parts fills the date and
            // hour views. Example: "A B" gives date "A" and hour "B", while a value with a second
            // space gives three parts and both views keep their layout state.
            String datetime = item.getTime();

            if (!TextUtils.isEmpty(datetime)) {
                String[] datetimearr = datetime.split(" ");
                if (!GLListUtil.isEmpty(datetimearr) && datetimearr.length == 2) {
                    tvTraceDate.setVisibility(View.VISIBLE);
                    tvTraceHour.setVisibility(View.VISIBLE);
                    tvTraceDate.setText(datetimearr[0]);
                    tvTraceHour.setText(datetimearr[1]);
                }
            }

            llExpressListInnerContainer.addView(innerView);
        }

        // The timeline is sized only when two or more rows exist, and after posting, so the rows
        // have been laid out and their positions and heights can be read.
        if (llExpressListInnerContainer.getChildCount() > 1) {
            llExpressListInnerContainer.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams timeLineParams = (ViewGroup.MarginLayoutParams) viewTimeLine.getLayoutParams();

                    // Despite its name, w holds the container height used for the bottom margin.
                    int w = llExpressListInnerContainer.getHeight();
                    ViewGroup firstItem = (ViewGroup) llExpressListInnerContainer.getChildAt(0);
                    View lastItem = llExpressListInnerContainer.getChildAt(llExpressListInnerContainer.getChildCount() - 1);

                    // Example: first row at top 0 with height 100 gives a top margin of 50, and a
                    // last row at top 200 with height 100 in a 300 tall container gives a bottom
                    // margin of 50, so the line runs between the two rows' midpoints.
                    timeLineParams.topMargin = firstItem.getTop() + firstItem.getHeight() / 2;
                    timeLineParams.bottomMargin = w - lastItem.getTop() - lastItem.getHeight() / 2;

                    // The horizontal position comes from the first row's child at index 1,
                    // centring the line on that child.
                    View firstItemTimePoint = firstItem.getChildAt(1);
                    timeLineParams.leftMargin = firstItemTimePoint.getLeft() + firstItemTimePoint.getWidth() / 2;

                    viewTimeLine.setLayoutParams(timeLineParams);
                }
            });
        }
    }

    /**
     * 获取商品信息
     *
     * @return
     */
    private GoodsPojo getGoodsPOJO() {
        // Builds the goods card passed to the float view from the current model; returns null when
        // no model is loaded.
        if (mOrderExpressDetaiPOJO != null) {
            GoodsPojo goodsPOJO = new GoodsPojo();
            goodsPOJO.setImgUrl(mOrderExpressDetaiPOJO.getItemUrl());
            goodsPOJO.setShareId(mOrderExpressDetaiPOJO.getShareId());
            // Shop name and detail link are sent as empty strings, and the type is fixed to
            // "Express".
            goodsPOJO.setShopName("");
            goodsPOJO.setDetaillink("");
            goodsPOJO.setItemTitle(mOrderExpressDetaiPOJO.getItemTitle());
            // The price is passed as String.valueOf the model value, without the two-decimal
            // formatting used on the card.
            goodsPOJO.setPrice(String.valueOf(mOrderExpressDetaiPOJO.getItemPrice()));
            goodsPOJO.setOrderNum(mOrderNum);
            goodsPOJO.setOrderTime(mOrderExpressDetaiPOJO.getOfficialOrderTime());
            // The express number field is filled from the model's order item info, not from a
            // tracking number.
            goodsPOJO.setExpressNum(mOrderExpressDetaiPOJO.getOrderItemInfo());
            goodsPOJO.setType("Express");

            return goodsPOJO;
        }

        return null;
    }

    @Override
    protected void setListener() {

        // Retry from the reload view repeats the first-load steps: status 1000, progress dialog,
        // first-load flag, then a fetch.
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                fetchExpressData();
            }
        });
        // Pull-to-refresh is enabled only while the scroll view is at the top, so pulling down
        // inside scrolled content scrolls instead of refreshing.
        svScroll.setOnScrollListener(new StickyScrollView.IOnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                float scrollY = svScroll.getScrollY();
                pflRefresh.setEnabled(scrollY <= 0);
            }
        });

    }


    @Override
    public void onNoFastClick(View v) {
        // Shared click handler; any id not listed is ignored.
        switch (v.getId()) {
            case R.id.ivMainImg:
            case R.id.viewExpressItem:
            case R.id.tvItemTitle:
                // The item views only open the goods detail once a model has loaded, using its
                // share id and an order page refer.
                if (null != mOrderExpressDetaiPOJO) {
                    GLViewPageDataModel dm = new GLViewPageDataModel(mPageName);
                    dm.setPageRefer(GLPageReferEnum.REFER_ORDER.value);
                    GLToActivityUtils.toHaitaoDetailAct(mContext, mOrderExpressDetaiPOJO.getShareId(), dm);
                }
                break;
            case R.id.urge_express_btn:
                // Each tap on the urge button sends a new urge request.
                fetchUrgeExpress();
                break;
        }
    }

    @Override
    public boolean needUserLogin() {
        // Always returns true for this page.
        return true;
    }
}
