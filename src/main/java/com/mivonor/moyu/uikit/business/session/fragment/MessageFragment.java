/*
 * Runs a customer-service chat screen: it shows the message list, the input panel, a quick-menu
 * bar, an optional goods prompt and an optional activity panel, and it implements ModuleProxy so
 * those panels call back into it to send, quote, scroll and collapse. Setup is deferred to the
 * first onResume. That pass fetches the menus, reads the arguments into a Container, builds the
 * panels and loads activity data. Outgoing messages go through sendMessage and dispatchMessage,
 * which attach any quoted message, send through MOYUMessageService, store the message and refresh
 * the list. Incoming events arrive through lazily created observers that are registered on resume
 * and removed only in onDestroy.
 */
package com.mivonor.moyu.uikit.business.session.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.im2.MoYuClientFactory;
import com.mivonor.im2.listener.MoYuConnectStatusCallback;
import com.mivonor.im2.log.MoYuLog;
import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.business.session.actions.BaseAction;
import com.mivonor.moyu.uikit.business.session.actions.ImageAction;
import com.mivonor.moyu.uikit.business.session.actions.TakeGoodsAction;
import com.mivonor.moyu.uikit.business.session.actions.TakeOrdersAction;
import com.mivonor.moyu.uikit.business.session.actions.TakePhotoAction;
import com.mivonor.moyu.uikit.business.session.helper.QuoteHelper;
import com.mivonor.moyu.uikit.business.session.helper.SystemConfigHelp;
import com.mivonor.moyu.uikit.business.session.helper.ViewHelper;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.business.session.module.ModuleProxy;
import com.mivonor.moyu.uikit.business.session.module.goodsActivity.GoodsActivityPanel;
import com.mivonor.moyu.uikit.business.session.module.input.InputPanel;
import com.mivonor.moyu.uikit.business.session.module.list.MessageListPanelEx;
import com.mivonor.moyu.uikit.business.session.view.EnterGoodsPopupWindow;
import com.mivonor.moyu.uikit.common.CommonUtil;
import com.mivonor.moyu.uikit.common.ListUtil;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.fragment.TFragment;
import com.mivonor.moyu.uikit.common.media.model.GLImage;
import com.mivonor.moyu.uikit.common.util.GLViewClickUtil;
import com.mivonor.moyu.uikit.common.util.file.FileUtil;
import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.common.util.sys.NetworkUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.common.util.sys.TimeUtil;
import com.mivonor.moyu.uikit.http.helper.HttpManager;
import com.mivonor.moyu.uikit.http.helper.MOYURequestCallback;
import com.mivonor.moyu.uikit.http.pojo.SessionMenuPOJO;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.constans.MOYUSessionTypeEnum;
import com.mivonor.moyu.uikit.protocal.factory.MOYUMessageBuilder;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMsgStatusEnum;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUQuotePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUVideoPayload;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResAssignStatus;
import com.mivonor.moyu.uikit.protocal.service.MOYUMessageService;
import com.mivonor.moyu.uikit.protocal.service.MOYUMessageServiceObserve;
import com.mivonor.moyu.uikit.protocal.service.MOYUObserver;
import com.mivonor.moyu.uikit.utils.MOYULog;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import rx.Subscription;

/**
 * 聊天界面基类
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    /**
     * Built in parseIntent on the first onResume and rebuilt on every parseIntent call; it
     * receives incoming messages, sent and failed messages, pause/resume/destroy forwarding and
     * connection reloads.
     */
    protected MessageListPanelEx messageListPanel;

    /**
     * Created once; a later parseIntent reloads the existing panel with the new Container instead
     * of constructing another.
     */
    protected InputPanel inputPanel;

    // model
    protected MOYUSessionTypeEnum sessionType;

    /**
     * Inflated in onCreateView; every findViewById in initView and each panel constructor searches
     * this view, so it must exist before parseIntent runs.
     */
    private View rootView;

    private ImageView back;
    private LinearLayout service;
    private TextView title;
    private LinearLayout menus;

    /**
     * Its visibility is the quote state itself: isQuoteMessage returns true only while this bar is
     * VISIBLE, so hiding it also drops the pending quote from the next send.
     */
    private LinearLayout quoteContainer;
    private TextView quoteDes;
    private ImageView closeQuote;
    /**
     * Shared with the panels; container.activity is used as the Context for views, toasts, the
     * popup and the message store.
     */
    private Container container;
    /**
     * Makes the menu request, parseIntent and getActivityData run on the first onResume only; it
     * is cleared after they return.
     */
    private boolean isFirstInit = true;
    private ViewGroup mContainerView;

    /**
     * Each observer field stays null until registerObservers(true) creates and registers it, so a
     * non-null field also tells the unregister branch what to remove.
     */
    private MOYUObserver<MOYUResAssignStatus> assignStatusObserver;
    private MOYUObserver<MOYUMessage> receiveMessageObserver;
    private MOYUObserver<Long> kickOutObserver;
    private MOYUObserver<String> endSessionObserver;
    private MOYUObserver<String> menuChangeObserver;

    private MOYUObserver<String> urlLinkObserver;
    /**
     * Created lazily and kept, so repeated initGoodsPopuView calls reuse one popup window.
     */
    private EnterGoodsPopupWindow enterGoodsPopupWindow;
    private GoodsActivityPanel mGoodsActivityPanel;


    /**
     * Only inflates the layout; view lookup and panel construction wait for the first onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.moyu_message_fragment, container, false);
        return rootView;
    }

    /**
     * On a link-close event, starts an HttpManager.cmInfo request with no callback and ties its
     * Subscription to this fragment.
     */
    private MOYUObserver<Long> linkCloseObserver;

    /**
     * Listens on the IMS client; on reconnect it reloads the message list.
     */
    private MoYuConnectStatusCallback connectStatusCallback;

    /**
     * Deserialized from the "customization" argument. initGoodsPopuView and isAllowSendMessage
     * dereference it directly, so those paths need it to be non-null.
     */
    private DefaultP2PSessionCustomization customization;

    /**
     * Order matters here: Container is built before initView and both panels, because they all
     * take it. The input panel is created after customization is read, because getActionList
     * consults it. initGoodsPopuView runs last, because it needs the input panel's edit text and
     * bottom menus.
     */
    private void parseIntent() {
        Bundle arguments = getArguments();
        sessionType = (MOYUSessionTypeEnum) arguments.getSerializable("type");
        customization = (DefaultP2PSessionCustomization) arguments.getSerializable("customization");
        container = new Container(getActivity(), sessionType, this, true);

        initView(container);

        // 消息列表
        messageListPanel = new MessageListPanelEx(container, rootView, false, true);
        // 输入面板
        if (inputPanel == null) {
            // getActionList reads customization, so the default image and photo actions may be
            // replaced or extended before the panel sees them.
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        // Without customization the list keeps its layout's default background.
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }

        // Decides whether the goods prompt or the bottom menus are shown first.
        initGoodsPopuView();
    }

    /**
     * Binds the header and quote-bar views, fixes the title, and wires the back, close-quote and
     * service buttons.
     */
    private void initView(Container container) {
        back = rootView.findViewById(R.id.ic_back);
        service = rootView.findViewById(R.id.service);
        title = rootView.findViewById(R.id.title);
        menus = rootView.findViewById(R.id.menus);
        quoteContainer = rootView.findViewById(R.id.quote_container);
        quoteDes = rootView.findViewById(R.id.quote_des);
        closeQuote = rootView.findViewById(R.id.close_quote);
        mContainerView = rootView.findViewById(R.id.message_activity_list_view_container);

        this.container = container;

        title.setText("我的客服");

        // Hides the soft keyboard before finishing the host activity; the click is tracked even
        // when no activity is attached.
        back.setOnClickListener(v -> {
            hideSystemSoftInput();
            if (getActivity() != null) {
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Hiding the bar is enough to cancel the quote, because dispatchMessage only attaches a
        // quote while the bar is visible.
        closeQuote.setOnClickListener(v -> {
            quoteContainer.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initClick(container);
    }

    /**
     * Sets the service entry's visibility from the robot config and wires its click to the
     * manual-service request.
     */
    private void initClick(Container container) {
        // 未开启机器人时隐藏转人工入口
        service.setVisibility(SystemConfigHelp.getInstance().getRobotConfigBean() != null
                && SystemConfigHelp.getInstance().getRobotConfigBean().getRobotEnabled() == 0 ?
                View.INVISIBLE : View.VISIBLE);
        // isFastClick gates repeated taps: a tap it flags is tracked and then ignored, so it sends
        // no second request.
        service.setOnClickListener(v -> {
            if (GLViewClickUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            MOYUIMClient.getInstance().getService(MOYUMessageService.class)
                    .sendManualService(code -> {
                        // Code 0 (sent) hides the entry so it cannot be requested twice.
                        if (code == 0) {
                            service.setVisibility(View.INVISIBLE);
                        } else {
                            ToastHelper.showToast(getContext(), "发送失败");
                        }
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * With no goods payload, the bottom menus show at once. Otherwise the menus are hidden while
     * the popup offers the goods item, and both send and close dismiss the popup and bring the
     * menus back.
     */
    private void initGoodsPopuView() {
        MOYUGoodsPayload moyuGoodsPayload = customization.getMoyuGoodsPayload();
        if (moyuGoodsPayload == null) {
            showBottomMenus(true);
            return;
        }
        showBottomMenus(false);

        // Keeping one instance means a second call re-shows the same window instead of stacking
        // another.
        if (enterGoodsPopupWindow == null) {
            enterGoodsPopupWindow = new EnterGoodsPopupWindow(container.activity);
        }

        enterGoodsPopupWindow.showPopupWindow(moyuGoodsPayload, inputPanel.getMessageEditText());
        enterGoodsPopupWindow.setOnClickDialogListener(new EnterGoodsPopupWindow.OnClickItemListener() {
            @Override
            public void onSend() {
                // Builds a goods message from each payload field and routes it through
                // sendMessage, so it follows the normal allow, quote and store path.
                sendMessage(MOYUMessageBuilder.createGoodsMSg(moyuGoodsPayload.getGoodsId(),
                        moyuGoodsPayload.getGoodsName(), moyuGoodsPayload.getGoodsSku(),
                        moyuGoodsPayload.getGoodsPrice(), moyuGoodsPayload.getLinkUrl(),
                        moyuGoodsPayload.getThumbnailUrl(), moyuGoodsPayload.getExtraData()));

                enterGoodsPopupWindow.dismiss();
                showBottomMenus(true);
            }

            @Override
            public void onClose() {
                enterGoodsPopupWindow.dismiss();
                showBottomMenus(true);
            }
        });
    }

    // 底部按钮
    private void showBottomMenus(boolean show) {
        // true maps to VISIBLE; false maps to GONE, so hidden menus take no layout space.
        ViewHelper.setVisible(inputPanel.getBottomMenus(), show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the quick-menu list for the current app, shop and user. TreeMap keeps the parameters
     * sorted by key, here appKey, shopId, userId, and shopId is sent only when it is non-empty.
     * Success rebuilds the menu bar; failure and finish do nothing, so any menus already shown
     * stay.
     */
    private void requestMenusData() {
        Map<String, Object> params = new TreeMap<>();
        params.put("appKey", MOYUConfigEntity.appKey);
        if (!TextUtils.isEmpty(MOYUConfigEntity.shopID)) {
            params.put("shopId", MOYUConfigEntity.shopID);
        }

        params.put("userId", MOYUIMClient.getInstance().getCurrentUserId());

        addSubscription(HttpManager.getInstance().sessionMenuList(params, new MOYURequestCallback<ArrayList<SessionMenuPOJO>>() {
            @Override
            public void onSuccess(ArrayList<SessionMenuPOJO> data) {
                addMenus(data);
            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onFinish() {
            }
        }));
    }


    /**
     * Rebuilds the menu bar from scratch. Each entry becomes a rounded single-line TextView with a
     * minimum width of 72.5dp, 5dp horizontal and 6dp vertical padding, and 13sp text. Clearing
     * the bar first lets menuChangeObserver re-run this without duplicating buttons.
     */
    private void addMenus(ArrayList<SessionMenuPOJO> pojos) {
        Log.i("count__","count: "+menus.getChildCount());
        menus.removeAllViews();
        menus.setVisibility(View.VISIBLE);
        for (SessionMenuPOJO pojo : pojos) {
            TextView textView = new TextView(container.activity);
            textView.setMinWidth(ScreenUtil.dp2px(Objects.requireNonNull(getActivity()), 72.5F));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setPadding(ScreenUtil.dp2px(Objects.requireNonNull(getActivity()), 5), ScreenUtil.dp2px(Objects.requireNonNull(getActivity()), 6), ScreenUtil.dp2px(Objects.requireNonNull(getActivity()), 5), ScreenUtil.dp2px(Objects.requireNonNull(getActivity()), 6));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setTextSize(13F);
            textView.setTextColor(ContextCompat.getColor(container.activity, R.color.color_666666));
            textView.setBackgroundResource(R.drawable.shape_corners_15_border_bg);
            textView.setText(pojo.getName());
            textView.setOnClickListener(v -> {
                // getJump() must be non-null. Jump type 1 sends a menu message through
                // container.proxy, which is this fragment. Type 2 requests an evaluation and type
                // 3 ends the session. Any other type only records the click.
                int type = pojo.getJump().getJumpType();
                if (type == 1) {
                    MOYUMessage moyuMessage = MOYUMessageBuilder.createMenuMsg(pojo);
                    container.proxy.sendMessage(moyuMessage);
                } else if (type == 2) {
                    proactiveEvaluation();
                } else if (type == 3) {
                    endSession();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            menus.addView(textView, layoutParams);
        }
    }

    /**
     * Asks the server to end the session for the current shop and user. Only a failure shows
     * feedback, as a toast with the server's message.
     */
    private void endSession() {
        Map<String, Object> params = new TreeMap<>();
        if (!TextUtils.isEmpty(MOYUConfigEntity.shopID)) {
            params.put("shopID", MOYUConfigEntity.shopID);
        }
        params.put("userId", MOYUIMClient.getInstance().getCurrentUserId());

        addSubscription(HttpManager.getInstance().endSession(params, new MOYURequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(String msg) {
                ToastHelper.showToast(getContext(), msg);
            }

            @Override
            public void onFinish() {
            }
        }));
    }


    /**
     * Asks the server to start an evaluation for the current shop and user. Success shows nothing
     * here; failure shows the server's message as a toast.
     */
    private void proactiveEvaluation() {
        Map<String, Object> params = new TreeMap<>();
        if (!TextUtils.isEmpty(MOYUConfigEntity.shopID)) {
            params.put("shopID", MOYUConfigEntity.shopID);
        }
        params.put("userId", MOYUIMClient.getInstance().getCurrentUserId());

        addSubscription(HttpManager.getInstance().proactiveEvaluation(params, new MOYURequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(String msg) {
                ToastHelper.showToast(getContext(), msg);
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    /**
     * Forwards the pause to both panels; observers stay registered while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    /**
     * When the client is uninitialized, its context has been recycled, or the UI kit lost its
     * context, it logs the three flags and re-initializes both before super.onStart, so the rest
     * of the lifecycle sees a working client. The UI kit gets the activity; the IM client gets the
     * application context.
     */
    @Override
    public void onStart() {
        if (!MOYUIMClient.getInstance().isInitialed() || MOYUIMClient.getInstance().isContextRecycle() || MOYUUIKit.getContext() == null) {
            MOYUIMClient.getInstance().saveLog("++++++++messagefragment_onStart_" + MOYUIMClient.getInstance().isInitialed() + " " + MOYUIMClient.getInstance().isContextRecycle() + " " + (MOYUUIKit.getContext() == null));
            MOYUUIKit.init(getActivity());
            MOYUIMClient.getInstance().init(Objects.requireNonNull(getActivity()).getApplicationContext());
        }
        super.onStart();
    }

    /**
     * The first call runs the one-time setup. The menu request is started before parseIntent, and
     * the session id is requested after setup.
     */
    @Override
    public void onResume() {
        super.onResume();
        MOYUIMClient.getInstance().saveLog("onResume() MOYUUIKit.getContext():" + MOYUUIKit.getContext());
        MOYULog.i("time____resume" + TimeUtil.getTimeString(System.currentTimeMillis()));
        MOYULog.i("test__ onResume isInitialed:" + MOYUIMClient.getInstance().isInitialed() + "  isContextRecycle:" + MOYUIMClient.getInstance().isContextRecycle());
        if (isFirstInit) {
            requestMenusData();
            parseIntent();
            getActivityData();
            isFirstInit = false;

            MOYUIMClient.getInstance().getSessionId();
        }

        // Runs on every resume, but each observer is created and added only while its field is
        // null, so repeated resumes register each one at most once.
        registerObservers(true);
        messageListPanel.onResume();
    }

    /**
     * The activity panel is created only when the returned item list is non-empty, and only once.
     * The list's load view is hidden when there are no items, but only when customization is
     * present.
     */
    private void getActivityData() {
        MOYUUIKit.getActivityData(dataBean -> {
            boolean isShowActivity = dataBean != null && !ListUtil.isEmpty(dataBean.getItemList());
            if (isShowActivity && mGoodsActivityPanel == null) {
                mGoodsActivityPanel = new GoodsActivityPanel(container, rootView, dataBean);
            }

            if (customization != null) {
                messageListPanel.setLoadViewGone(!isShowActivity);
            }
        });

    }

    /**
     * Returns true when either panel consumed the back press. Because of short-circuiting, the
     * list panel is asked only if collapsing the input panel returned false.
     */
    public boolean onBackPressed() {
        return inputPanel.collapse(true) || messageListPanel.onBackPressed();
    }

    /**
     * Tears down the list panel, removes every registered observer and the connection listener,
     * then destroys the input and activity panels before the superclass.
     */
    @Override
    public void onDestroy() {
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }

        registerObservers(false);

        if (inputPanel != null) {
            inputPanel.onDestroy();
        }

        if (mGoodsActivityPanel != null) {
            mGoodsActivityPanel.onDestory();
        }
        super.onDestroy();
    }

    // 是否允许发送消息
    protected boolean isAllowSendMessage(final MOYUMessage message) {
        // Defers the decision to customization, so a null customization cannot reach this call.
        return customization.isAllowSendMessage(message);
    }

    /**
     * ************************* 消息收发 **********************************
     */

    // 注册/注销订阅消息
    private void registerObservers(boolean register) {
        // Creates and adds the listeners for assign status, received messages, kick-out, session
        // end, menu change, link close, URL clicks and connection status. With false, it removes
        // each listener that was created.
        if (register) {
            if (assignStatusObserver == null) {
                assignStatusObserver = new MOYUObserver<MOYUResAssignStatus>() {
                    @Override
                    public void onEvent(MOYUResAssignStatus moyuResAssignStatus) {
                        // Uses the application context, so the toast does not hold the activity.
                        ToastHelper.showToast(container.activity.getApplicationContext(), moyuResAssignStatus.getToastMsg());
                    }
                };
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addObserverAssignStatus(assignStatusObserver);
            }

            if (receiveMessageObserver == null) {
                receiveMessageObserver = new MOYUObserver<MOYUMessage>() {
                    @Override
                    public void onEvent(MOYUMessage moyuMessage) {
                        if (moyuMessage == null) {
                            return;
                        }
                        MOYULog.i("eee___MOYUConfigEntity.shopID: " + MOYUConfigEntity.shopID + " moyuResCommonData.getShopID(): " + moyuMessage.getShopID());
                        // Shop filter: with no shop configured, only messages whose shop id is
                        // empty pass. Otherwise the ids must match exactly. For example,
                        // configured "A" drops a message from "B" and one with a null shop id.
                        if (MOYUConfigEntity.shopID == null) {
                            if (!TextUtils.isEmpty(moyuMessage.getShopID())) {
                                return;
                            }
                        } else {
                            if (!MOYUConfigEntity.shopID.equals(moyuMessage.getShopID())) {
                                return;
                            }
                        }

                        MOYULog.i("observeRecieveMessage--" + new Gson().toJson(moyuMessage));
                        // Accepted messages are marked success and stored before being handed to
                        // the list as a one-element batch.
                        moyuMessage.setStatus(MOYUMsgStatusEnum.success);
                        MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, moyuMessage);
                        List<MOYUMessage> messages = new ArrayList<>();
                        messages.add(moyuMessage);
                        onMessageIncoming(messages);
                    }
                };
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addObserveRecieveMessage(receiveMessageObserver);
            }

            if (kickOutObserver == null) {
                kickOutObserver = new MOYUObserver<Long>() {
                    @Override
                    public void onEvent(Long moyuResRelogin) {
                        // The dialog cannot be dismissed by back or an outside touch; its only
                        // button finishes the host activity.
                        new AlertDialog.Builder(getContext()).setTitle("友情提示").setMessage("账号在其他地方登陆,请重新登陆")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).setCancelable(false).show().setCanceledOnTouchOutside(false);
                    }
                };
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addObserveKickOut(kickOutObserver);
            }

            if (endSessionObserver == null) {
                endSessionObserver = new MOYUObserver<String>() {
                    @Override
                    public void onEvent(String shopID) {
                        // With no shop configured, every session-end event shows the toast.
                        // Otherwise only an event for the configured shop does.
                        String currentShopID = MOYUConfigEntity.shopID;
                        if (currentShopID == null) {
                            ToastHelper.showToast(getContext(), "会话结束");
                            return;
                        }
                        if (currentShopID.equals(shopID)) {
                            ToastHelper.showToast(getContext(), "会话结束");
                        }
                    }
                };
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addObserveEndSession(endSessionObserver);
            }

            if (menuChangeObserver == null) {
                menuChangeObserver = new MOYUObserver<String>() {
                    @Override
                    public void onEvent(String menuMsg) {
                        // A menu change from the server re-fetches the menus; addMenus then
                        // replaces the old buttons.
                        requestMenusData();
                    }
                };
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addMenuChangeObserver(menuChangeObserver);
            }

            if (linkCloseObserver == null) {
                linkCloseObserver = new MOYUObserver<Long>() {
                    @Override
                    public void onEvent(Long aLong) {
                        Subscription subscription = HttpManager.getInstance().cmInfo(null);
                        addSubscription(subscription);
                    }
                };
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addObserveLinkClose(linkCloseObserver);
            }
            // Registered only when the client has an external URL-click observer at that moment.
            // The handler looks it up again on each click and passes the URL on.
            if (urlLinkObserver == null && MOYUIMClient.getInstance().getUrlLinkClickObserver() != null) {
                urlLinkObserver = new MOYUObserver<String>() {
                    @Override
                    public void onEvent(String url) {
                        LogUtil.i("___url", "url:  " + url);
                        MOYUIMClient.getInstance().getUrlLinkClickObserver().onEvent(url);
                    }
                };
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addClickUrlLinkObserver(urlLinkObserver);
            }
            if (connectStatusCallback == null) {
                connectStatusCallback = new MoYuConnectStatusCallback() {
                    @Override
                    public void onConnecting() {
                    }

                    @Override
                    public void onConnected() {
                        MoYuLog.log("onConnected", "reload data");
                        // Posting through the list container runs the reload on the view's UI
                        // thread, whichever thread reports the connection.
                        mContainerView.post(() -> messageListPanel.reload(container, null));

                    }

                    @Override
                    public void onConnectFailed() {

                    }
                };
                MoYuClientFactory.getIMSClient().addMoYuConnectStatusListener(connectStatusCallback);
            }

        } else {
            // The fields keep their references after removal, so a later registerObservers(true)
            // on this instance would find them non-null and not add them again.
            if (assignStatusObserver != null) {
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeObserverAssignStatus(assignStatusObserver);
            }
            if (receiveMessageObserver != null) {
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeObserveRecieveMessage(receiveMessageObserver);
            }
            if (kickOutObserver != null) {
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeObserveKickOut(kickOutObserver);
            }
            if (endSessionObserver != null) {
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeObserveEndSession(endSessionObserver);
            }
            if (menuChangeObserver != null) {
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeMenuChangeObserver(menuChangeObserver);
            }
            if (linkCloseObserver != null) {
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeObserveLinkClose(linkCloseObserver);
            }
            if (urlLinkObserver != null) {
                MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeClickUrlLink(urlLinkObserver);
            }
            if (connectStatusCallback != null) {
                MoYuClientFactory.getIMSClient().removeMoYuConnectStatusListener(connectStatusCallback);
            }
        }
    }

    /**
     * A null or empty batch is ignored, so the list panel only sees real messages.
     */
    private void onMessageIncoming(List<MOYUMessage> message) {
        if (CommonUtil.isEmpty(message)) {
            return;
        }

        messageListPanel.onIncomingMessage(message);
    }

    /**
     * ************************* 发送消息  **********************************
     */

    // 发送消息
    @Override
    public boolean sendMessage(MOYUMessage message) {
        // 发送消息到服务器，并更新消息列表
        dispatchMessage(message);

        // Always reports true; whether the message goes to the server or is only shown is decided
        // in dispatchMessage.
        return true;
    }

    /**
     * Without a network, the status is set to fail first, so the list shows the failure, but the
     * send call still runs. The list is refreshed with onMsgSend in every case, including messages
     * that are not sent.
     */
    private void dispatchMessage(MOYUMessage message) {
        Log.i("dispatchMessage__", message.getPayload());
        // 只发送允许发送且类型不是 2、3 的消息，列表总会刷新
        if (isAllowSendMessage(message) && message.getDataType() != 2 && message.getDataType() != 3) {
            if (!NetworkUtil.isNetAvailable(MOYUIMClient.getInstance().getContext())) {
                message.setStatus(MOYUMsgStatusEnum.fail);
            }

            // The quote bar is hidden first, then the quoted message's id, nickname, payload and
            // status are copied from QuoteHelper into a new message. That message becomes the
            // reference and its id the refId.
            if (isQuoteMessage()) {
                closeQuoteView();
                MOYUQuotePayload.QuoteMessageBean quoteData = QuoteHelper.getInstance().getQuoteMessage();
                MOYUMessage quoteMsg = new MOYUMessage();
                quoteMsg.setMsgId(quoteData.getMsgId());
                quoteMsg.setName(quoteData.getNickname());
                quoteMsg.setPayload(quoteData.getPayload());
                quoteMsg.setStatus(quoteData.getStatus());
                message.setRefMsg(quoteMsg);
                message.setRefId(quoteData.getMsgId());
            }

            // A non-zero result marks the send as failed in the list. The message is stored below
            // right after the send call is made, whatever the result.
            MOYUIMKit.getInstance().getService(MOYUMessageService.class).sendCommonData(message, data -> {
                if (data != 0) {
                    MOYULog.i("sendCommonData fail: " + message);
                    messageListPanel.onMsgSendFailRefresh(message);
                }
            });

            MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, message);
        }
        messageListPanel.onMsgSend(message);
    }

    // 本地消息，不发送
    @Override
    public void insertMessage(MOYUMessage message) {
        // Shows a local message without contacting the server: it is marked success, stored, and
        // added to the list.
        message.setStatus(MOYUMsgStatusEnum.success);
        MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, message);
        messageListPanel.onMsgSend(message);
    }

    /**
     * ************************* 实现ModuleProxy **********************************
     */

    @Override
    public void onInputPanelExpand() {
        // Keeps the newest message visible when the input panel opens.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-press actions are disabled while the input panel is recording.
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(MOYUMessage message) {
    }

    @Override
    public void onScrollToBottom() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void quoteMessage(MOYUMessage message) {
        // Shows the quote bar with a description of the chosen message; dispatchMessage later
        // reads the quoted data from QuoteHelper.getQuoteMessage.
        quoteContainer.setVisibility(View.VISIBLE);
        QuoteHelper.getInstance().showInputQuoteDes(quoteDes, message);
    }

    @Override
    public boolean isQuoteMessage() {
        return quoteContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void closeQuoteView() {
        quoteContainer.setVisibility(View.GONE);
    }

    @Override
    public void pickedFileSend(File file, GLImage glImage) {
        // Waits 500 ms on a Timer thread, then posts the send to the main looper. The timer is
        // cancelled after the send, which ends its thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendImageOrVideo(file, glImage);
                        timer.cancel();
                    }
                });
            }
        }, 500);
    }

    /**
     * The quote bar is closed first, so picked media is never sent as a reply. Images and videos
     * are sent first, which shows them in the list, and then uploaded with that message. Any other
     * MIME type sends nothing.
     */
    private void sendImageOrVideo(File file, GLImage glImage) {
        closeQuoteView();

        String path = file.getPath();
        String mime = FileUtil.getMimeType(path);
        LogUtil.i("path__", "pickedFileSend__ " + path + "  " + mime);
        // glImage must be non-null, since this log line calls its toString.
        LogUtil.i("path__", "pickedFileSend__ " + glImage + "  " + glImage.toString());

        if (FileUtil.isImage(mime)) {
            // Only the original image's local path is set; the thumbnail bean is left empty when
            // the message is built.
            MOYUImagePayload imagePayload = new MOYUImagePayload(new MOYUImagePayload.OriginalImageBean(),
                    new MOYUImagePayload.ThumbnailImageBean());
            imagePayload.getOriginalImage().setPath(path);
            MOYUMessage moyuMessage = MOYUMessageBuilder.createImgMsg(imagePayload.getOriginalImage(),
                    imagePayload.getThumbnailImage());
            sendMessage(moyuMessage);

            messageListPanel.uploadFile(file, moyuMessage);
        } else if (FileUtil.isVideo(mime)) {
            MOYUVideoPayload.VideoInfoBean videoInfoBean = new MOYUVideoPayload.VideoInfoBean();
            videoInfoBean.setPath(path);
            // Reads the video's pixel size from the absolute path; the duration is divided by 1000
            // before it is stored.
            Pair<Integer, Integer> pair = com.mivonor.wj.utils.FileUtil.readVideoPixel(file.getAbsolutePath());
            videoInfoBean.setWidth(pair.first);
            videoInfoBean.setHeight(pair.second);
            videoInfoBean.setDuration(glImage.getDuration() / 1000);
            MOYUMessage moyuMessage = MOYUMessageBuilder.createVideoMsg(videoInfoBean);
            sendMessage(moyuMessage);

            messageListPanel.uploadVideoFile(file, moyuMessage, videoInfoBean);
        }
    }

    /**
     * ******************************* 生命周期 **********************************
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only once the input panel exists, so results that arrive before the first
        // onResume reach only the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * ***************************** 操作面板 ********************************
     */

    // 操作面板集合
    protected List<BaseAction> getActionList() {
        // Defaults are an image picker and a camera action. A custom ImageAction or
        // TakePhotoAction replaces its default in the same slot, order and goods actions are
        // appended in order, and other types are ignored. For example, [TakeGoodsAction, custom
        // ImageAction] gives [img, photo, goods], then [customImg, photo, goods].
        ImageAction imageAction = new ImageAction();
        TakePhotoAction takePhotoAction = new TakePhotoAction();

        List<BaseAction> actions = new ArrayList<>();
        actions.add(imageAction);
        actions.add(takePhotoAction);

        if (customization != null && customization.getActions() != null) {
            for (BaseAction baseAction : customization.getActions()) {
                if (baseAction instanceof ImageAction) {
                    int index = actions.indexOf(imageAction);
                    actions.remove(index);
                    actions.add(index, baseAction);
                } else if (baseAction instanceof TakePhotoAction) {
                    int index = actions.indexOf(takePhotoAction);
                    actions.remove(index);
                    actions.add(index, baseAction);
                } else if (baseAction instanceof TakeOrdersAction) {
                    actions.add(baseAction);
                } else if (baseAction instanceof TakeGoodsAction) {
                    actions.add(baseAction);
                }
            }
        }
        return actions;
    }

    /**
     * peekDecorView returns null if the window has no decor yet, and the token is null before
     * attachment; in either case the keyboard is left alone. Flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    private void hideSystemSoftInput() {
        if (getActivity() == null) {
            return;
        }
        View v = getActivity().getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && v.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
        }
    }
}
