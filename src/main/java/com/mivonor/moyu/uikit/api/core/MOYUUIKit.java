/*
 * Static entry point to the UI kit for the host app. Most methods hand their argument straight to
 * the static method of the same or similar name on MOYUUIKitImpl and return its result, so their
 * state is held there. The class keeps its own state only in three observer lists, which let the
 * host app supply activity, goods and order data. Each set method replaces the list's contents
 * with the one observer given, and the matching get method passes the request and a callback to
 * that observer, which answers through the callback. startP2pMsgActivity is the one method that
 * combines calls: it stores the shop ID on MOYUIMKit, then opens the chat screen for the current
 * user.
 */
package com.mivonor.moyu.uikit.api.core;

import android.content.Context;

import com.mivonor.moyu.uikit.api.model.location.LocationProvider;
import com.mivonor.moyu.uikit.api.model.push.CustomPushContentProvider;
import com.mivonor.moyu.uikit.api.model.session.MOYUSessionActivityListener;
import com.mivonor.moyu.uikit.api.model.session.MOYUSessionEventListener;
import com.mivonor.moyu.uikit.api.model.session.MOYUUnReadMsgListener;
import com.mivonor.moyu.uikit.api.model.session.MOYUUrlClickListener;
import com.mivonor.moyu.uikit.api.model.session.SessionCustomization;
import com.mivonor.moyu.uikit.business.session.activity.MOYUSessionListActivity;
import com.mivonor.moyu.uikit.business.session.activity.P2PMessageActivity;
import com.mivonor.moyu.uikit.business.session.module.MsgForwardFilter;
import com.mivonor.moyu.uikit.business.session.module.MsgRevokeFilter;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderBase;
import com.mivonor.moyu.uikit.common.bean.MOYUActivityData;
import com.mivonor.moyu.uikit.common.bean.MOYUOrderListPOJO;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.mivonor.moyu.uikit.support.glide.ImageLoaderKit;

import java.util.ArrayList;
import java.util.List;

/**
 * MOYU组件对外 api
 */
public class MOYUUIKit {
    /**
     * 注册未读消息数量观察者。
     *
     * @param listener 未读消息数变化观察者
     */
    public static void setUnReadMsgChangeListener(MOYUUnReadMsgListener listener) {
        MOYUUIKitImpl.setMOYUUnReadMsgListener(listener);
    }

    /**
     * 设置url点击事件回调
     * @param listener urlClick回调
     */
    public static void setUrlClickListener(MOYUUrlClickListener listener) {
        MOYUUIKitImpl.setMoyuUrlClickListener(listener);
    }

    /**
     * 设置消息转发过滤器
     *
     * @param filter 实现此接口，可以控制消息是否可以被转发
     */
    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        MOYUUIKitImpl.setMsgForwardFilter(filter);
    }

    /**
     * 设置消息撤回过滤器
     *
     * @param filter 实现此接口，可以控制消息是否可以被撤回
     */
    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        MOYUUIKitImpl.setMsgRevokeFilter(filter);
    }

    /**
     * 设置自定义推送文本提供者
     *
     * @param provider 自定义推送文本提供者
     */
    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        MOYUUIKitImpl.setCustomPushContentProvider(provider);
    }

    /**
     * 设置单聊界面的功能定制实例
     *
     * @param customization 单聊界面的功能定制实例
     */
    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        MOYUUIKitImpl.setCommonP2PSessionCustomization(customization);
    }

    /**
     * 设置群聊界面的功能定制实例
     *
     * @param customization 群聊界面的功能定制实例
     */
    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        MOYUUIKitImpl.setCommonTeamSessionCustomization(customization);
    }

    /**
     * 注册提示消息的 ViewHolder
     *
     */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        // Takes a class, not an instance, so the kit is handed a ViewHolder type rather than a
        // ready-made object.
        MOYUUIKitImpl.registerTipMsgViewHolder(viewHolder);
    }


    /**
     * 登录成功后通知UI组件。
     */
    public static void loginSuccess(String mAppKey) {
        // The app key goes through unchanged; nothing here checks that init has run first.
        MOYUUIKitImpl.loginSuccess(mAppKey);
    }

    /**
     * 登出
     */
    public static void logout() {
        MOYUUIKitImpl.logout();
    }

    /**
     * 获取应用上下文
     *
     * @return 返回应用上下文
     */
    public static Context getContext() {
        return MOYUUIKitImpl.getContext();
    }

    /**
     * 设置当前用户的账号
     *
     * @param userAccount 当前用户的账号
     */
    public static void setAccount(String userAccount) {
        MOYUUIKitImpl.setAccount(userAccount);
    }

    /**
     * 获取当前用户的账号
     */
    public static String getAccount() {
        return MOYUUIKitImpl.getAccount();
    }

    /**
     * 判断UIKit是否已经完成必要的初始化逻辑。
     *
     * @return UIKit是否已经完成初始化
     */
    public static boolean isInitComplete() {
        return MOYUUIKitImpl.isInitComplete();
    }

    /**
     * 获取Glide框架封装的用于加载图片的工具类
     *
     * @return 加载图片的工具类
     */
    public static ImageLoaderKit getImageLoaderKit() {
        return MOYUUIKitImpl.getImageLoaderKit();
    }

    /**
     * @param enable 是否开启听筒模式
     */
    public static void setEarPhoneModeEnable(boolean enable) {
        MOYUUIKitImpl.setEarPhoneModeEnable(enable);
    }

    /**
     * @return 是否开启听筒模式
     */
    public static boolean isEarPhoneModeEnable() {
        // Reads through getEarPhoneModeEnable, so the getter pair has different names on each
        // side.
        return MOYUUIKitImpl.getEarPhoneModeEnable();
    }

    /**
     * 启动单聊界面
     *
     * @param context 上下文
     * @param shopID 业务ID
     * @param sessionCustomization 定制化参数 {@link SessionCustomization}
     */
    public static void startP2pMsgActivity(Context context, String shopID, SessionCustomization sessionCustomization) {
        // The shop ID is not passed in the launch call. It is stored on the shared MOYUIMKit
        // instance before the activity starts. The activity instead receives the current user ID
        // read from MOYUIMClient.
        MOYUIMKit.getInstance().setShopID(shopID);
        P2PMessageActivity.start(context, MOYUIMClient.getInstance().getCurrentUserId(), sessionCustomization);
    }

    /**
     * 启动消息界面
     */
    public static void start2SessionListActivity(Context context){
        MOYUSessionListActivity.start(context);
    }
    // 使用组件的app提供数据的观察者，每类只保留最后设置的一个
    private static List<ActivityDataObserver> activityDataObserable = new ArrayList<>();
    private static List<GoodsListDataObserver> goodsDataObserable = new ArrayList<>();
    private static List<OrderListDataObserver> orderDataObserable = new ArrayList<>();

    /**
     * The list holds at most one entry, because the set methods clear it before adding. The loop
     * therefore calls zero or one observer. If setActivityData was never called, nothing runs and
     * the callback is never invoked, so a caller waiting on it gets no answer.
     */
    public static void getActivityData(ActivityDataCallBack callBack) {
        for (ActivityDataObserver observer : activityDataObserable) {
            observer.getActivityData(callBack);
        }
    }

    /**
     * Clearing before adding means a second call replaces the first observer. Passing the same
     * observer twice still leaves a single entry, not a duplicate.
     */
    public static void setActivityData(ActivityDataObserver observer) {
        activityDataObserable.clear();
        activityDataObserable.add(observer);
    }

    /**
     * page and countPerPage reach the observer unchanged, with no range check. For example, page 0
     * and count 20 arrive as 0 and 20.
     */
    public static void getGoodsListData(int page, int countPerPage, GoodsListDataCallBack callBack) {
        for (GoodsListDataObserver observer : goodsDataObserable) {
            observer.getGoodsListData(page, countPerPage, callBack);
        }
    }

    public static void setGoodsListData(GoodsListDataObserver observer) {
        goodsDataObserable.clear();
        goodsDataObserable.add(observer);
    }

    /**
     * The int given here as page arrives in the observer's parameter named state, and the callback
     * also reports a state int.
     */
    public static void getOrderListData(int page, OrderListDataCallBack callBack){
        for (OrderListDataObserver observer : orderDataObserable) {
            observer.getOrderListData(page, callBack);
        }
    }
    /**
     * Same replace-not-append rule as the other two setters. Only the last order observer
     * registered is asked.
     */
    public static void setOrderListData(OrderListDataObserver observer){
        orderDataObserable.clear();
        orderDataObserable.add(observer);
    }

    /**
     * 使用UIKit配置选项初始化UIKit
     */
    public static void init(Context context,MOYUUIKitOptions options){
        // One of two init overloads. This one forwards the options object, and the other forwards
        // only the context.
        MOYUUIKitImpl.init(context, options);
    }

    /**
     * 初始化UIKit
     */
    public static void init(Context context){
        MOYUUIKitImpl.init(context);
    }

    /**
     * 获取UIKit配置选项
     */
    public static MOYUUIKitOptions getOptions() {
        return MOYUUIKitImpl.getOptions();
    }

    /**
     * 第三方定位接口
     */
    public static void setLocationProvider(LocationProvider provider) {
        MOYUUIKitImpl.setLocationProvider(provider);
    }

    /**
     * 设置会话事件监听
     */
    public static void setSessionListener(MOYUSessionEventListener listener) {
        MOYUUIKitImpl.setSessionListener(listener);
    }
    /**
     * Forwards to setMOYUActivityListener, which is named differently from this method.
     */
    public static void setActivityListener(MOYUSessionActivityListener listener){
        MOYUUIKitImpl.setMOYUActivityListener(listener);
    }

    //各类定义接口
    public interface ActivityDataCallBack {
        void activityData(MOYUActivityData data);
    }

    /**
     * The reply carries a page number alongside the goods list, separate from the page value
     * originally requested.
     */
    public interface GoodsListDataCallBack {
        void goodsData(int pageNo, List<MOYUGoodsPayload> goodsPayloads);
    }

    public interface OrderListDataCallBack {
        void orderData(int state, List<MOYUOrderListPOJO> orders);
    }

    /**
     * Implemented by the host app. MOYUUIKit.getActivityData calls it with the callback the app
     * must use to deliver data.
     */
    public interface ActivityDataObserver {
        void getActivityData(ActivityDataCallBack callBack);
    }

    public interface GoodsListDataObserver {
        void getGoodsListData(int page, int countPerPage, GoodsListDataCallBack callBack);
    }

    public interface OrderListDataObserver {
        void getOrderListData(int state, OrderListDataCallBack callBack);
    }
}
