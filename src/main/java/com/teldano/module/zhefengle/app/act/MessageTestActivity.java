/*
 * Shows a message-center list of message categories and keeps it in sync with the server and the
 * local customer-service chat. fetchList posts the user id (and, when logged out, a stored
 * last-message time) on an IO thread and delivers the result on the main thread. When logged in,
 * the last server row is overwritten with the latest customer-service conversation data from the
 * Hyphenate client; on failure a list of at most one customer-service row is shown instead. The
 * field list holds the rows given to the adapter, so click and result handlers index it by adapter
 * position. onResume picks the login or notification banner, and sticky broadcasts clear message
 * texts or trigger a reload.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLMessageCenterListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.model.MessageEnum;
import com.teldano.module.zhefengle.app.pojo.MessageCenterPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLIMUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.NotificationUtil;
import com.teldano.module.zhefengle.app.util.SharedPreferencesUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the adapter's item click listener and as the no-fast-click handler for the
 * banner buttons.
 */
public class MessageTestActivity extends GLParentActivity implements IGLOnListItemClickListener {
    /**
     * Intent extra keys used when opening the category list; MSGTYPEID is also read back from the
     * returned data in onActivityResult.
     */
    public static final String             MSGTYPEID     = "msgTypeId";
    public static final String             NAME          = "name";
    private             GLMessageCenterListAdapter adapter;
    private             ImageView          off;
    private             TextView           start;
    private             RelativeLayout     rlTips;
    /**
     * Codes accepted by showView; each one selects which banner, if any, is visible.
     */
    private final       int                LOGIN_VIEW        = 1;
    private final       int                NOTIFY_SETTING_VIEW = 2;
    private final       int                NONE                = 3;
    private             TextView           login;
    private             RelativeLayout     rlLogin;
    private             PtrFrameLayout               pflRefresh = null;
    private             UltimateRecyclerView         urvList    = null;
    /**
     * Rows currently handed to the adapter. It is replaced, not refilled, on every fetch result,
     * so positions from onClickItem refer to the most recent fetch.
     */
    private List<MessageCenterPOJO>   list       = new ArrayList<>();
    private             GLReloadView llReloadView = null;
    /**
     * When true, the next fetchList shows the progress dialog and resets this flag. Reload paths
     * set it back to true before fetching.
     */
    private boolean isFirst = true;
    /**
     * Set when the login screen is opened from the banner, so that onResume reloads the list once
     * the user returns.
     */
    private boolean   isPressLoginBtn        = false;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The layout must be inflated before any of the findViewById lookups below can resolve.
        setContentView(R.layout.activity_glmessage_center);
        GLLog.trace("testcrash","1");
        llReloadView = findView(R.id.llReloadView);
        pflRefresh = findViewById(R.id.pflRefresh);
        urvList = findViewById(R.id.urvList);
        off=findViewById(R.id.off);
        start=findViewById(R.id.start);
        rlTips=findViewById(R.id.center_tips);
        login=findViewById(R.id.login);
        rlLogin=findViewById(R.id.center_login);

        //空view点击事件
        urvList.hideEmptyView();
        // Reload clears the shown rows and sets isFirst so that the refetch shows the progress
        // dialog.
        llReloadView.findViewById(R.id.tvReload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.clear();
                }
                isFirst = true;
                fetchList();
            }
        });
        findViewById(R.id.tvReload1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.clear();
                }
                isFirst = true;
                fetchList();
            }
        });
        // initList must run before fetchList, because the fetch callbacks call adapter.clear and
        // appendData on the adapter it creates.
        initHeaderBar();
        initRefresh();
        initList();
        fetchList();
        GLLog.trace("testcrash","3");
    }

    @Override
    protected void onStart() {
        super.onStart();
        GLLog.trace("testcrash","onstart");
    }

    /**
     * 显示各种状态
     * @param src 不同状态
     */
    private void showView(int src){
        switch (src)
        {
            case LOGIN_VIEW:
                rlLogin.setVisibility(View.VISIBLE);
                rlTips.setVisibility(View.GONE);
                break;
            case NOTIFY_SETTING_VIEW:
                rlLogin.setVisibility(View.GONE);
                rlTips.setVisibility(View.VISIBLE);
                break;
            case NONE:
                rlLogin.setVisibility(View.GONE);
                rlTips.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Sets up the toolbar: the back icon pops this screen, and the right text opens message
     * settings with the module name passed in the page model.
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.message_center);
        mToolbarLogic.setRightText(R.string.settings_text);
        GLLog.trace("testcrash","2");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    // left toolbar icon
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(MessageTestActivity.this);
                        break;
                    // right toolbar text
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        GLViewPageDataModel mViewPageDataModel = new GLViewPageDataModel();
                        mViewPageDataModel.setModuleName("消息中心");
                        GLToActivityUtils.toMessageSettingctivity(mContext,mViewPageDataModel);
                        break;
                    default:
                        break;
                }
            }
        });
        GLLog.trace("testcrash","initHeaderBar");
    }

    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        // The pull header closes 500 ms after refreshComplete.
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header is closed at once, and loading is then indicated by the progress
                // dialog, because isFirst is set to true before the refetch.
                if (pflRefresh != null) {
                    pflRefresh.refreshComplete();
                    adapter.clear();
                    isFirst = true;
                    fetchList();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed at any scroll position.
                return true;
            }
        });
        GLLog.trace("testcrash","REfreshEnd");
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // The adapter starts without data; rows arrive through appendData in the fetch callbacks.
        adapter = new GLMessageCenterListAdapter(mContext, null,this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(adapter);
        GLLog.trace("testcrash","initListend");
    }

    @Override
    public void onClickItem(int position, View view) {
        // The type id decides where the tap leads. For a logged-out user, tapping type 1 stores
        // that row's count as already read.
        int msgTypeId = list.get(position).getMsgTypeId();
        if (!LoginHelper.isLogin() && msgTypeId == 1) {
            SharedPreferencesUtil.getInstance(mContext).putUnLoginNewActivityReadCount(list.get(position).getMsgCount());
        }
        // Type 5 is the customer-service row (showError builds it with id 5) and opens the chat
        // screen. Other types open the category list with request code 11, which onActivityResult
        // checks.
        if(msgTypeId!=5) {
            handlerSensors(msgTypeId);
            GLViewPageDataModel mViewPageDataModel = new GLViewPageDataModel();
            Intent intent = new Intent(mContext, GLCommonNotifyMessageListActivity.class);
            intent.putExtra("param-value-viewpage", mViewPageDataModel);
            intent.putExtra(NAME, list.get(position).getMsgTypeName());
            intent.putExtra(MSGTYPEID, list.get(position).getMsgTypeId());
            GLToActivityUtils.toCommonMessageListActivity(mContext, intent, 11);
        }else{
            startActivity(new Intent(mContext, GLKefuActivity.class));
        }
        // Zeroes the unread badge of the tapped row. For example, a row at position 2 showing 3
        // shows 0 after the tap.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() != 0) {
            adapter.getList().get(position).setMsgCount(0);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a click event only for types 1 to 4; any other type sends nothing.
     */
    private void handlerSensors(int msgTypeId) {
        switch (msgTypeId) {
            case 1:
                GLSensorsdataUtil.sendMessgeCenterClickEvent(mContext,"NewActivityClickNum");
                break;
            case 2:
                GLSensorsdataUtil.sendMessgeCenterClickEvent(mContext,"ServiceNoticeClickNum");
                break;
            case 3:
                GLSensorsdataUtil.sendMessgeCenterClickEvent(mContext,"OrderExpressClickNum");
                break;
            case 4:
                GLSensorsdataUtil.sendMessgeCenterClickEvent(mContext,"AccountNoticeClickNum");
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 11 with RESULT_OK is handled. If the extra is missing, -1 is
        // used as the type id to look up. The first row with a matching id gets placeholder
        // content, and later matches are left as they were.
        if (data == null) {
            return;
        }
        if (requestCode != 11 || resultCode != RESULT_OK) {
            return;
        }
        int msgTypeId = data.getIntExtra(MSGTYPEID, -1);
        for (int i = 0; i < list.size(); i++) {
            if (msgTypeId == list.get(i).getMsgTypeId()) {
                list.get(i).setMsgContent("暂无消息");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void setListener() {
        super.setListener();
        GLViewClickUtil.setNoFastClickListener(off,this);
        GLViewClickUtil.setNoFastClickListener(start,this);
        GLViewClickUtil.setNoFastClickListener(login,this);
    }
    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        switch (v.getId()) {
            case R.id.start:
                // Opens the system notification settings for the app.
                NotificationUtil.gotoSet(mContext);
                break;
            case R.id.off:
                // Stores today's date. onResume compares it with today's date and keeps the
                // notification tip hidden for the rest of that day.
                LoginHelper.saveTipsOffTime(mContext, DateUtil.formatYmdString(new Date()));
                showView(NONE);
                break;
            case R.id.login:
                // Acts only when logged out. The flag makes onResume refetch after the login
                // screen closes.
                if (!LoginHelper.isLogin()) {
                    isPressLoginBtn = true;
                    GLViewManager.getIns().showActivity(mContext, UserLoginOrRegisterAct.class, false);
                }
                break;
            default:
                break;
        }

    }
    /**
     * 获取数据
     */
    private void fetchList() {
        GLLog.trace("testcrash","fetchList");
        if (isFirst) {
            GLProgressDialogUtil.showProgress(mContext);
            isFirst = false;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        // The last-message time is sent only for logged-out users. It is the value saved by
        // updateLastMessageTime after the previous successful fetch.
        if (!LoginHelper.isLogin()) {
            params.put("lastMsgTime", SharedPreferencesUtil.getInstance(mContext).getLastMessageTime());
        }
        GLLog.trace("testcrash","fetchList1");
        params.put("userId", LoginHelper.getUserId(mContext));
        addSubscription(RetrofitHelper.getHttpsApi().fetchMessageCenterList("message/message_center_list.html",
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<MessageCenterPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<MessageCenterPOJO>> model) {
                        GLLog.trace("testcrash","fetchList-success");
                        super.success(model);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        adapter.clear();
                        list = model.getModel();
                        // When logged in, the server's last row becomes the customer-service row.
                        // Its content, time and unread count are taken from the local IM
                        // conversation, while its type id is kept from the server.
                        if (LoginHelper.isLogin()) {
                            MessageCenterPOJO messageCenterPOJO = getLastMessge();
                            MessageCenterPOJO serviceMessage = list.get(list.size() - 1);
                            serviceMessage.setMsgContent(messageCenterPOJO.getMsgContent());
                            serviceMessage.setMsgTypeName("客服消息");
                            serviceMessage.setTime(messageCenterPOJO.getTime());
                            serviceMessage.setMsgCount(messageCenterPOJO.getMsgCount());
                        }
                        adapter.appendData(list);
                        adapter.notifyDataSetChanged();
                        llReloadView.setViewByStatus(1001);
                        // Runs after list is replaced, so the stored time comes from the fresh
                        // rows.
                        updateLastMessageTime();
                    }

                    @Override
                    public void failure(GsonResult<List<MessageCenterPOJO>> model) {
                        super.failure(model);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // All three failure callbacks dismiss the progress dialog and then fall
                        // back to showError.
                        showError();
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        GLProgressDialogUtil.dismissProgress(mContext);
                        showError();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        GLProgressDialogUtil.dismissProgress(mContext);
                        showError();
                    }
                }));

    }

    /**
     * Replaces the rows with an empty list, or with a single customer-service row when a user id
     * other than -1 is stored. That row gets type id 5 and the local customer-service icon, so
     * tapping it opens the chat.
     */
    private void showError() {
        adapter.clear();
        list = new ArrayList<>();
        if (LoginHelper.getUserId(mContext) != -1) {
            MessageCenterPOJO messageCenterPOJO = getLastMessge();
            MessageCenterPOJO pojo = new MessageCenterPOJO();
            pojo.setMsgContent(messageCenterPOJO.getMsgContent());
            pojo.setMsgTypeName("客服消息");
            pojo.setTime(messageCenterPOJO.getTime());
            pojo.setMsgTypeId(5);
            pojo.setMsgCount(messageCenterPOJO.getMsgCount());
            pojo.setLocalDrawRes(R.drawable.icon_kefu);
            list.add(pojo);
        }
        adapter.appendData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the creation time of each type-1 row in turn; if there are several, the last one in
     * the list is the one kept.
     */
    private void updateLastMessageTime() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMsgTypeId() == 1) {
                SharedPreferencesUtil.getInstance(mContext).putLastMessageTime(list.get(i).getCreatTime());
            }
        }
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("modulezhefengle.cn.clean_all_message");
        filter.addAction("module.zhefengle.on_customer_service_chat_new_msg");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        String action = intent.getAction();
        // Clearing all messages replaces the content of every row except the customer-service type
        // with the placeholder text. Unread counts are left as they are.
        if ("modulezhefengle.cn.clean_all_message".equals(action)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMsgTypeId() != MessageEnum.getIndex("客服消息")) {
                    list.get(i).setMsgContent("暂无消息");
                }
            }
            adapter.notifyDataSetChanged();
        } else if ("module.zhefengle.on_customer_service_chat_new_msg".equals(action)) {
            if (adapter != null) {
                adapter.clear();
            }
            fetchList();
        }
    }

    /**
     * Gives the placeholder text when logged out, when there is no conversation, or when there is
     * no last message. Otherwise it returns the text for a text message, a fixed label for an
     * image, and an empty string for any other message type.
     */
    private String getLastKeFuMessage() {
        if (LoginHelper.isLogin()) {
            EMConversation conversation = GLIMUtil.getKeFuConversation();
            if (conversation == null) {
                return "暂无消息";
            } else {
                EMMessage lastMessage = conversation.getLastMessage();
                if (lastMessage == null) {
                    return "暂无消息";
                }
                EMMessage.Type type = lastMessage.getType();
                EMMessageBody body = lastMessage.getBody();
                if (type == EMMessage.Type.TXT) {
                    return ((EMTextMessageBody) body).getMessage();
                } else if (type == EMMessage.Type.IMAGE) {
                    return "图片";
                }
                return "";
            }
        }
        return "暂无消息";
    }

    /**
     * Formats the last chat message's time; any case without a message gives an empty string.
     */
    private String getLastKeFuMessageTime() {
        if (LoginHelper.isLogin()) {
            EMConversation conversation = GLIMUtil.getKeFuConversation();
            if (conversation == null) {
                return "";
            } else {
                EMMessage lastMessage = conversation.getLastMessage();
                if (lastMessage == null) {
                    return "";
                }
                return DateUtil.getTimeString(lastMessage.getMsgTime());
            }
        }
        return "";
    }


    @Override
    protected void onResume() {
        super.onResume();
        GLLog.trace("testcrash","inResume-start");
        GLLog.trace("oooooooooo","onResume");
        // After returning from the login screen, the progress dialog is shown here directly, since
        // fetchList shows it only while isFirst is true. Rows are cleared only if a fetch has
        // already run.
        if (isPressLoginBtn) {
            GLProgressDialogUtil.showProgress(mContext);
            isPressLoginBtn = false;
            if (!isFirst) {
                adapter.clear();
            }
            fetchList();
        }
        // Banner choice: logged out shows the login banner. Logged in with notifications disabled
        // shows the tip, unless it was dismissed today. Otherwise no banner is shown.
        if (!LoginHelper.isLogin()) {
            showView(LOGIN_VIEW);
        } else if (!NotificationUtil.isNotificationEnabled(mContext)) {
            if (DateUtil.formatYmdString(new Date()).equals(LoginHelper.getTipsOffTime(mContext))) {
                showView(NONE);
            } else {
                showView(NOTIFY_SETTING_VIEW);
            }
        } else {
            showView(NONE);
        }
        // The settings entry is hidden while logged out and restored after login.
        if (!LoginHelper.isLogin()) {
            mToolbarLogic.setRightText("");
        } else {
            mToolbarLogic.setRightText(R.string.settings_text);
        }
        GLLog.trace("testcrash","inResume-end");
    }

    /**
     * Builds a customer-service row from the local IM state. The type id comes from MessageEnum,
     * and the unread count from GLIMUtil.
     */
    private MessageCenterPOJO getLastMessge() {
        String msg = getLastKeFuMessage();
        MessageCenterPOJO pojo = new MessageCenterPOJO();
        pojo.setMsgContent(msg);
        pojo.setMsgTypeName("客服消息");
        pojo.setMsgTypeId(MessageEnum.getIndex("客服消息"));
        pojo.setTime(getLastKeFuMessageTime());
        pojo.setMsgCount(GLIMUtil.getKeFuUnReadNum());
        return pojo;
    }
}
