/*
 * Loads, shows and saves the user's per-type message notification switches, alongside two local
 * toggles for sound and vibration. initView builds the views and adapter, restores the sound and
 * vibration toggles from GLNotificationUtil, and fetches the switch list from the server into the
 * adapter. onResume and a successful list load both check the system notification permission and
 * enable or disable the adapter's toggles to match. The adapter's list is the state that later
 * steps read: onPause turns the switched-off keys into push tags and reports every switch to
 * analytics, then onStop posts the whole set as a JSON config to the server.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLMessageCenterSettingListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.MessageSwitchPostPOJO;
import com.teldano.module.zhefengle.app.pojo.MessageSwitchPoJo;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNotificationUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.NotificationUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 消息设置中心
 */
public class GLMessageCenterSettingActivity extends GLParentActivity implements IGLOnListItemClickListener, GLMessageCenterSettingListAdapter.OnToggleClickListener {
    private RecyclerView urvList = null;
    /**
     * Holds the MessageSwitchPoJo rows; getToggleOnTags, getMessageCongfig, getMessageCongfigObj
     * and profileSetMessageSwitchs all read it, so its contents at pause and stop time decide what
     * is sent.
     */
    private GLMessageCenterSettingListAdapter adapter;
    private GLReloadView llReloadView = null;
    private RelativeLayout lin_setting;
    /**
     * Sound and vibration are stored only through GLNotificationUtil and are not part of the
     * server message config.
     */
    private ToggleButton tbtnSwitchSound;
    private ToggleButton tbtnSwitchVibration;
    private TextView clear_all_message;
    private TextView turn_on_notify;
    private ImageView right_arrow;

    private final String NEW_ACTIVITY = "new_activity";
    private final String SERVICE_NOTICE = "service_notice";
    private final String ORDER_EXPRESS = "order_express";
    private final String ACCOUNT_NOTICE = "account_notice";
    private final String NO_DISTURBING = "no_disturbing";
    private final int ON = 1;
    private final int OFF = 0;

    @Override
    protected void initView() {
        // The layout must be set before any findView or findViewById lookup below, or each lookup
        // returns null.
        setContentView(R.layout.activity_glmessage_center_setting);

        llReloadView = findView(R.id.llReloadView);
        // Status 1000 is set before the first request; the list callbacks later switch it to 1001,
        // 1002 or 1003 depending on the outcome.
        llReloadView.setViewByStatus(1000);
        lin_setting = findView(R.id.lin_setting);
        urvList = findViewById(R.id.urvList);
        turn_on_notify = findViewById(R.id.turn_on_notify);
        tbtnSwitchSound = findView(R.id.tbtnSwitchSound);
        tbtnSwitchVibration = findView(R.id.tbtnSwitchVibration);
        clear_all_message = findViewById(R.id.clear_all_message);
        right_arrow = findViewById(R.id.right_arrow);

        // The adapter is cleared before refetching because the success callback appends to the
        // existing rows, so skipping the clear would list every switch twice.
        llReloadView.findViewById(R.id.tvReload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.clear();
                }
                GLProgressDialogUtil.showProgress(mContext);
                messageSwitchList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Second reload button with the same behaviour as tvReload.
        llReloadView.findViewById(R.id.tvReload1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.clear();
                }
                GLProgressDialogUtil.showProgress(mContext);
                messageSwitchList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // initList must run before messageSwitchList, because the request's success callback
        // appends into the adapter it creates.
        initHeaderBar();
        initList();
        handlerMessageSwitch();
        messageSwitchList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission is checked on every resume, so the label and toggles update after the
        // user returns from the system settings screen.
        boolean notificationEnabled = NotificationUtil.isNotificationEnabled(mContext);
        /**通知未开启时显示的右侧箭头图标*/
        Drawable drawable = getResources().getDrawable(R.drawable.icon_right_arrow);
        // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so the bounds
        // are set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // When system notifications are allowed the arrow is hidden and the per-type toggles are
        // enabled; otherwise the arrow shows and the toggles are disabled.
        if (notificationEnabled){
            turn_on_notify.setCompoundDrawables(null, null, null, null);
            right_arrow.setVisibility(View.INVISIBLE);
            turn_on_notify.setText("已开启");
            adapter.setToggleEnable(true);
        }else {
            turn_on_notify.setCompoundDrawables(null, null, drawable, null);
            right_arrow.setVisibility(View.VISIBLE);
            turn_on_notify.setText("去开启");
            adapter.setToggleEnable(false);
        }
    }

    private void initList() {
        // The adapter starts with a null list and this activity as its toggle listener; rows
        // arrive only from messageSwitchList.
        adapter = new GLMessageCenterSettingListAdapter(mContext, null, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(adapter);

    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.message_setting);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // The back icon pops this activity through GLViewManager, and the right icon opens
                // SearchMyFocusAct.
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLMessageCenterSettingActivity.this);
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        GLViewManager.getIns().showActivity(mContext, SearchMyFocusAct.class, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void setListener() {
        super.setListener();
        // These listeners route taps on the three views into onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(turn_on_notify, this);
        GLViewClickUtil.setNoFastClickListener(clear_all_message, this);
        GLViewClickUtil.setNoFastClickListener(lin_setting, this);

        tbtnSwitchSound.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Each change is written to the local preference at once, with no server call.
                GLNotificationUtil.setSoundNotifiy(on);
            }
        });

        tbtnSwitchVibration.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                GLNotificationUtil.setVibrationNotifiy(on);
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        switch (v.getId()) {
            // The label and the whole row both open the system notification settings, but only
            // while notifications are off; when they are on, the tap does nothing.
            case R.id.turn_on_notify:
            case R.id.lin_setting:
                boolean notificationEnabled = NotificationUtil.isNotificationEnabled(mContext);
                if (!notificationEnabled) {
                    NotificationUtil.gotoSet(mContext);
                }
                break;
            case R.id.clear_all_message:
                // The confirm button dismisses the dialog and then calls clearMessage; the cancel
                // button only dismisses it.
                GLDialogManager.showNewTwoBtnDialog(mContext, "  ", "确定要清空全部消息吗?", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                clearMessage();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                break;
        }
    }

    private void clearMessage() {
        GLProgressDialogUtil.showProgress(mContext);
        // allClean is sent as 1 alongside the userId, and the LinkedHashMap keeps both in
        // insertion order when getRequestParams reads them.
        Map<String, Object> commonMap = new LinkedHashMap<>();
        commonMap.put("userId", LoginHelper.getUserId(mContext));
        commonMap.put("allClean", 1);
        GLProgressDialogUtil.showProgress(mContext);
        // The request runs on the io scheduler and its callbacks run on the main thread, which
        // lets them show toasts and dismiss the progress dialog.
        addSubscription(RetrofitHelper.getHttpsApi().clearMessage("message/message_clean.html", RetrofitHelper.getRequestParams(mContext, commonMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        GLCommonManager.makeText(mContext, "清空完成");
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // On success a broadcast with this fixed action is sent; the switch list
                        // on this screen is not reloaded.
                        Intent intent = new Intent();
                        intent.setAction("modulezhefengle.cn.clean_all_message");
                        mContext.sendBroadcast(intent);
                    }

                    @Override
                    public void failure(GsonResult result) {
                        super.failure(result);
                        // On failure only the progress dialog is dismissed; no message is shown
                        // here.
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    private void messageSwitchList() {
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> commonMap = new LinkedHashMap<>();
        commonMap.put("userId", LoginHelper.getUserId(mContext));
        GLProgressDialogUtil.showProgress(mContext);
        addSubscription(RetrofitHelper.getHttpsApi().fetchMessageSwitchList("message/message_switch_list.html", RetrofitHelper.getRequestParams(mContext, commonMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<MessageSwitchPoJo>>(mContext) {
                    @Override
                    public void success(GsonResult<List<MessageSwitchPoJo>> result) {
                        super.success(result);
                        // appendData adds to any rows already present, which is why both reload
                        // handlers clear the adapter first.
                        List<MessageSwitchPoJo> pojoList = result.getModel();
                        adapter.appendData(pojoList);
                        adapter.notifyDataSetChanged();
                        // The permission check is repeated here because the rows can arrive after
                        // onResume has already set the toggle state.
                        if (NotificationUtil.isNotificationEnabled(mContext)) {
                            turn_on_notify.setText("已开启");
                            adapter.setToggleEnable(true);
                        }else {
                            turn_on_notify.setText("去开启");
                            adapter.setToggleEnable(false);
                        }
                        // Success sets status 1001, a failure response and a timeout set 1002, and
                        // a connection failure sets 1003.
                        llReloadView.setViewByStatus(1001);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void failure(GsonResult<List<MessageSwitchPoJo>> result) {
                        super.failure(result);
                        llReloadView.setViewByStatus(1002);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }


                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        llReloadView.setViewByStatus(1003);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        llReloadView.setViewByStatus(1002);
                    }
                }));
    }


    @Override
    public void onClickItem(int position, View view) {
    }

    private void handlerMessageSwitch() {
        // Reads the stored sound and vibration preferences and sets each toggle to match.
        boolean isSoundNotifiy = GLNotificationUtil.isSoundNotifiy();     // 是否开启声音提示
        boolean isVibrationNotifiy = GLNotificationUtil.isVibrationNotifiy();     // 是否开启震动提示
        if (isSoundNotifiy) {
            tbtnSwitchSound.setToggleOn();
        } else {
            tbtnSwitchSound.setToggleOff();
        }
        if (isVibrationNotifiy) {
            tbtnSwitchVibration.setToggleOn();
        } else {
            tbtnSwitchVibration.setToggleOff();
        }
    }

    private void updateMessageSwitch(MessageSwitchPostPOJO paramPOJO) {
        Map<String, Object> commonMap = new LinkedHashMap<>();
        commonMap.put("userId", LoginHelper.getUserId(mContext));
        // Gson serialises the POJO into one JSON string, which is sent as the messageConfig
        // parameter.
        commonMap.put("messageConfig", new Gson().toJson(paramPOJO));
        addSubscription(RetrofitHelper.getHttpsApi().updateMessageSwitch("message/update_message_switch.html", RetrofitHelper.getRequestParams(mContext, commonMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        // Success adds nothing beyond MySubscriber's handling, and the response is
                        // not written back into the adapter.
                        super.success(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every switch with status 0 becomes a PushManager tag, and the current time in
        // milliseconds is passed as the request's serial string; the returned code is only logged.
        geTuiSetTagsCallBack(PushManager.getInstance().setTag(mContext, getToggleOnTags(), System.currentTimeMillis() + ""));
        profileSetMessageSwitchs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop follows onPause, so the push tags and the analytics profile are sent before this
        // server update, and all of them are built from the same adapter rows.
        updateMessageSwitch(getMessageCongfigObj());
    }

    /**
     * 获取所有状态为关闭时消息推送的 Tags
     */
    private Tag[] getToggleOnTags() {
        // For rows newActivity=1, orderExpress=0 and noDisturbing=0, the tags are orderExpress and
        // noDisturbing, and the log line is "orderExpress,noDisturbing,". With no rows, an empty
        // array is returned.
        List<String> offNotityTypeKey = new ArrayList<>();
        for (int i = 0; i < adapter.getDataSize(); i++) {
            MessageSwitchPoJo data = adapter.getList().get(i);
            if (data.getSwitchStatus() == 0) {
                offNotityTypeKey.add(data.getSwitchKey());
            }
        }

        StringBuilder keys = new StringBuilder();
        Tag[] result = new Tag[offNotityTypeKey.size()];
        for (int i = 0; i < offNotityTypeKey.size(); i++) {
            Tag tag = new Tag();
            tag.setName(offNotityTypeKey.get(i));
            result[i] = tag;
            keys.append(offNotityTypeKey.get(i) + ",");
        }
        GLLog.trace("GLMessageCenterSettingActivity", keys.toString());
        return result;
    }

    public String getMessageCongfig() {
        // Builds a flat object of each key mapped to its status, for example
        // {"newActivity":1,"orderExpress":0}; a repeated key keeps the status of its last row.
        JsonObject jsonObject = new JsonObject();
        for (int i = 0; i < adapter.getDataSize(); i++) {
            MessageSwitchPoJo data = adapter.getList().get(i);
            jsonObject.addProperty(data.getSwitchKey(), data.getSwitchStatus());
        }
        GLLog.trace("getMessageCongfig", jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 对应消息接口的请求参数
     */
    public MessageSwitchPostPOJO getMessageCongfigObj() {
        // Maps each row's camelCase key onto the matching POJO setter; rows with any other key are
        // skipped, and a POJO field with no row keeps whatever value the POJO starts with.
        MessageSwitchPostPOJO paramPOJO = new MessageSwitchPostPOJO();
        for (int i = 0; i < adapter.getDataSize(); i++) {
            MessageSwitchPoJo data = adapter.getList().get(i);
            // A switch on a String calls hashCode, so a row with a null key throws a
            // NullPointerException here.
            switch (data.getSwitchKey()) {
                case "accountNotice":
                    paramPOJO.setAccountNotice(data.getSwitchStatus());
                    break;
                case "newActivity":
                    paramPOJO.setNewActivity(data.getSwitchStatus());
                    break;
                case "orderExpress":
                    paramPOJO.setOrderExpress(data.getSwitchStatus());
                    break;
                case "noDisturbing":
                    paramPOJO.setNoDisturbing(data.getSwitchStatus());
                    break;
                case "serviceNotice":
                    paramPOJO.setServiceNotice(data.getSwitchStatus());
                    break;
            }
        }

        GLLog.trace("getMessageCongfig", paramPOJO.toString());
        return paramPOJO;
    }

    private void geTuiSetTagsCallBack(int code) {
        // Any code that is not listed keeps this default message, and the message is only logged.
        String result = "设置标签失败,未知异常";
        switch (code) {
            case 0:
                result = "设置标签成功";
                break;

            case 20001:
                result = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                result = "设置标签失败, 频率过快, 两次间隔应大于1s";
                break;

            case 20003:
                result = "设置标签失败, 标签重复";
                break;

            case 20004:
                result = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                result = "设置标签失败, 未知异常";
                break;


            case 20006:
                result = "设置标签失败, tag 为空";
                break;

            case 20008:
                result = "还未登录成功";
                break;

            case 20009:
                result = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                result = "已存 tag 超过限制";
                break;
            default:
                break;
        }
        GLLog.trace("GLMessageCenterSettingActivity", result);
    }

    private void profileSetMessageSwitchs() {
        // Nothing is reported when no rows have been loaded, for example after the list request
        // failed.
        if (adapter != null && adapter.getDataSize() > 0) {
            Map<String, Object> messageSwitchs = new HashMap<>();
            int datasize = adapter.getDataSize();
            List<MessageSwitchPoJo> list = adapter.getList();
            for (int i = 0; i < datasize; i++) {
                messageSwitchs.put(list.get(i).getSwitchKey(), list.get(i).getSwitchStatus());
            }
            // receive_all is added to the switch keys and set to 1 or 0 from the system permission
            // at pause time.
            messageSwitchs.put("receive_all", NotificationUtil.isNotificationEnabled(mContext) ? 1 : 0);
            GLSensorsdataUtil.profileSetMessageSwitchs(messageSwitchs);
        }
    }

    /**
     * Integer 数据转boolean
     *
     * @param val 1:true 0:false
     */
    private boolean check(int val) {
        // Only 1 gives true; 0 and every other value give false.
        return val == 1;
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void toggleClick(String type, boolean check, int position) {

    }
}
