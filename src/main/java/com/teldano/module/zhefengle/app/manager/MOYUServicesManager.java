package com.teldano.module.zhefengle.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivonor.moyu.uikit.api.core.MOYUAPiInit;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.api.model.session.MOYUSessionActivityListener;
import com.mivonor.moyu.uikit.api.model.session.MOYUSessionEventListener;
import com.mivonor.moyu.uikit.business.session.actions.BaseAction;
import com.mivonor.moyu.uikit.business.session.activity.P2PMessageActivity;
import com.mivonor.moyu.uikit.common.bean.MOYUActivityData;
import com.mivonor.moyu.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUOrderPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;
import com.mivonor.moyu.uikit.protocal.service.MOYUObserver;
import com.mivonor.moyu.uikit.utils.MOYULog;
import com.mivonor.wj.utils.ToastHelper;
import com.google.gson.Gson;
import com.teldano.module.zhefengle.app.action.CTakeOrderActions;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.MOYUActivityPOJO;
import com.teldano.module.zhefengle.app.pojo.MOYULoginPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MOYUServicesManager {
    public static final String PAGE_NAME = "墨鱼客服";
    public static volatile MOYUServicesManager instance;
    private DefaultP2PSessionCustomization defaultP2PSessionCustomization;
    private MOYUActivityPOJO moyuActivityPOJI;

    private final String FIRST_AUTH = "FIRST_AUTH";
    private int accessType = 0;

    public static MOYUServicesManager getInstance() {
        if (instance == null) {
            synchronized (MOYUServicesManager.class) {
                if (instance == null) {
                    instance = new MOYUServicesManager();
                }
            }
        }
        return instance;
    }

    public MOYUServicesManager initContext(Activity activity) {
        List<BaseAction> array = new ArrayList<>();
        array.add(new CTakeOrderActions());
        defaultP2PSessionCustomization = new DefaultP2PSessionCustomization();
        defaultP2PSessionCustomization.setActions(array);
        MOYUUIKit.setActivityData(new MOYUUIKit.ActivityDataObserver() {
            @Override
            public void getActivityData(MOYUUIKit.ActivityDataCallBack callBack) {
                getServicesActivityData(new Observer() {
                    @Override
                    public void update(Observable observable, Object o) {
                        MOYUActivityData activityData = o == null ? null : (MOYUActivityData) o;
                        callBack.activityData(activityData);
                    }
                });
            }
        });
        return this;
    }

    public MOYUServicesManager setCustomSessionParams(DefaultP2PSessionCustomization customization) {
        if (customization == null) {
            return this;
        }
        if (GLListUtil.isEmpty(customization.getActions())) {
            List<BaseAction> actions = new ArrayList<>();
            actions.add(new CTakeOrderActions());
            customization.setActions(actions);
        }
        this.defaultP2PSessionCustomization = customization;
        return this;
    }

    private Activity getActivity() {
        Activity activity = GLViewManager.getIns().getLastActivity();
        return activity;
    }

    public void init() {
        MOYUIMKit.getInstance().setLogLevel(MOYULog.MOYULogLevel.ALL.getLevel());
        initMOYUSdk();
    }

    private void initMOYUSdk() {
        if (getActivity() == null) {
            ToastUtil.showToast("页面缺失");
            return;
        }
        String userId = String.valueOf(LoginHelper.getUserId(getActivity()));
        String userName = LoginHelper.getUserName(getActivity());
        if (userId.isEmpty() || userName.isEmpty()) {
            ToastUtil.showToast("用户信息不完全,请联系客服");
            return;
        }
        String moo_id = "";
        try {
            moo_id = GLStaticResourceUtil.getIns().getStaticResource().getCustomer_service_choice().getMoyu_path();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MOYUIMKit.getInstance().init(getActivity().getApplicationContext(), "YOUR_MOYU_APP_ID", "YOUR_MOYU_APP_SECRET",
                GLSensorsdataUtil.getSenDataDistinctId(), moo_id);
        registerServices();
        MOYUUIKit.setSessionListener(new MOYUSessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, MOYUMessage message) {

            }

            @Override
            public void onAvatarLongClicked(Context context, MOYUMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, MOYUMessage message) {

            }

            @Override
            public void onOrderItemClicked(Context context, MOYUOrderPayload orderPayload) {
                if (orderPayload != null && getActivity() != null) {
                    GLToActivityUtils.toOrderDetailAct(getActivity(), orderPayload.getOrderNo(), null);
                }
            }

            @Override
            public void onGoodsItemClicked(Context context, MOYUGoodsPayload payload) {
                if (payload != null && getActivity() != null) {
                    try {
                        long goodsId = Long.parseLong(payload.getGoodsId());
                        Activity activity = GLViewManager.getIns().getLastActivity();
                        if (activity instanceof P2PMessageActivity) {
                            activity.finish();
                        }
                        GLToActivityUtils.toHaitaoDetailAct(getActivity(), goodsId, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        MOYUUIKit.setActivityListener(new MOYUSessionActivityListener() {

            @Override
            public void onActivityLoadMore(MOYUActivityData.JumpPOJO jump) {

            }

            @Override
            public void onActivityItemClick(MOYUActivityData.JumpPOJO jump) {
                if (getActivity() == null) {
                    return;
                }
                if (jump == null) {
                    return;
                }
                String jumpWay = jump.getExtraData();
                String itemId = jump.getJumpData();
                try {
                    switch (jumpWay) {
                        case SEE_GOODS:
                            long goodsId = Long.parseLong(itemId);
                            GLToActivityUtils.toHaitaoDetailAct(getActivity(), goodsId, null);
                            break;
                        case SEE_MORE:
                            try {
                                BasePageJumpPOJO pageJumpPojo = new Gson().fromJson(itemId, BasePageJumpPOJO.class);
                                GLAdvertsClickActionUtil.onAdvertsClick(getActivity(), pageJumpPojo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MOYUUIKit.setUnReadMsgChangeListener(msg -> {
            GLLog.trace("unread__", "unread count: " + msg.getUnReadMessageCount() + " " + msg.getLastSessionMessagePayload());
            Intent intent = new Intent();
            intent.setAction("modulezhefengle.cn.notify_moyu_unread_msg");
            intent.setPackage(ZFLApplication.getIns().getPackageName());
            intent.putExtra("moyu_unread", msg);
            intent.putExtra("channel", "com.teldano.module.zhefengle.app");
            ZFLApplication.getIns().sendBroadcast(intent);
        });
        MOYUUIKit.setUrlClickListener(link -> showJump(link));
    }

    private void registerServices() {
        Log.e("123", "registerServices");
        long moyuUserId = LoginHelper.getMOYUUserId(getActivity());
        if (moyuUserId != 0) {
            Log.e("123", "moyuUserID is not 0");
            MOYUIMKit.getInstance().setUserID(String.valueOf(moyuUserId));
            LoginHelper.setMOYUUserId(getActivity(), moyuUserId);
            MOYUAPiInit.init(new MOYUAPiInit.onApiListener() {
                @Override
                public void onSuccess() {
                    authOrConnect();
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showToast(errorMessage);
                }
            });
        } else {
            LinkedHashMap<String, Object> requestData = new LinkedHashMap<>();
            RetrofitHelper.getHttpsApi().loginMOYU("login/login_mo_yu.html", RetrofitHelper.getRequestParams(getActivity(), requestData))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<MOYULoginPOJO>(getActivity()) {
                        @Override
                        public void success(GsonResult<MOYULoginPOJO> result) {
                            MOYULoginPOJO model = result.getModel();
                            MOYUIMKit.getInstance().setBlackList(model.getIsBlackList());
                            MOYUIMKit.getInstance().setUserID(String.valueOf(model.getUserId()));
                            LoginHelper.setMOYUUserId(getActivity(), model.getUserId());
                            MOYUAPiInit.init(new MOYUAPiInit.onApiListener() {
                                @Override
                                public void onSuccess() {
                                    authOrConnect();
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    ToastUtil.showToast(errorMessage);
                                }
                            });
                        }

                        @Override
                        public void failure(GsonResult<MOYULoginPOJO> result) {
                            super.failure(result);
                        }
                    });
        }
    }

    private void authOrConnect() {
        MOYUIMKit.getInstance().setAppVersion("5.8.9");
        MOYUIMKit.getInstance().setAppName("海淘免税店");
        MOYUIMKit.getInstance().setUserData(LoginHelper.getUserName(getActivity()), LoginHelper.getUserAvatar(getActivity()));
        connect(false);
    }

    /**
     * 进入客服页面
     */
    public void enterServicePage() {
        if (MOYUIMClient.getInstance().isConnectedToServer()) {
            if (accessType == 1) {
                MOYUIMKit.getInstance().setAccessType(1);
                MOYUUIKit.start2SessionListActivity(getActivity());
            } else {
                MOYUIMKit.getInstance().setAccessType(0);
                MOYUIMKit.getInstance().setShopID("");
                MOYUUIKit.startP2pMsgActivity(getActivity(), "", defaultP2PSessionCustomization);
                MOYUAPiInit.getUnReadMsg(LoginHelper.getMOYUUserId(getActivity()) == 0 ? MOYUIMKit.getInstance().getUserID() : String.valueOf(LoginHelper.getMOYUUserId(getActivity())), "", new MOYUAPiInit.onUnReadMessageListener() {
                    @Override
                    public void onLastUnReadMessage(MOYUUnReadMsg msg) {
                        KeFuControlManager.getInstance().showKeFuTip();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtil.showToast(errorMessage);
                    }
                });
            }
        } else {
            connect(true);
        }
    }

    private void connect(boolean showLoading) {
        if (showLoading) {
            GLProgressDialogUtil.showProgress(getActivity());
        }
        MOYUIMKit.getInstance().connect(connected -> {
            if (showLoading) {
                GLProgressDialogUtil.dismissProgress(getActivity());
            }
            if (connected) {
                if (showLoading) {
                    GLProgressDialogUtil.dismissProgress(getActivity());
                    enterServicePage();
                }
            } else {
                if (showLoading) {
                    getActivity().runOnUiThread(
                            () -> ToastHelper.showToast(getActivity(), "连接失败"));
                } else {
                    connect(showLoading);
                }
            }
        });
    }

    private MOYUObserver<Boolean> onConnectSuccessMOYUObserver = null;

    /**
     * 获取客服活动数据
     */
    public void getServicesActivityData(Observer observer) {
        LinkedHashMap<String, Object> requestData = new LinkedHashMap<>();
        RetrofitHelper.getHttpsApi().serviceActivityService("item/item_list_for_customer_service.html", RetrofitHelper.getRequestParams(getActivity(), requestData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MOYUActivityPOJO>(getActivity()) {
                    @Override
                    public void success(GsonResult<MOYUActivityPOJO> result) {
                        moyuActivityPOJI = result.getModel();
                        observer.update(null, setMoyuActivityData());
                    }

                    @Override
                    public void failure(GsonResult<MOYUActivityPOJO> result) {
                        super.failure(result);
                    }
                });
    }

    private final String SEE_GOODS = "0";
    private final String SEE_MORE = "1";

    private MOYUActivityData setMoyuActivityData() {
        if (moyuActivityPOJI != null) {
            MOYUActivityData moyuActivityData = new MOYUActivityData();
            if (moyuActivityPOJI.getTitle() != null) {
                moyuActivityData.setTitle(moyuActivityPOJI.getTitle());
            }
            if (moyuActivityPOJI.getJump() != null) {
                MOYUActivityData.JumpPOJO jumpPOJO = new MOYUActivityData.JumpPOJO();
                jumpPOJO.setTitle(moyuActivityPOJI.getJump().getTitle());
                jumpPOJO.setExtraData(SEE_MORE);
                BasePageJumpPOJO basePageJumpPOJO = moyuActivityPOJI.getJump();
                String jumpData = new Gson().toJson(basePageJumpPOJO);
                jumpPOJO.setJumpData(jumpData);
                jumpPOJO.setJumpType(moyuActivityPOJI.getJump().getRelateType());
                moyuActivityData.setJump(jumpPOJO);
            }
            if (moyuActivityPOJI.getItemList() != null && moyuActivityPOJI.getItemList().size() > 0) {
                List<MOYUActivityData.GoodsData> itemList = new ArrayList<>();
                for (USAListPOJO itemListPOJO : moyuActivityPOJI.getItemList()) {
                    MOYUActivityData.GoodsData goodsData = new MOYUActivityData.GoodsData();
                    goodsData.setPrice(itemListPOJO.getItemCurPrice());
                    if (itemListPOJO.getItemImgUrl() != null) {
                        goodsData.setImage(itemListPOJO.getItemImgUrl());
                    }
                    goodsData.setOriginalPrice(itemListPOJO.getItemOriPrice());
                    goodsData.setName(itemListPOJO.getItemTitle());
                    MOYUActivityData.JumpPOJO jumpPOJO = new MOYUActivityData.JumpPOJO();
                    jumpPOJO.setTitle(itemListPOJO.getItemTitle());
                    jumpPOJO.setExtraData(SEE_GOODS);
                    jumpPOJO.setJumpData(itemListPOJO.getShareId() + "");
                    goodsData.setJump(jumpPOJO);
                    itemList.add(goodsData);
                }
                moyuActivityData.setItemList(itemList);
            }
            return moyuActivityData;
        }
        return null;
    }

    private void showJump(String link) {
        GLLog.trace("link__", "link:  " + link);
        Map<String, Object> requestData = new LinkedHashMap<>();
        requestData.put("link", link);
        RetrofitHelper.getHttpsApi().linkToMessage("customerservice/link_to_message.html", RetrofitHelper.getRequestParams(getActivity(), requestData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BasePageJumpPOJO>(getActivity()) {
                    @Override
                    public void success(GsonResult<BasePageJumpPOJO> result) {
                        super.success(result);
                        BasePageJumpPOJO basePageJumpPOJO = result.getModel();
                        try {
                            if (basePageJumpPOJO != null) {
                                GLAdvertsClickActionUtil.onAdvertsClick(getActivity(), basePageJumpPOJO);
                            } else {
                                GLToActivityUtils.toWebViewAct(getActivity(), link, "", false, null);
                            }
                        } catch (Exception e) {
                            GLLog.trace("LINK_TO_MESSAGE", "LINK_TO_MESSAGE   exception");
                        }
                    }

                    @Override
                    public void failure(GsonResult<BasePageJumpPOJO> result) {
                        super.failure(result);
                    }
                });

    }

    /**
     * 退出客服登录
     */
    public void loginOut() {
        MOYUIMKit.getInstance().loginOut();
    }
}
