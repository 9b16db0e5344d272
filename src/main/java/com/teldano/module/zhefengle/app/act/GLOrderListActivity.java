/*
 * An order-list screen that shows one tab per order status in a ViewPager, each tab backed by a
 * GLOrderListFragment, with a sliding tab strip above it. initData reads the starting status,
 * order number and page-view model from the launching intent. initView then builds the toolbar and
 * the tabs and selects the tab for that status. Broadcasts matching getStickyIntentFilter arrive
 * in onStickyNotify to record a paid order, switch tabs or prompt for notifications. onResume asks
 * the server for the pay status of an order number stored on the application object, and a paid
 * result closes the payment screen, broadcasts and shows a success dialog.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPayResultStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLOrderListFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.NotifyDialogShowPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderPayStatusPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.NotificationUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.GLRequestNotifyDialog;
import com.teldano.module.zhefengle.app.view.PaySuccessDialog;
import com.teldano.module.zhefengle.app.view.SlidingTabLayout;
import com.teldano.module.zhefengle.app.view.pickview.TimeUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  Description: 订单列表页面
 */
public class GLOrderListActivity extends GLParentActivity {
    private SlidingTabLayout stlSlidingTabs = null;
    
    private ViewPager vpViewPager = null;
    
    /**
     * Maps tab position (0 to 6) to its order status; insertion order equals tab order, so
     * getIndexForOrderStatus walks it position by position. Null until initTab calls
     * initOrderStatus.
     */
    private LinkedHashMap<Integer, GLOrderStatusEnum> mOrderStatusTabs = null;
    
    /**
     * Fragments by tab position, filled lazily by the adapter's getItem; the toolbar title tap and
     * onActivityResult look up the current page here and skip it if it has no entry yet.
     */
    private LinkedHashMap<Integer, GLOrderListFragment> mFragments = null;
    
    /**
     * Status whose tab is preselected; stays "all orders" when the intent has no "orderStatus"
     * extra, and an unmatched value also lands on tab 0.
     */
    private int mOrderStatus = GLOrderStatusEnum.ORDER_ALL.value;
    /**
     * Order number handed to doShare; comes from the "ORDER_NUM" extra or from a successful
     * pay-result broadcast.
     */
    private String mOrderNum = null;
    
    /**
     * Created on first doShare; onActivityResult forwards results to it only once it exists.
     */
    private GLShareUtil mShareUtil;

    private String mPageName = "我的订单页";

    /**
     * A null value after initData makes initView destroy the payment selection activity;
     * setSenDataProperties later replaces null with a default model.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras every field keeps its default.
        if(extras != null){
            mOrderStatus = extras.getInt("orderStatus", GLOrderStatusEnum.ORDER_ALL.value);
            mOrderNum = extras.getString("ORDER_NUM", "");
            // A missing key yields null here, which initView reads below.
            mViewPageDataModel = (GLViewPageDataModel)extras.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_list_layout);
        // Must run before setSenDataProperties, which overwrites a null model and would hide this
        // case.
        if(mViewPageDataModel == null){
            ZFLApplication.destoryActivity("GLPaymentSelectedActivity");
        }
        // The views are looked up before initHeaderBar and initTab, whose code reads vpViewPager
        // and stlSlidingTabs.
        stlSlidingTabs = (SlidingTabLayout)findView(R.id.stlSlidingTabs);
        vpViewPager = (ViewPager)findView(R.id.vpViewPager);
        initHeaderBar();
        initTab();
        setSenDataProperties();
    }

    /**
     * Sends the page-view analytics event under the fixed page name, falling back to a model
     * titled "订单列表" when the intent carried none.
     */
    private void setSenDataProperties(){
        if(mViewPageDataModel == null){
            mViewPageDataModel = new GLViewPageDataModel("订单列表");
        }
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }
    
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.my_order);
        mToolbarLogic.setRightIcon(R.drawable.icon_search);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    // 返回
                    case GLToolbarLogic.VIEW_LEFT: {
                        GLViewManager.getIns().pop(GLOrderListActivity.this);
                        break;
                    }
                    // 标题：回到顶部
                    case GLToolbarLogic.VIEW_MIDDLE: {
                        // Scrolls only the visible tab's list, and only when its fragment exists
                        // and reports through isBackTop that scrolling back is possible.
                        int currentItem = vpViewPager.getCurrentItem();
                        if (mFragments != null) {
                            GLOrderListFragment fragment = mFragments.get(currentItem);
                            if (fragment != null && fragment.isBackTop()) {
                                fragment.backTop();
                            }
                        }
                        break;
                    }
                    // 搜索
                    case GLToolbarLogic.VIEW_RIGHT_ICON: {
                        GLToActivityUtils.toOrderSearchActivity(mContext);
                        break;
                    }
                }
            }
        });
    }
    
    /**
     * Seven tabs whose keys equal ViewPager positions; changing the order here changes both tab
     * order and the status-to-index lookup.
     */
    private void initOrderStatus() {
        mOrderStatusTabs = new LinkedHashMap<Integer, GLOrderStatusEnum>();
        mOrderStatusTabs.put(0, GLOrderStatusEnum.ORDER_ALL);
        mOrderStatusTabs.put(1, GLOrderStatusEnum.ORDER_STATUS_CREATE);
        mOrderStatusTabs.put(2, GLOrderStatusEnum.ORDER_STATUS_WAIT_SEND);
        mOrderStatusTabs.put(3, GLOrderStatusEnum.ORDER_STATUS_WAIT_CONFIRM);
        mOrderStatusTabs.put(4, GLOrderStatusEnum.ORDER_STATUS_FINISH);
        mOrderStatusTabs.put(5, GLOrderStatusEnum.ORDER_STATUS_CLOSE);
        mOrderStatusTabs.put(6, GLOrderStatusEnum.ORDER_STATUS_REFUNDING);
    }
    
    private void initTab() {
        initOrderStatus();
        // The limit equals the tab count (7), so pages up to seven away from the current one stay
        // alive, which covers every tab.
        vpViewPager.setOffscreenPageLimit(mOrderStatusTabs.size());
        vpViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            
            @Override
            public Fragment getItem(int position) {
                // Each page gets its status value as "param-value" and its position as
                // "param-value1".
                GLOrderStatusEnum orderStatus = mOrderStatusTabs.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("param-value", orderStatus.value);
                bundle.putInt("param-value1", position);
                if (mFragments == null) {
                    mFragments = new LinkedHashMap<Integer, GLOrderListFragment>();
                }
                
                // A cached fragment is returned instead of building a second one for the same
                // position, keeping mFragments pointing at the instance the pager shows.
                GLOrderListFragment fragment = mFragments.get(position);
                if (fragment == null) {
                    fragment = GLOrderListFragment.newInstance(bundle);
                    mFragments.put(position, fragment);
                }
                
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles come from the enum's own orderTabName.
                return mOrderStatusTabs.get(position).orderTabName();
            }
            
            @Override
            public int getCount() {
                return mOrderStatusTabs.size();
            }
        });
        
        stlSlidingTabs.setCustomTabView(R.layout.tab_order_layout, R.id.tvTab);
        stlSlidingTabs.setDistributeEvenly(false);
        stlSlidingTabs.setIsHorizontalScrollBarEnabled(true);
        int dp15 = getResources().getDimensionPixelOffset(R.dimen.dim_15dp);
        int dp10 = getResources().getDimensionPixelOffset(R.dimen.dim_10dp);
        // Uses 15dp for the first two padding values and 10dp for the last two.
        stlSlidingTabs.setPaddingSpace(dp15, dp15, dp10, dp10);
        // 设置Tab Indicator的颜色
        stlSlidingTabs.setSelectedIndicatorColors(GLResourcesUtil.getColor(R.color.red1));
        // 设置文字颜色
        stlSlidingTabs.setTextStyle(12, GLResourcesUtil.getColor(R.color.black1), GLResourcesUtil.getColor(R.color.red1));
        // 设置背景颜色
        stlSlidingTabs.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));
        // 设置竖线（分割线）颜色
        stlSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            // Every callback returns the same value for any position, so all tabs are styled
            // alike.
            @Override
            public int getIndicatorColor(int position) {
                return 0;
            }
            
            @Override
            public int getDividerColor(int position) {
                return 0;
            }

            @Override
            public int getUnderlineColor(int position) {
                return 0;
            }

            @Override
            public int getUnderlineWidth(int position) {
                return 0;
            }

            @Override
            public boolean isFillVerticalLineFull() {
                return false;
            }
        });
        // Bound after the adapter and styling are set; the preselection follows.
        stlSlidingTabs.setViewPager(vpViewPager);
        setTabs(mOrderStatus);
    }
    
    /**
     * Jumps without animation (smoothScroll false); also called from onStickyNotify to move to the
     * wait-send tab.
     */
    public void setTabs(int orderStatus) {
        vpViewPager.setCurrentItem(getIndexForOrderStatus(orderStatus), false);
    }
    
    /**
     * Linear search over the tab map; for example the ORDER_STATUS_WAIT_SEND value returns 2,
     * while an unmatched value, or a call before the map exists, returns 0.
     */
    private int getIndexForOrderStatus(int orderStatus) {
        if (mOrderStatusTabs != null) {
            for (Map.Entry<Integer, GLOrderStatusEnum> entry : mOrderStatusTabs.entrySet()) {
                if (orderStatus == entry.getValue().value) {
                    return entry.getKey();
                }
            }
        }
        return 0;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the share helper, needed by share SDK callbacks, and then only to the
        // visible tab's fragment; fragments on other tabs never see them.
        super.onActivityResult(requestCode, resultCode, data);
        
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
        
        int currentItem = vpViewPager.getCurrentItem();
        if (mFragments != null) {
            GLOrderListFragment fragment = mFragments.get(currentItem);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        
    }
    
    private void doShare() {
        // Builds the pay-type share helper once and reuses it; mOrderNum may still be null or
        // empty when this runs.
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(GLOrderListActivity.this, GLShareUtil.SHARE_TYPE.PAY);
        }
        mShareUtil.doSharePayResult(mOrderNum);
    }
    
    @Override
    protected IntentFilter getStickyIntentFilter() {
        // Three actions, each handled by a branch in onStickyNotify.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("module.zhefengle.on_pay_request_result_action");
        intentFilter.addAction("modulezhefengle.cn.notify_jump_order_status_wait_send");
        intentFilter.addAction("modulezhefengle.cn.show_notify_message_for_orderList");
        return intentFilter;
        
    }
    
    @Override
    public boolean needUserLogin() {
        // Marks the screen as one that needs a logged-in user.
        return true;
    }

    @Override
    public boolean islightStatusBar() {
        return true;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        String action = intent.getAction();
        // The order number is kept only for a successful order payment from page code 1001; the
        // defaults (unknown status, 1003, order type) mean a bundle missing "param-value" or
        // "param-value1" never matches.
        if ("module.zhefengle.on_pay_request_result_action".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int payResultStatus = bundle.getInt("param-value", GLPayResultStatusEnum.PAY_UNKOWN.value);
                int pageCode = bundle.getInt("param-value1", 1003);
                int payType = bundle.getInt("param-value3", GLPaymentPayTypeEnum.PAY_ORDER.value);
                if (payResultStatus == GLPayResultStatusEnum.PAY_SUCCESS.value && pageCode == 1001
                        && payType == GLPaymentPayTypeEnum.PAY_ORDER.value) {
                    mOrderNum = bundle.getString("param-value2", "");
                }
            }
        } else if ("modulezhefengle.cn.notify_jump_order_status_wait_send".equals(action)) {
            // Also reached through sendJumpWaitSend after a paid result, moving the pager to tab
            // 2.
            setTabs(GLOrderStatusEnum.ORDER_STATUS_WAIT_SEND.value);
        }else if("modulezhefengle.cn.show_notify_message_for_orderList".equals(action)){
            verifyNotifyDialog();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // 获取微信小程序或支付宝H5支付回跳后订单支付状态
        String orderNumForwxminiOrAliH5PayOrderNum = ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum;
        // Runs only when this activity is the last one GLViewManager tracks; the stored number is
        // cleared right after the query starts, so a later resume does not query it again.
        if (!TextUtils.isEmpty(orderNumForwxminiOrAliH5PayOrderNum) && GLViewManager.getIns().getLastActivity() == this) {
            getPayResult(orderNumForwxminiOrAliH5PayOrderNum);
            ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        }
    }
    
    /**
     * Posts userId and orderNum to the pay-status endpoint on the io scheduler and handles the
     * reply on the main thread; addSubscription keeps the subscription tied to the activity.
     */
    private void getPayResult(String orderNum) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> parems = new LinkedHashMap<>();
        parems.put("userId", LoginHelper.getUserId(mContext));
        parems.put("orderNum", orderNum);
        Observable<GsonResult<OrderPayStatusPOJO>> observable = RetrofitHelper.getHttpsApi()
                                                                              .queryOrderPayStatus("order/query_order_pay_status.html", RetrofitHelper.getRequestParams(mContext, parems));
        addSubscription(observable.subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(new MySubscriber<OrderPayStatusPOJO>(mContext) {
                                      @Override
                                      public void success(GsonResult<OrderPayStatusPOJO> value) {
                                          int payStatus = value.getModel().getPayStatus();
                                          // Status 0 shows the cancelled-payment toast, 1 runs the
                                          // success steps, and any other value does nothing.
                                          if (payStatus == 0) {
                                              ToastUtil.showToast(mContext.getResources().getString(R.string.cancle_pay));
                                              
                                          } else if (payStatus == 1) {
                                              // Closes the payment selection screen, switches to
                                              // the wait-send tab through the broadcast this
                                              // activity also listens for, notifies order lists,
                                              // checks the notification prompt, then shows the
                                              // success picture from the reply's popup info.
                                              GLViewManager.getIns().pop(GLPaymentSelectedActivity.class);
                                              sendJumpWaitSend();
                                              sendOrderBroadcast();
                                              verifyNotifyDialog();
                                              PaySuccessDialog paySuccessDialog = new PaySuccessDialog();
                                              paySuccessDialog.showPaySuccessPic(GLOrderListActivity.this, value.getModel().getOrderPopupInfo());
                                          }
                                          
                                      }
                                      
                                      @Override
                                      public void onError(Throwable e) {
                                          super.onError(e);
                                      }
                                  }));
        
    }

    
    private void sendJumpWaitSend() {
        Intent intent = new Intent();
        intent.setAction("modulezhefengle.cn.notify_jump_order_status_wait_send");
        mContext.sendBroadcast(intent);
    }
    
    private void sendOrderBroadcast() {
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.on_order_list_action");
        // Sends the order-list action with 4 under "param-value1".
        intent.putExtra("param-value1", 4);
        mContext.sendBroadcast(intent);
        
    }

    /**
     * Kept so getAppNotificationPermission can dismiss it; null until verifyNotifyDialog shows a
     * dialog.
     */
    GLRequestNotifyDialog glRequestNotifyDialog;


    /**
     * Shows the prompt only when the remote toggle is on, system notifications are off and enough
     * days have passed since the stored date; for example, with 3 configured days and a date 5
     * days old, it shows.
     */
    public void verifyNotifyDialog(){
        boolean isHaveToggle = GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithToggle();
        if(!isHaveToggle){
            return;
        }

        final NotifyDialogShowPOJO finalNotifyDialogShowPOJO = LoginHelper.getNotifyDialogShowPOJO(mContext);

        if(!NotificationUtil.isNotificationEnabled(mContext) && TimeUtils.differentDays(finalNotifyDialogShowPOJO.getPaySuccessDate(), new Date()) >= GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithDays()){
            glRequestNotifyDialog = new GLRequestNotifyDialog().showDialog(mContext, "及时获取订单动态", "想及时接收订单变动和发货物流动态，记得开启系统通知，以免错过", new GLRequestNotifyDialog.RequestNotifyButtonsClickListener() {
                @Override
                public void cancel() {
                    // Cancelling stores today as the date, so the prompt waits the configured days
                    // again.
                    finalNotifyDialogShowPOJO.setPaySuccessDate(new Date());
                    LoginHelper.setNotifyDialogShowPOJO(finalNotifyDialogShowPOJO);
                }

                @Override
                public void goRequest() {
                    // Marks that the user chose to open settings, so the permission check below
                    // runs.
                    jump2SettingNotifyByDialog = true;
                }
            });
        }
    }

    /**
     * Set only by the dialog's goRequest, read by verifyAppNotificationPermission and cleared in
     * getAppNotificationPermission.
     */
    private boolean jump2SettingNotifyByDialog = false;

    @Override
    protected boolean verifyAppNotificationPermission() {
        // True only after the user tapped the dialog's request button and while the remote toggle
        // is still on.
        return jump2SettingNotifyByDialog && GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithToggle();
    }


    @Override
    protected void getAppNotificationPermission(boolean isNotGrant) {
        // Shows "已开启" and dismisses the dialog only when the request came from the dialog and
        // isNotGrant is true; the flag is cleared either way, so each tap is checked once.
        if(jump2SettingNotifyByDialog && isNotGrant){
            ToastUtil.showToast("已开启");
            glRequestNotifyDialog.dismiss();
        }
        jump2SettingNotifyByDialog = false;
    }
}
