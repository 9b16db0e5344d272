/*
 * Runs the chat message list of a session screen. MessageLoader fetches pages from the server, or
 * from the local message store when offline, and always displays what the store returns. Live
 * traffic arrives through onIncomingMessage and onMsgSend, and through observers that
 * registerObservers attaches in the constructor and onDestroy removes. Those observers track send
 * results, read receipts, revokes and deletes. Long presses open a popup menu of copy, quote and
 * delete actions. Images and videos are uploaded before they are resent, and visible incoming rows
 * are reported as read through readMsgSender. The paging state (top message of the last page,
 * hasNext, last message) lives in MOYUIMClient, and every method here reads and advances it.
 */
package com.mivonor.moyu.uikit.business.session.module.list;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.im2.MoYuClientFactory;
import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.utils.MOYUServerTimeHandler;
import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.api.model.message.ArrayListObservable;
import com.mivonor.moyu.uikit.api.model.message.MessagesProvider;
import com.mivonor.moyu.uikit.business.preference.UserPreferences;
import com.mivonor.moyu.uikit.business.robot.parser.elements.group.LinkElement;
import com.mivonor.moyu.uikit.business.session.activity.VoiceTrans;
import com.mivonor.moyu.uikit.business.session.audio.MessageAudioControl;
import com.mivonor.moyu.uikit.business.session.helper.QuoteHelper;
import com.mivonor.moyu.uikit.business.session.helper.SelectableTextHelper;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.business.session.viewholder.robot.RobotLinkView;
import com.mivonor.moyu.uikit.common.ListUtil;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.IRecyclerView;
import com.mivonor.moyu.uikit.common.ui.recyclerview.listener.OnItemClickListener;
import com.mivonor.moyu.uikit.common.ui.recyclerview.loadmore.MsgListFetchLoadMoreView;
import com.mivonor.moyu.uikit.common.util.ScaleUtil;
import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.common.util.media.BitmapDecoder;
import com.mivonor.moyu.uikit.common.util.sys.NetworkUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.http.helper.HttpManager;
import com.mivonor.moyu.uikit.http.helper.MOYURequestCallback;
import com.mivonor.moyu.uikit.http.pojo.OfflineMsgPOJO;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.factory.MOYUMessageBuilder;
import com.mivonor.moyu.uikit.protocal.message.c.MOYUReadMsgInfo;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMsgStatusEnum;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUQuotePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUVideoPayload;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResCommonData;
import com.mivonor.moyu.uikit.protocal.service.MOYUMessageService;
import com.mivonor.moyu.uikit.protocal.service.MOYUMessageServiceObserve;
import com.mivonor.moyu.uikit.protocal.service.MOYUObserver;
import com.mivonor.moyu.uikit.protocal.service.ReadMsgSender;
import com.mivonor.moyu.uikit.utils.MOYULog;
import com.mivonor.wj.base.FetchTokenCallBack;
import com.mivonor.wj.base.TokenResultListener;
import com.mivonor.wj.base.UploadCallBack;
import com.mivonor.wj.manager.WJUploadManager;
import com.mivonor.wj.pojo.UploadResult;
import com.mivonor.wj.pojo.WJAccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 消息列表
 */
public class MessageListPanelEx {
    /**
     * Orders messages by ascending getT() and returns only -1, 0 or 1. Example: values 1000 and
     * 1500 give a difference of -500, which returns -1, so the 1000 message sorts first.
     * sortMessages uses it after pushed messages are appended.
     */
    private static final Comparator<MOYUMessage> comp = (o1, o2) -> {
        long time = o1.getT() - o2.getT();
        return time == 0 ? 0 : (time < 0 ? -1 : 1);
    };
    // container
    private Container container;
    /**
     * Root layout of the screen; initListView looks up the list, the background image and the
     * bottom layout inside it.
     */
    private View rootView;
    // data
    private List<MOYUMessage> items;
    // view
    private LinearLayout messageActivityBottomLayout;
    /**
     * Target view for setChattingBackground, which sets either a decoded bitmap, a resource or a
     * plain colour on it.
     */
    private ImageView ivBackground;
    /**
     * Adapter built over items in initListView. Code here sometimes adds to items and then
     * notifies, and elsewhere reads adapter.getData() to find rows.
     */
    private MsgAdapter adapter;
    /**
     * Pager created in initFetchLoadListener. reload() and the adapter's fetch-more callback both
     * go through it, so its isRequest flag serialises every page request.
     */
    private MessageLoader msgLoader;
    /**
     * The one popup menu currently open for a long press. Each long press replaces it, and menu
     * actions and hideTextSelectPop dismiss it.
     */
    private PopupWindow selectableTextPopupView;

    /**
     * Selection helper of the bubble most recently long-pressed, kept so that pressing a different
     * bubble first clears the old selection.
     */
    private SelectableTextHelper lastSelectableTextHelper;

    /**
     * Created only when recordOnly is false, with the list, adapter and uiHandler it watches.
     */
    private IncomingMsgPrompt incomingMsgPrompt;
    /**
     * Chooses the height of the fetch-more end view in onMessageLoaded: 7.5 dp when true, 30.5 dp
     * when false.
     */
    private boolean loadViewGone = true;
    // observer
    private MOYUObserver<MOYUReadMsgInfo> readMsgObserver;
    private MOYUObserver<MOYUResCommonData> resMessageObserver;
    private MOYUObserver<Long> revertObserver;
    private MOYUObserver<Long> deleteObserver;
    private MOYUObserver<String> resReceiveObserver;

    /**
     * Unlike the other observers, this one is rebuilt on every registerObservers(true) call.
     */
    private MOYUObserver<Boolean> appStateObserver;
    /**
     * Created in init on the constructing thread's looper. Row refreshes, full refreshes, delayed
     * incoming messages and scroll-to-bottom all post through it.
     */
    private Handler uiHandler;

    /**
     * Record-only mode: no incoming-message prompt is created, and in a local record view the
     * adapter also gets a load-more listener.
     */
    private boolean recordOnly;
    /**
     * Remote mode makes MessageLoader start its first server request from its own constructor and
     * enables fetching older pages.
     */
    private boolean remote;
    private RecyclerView messageListView;
    /**
     * Used both to scroll and to read the completely visible positions for read reporting.
     */
    LinearLayoutManager layoutManager;
    /**
     * Static cache of the last decoded chat background, keyed by path and shared by all panels.
     * getBackground recycles the old bitmap when the path changes.
     */
    private static Pair<String, Bitmap> background;

    /**
     * Checked only in onBackPressed: when it is showing, a back press hides it and is consumed.
     */
    private VoiceTrans voiceTrans;
    /**
     * Completely visible data range (header rows already subtracted) from the previous read scan.
     * findUnReadMsgAndSend compares the new range with it so that only newly revealed rows are
     * scanned.
     */
    private int firstVisiblePosition, lastVisibleItemPosition;
    /**
     * Range measured in the current read scan, copied into the previous-range fields at the end of
     * each scan.
     */
    private int newFirstVisiblePosition, newLastVisibleItemPosition;

    private final List<Long> sendReadsInAuth = new ArrayList<>();
    /**
     * Queue for read-report ids. It is started in the constructor and stopped in onDestroy;
     * sendReadMsg only adds ids to it.
     */
    private final ReadMsgSender readMsgSender;

    /**
     * Only child clicks do anything. In session mode, a RobotLinkView whose element type is "url"
     * opens its target through ACTION_VIEW.
     */
    private OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(IRecyclerView recyclerView, View view, int position) {

        }

        @Override
        public void onItemLongClick(IRecyclerView recyclerView, View view, int position) {

        }

        @Override
        public void onItemChildClick(IRecyclerView recyclerView, View view, int position) {
            // Record and remote views ignore link clicks; a link view without an element is
            // ignored too.
            if (isSessionMode() && view instanceof RobotLinkView) {
                LinkElement element = ((RobotLinkView) view).getElement();
                if (element == null) {
                    return;
                }

                // With no app able to handle the parsed URI, startActivity throws
                // ActivityNotFoundException and a toast is shown instead. The "block" type has no
                // action.
                if ("url".equals(element.getType())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(element.getTarget());
                    intent.setData(content_url);
                    try {
                        container.activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.showToast(container.activity, "路径错误");
                    }
                } else if ("block".equals(element.getType())) {
                }

            }
        }
    };

    /**
     * Same as the full constructor with no anchor message.
     */
    public MessageListPanelEx(Container container, View rootView, boolean recordOnly, boolean remote) {
        this(container, rootView, null, recordOnly, remote);
    }

    /**
     * Order matters here. The fields are set before init because init reads them: recordOnly
     * decides whether the prompt is built, and remote decides whether MessageLoader starts loading
     * immediately. readMsgSender is created and started first, so read reports raised by the first
     * load have a running sender.
     */
    public MessageListPanelEx(final Container container, final View rootView, MOYUMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.recordOnly = recordOnly;
        this.remote = remote;

        readMsgSender = new ReadMsgSender();
        readMsgSender.start();

        init(anchor);
    }

    /**
     * Reapplies the stored earpiece setting to the audio player without writing it back to
     * preferences.
     */
    public void onResume() {
        setEarPhoneMode(UserPreferences.isEarPhoneModeEnable(), false);
    }
    /**
     * Stops any playing voice message when the screen leaves the foreground.
     */
    public void onPause() {
        MessageAudioControl.getInstance(container.activity).stopAudio();
    }

    /**
     * Counterpart of the constructor. It detaches every observer registered in registerObservers,
     * clears MOYUIMClient's page data (the paging cursor), and stops the read sender.
     */
    public void onDestroy() {
        registerObservers(false);
        MOYUIMClient.getInstance().clearPageData();

        readMsgSender.stop();
    }

    /**
     * Stops audio, then returns true only when the voice transcription view was showing and has
     * been hidden. Otherwise the caller handles back itself.
     */
    public boolean onBackPressed() {
        uiHandler.removeCallbacks(null);
        MessageAudioControl.getInstance(container.activity).stopAudio();
        if (voiceTrans != null && voiceTrans.isShow()) {
            voiceTrans.hide();
            return true;
        }
        return false;
    }

    /**
     * The parameters are not read. It asks msgLoader for every message newer than the last list
     * row (QUERY_NEW); the request is dropped if another page request is still in flight.
     */
    public void reload( Container container, MOYUMessage anchor) {
        msgLoader.loadFromRemote(QueryDirectionEnum.QUERY_NEW);
    }

    // inner call
    private void init(MOYUMessage anchor) {
        initListView(anchor);
        // uiHandler is still null while initListView builds MessageLoader. For that reason
        // MessageLoader's local callback falls back to a main-looper Handler when it runs before
        // this line.
        uiHandler = new Handler();
        if (!recordOnly) {
            incomingMsgPrompt = new IncomingMsgPrompt(container.activity, rootView, messageListView, adapter, uiHandler);
        }

        // Observers are attached last, so every event they receive finds the adapter and the
        // handler ready.
        registerObservers(true);
    }

    // 初始化消息列表
    private void initListView(MOYUMessage anchor) {
        // Looks up the views by id under rootView and configures the list. The adapter and loader
        // are wired up before setAdapter.
        ivBackground = (ImageView) rootView.findViewById(R.id.message_activity_background);
        messageActivityBottomLayout = rootView.findViewById(R.id.messageActivityBottomLayout);
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);
        messageListView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(container.activity);
        messageListView.setLayoutManager(layoutManager);
        messageListView.requestDisallowInterceptTouchEvent(true);
        // Any non-idle scroll collapses the input panel and clears text selection. Coming to rest
        // triggers a read scan limited to the newly revealed rows (isMoveTo = true).
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    container.proxy.shouldCollapseInputPanel();
                    hideTextSelectPop();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findUnReadMsgAndSend(true);
                }
            }
        });
        messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // adapter
        items = new ArrayList<>();
        // The adapter gets the shared items list, separate views for fetching older pages at the
        // top and loading more at the bottom, and the item event listener.
        adapter = new MsgAdapter(messageListView, items, container);
        adapter.setFetchMoreView(new MsgListFetchLoadMoreView());
        adapter.setLoadMoreView(new MsgListFetchLoadMoreView());
        adapter.setEventListener(new MsgItemEventListener());

        // 拉消息的事件监听
        initFetchLoadListener(anchor);

        // Attached only after the fetch and load listeners are set, so the adapter never binds
        // without them.
        messageListView.setAdapter(adapter);
        // 设置事件监听
        messageListView.addOnItemTouchListener(listener);
    }

    /**
     * True only for a live chat: neither a record view nor a remote view.
     */
    public boolean isSessionMode() {
        return !recordOnly && !remote;
    }

    /**
     * local = true starts the loader in first-load mode. Every mode gets the fetch-more (older
     * pages) listener; only a local record view (recordOnly && !remote) also gets load-more at the
     * bottom.
     */
    private void initFetchLoadListener(MOYUMessage anchor) {
        msgLoader = new MessageLoader(anchor, remote, true);
        if (recordOnly && !remote) {
            adapter.setOnFetchMoreListener(msgLoader);
            adapter.setOnLoadMoreListener(msgLoader);
        } else {
            adapter.setOnFetchMoreListener(msgLoader);
        }
    }

    /**
     * Posts the full notify to uiHandler, so observers and network callbacks can call it from
     * other threads.
     */
    public void refreshMessageList() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Waits 200 ms so that a pending layout can finish before jumping to the last row.
     */
    public void scrollToBottom() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doScrollToBottom();
            }
        }, 200);
    }

    /**
     * Stack-from-end keeps short lists anchored to the bottom. Integer.MIN_VALUE is
     * LinearLayoutManager's "no offset" value, so the bottom data row is placed by the manager's
     * own alignment instead of a fixed offset.
     */
    private void doScrollToBottom() {
        layoutManager.setStackFromEnd(true);
        layoutManager.scrollToPositionWithOffset(adapter.getBottomDataPosition(), Integer.MIN_VALUE);
    }

    // 收到新消息
    public void onIncomingMessage(List<MOYUMessage> messages) {
        List<MOYUMessage> delayMessages = new ArrayList<>();
        // 收到推送的消息与拉取的离线消息重复了，直接跳出
        if (messages.size() > 0) {
            List messageList = adapter.getData();
            MOYULog.i("_____messages_onIncomingMessage" + messageList.size());
            for (Object o : messageList) {
                if (java.util.Objects.equals(((MOYUMessage) o).getMsgId(), messages.get(0).getMsgId())){
                    MOYULog.i(getClass(),"收到重复消息 接口消息："+ ((MOYUMessage) o).getPayload() +" 接收消息："+messages.get(0).getPayload() );
                    return;
                }
            }
            // Updated before any delay is applied, so a delayed message can become the last
            // message before it appears in the list.
            MOYUIMClient.getInstance().setLastMessage(messages.get(messages.size() - 1));
        }
        boolean needRefresh = false;
        for (MOYUMessage message: messages){
            // A non-zero delay moves the message out of the immediate batch. Its getT() is pushed
            // forward by the delay so that, once inserted, it sorts after what arrived meanwhile.
            // Example: delay 3000 and getT() 1000 give 4000, and the message is inserted 3000 ms
            // later.
            if (message.getDelayTimeMs() == 0){
                items.add(message);
                needRefresh = true;
            }else {
                message.setT(message.getDelayTimeMs()+message.getT());
                delayMessages.add(message);
            }
        }

        // Time-separator, nickname and image-list flags are computed for the whole batch,
        // including delayed messages, before anything is displayed.
        adapter.updateShowTimeItem(messages, false, true);
        adapter.updateShowNickerNameItem(messages);
        adapter.updateImageList(messages, false);

        // Sorting and the full notify run only when at least one message was appended right away.
        if(needRefresh){
            sortMessages(items);
            adapter.notifyDataSetChanged();
        }
        // Scrolling and the read scan run even when every message in the batch was delayed.
        doScrollToBottom();
        findUnReadMsgAndSend(true);
        // 响应时间戳隔过的消息
        for (MOYUMessage delayMessage: delayMessages){
            // Each delayed message repeats the append, sort, notify, scroll and read-scan sequence
            // when its own timer fires, with the same uiHandler as the immediate path.
            uiHandler.postDelayed(()-> {
                items.add(delayMessage);
                sortMessages(items);
                adapter.notifyDataSetChanged();
                doScrollToBottom();
                findUnReadMsgAndSend(true);
            }, delayMessage.getDelayTimeMs());
        }
    }

    /**
     * Returns true when there is no layout manager, or when the last completely visible position
     * has reached the adapter's bottom data position.
     */
    private boolean isLastMessageVisible() {
        RecyclerView.LayoutManager layoutManager = messageListView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() >= adapter.getBottomDataPosition()) {
            return true;
        }
        return false;
    }

    /**
     * Marks every row that isTheSame as the message as failed, refreshes each one, and stores the
     * caller's message by uuid. There is no break, so duplicate rows are all marked.
     */
    public void onMsgSendFailRefresh(MOYUMessage message) {
        for (int i = 0; i < adapter.getDataSize(); i++) {
            MOYUMessage item = (MOYUMessage) adapter.getData().get(i);
            if (message.isTheSame(item)) {
                item.setStatus(MOYUMsgStatusEnum.fail);
                refreshViewHolderByIndex(i);
                MOYUUIKitImpl.getMessagesProvider().updateMessageByUuid(container.activity, message.getUuid(), message);
            }
        }
    }

    // 更新发送的消息的列表项
    public void onMsgSend(MOYUMessage msg) {
        // 图片消息：更新已在列表中的那一项
        if (msg.getDataType() == 2) {
            // Images are matched by uuid, because the message built after upload carries the uuid
            // of the row that was already shown while uploading. The first matching row is updated
            // and the method returns. If no row matches, the code falls through to the append
            // path.
            for (int i = 0; i < adapter.getDataSize(); i++) {
                MOYUMessage message = (MOYUMessage) adapter.getData().get(i);
                if (msg.getUuid().equals(message.getUuid())) {
                    // 更新显示的引用消息
                    if (msg.getStatus() != MOYUMsgStatusEnum.fail){
                        // When the input panel is quoting, the quote view is closed and a
                        // reference message is rebuilt from QuoteHelper's stored quote. The
                        // reference goes on the message being sent, and its refId goes on both
                        // that message and the displayed row.
                        if(container.proxy.isQuoteMessage()) {
                            container.proxy.closeQuoteView();
                            MOYUQuotePayload.QuoteMessageBean quoteMessageBean = QuoteHelper.getInstance().getQuoteMessage();
                            MOYUMessage refMsg = new MOYUMessage();
                            refMsg.setMsgId( quoteMessageBean.getMsgId());
                            refMsg.setName(quoteMessageBean.getNickname());
                            refMsg.setPayload(quoteMessageBean.getPayload()); // 这里需要的是payload，而不是displayText
                            refMsg.setStatus(quoteMessageBean.getStatus());
                            msg.setRefMsg(refMsg);
                            msg.setRefId(quoteMessageBean.getMsgId());
                            message.setRefId(quoteMessageBean.getMsgId());
                        }
                        // Copied into a local variable so the send callback can refresh the same
                        // row.
                        int index = i;
                        // A non-zero result code marks the row failed, persists that by uuid and
                        // refreshes it. A zero result leaves the status to resMessageObserver and
                        // resReceiveObserver.
                        MOYUIMClient.getInstance().getService(MOYUMessageService.class).sendCommonData(msg, integer -> {
                            if (integer != 0) {
                                message.setStatus(MOYUMsgStatusEnum.fail);
                                MOYUUIKitImpl.getMessagesProvider().updateSendStatusByUid(container.activity, message.getUuid(), MOYUMsgStatusEnum.fail);
                                refreshViewHolderByIndex(index);
                            }
                        });
                        // The displayed row takes the uploaded payload and parent, so the bubble
                        // shows server URLs rather than the local file.
                        message.setParent(msg.getParent());
                        message.setPayload(msg.getPayload());

                        List<MOYUMessage> temp = new ArrayList<>(1);
                        temp.add(message);
                        adapter.updateImageList(temp, false);
                        // Upsert by msgId: update when the store already has this id, insert
                        // otherwise.
                        if (MOYUUIKitImpl.getMessagesProvider().querryMessageExists(container.activity, message.getMsgId())) {
                            MOYUUIKitImpl.getMessagesProvider().updateMessageByMessageId(container.activity, message.getMsgId(), message);
                        } else {
                            MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, message);
                        }
                        refreshViewHolderByIndex(i);
                    } else {
                        // The row is marked failed and written to the store, then the same
                        // existence check updates it by msgId. Either way the store ends up
                        // holding the failed row.
                        message.setStatus(MOYUMsgStatusEnum.fail);
                        MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, message);
                        if (MOYUUIKitImpl.getMessagesProvider().querryMessageExists(container.activity, message.getMsgId())) {
                            MOYUUIKitImpl.getMessagesProvider().updateMessageByMessageId(container.activity, message.getMsgId(), message);
                        } else {
                            MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, message);
                        }
                        refreshViewHolderByIndex(i);
                    }
                    return;
                }
            }
            // 视频消息：更新已在列表中的那一项
        } else if (msg.getDataType() == 3) {
            // Video branch: the same flow as images, including the quote handling and send
            // callback, but without refreshing the adapter's image list.
            for (int i = 0; i < adapter.getDataSize(); i++) {
                MOYUMessage message = (MOYUMessage) adapter.getData().get(i);
                if (msg.getUuid().equals(message.getUuid())) {
                    if(msg.getStatus() != MOYUMsgStatusEnum.fail){
                        // 更新显示的引用消息
                        if(container.proxy.isQuoteMessage()) {
                            container.proxy.closeQuoteView();
                            MOYUQuotePayload.QuoteMessageBean quoteMessageBean = QuoteHelper.getInstance().getQuoteMessage();
                            MOYUMessage refMsg = new MOYUMessage();
                            refMsg.setMsgId( quoteMessageBean.getMsgId());
                            refMsg.setName(quoteMessageBean.getNickname());
                            refMsg.setPayload(quoteMessageBean.getPayload()); // 这里需要的是payload，而不是displayText
                            refMsg.setStatus(quoteMessageBean.getStatus());
                            msg.setRefMsg(refMsg);
                            msg.setRefId(quoteMessageBean.getMsgId());
                            message.setRefId(quoteMessageBean.getMsgId());
                        }

                        int index = i;
                        MOYUIMClient.getInstance().getService(MOYUMessageService.class).sendCommonData(msg, integer -> {
                            if (integer != 0) {
                                message.setStatus(MOYUMsgStatusEnum.fail);
                                MOYUUIKitImpl.getMessagesProvider().updateSendStatusByUid(container.activity, message.getUuid(), MOYUMsgStatusEnum.fail);
                                refreshViewHolderByIndex(index);
                            }
                        });
                        message.setParent(msg.getParent());
                        message.setPayload(msg.getPayload());
                        if (MOYUUIKitImpl.getMessagesProvider().querryMessageExists(container.activity, message.getMsgId())) {
                            MOYUUIKitImpl.getMessagesProvider().updateMessageByMessageId(container.activity, message.getMsgId(), message);
                        } else {
                            MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, message);
                        }
                        refreshViewHolderByIndex(i);
                    }else {
                        message.setStatus(MOYUMsgStatusEnum.fail);
                        MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, message);
                        if (MOYUUIKitImpl.getMessagesProvider().querryMessageExists(container.activity, message.getMsgId())) {
                            MOYUUIKitImpl.getMessagesProvider().updateMessageByMessageId(container.activity, message.getMsgId(), message);
                        } else {
                            MOYUUIKitImpl.getMessagesProvider().putMessage(container.activity, message);
                        }
                        refreshViewHolderByIndex(i);
                    }

                    return;
                }
            }
        }
        // Reached for other data types, or for an image or video whose uuid is not in the list.
        // The message is only displayed: flags are computed, it is appended and the list scrolls
        // to the bottom. Nothing is sent from this path.
        List<MOYUMessage> temp = new ArrayList<>(1);
        temp.add(msg);
        adapter.updateShowTimeItem(temp, false, true);
        adapter.updateShowNickerNameItem(temp);
        adapter.updateImageList(temp, false);
        adapter.appendData(msg);
        doScrollToBottom();
    }

    /**
     * Sorts the list in place with comp. Collections.sort is stable, so messages with equal getT()
     * keep their arrival order. An empty list returns at once.
     */
    private void sortMessages(List<MOYUMessage> messageList) {
        if (messageList.size() == 0) {
            return;
        }
        Collections.sort(messageList, comp);
    }

    // 注册/注销同步观察者
    private void registerObservers(boolean register) {
        // With true, six observers are attached to the message service; with false, each non-null
        // one is removed from the same service. Because the instances are reused, calling this
        // again after an unregister attaches the same objects.
        MOYUMessageServiceObserve service = MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class);
        if (register) {
            if (resReceiveObserver == null) {
                // The event is a uuid. Every row with that uuid is marked successful, refreshed
                // and persisted. Rows with a null uuid are skipped.
                resReceiveObserver = new MOYUObserver<String>() {

                    @Override
                    public void onEvent(String event) {
                        LogUtil.i("fp__", "success: " + event);
                        List<MOYUMessage> messageList = adapter.getData();
                        for (int i = 0; i < messageList.size(); i++) {
                            MOYUMessage message = messageList.get(i);
                            if (message.getUuid() != null && message.getUuid().equals(event)) {
                                message.setStatus(MOYUMsgStatusEnum.success);
                                refreshViewHolderByIndex(i);
                                MOYUUIKitImpl.getMessagesProvider().updateSendStatusByUid(container.activity, message.getUuid(), MOYUMsgStatusEnum.success);
                            }
                        }
                    }
                };
            }
            service.addObserverResReceived(resReceiveObserver);

            if (resMessageObserver == null) {
                // Server acknowledgement of a sent message. Each row whose uuid matches gets the
                // server msgId and success status, and its sensitive-content flag is set to 1 or 0
                // from the event.
                resMessageObserver = new MOYUObserver<MOYUResCommonData>() {
                    @Override
                    public void onEvent(MOYUResCommonData event) {
                        List<MOYUMessage> messageList = adapter.getData();
                        for (int i = 0; i < messageList.size(); i++) {
                            MOYUMessage message = messageList.get(i);
                            if (message.getUuid() != null && Objects.equals(message.getUuid(), event.getUuid())) {
                                message.setMsgId(event.getMsgId());
                                message.setStatus(MOYUMsgStatusEnum.success);
                                // For dataType 1003 the quote payload is parsed, the inner
                                // message's payload is replaced with the event's hPayload, and the
                                // result is serialised back with Gson. Other types store hPayload
                                // on the message itself.
                                if (event.hasSensitive()) {
                                    message.setHasSensitive(1);
                                    if (message.getDataType() == 1003) {
                                        MOYUQuotePayload quote = MOYUCommonDataPayloadFactory.parseQuote(message.getPayload());
                                        quote.getMessage().setPayload(new JsonPrimitive(event.gethPayload()));
                                        message.setPayload(new Gson().toJson(quote));
                                    } else {
                                        message.sethPayload(event.gethPayload());
                                    }
                                } else {
                                    message.setHasSensitive(0);
                                }
                                refreshViewHolderByIndex(i);
                                // Stores the new msgId and status under the uuid, so a later
                                // server page can match this row by msgId.
                                MOYUUIKitImpl.getMessagesProvider().updateMessageIdAndStatusByUuid(container.activity, message.getUuid(), event.getMsgId(), MOYUMsgStatusEnum.success);
                            }
                        }
                    }
                };
            }
            service.addObserveResMessage(resMessageObserver);

            if (revertObserver == null) {
                // Only acts when the revoked message is loaded. Loaded quotes that point at it get
                // referenceDisplayStatus 2, which makes onQuoteClick show the revoked toast. The
                // message itself is then rewritten as a revoke notice.
                revertObserver = new MOYUObserver<Long>() {
                    @Override
                    public void onEvent(Long msgId) {
                        MOYUMessage moyuMessage = getMsgByMessageId(msgId);
                        if (moyuMessage != null) {
                            //修改客户端消外的引用消息展示状态
                            for (MOYUMessage item : items) {
                                if (item.getDataType() == 1003) {
                                    MOYUQuotePayload quotePayload = MOYUCommonDataPayloadFactory.parseQuote(item.getPayload());
                                    if (quotePayload.getQuoteMessage().getMsgId() == msgId.longValue()) {
                                        item.setReferenceDisplayStatus(2);
                                    }
                                }
                            }
                            modifMessageToRevertFromCm(moyuMessage);
                        }
                    }
                };
            }
            service.addObserveRevert(revertObserver);

            if (deleteObserver == null) {
                // A delete pushed from the service removes the message through the same path as a
                // local delete, but only if it is loaded.
                deleteObserver = msgId -> {
                    MOYUMessage moyuMessage = getMsgByMessageId(msgId);
                    if (moyuMessage != null) {
                        deleteLocalMsg(moyuMessage);
                    }
                };
            }
            service.addObserveDelete(deleteObserver);

            // 消息已读
            if (readMsgObserver == null) {
                // For each id in the event, the first row with that msgId gets readFlag 1, is
                // refreshed and is persisted. The inner break stops after one match per id.
                readMsgObserver = new MOYUObserver<MOYUReadMsgInfo>() {

                    @Override
                    public void onEvent(MOYUReadMsgInfo event) {
                        Log.i("obj__", event.toString());
                        List<Long> ids = event.getMsgIds();
                        for (Long id : ids) {
                            long resID = id;
                            List<MOYUMessage> messageList = adapter.getData();
                            for (int i = 0; i < messageList.size(); i++) {
                                MOYUMessage message = messageList.get(i);
                                if (message.getMsgId().longValue() == resID) {
                                    message.setReadFlag(1);
                                    refreshViewHolderByIndex(i);
                                    MOYUUIKitImpl.getMessagesProvider().updateReadStatusByMsgId(container.activity, resID, 1);
                                    break;
                                }
                            }
                        }
                    }
                };
            }
            MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addReadMsgObserver(readMsgObserver);

            // On a true event, the whole visible range is rescanned (isMoveTo = false).
            appStateObserver = aBoolean -> {
                if (aBoolean) {
                    findUnReadMsgAndSend(false);
                }
            };
            MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addAppStateObserver(appStateObserver);

        } else {
            // Removal mirrors registration. Observers that were never created are skipped.
            if (resReceiveObserver != null) {
                service.removeObserverResReceived(resReceiveObserver);
            }
            if (resMessageObserver != null) {
                service.removeObserveResMessage(resMessageObserver);
            }
            if (revertObserver != null) {
                service.removeObserveRevert(revertObserver);
            }
            if (deleteObserver != null) {
                service.removeObserverDelete(deleteObserver);
            }
            if (readMsgObserver != null) {
                service.removeReadMsg(readMsgObserver);
            }
            if (appStateObserver != null) {
                service.removeAppStateObserver(appStateObserver);
            }
        }
    }


    /**
     * Turns the message object in place into a revoke notice: dataType 1002, msgStatus 2,
     * reference cleared, and a payload made of the sender name plus the revoke text. It then
     * stores it by msgId and posts a full refresh; the row changes because items holds this same
     * object.
     */
    private void modifMessageToRevertFromCm(MOYUMessage moyuMessage) {
        moyuMessage.setDataType(1002);
        moyuMessage.setMsgStatus(2);
        moyuMessage.setRefId(0L);
        moyuMessage.setRefMsg(null);
        moyuMessage.setPayload(moyuMessage.getName() + "撤回了一条消息");
        MOYUUIKitImpl.getMessagesProvider().updateMessageByMessageId(container.activity, moyuMessage.getMsgId(), moyuMessage);
        refreshMessageList();
    }

    /**
     * Linear search of items. It returns the first row with this msgId, or null when that message
     * is not loaded.
     */
    private MOYUMessage getMsgByMessageId(long resID) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMsgId() == resID) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Sends the whole message, serialised as JSON, through the HTTP API with type 2, sender,
     * receiver, appKey and shopID when set. Success needs no work here. Failure marks the message
     * failed, refreshes its row and persists the status by uuid.
     */
    public void sendOutLengthTxt(final MOYUMessage message) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", 2);
        Gson gson = new Gson();
        params.put("data", gson.toJson(message));
        params.put("from", MOYUIMClient.getInstance().getCurrentUserId());
        params.put("to", MOYUIMClient.getInstance().getProtocolTo());
        params.put("appKey", MOYUConfigEntity.appKey);
        if (!TextUtils.isEmpty(MOYUConfigEntity.shopID)) {
            params.put("shopID", MOYUConfigEntity.shopID);
        }

        HttpManager.getInstance().sendMessage(params, new MOYURequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                return;
            }

            @Override
            public void onFailed(String error) {
                message.setStatus(MOYUMsgStatusEnum.fail);
                refreshViewHolderByFp(message);
                MOYUUIKitImpl.getMessagesProvider().updateMessageIdAndStatusByUuid(container.activity, message.getUuid(), message.getMsgId(), MOYUMsgStatusEnum.fail);// 更新数据
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Refreshes only the first row that isTheSame as the message.
     */
    private void refreshViewHolderByFp(final MOYUMessage message) {
        List<MOYUMessage> messageList = adapter.getData();
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).isTheSame(message)) {
                refreshViewHolderByIndex(i);
                break;
            }
        }
    }

    /**
     * Posted to uiHandler so callbacks from any thread can use it. A negative index, such as a
     * lookup that found nothing, is ignored when the task runs.
     */
    private void refreshViewHolderByIndex(final int index) {
        uiHandler.post(() -> {
            if (index < 0) {
                return;
            }
            adapter.notifyDataItemChanged(index);
        });
    }

    /**
     * Compares string forms, so a null uuid becomes "null". Callers also pass ""+uuid, so a row
     * with a null uuid matches a query built from a null uuid. The result is a raw index into
     * items, or -1.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            MOYUMessage message = items.get(i);
            if (TextUtils.equals("" + message.getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Unlike getItemIndex, this returns an adapter position with the header count added, for
     * scrolling. Example: one header and a match at items index 4 give 5; no match gives -1.
     */
    private int getItemIndexByMessageId(String messageId) {
        int headerCount = adapter.getHeaderLayoutCount();
        for (int i = 0; i < items.size(); i++) {
            MOYUMessage message = items.get(i);
            if (TextUtils.equals("" + message.getMsgId(), messageId)) {
                return i + headerCount;
            }
        }

        return -1;
    }

    //--------------------------------------- 事件监听 -------------------------------------------

    // 消息加载
    class MessageLoader implements BaseFetchLoadAdapter.RequestLoadMoreListener, BaseFetchLoadAdapter.RequestFetchMoreListener {
        /**
         * MessageLoader pages the list and implements the adapter's fetch and load callbacks.
         * direction records the last requested direction, so remoteCallback knows whether to
         * prepend an older page (QUERY_OLD) or append newer messages (QUERY_NEW).
         */
        private QueryDirectionEnum direction = null;
        /**
         * True until the first onMessageLoaded completes. While true, the query cursor is the
         * current server time instead of the last page's top message, loaded duplicates are
         * removed from the list, and the list scrolls to the bottom.
         */
        private boolean firstLoad = true;
        /**
         * In-flight guard set by loadFromRemote. Every callback path clears it; the local path
         * clears it only after its 1 s delay.
         */
        private boolean isRequest = false;
        private boolean remote;

        /**
         * anchor is not read. In remote mode the first older-page request starts right here;
         * localCallback and remoteCallback already exist because field initialisers run before the
         * constructor body.
         */
        public MessageLoader(MOYUMessage anchor, boolean remote, boolean local) {
            firstLoad = local;
            this.remote = remote;
            if (remote){
                loadFromRemote(QueryDirectionEnum.QUERY_OLD);
            }

        }
        //加载db数据
        private MOYUObserver<ArrayList<MOYUMessage>> localCallback = new MOYUObserver<ArrayList<MOYUMessage>>() {

            // Ignores its argument and queries the store again. The cursor is server time plus the
            // default time difference on the first load, otherwise the last page's top message
            // getT(). Example with page size 20: 20 rows set hasNext and a new top message, 12
            // rows clear hasNext, and 0 rows only clear isRequest and show nothing.
            @Override
            public void onEvent(ArrayList<MOYUMessage> arrayList) {
                MOYUIMClient moyuimClient = MOYUIMClient.getInstance();
                MOYUMessage topMessage = moyuimClient.getLastPageTopMessage();
                String timeStamp = firstLoad ? MOYUServerTimeHandler.getInstance().getCurrentServerTime() + MOYUServerTimeHandler.getInstance().getDefaultTimeDiff() + "" : topMessage.getT() + "";
                ArrayListObservable<MOYUMessage> messages = MOYUUIKitImpl.getMessagesProvider().getMessages(container.activity, timeStamp, moyuimClient.getOfflineMsgPageSize());
                List<MOYUMessage> temp = messages.getDataList();
                // An empty page clears isRequest and returns.
                if (temp.size() == 0) {
                    isRequest = false;
                    return;
                } else if (temp.size() < moyuimClient.getOfflineMsgPageSize()) {
                    moyuimClient.setHasNext(false);
                } else {
                    moyuimClient.setLastPageTopMessage(temp.get(0));
                    moyuimClient.setHasNext(true);
                }

                // The last element of the page becomes MOYUIMClient's last message, the reference
                // the server and local paths compare against.
                moyuimClient.setLastMessage(((ArrayList<MOYUMessage>) messages.getDataList()).get(temp.size() - 1));
                // Falls back to a main-looper Handler because this can run before init has created
                // uiHandler.
                Handler handler = uiHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The page is shown after 1000 ms. isRequest stays set until then, so fetch
                // requests during the delay are dropped.
                handler.postDelayed(() -> {
                    onMessageLoaded(temp);
                    isRequest = false;
                }, 1000);
            }

        };
        //加载拉远程服务器的数据
        public MOYURequestCallback<OfflineMsgPOJO> remoteCallback = new MOYURequestCallback<OfflineMsgPOJO>() {
            // Stores the server page before displaying anything. Each message gets the shop ID and
            // success status. It is updated by msgId when that id exists, inserted when it has no
            // uuid, and otherwise updated or inserted by uuid, which replaces a locally sent row
            // that only had a uuid.
            @Override
            public void onSuccess(OfflineMsgPOJO postTypeCommonResp) {
                List<MOYUMessage> messageList = postTypeCommonResp.getMessageList();
                MOYUIMClient moyuimClient = MOYUIMClient.getInstance();
                //  存储到数据并且统一处理
                if (messageList != null && messageList.size() > 0) {
                    Activity activity = container.activity;
                    MessagesProvider messagesProvider = MOYUUIKitImpl.getMessagesProvider();
                    for (MOYUMessage moyuMessage : messageList) {
                        moyuMessage.setShopID(MOYUIMKit.getInstance().getShopID());
                        moyuMessage.setStatus(MOYUMsgStatusEnum.success);// 如果是刚刚发送成功了，这里获取就是成功的。
                        long msgId = moyuMessage.getMsgId(); // 消息Id
                        String uuid = moyuMessage.getUuid(); // uuId
                        if (messagesProvider.querryMessageExists(activity, msgId)) {
                            messagesProvider.updateMessageByMessageId(activity, msgId, moyuMessage);
                        } else if (uuid == null || uuid.isEmpty()) { // 自己没有尝试发送过，没有UUID的问题
                            messagesProvider.putMessage(activity, moyuMessage);
                        } else {
                            if (messagesProvider.queryMessageExistByUuid(activity, moyuMessage.getUuid())) {
                                messagesProvider.updateMessageByUuid(activity, moyuMessage.getUuid(), moyuMessage);
                            } else {
                                messagesProvider.putMessage(activity, moyuMessage);
                            }
                        }
                    }

                }
                // 显示的是存储到数据的为标准
                if (direction == QueryDirectionEnum.QUERY_OLD) {
                    // Older page: the store is read again with the same cursor rules as the
                    // offline path. An empty page ends fetching with a 7.5 dp end view and shows
                    // nothing.
                    MOYUMessage topMessage = moyuimClient.getLastPageTopMessage();
                    long currentServerTime = MOYUServerTimeHandler.getInstance().getCurrentServerTime() + MOYUServerTimeHandler.getInstance().getDefaultTimeDiff();
                    String timeStamp = firstLoad ? currentServerTime + "" : topMessage.getT() + "";
                    MOYUIMKit.getInstance().saveLog("+++firstLoad:" + firstLoad + "  currentTime" + currentServerTime + "   timeStamp:" + timeStamp);
                    ArrayListObservable<MOYUMessage> messages = MOYUUIKitImpl.getMessagesProvider().getMessages(container.activity, timeStamp, moyuimClient.getOfflineMsgPageSize());
                    List<MOYUMessage> temp = messages.getDataList();
                    if (temp.size() == 0) {
                        //加载本地为空，直接隐藏
                        adapter.fetchMoreEndVisible(temp, ScreenUtil.dip2px(7.5f));
                        isRequest = false;
                        return;
                    } else if (temp.size() < moyuimClient.getOfflineMsgPageSize()) {
                        moyuimClient.setHasNext(false);
                    } else {
                        moyuimClient.setHasNext(true);
                        moyuimClient.setLastPageTopMessage(temp.get(0));
                    }
                    // Advances the last message only when this page's last element has a larger
                    // getT(), so an older page cannot move it backwards.
                    if (temp.get((temp.size() - 1)).getT() > moyuimClient.getLastMessage().getT()) {
                        moyuimClient.setLastMessage(temp.get((temp.size() - 1)));
                    }

                    // Cleared before display here because this path runs synchronously.
                    isRequest = false;
                    onMessageLoaded(temp);
                } else {
                    isRequest = false;
                    // Newer messages: reads from the store as many rows as the server returned,
                    // before the device's current time rather than server time. A null server list
                    // reads 0 rows.
                    ArrayListObservable<MOYUMessage> messages = MOYUUIKitImpl.getMessagesProvider().getMessages(container.activity, System.currentTimeMillis() + "", messageList == null ? 0 : messageList.size());
                    List<MOYUMessage> temp = messages.getDataList();
                    onMessageLoaded(temp);
                }

            }

            @Override
            public void onFinish() {
            }

            // On a request failure, the local store is shown with the same paging rules as
            // localCallback, but without the 1 s delay.
            @Override
            public void onFailed(String error) {
                MOYUIMKit.getInstance().saveLog("+++MOYURequestCallback: onFailed：" + error);
                MOYUIMClient moyuimClient = MOYUIMClient.getInstance();
                MOYUMessage topMessage = moyuimClient.getLastPageTopMessage();
                String timeStamp = firstLoad ? MOYUServerTimeHandler.getInstance().getCurrentServerTime() + MOYUServerTimeHandler.getInstance().getDefaultTimeDiff() + "" : topMessage.getT() + "";
                ArrayListObservable<MOYUMessage> messages = MOYUUIKitImpl.getMessagesProvider().getMessages(container.activity, timeStamp, moyuimClient.getOfflineMsgPageSize());
                List<MOYUMessage> temp = messages.getDataList();
                if (temp.size() == 0) {
                    isRequest = false;
                    return;
                } else if (temp.size() < moyuimClient.getOfflineMsgPageSize()) {
                    moyuimClient.setHasNext(false);
                } else {
                    moyuimClient.setLastPageTopMessage((messages.getDataList()).get(0));
                    moyuimClient.setHasNext(true);
                }

                moyuimClient.setLastMessage((messages.getDataList()).get(temp.size() - 1));
                onMessageLoaded(temp);
                isRequest = false;
            }
        };

        /**
         * With a request already running, the call is dropped. With network, QUERY_OLD asks for
         * one page (rollType 1) before id 0 on the first load, or before the last page's top
         * message later. QUERY_NEW asks for every message (pageSize Integer.MAX_VALUE, rollType 2)
         * after the last list row, or after 0 when the list is empty. Without network, the store
         * is read and localCallback runs directly.
         */
        private void loadFromRemote(QueryDirectionEnum direction) {
            MoYuLog.log("loadFromRemote", "isRequest=" + isRequest);

            if (isRequest) {
                return;
            }
            isRequest = true;
            // Saved so that the asynchronous remoteCallback can tell which kind of page it
            // received.
            this.direction = direction;

            // 拉服务器消息，判断是否有网络，无网络拉本地消息
            if (NetworkUtil.isNetAvailable(MOYUIMClient.getInstance().getContext())) {
                TreeMap<String, Object> params = new TreeMap<>();
                params.put("appKey", MOYUConfigEntity.appKey);

                if (direction == QueryDirectionEnum.QUERY_OLD) {
                    if (firstLoad) {
                        // 第一次拉消息
                        params.put("lastMessageId", 0L);
                    } else {
                        MOYUMessage topMessage = MOYUIMClient.getInstance().getLastPageTopMessage();
                        params.put("lastMessageId", topMessage.getMsgId());
                    }
                    params.put("rollType", 1); // 向前
                    params.put("pageSize", MOYUIMClient.getInstance().getOfflineMsgPageSize());

                } else {
                    List<MOYUMessage> messageList = adapter.getData();
                    if (!ListUtil.isEmpty(messageList)) {
                        MOYUMessage moyuMessage = messageList.get(messageList.size() - 1);
                        params.put("lastMessageId", moyuMessage.getMsgId());
                    } else {
                        params.put("lastMessageId", 0);
                    }
                    params.put("rollType", 2); // 向后
                    params.put("pageSize", Integer.MAX_VALUE);
                }

                params.put("userId", MOYUIMClient.getInstance().getCurrentUserId());
                if (!TextUtils.isEmpty(MOYUConfigEntity.shopID)) {
                    params.put("shopId", MOYUConfigEntity.shopID);
                }

                HttpManager.getInstance().offlineMsg(params, remoteCallback);
            } else {
                // 说明上次拉消息的最后一页时间戳
                MOYUMessage topMessage = MOYUIMClient.getInstance().getLastPageTopMessage();
                // Offline: the same cursor rules as the callbacks. localCallback runs its own
                // query anyway, so this list only satisfies its parameter.
                String timeStamp = firstLoad ? MOYUServerTimeHandler.getInstance().getCurrentServerTime() + MOYUServerTimeHandler.getInstance().getDefaultTimeDiff() + "" : topMessage.getT() + "";
                List<MOYUMessage> temp = MOYUUIKitImpl.getMessagesProvider().getMessages(container.activity, timeStamp, MOYUIMClient.getInstance().getOfflineMsgPageSize()).getDataList();
                localCallback.onEvent((ArrayList<MOYUMessage>) temp);
            }
        }

        /**
         * A null list returns without clearing isRequest; the callers clear it. hasMoreMessages is
         * true when isHasNext() is false, and in that case the adapter is told that loading has
         * ended.
         */
        private void onMessageLoaded(List<MOYUMessage> messages) {
            if (messages == null) {
                return;
            }

            boolean hasMoreMessages = !MOYUIMClient.getInstance().isHasNext();
            // On the first page, a message still stored as sending is shown as failed. Rows
            // already in the list that isTheSame as a loaded message are removed from the adapter
            // before the page is added, so pushed or just-sent messages are not shown twice.
            if (firstLoad) {
                // 更新第一页数据，判断数据库成功，db中的消息和本地消息重复的问题。当前页数据可能包含原来的sending的消息，如果是第一页，modify新的第一条
                // sending的消息
                for (MOYUMessage message : messages) {
                    if (message.getStatus() == MOYUMsgStatusEnum.sending) {
                        message.setStatus(MOYUMsgStatusEnum.fail);
                    }
                    if (items.size() > 0) {
                        List<MOYUMessage> itemsTemp = new ArrayList<>(items);
                        int count = itemsTemp.size();
                        boolean needRefresh = false;
                        for (int i = 0; i < count; i++) {
                            MOYUMessage item = itemsTemp.get(i);
                            if (item.isTheSame(message)) {
                                MoYuLog.log("remote callBack", "remove:" + item.toString());
                                adapter.remove(i);
                                needRefresh = true;
                            }
                        }
                        if (needRefresh) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // 更新adapter数据：时间、昵称、图片
            List<MOYUMessage> itemsTemp = new ArrayList<>(items);
            // Builds the merged list only to compute flags: newer messages are appended, older
            // ones prepended. Time separators, nicknames, the image list and the receipt row are
            // then correct across the page boundary. The adapter itself receives only the new
            // page.
            boolean queryToLast = direction == QueryDirectionEnum.QUERY_NEW;
            if (queryToLast) {
                itemsTemp.addAll(messages);
            } else {
                itemsTemp.addAll(0, messages);
            }
            adapter.updateShowTimeItem(itemsTemp, true, firstLoad);
            adapter.updateShowNickerNameItem(itemsTemp);
            adapter.updateImageList(itemsTemp, true);
            updateReceipt(itemsTemp);

            // 通知更新
            if (queryToLast) {
                // Newer messages go through load-more at the bottom, either ending it or
                // completing it depending on hasNext.
                if (hasMoreMessages) {
                    adapter.loadMoreEnd(messages, true);
                } else {
                    adapter.loadMoreComplete(messages);
                }

            } else {
                // Older pages go through fetch-more at the top. When no page is left, the end view
                // height depends on loadViewGone.
                if (hasMoreMessages) {
                    adapter.fetchMoreEndVisible(messages, ScreenUtil.dip2px(loadViewGone ? 7.5f : 30.5f));
                } else {
                    adapter.fetchMoreComplete(messages);
                }
            }

            // The first page scrolls to the bottom and scans the whole visible range. Later older
            // pages shift the saved visible range by the page size, so it still points at the same
            // rows. Example: 3..8 becomes 23..28 after 20 messages are prepended.
            if (firstLoad) {
                doScrollToBottom();
                findUnReadMsgAndSend(false);
            } else {
                firstVisiblePosition += messages.size();
                lastVisibleItemPosition += messages.size();
            }

            // Newer messages also scroll to the bottom and scan the visible range for read
            // reports.
            if (queryToLast) {
                doScrollToBottom();
                findUnReadMsgAndSend(false);
            }
            firstLoad = false;
        }

        @Override
        public void onLoadMoreRequested() {
        }

        /**
         * Pulling at the top loads an older page only in remote mode and only after the first page
         * has been shown.
         */
        @Override
        public void onFetchMoreRequested() {

            if (remote && !firstLoad) {
                loadFromRemote(QueryDirectionEnum.QUERY_OLD);
            }
        }

        private boolean isInvalidSessionTimeOutHint(MOYUMessage message) {
            return false;
        }
    }

    /**
     * Handles events from the adapter's view holders: resend on the failure icon, footer clicks,
     * quote jumps, and the long-press popup menus.
     */
    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        /**
         * Acts only on a uType 1 message in fail status. Without network it stays failed and
         * nothing is redrawn; otherwise it is resent.
         */
        @Override
        public void onFailedBtnClick(MOYUMessage message) {
            if (message.getuType() == 1 && message.getStatus() == MOYUMsgStatusEnum.fail) {
                if (!NetworkUtil.isNetAvailable(MOYUIMClient.getInstance().getContext())) {
                    message.setStatus(MOYUMsgStatusEnum.fail);// 没有网络显示成发送失败
                } else {
                    resendMessage(message);
                }
            }

        }


        /**
         * A row that cannot be found by uuid is not resent. An image with a server URL, and any
         * type other than image or video, is marked sending and passed to sendCommonData again. An
         * image with only a local file, or a video, is uploaded first, and the upload callback
         * sends a rebuilt message.
         */
        private void resendMessage(MOYUMessage message) {
            int index = getItemIndex("" + message.getUuid());
            if (index < 0) {
                return;
            }

            if (message.getDataType() == 2) {// 图片消息，如果有cdnUrl，直接发送
                MOYUImagePayload payload = MOYUCommonDataPayloadFactory.parseImage(message.getPayload()); // ImageUrls
                // 有服务端的url，可直接重发，无需再次上传图片给图片服务器
                if (payload.getOriginalImage().getUrl() != null && !payload.getOriginalImage().getUrl().isEmpty()) {
                } else {
                    // A missing path or a deleted file stops the resend, leaving the row failed.
                    if (payload.getOriginalImage().getPath() == null) {
                        return;
                    }
                    File file = new File(payload.getOriginalImage().getPath());
                    if (!file.exists()) {
                        return;
                    }
                    message.setStatus(MOYUMsgStatusEnum.sending);
                    refreshViewHolderByIndex(index);
                    uploadFile(file, message);
                    return;
                }
            } else if (message.getDataType() == 3) {
                // A video needs its local path to upload again; an empty path stops here.
                MOYUVideoPayload.VideoInfoBean videoInfo = MOYUCommonDataPayloadFactory.parseVideo(message.getPayload());
                if (TextUtils.isEmpty(videoInfo.getPath())) {
                    return;
                }
                message.setStatus(MOYUMsgStatusEnum.sending);
                refreshViewHolderByIndex(index);
                uploadVideoFile(new File(videoInfo.getPath()), message, videoInfo);
                return;
            }
            message.setStatus(MOYUMsgStatusEnum.sending);
            refreshViewHolderByIndex(index);

            // A non-zero result code marks the row failed again and redraws it.
            MOYUIMClient.getInstance().getService(MOYUMessageService.class).sendCommonData(message, integer -> {
                if (integer != 0) {
                    message.setStatus(MOYUMsgStatusEnum.fail);
                    refreshViewHolderByIndex(index);
                }

            });

        }


        /**
         * Footer clicks are handled entirely by the container's proxy.
         */
        @Override
        public void onFooterClick(MOYUMessage message) {
            container.proxy.onItemFooterClick(message);
        }

        /**
         * Ignored when the proxy disables long press. With no popup open and a bubble that cannot
         * select, the press does nothing. Pressing a different bubble, compared by the helper's
         * tag id, hides and resets the previous selection before the new helper is recorded.
         */
        @Override
        public void onTextHolderLongClick(View v, MOYUMessage message, boolean canSelect, SelectableTextHelper selectableTextHelper) {
            if (container.proxy.isLongClickEnabled()) {
                if (selectableTextPopupView == null && !canSelect) { // 多个气泡中禁用长按了
                    return;
                }
                if (lastSelectableTextHelper == null) {
                    lastSelectableTextHelper = selectableTextHelper;
                } else {
                    if (lastSelectableTextHelper.getTagID() != selectableTextHelper.getTagID()) {
                        lastSelectableTextHelper.hideSelectView();
                        lastSelectableTextHelper.resetSelectionInfo();
                        lastSelectableTextHelper = selectableTextHelper;
                    }
                }

                onTextLongClick(message, v, canSelect, selectableTextHelper);
            }
        }

        /**
         * Clears any text selection and opens the normal menu when long press is enabled. It
         * returns true even when disabled, so the press is always consumed.
         */
        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, MOYUMessage item) {
            if (container.proxy.isLongClickEnabled()) {
                hideTextSelectPop();
                onNormalLongClick(item, clickView);
            }
            return true;
        }

        /**
         * referenceDisplayStatus 1 and 2 only show a toast, matching the values set by
         * deleteLocalMsg and the revoke observer. Status 0 scrolls to the quoted message when it
         * is loaded and aligns it to the top; otherwise it does nothing.
         */
        @Override
        public void onQuoteClick(MOYUMessage message) {
            int referenceDisplayStatus = message.getReferenceDisplayStatus();
            if (referenceDisplayStatus == 1) {
                ToastHelper.showToast(container.activity, "消息已被删除");
                return;
            } else if (referenceDisplayStatus == 2) {
                ToastHelper.showToast(container.activity, "消息已被撤回");
                return;
            }
            if (referenceDisplayStatus == 0) {
                int index = getItemIndexByMessageId("" + message.getRefId());
                if (index >= 0) {
                    messageListView.scrollToPosition(index);
                    layoutManager.scrollToPositionWithOffset(index, 0);
                }
            }


        }


        /**
         * When the bubble can copy, the menu offers copy of the current selection, quote (unless
         * the message has banned keywords) and delete. Each action clears the selection. When it
         * cannot copy, any open popup is dismissed and dropped.
         */
        private void onTextLongClick(MOYUMessage message, View clickView, boolean canCopy, SelectableTextHelper selectableTextHelper) {
            if (canCopy) {
                List<TipBean> tips = new ArrayList<>();
                int dataType = message.getDataType();

                // add copy action
                tips.add(new TipBean("复制", view -> {
                    if (selectableTextPopupView != null) {
                        selectableTextPopupView.dismiss();
                    }
                    ClipboardManager clipboard = (ClipboardManager) container.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The selected text is both the clip label and the clip text.
                    ClipData clip = ClipData.newPlainText(selectableTextHelper.getSelectionInfo().mSelectionContent, selectableTextHelper.getSelectionInfo().mSelectionContent);
                    clipboard.setPrimaryClip(clip);
                    selectableTextHelper.resetSelectionInfo();
                    selectableTextHelper.hideSelectView();
                    Toast.makeText(container.activity, "已复制", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }));

                // add quote action
                if (!message.isHasBanKeywords()) {
                    tips.add(new TipBean("引用", view -> {
                        if (selectableTextPopupView != null) {
                            selectableTextPopupView.dismiss();
                        }
                        container.proxy.quoteMessage(message);
                        selectableTextHelper.resetSelectionInfo();
                        selectableTextHelper.hideSelectView();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }));
                }

                longClickItemDelete(message, tips, dataType, view -> {
                    selectableTextHelper.resetSelectionInfo();
                    selectableTextHelper.hideSelectView();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                if (tips.size() == 0) {
                    return;
                }
                // create popupwindow contentView
                View contentView = LayoutInflater.from(container.activity).inflate(R.layout.popu_recycleview, null, false);
                TextView top = contentView.findViewById(R.id.top);
                TextView bottom = contentView.findViewById(R.id.bottom);

                LinearLayout linearLayout = contentView.findViewById(R.id.contentContainer);
                // addChildTips copy
                addChildTips(linearLayout, tips);
                // The popup wraps its content. Touch is enabled, while focus and outside touches
                // are turned off after construction.
                selectableTextPopupView = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

                container.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                selectableTextPopupView.setTouchable(true);
                selectableTextPopupView.setFocusable(false);
                selectableTextPopupView.setOutsideTouchable(false);

                int[] location = new int[2];
                clickView.getLocationOnScreen(location);

                // location[1] is the bubble's top edge on screen. When less than 49 dp remains
                // above it after 44 dp and the status bar, the menu drops below with the top
                // arrow; otherwise it sits above with the bottom arrow. The x offset centres the
                // menu, taking about 58 dp per entry. Example: 3 entries at 3x density give 150 -
                // (1.5 × 174) = -111 px for a 300 px wide bubble.
                if ((location[1] - ScreenUtil.dip2px(44) - ScreenUtil.getStatusBarHeight(container.activity)) < ScreenUtil.dip2px(49)) {
                    top.setVisibility(View.VISIBLE);
                    selectableTextPopupView.showAsDropDown(clickView, clickView.getWidth() / 2 - (int) (tips.size() / 2.0 * ScreenUtil.dip2px(58)),
                            0);
                } else {
                    bottom.setVisibility(View.VISIBLE);
                    int diff = ScreenUtil.dip2px(49);
                    // The y offset moves the popup from below the bubble to above it: minus its
                    // own 49 dp height, minus the bubble height, plus 3 px of overlap.
                    selectableTextPopupView.showAsDropDown(clickView, clickView.getWidth() / 2 - (int) (tips.size() / 2.0 * ScreenUtil.dip2px(58)),
                            -diff - clickView.getHeight() + 3);
                }
            } else {
                if (selectableTextPopupView != null) {
                    selectableTextPopupView.dismiss();
                    selectableTextPopupView = null;
                }
            }
        }

        /**
         * The menu for non-text long presses, with the same placement rules as onTextLongClick.
         * Nothing opens when no entry applies: a revoked message (1002) of a type without copy
         * gets no entries.
         */
        private void onNormalLongClick(MOYUMessage item, View clickView) {
            List<TipBean> tips = new ArrayList<>();
            prepareDialogItems(item, tips);

            if (tips.size() == 0) {
                return;
            }

            // create popupwindow contentView
            View contentView = LayoutInflater.from(container.activity).inflate(R.layout.popu_recycleview, null, false);
            TextView top = contentView.findViewById(R.id.top);
            TextView bottom = contentView.findViewById(R.id.bottom);

            LinearLayout linearLayout = contentView.findViewById(R.id.contentContainer);
            // addChildTips copy
            addChildTips(linearLayout, tips);
            selectableTextPopupView = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

            container.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            selectableTextPopupView.setTouchable(true);
            selectableTextPopupView.setFocusable(false);
            selectableTextPopupView.setOutsideTouchable(false);

            int[] location = new int[2];
            clickView.getLocationOnScreen(location);

            if ((location[1] - ScreenUtil.dip2px(44) - ScreenUtil.getStatusBarHeight(container.activity)) < ScreenUtil.dip2px(49)) {
                top.setVisibility(View.VISIBLE);

                selectableTextPopupView.showAsDropDown(clickView, clickView.getWidth() / 2 - (int) (tips.size() / 2.0 * ScreenUtil.dip2px(58)),
                        0);
            } else {
                bottom.setVisibility(View.VISIBLE);
                int diff = ScreenUtil.dip2px(49) ;

                selectableTextPopupView.showAsDropDown(clickView, clickView.getWidth() / 2 - (int) (tips.size() / 2.0 * ScreenUtil.dip2px(58)),
                        -diff - clickView.getHeight() + 3);
            }
        }

        /**
         * Label and click handler for one popup entry.
         */
        class TipBean implements Serializable {
            private String tip;
            private OnClickListener onClickListener;

            public TipBean(String tip, OnClickListener onClickListener) {
                this.tip = tip;
                this.onClickListener = onClickListener;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public OnClickListener getOnClickListener() {
                return onClickListener;
            }

            public void setOnClickListener(OnClickListener onClickListener) {
                this.onClickListener = onClickListener;
            }
        }

        /**
         * Each entry is a 15 sp white label with 15 dp horizontal and 11 dp vertical padding,
         * wired to its entry's handler.
         */
        private TextView createTipsItemView(TipBean tipBean) {
            TextView tipView = new TextView(container.activity);
            tipView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tipView.setText(tipBean.getTip());
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tipView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(11), ScreenUtil.dip2px(15), ScreenUtil.dip2px(11));
            tipView.setTextColor(ContextCompat.getColor(container.activity, R.color.white));
            tipView.setOnClickListener(tipBean.getOnClickListener());
            return tipView;
        }

        /**
         * Clears the container first, so a reinflated layout never keeps entries from an earlier
         * menu.
         */
        private void addChildTips(LinearLayout linearLayout, List<TipBean> tips) {
            linearLayout.removeAllViews();
            for (TipBean tipBean : tips) {
                linearLayout.addView(createTipsItemView(tipBean));
            }
        }

        // 长按列表项后弹出的菜单中的项目
        private void prepareDialogItems(MOYUMessage item, List<TipBean> tips) {
            // Entries are added in order: copy, quote, delete. Revoked messages (1002) get neither
            // quote nor delete.
            int dataType = item.getDataType();
            longClickItemCopy(item, tips, dataType);
            longClickItemQuote(item, tips, dataType);
            longClickItemDelete(item, tips, dataType, null);
        }

        /**
         * Copy exists only for dataType 1, which copies the payload, and for quotes (1003) whose
         * inner message is dataType 1, which copies the inner message's transformed payload.
         */
        private void longClickItemCopy(MOYUMessage item, List<TipBean> tips, int dataType) {
            // 复制
            if (dataType == 1) {
                tips.add(new TipBean("复制", view -> {
                    ClipboardManager clipboard = (ClipboardManager) container.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(item.getPayload());
                    Toast.makeText(container.activity, "已复制", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }));
            } else if (dataType == 1003) {
                MOYUQuotePayload moyuQuotePayload = MOYUCommonDataPayloadFactory.parseQuote(item.getPayload());
                // A quote whose inner message is text copies the inner message text.
                if (moyuQuotePayload.getMessage().getDataType() == 1) {
                    tips.add(new TipBean("复制", view -> {
                        ClipboardManager clipboard = (ClipboardManager) container.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(moyuQuotePayload.getMessage().getTransformPayload());
                        Toast.makeText(container.activity, "已复制", Toast.LENGTH_SHORT).show();
                        if (selectableTextPopupView != null) {
                            selectableTextPopupView.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }));
                }
            }
        }

        /**
         * Adds a quote entry that hands the message to the proxy's quote view.
         */
        private void longClickItemQuote(MOYUMessage item, List<TipBean> tips, int dataType) {
            // 引用 ——撤回的消息不能引用
            if (dataType == 1002) {
                return;
            }
            tips.add(new TipBean("引用", view -> {
                if (selectableTextPopupView != null) {
                    selectableTextPopupView.dismiss();
                }
                container.proxy.quoteMessage(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }));
        }

        /**
         * extraListener runs before the network check, so the selection is cleared even when
         * deleting is refused. Without network only a toast appears. Successful messages are
         * deleted on the server first; any other status is deleted only locally.
         */
        private void longClickItemDelete(MOYUMessage item, List<TipBean> tips, int dataType, OnClickListener extraListener) {
            if (dataType == 1002) { // 已经撤回的消息不能删除
                return;
            }
            tips.add(new TipBean("删除", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectableTextPopupView != null) {
                        selectableTextPopupView.dismiss();
                    }

                    if (extraListener != null) {
                        extraListener.onClick(view);
                    }

                    // 删除消息
                    if (!NetworkUtil.isNetAvailable(MOYUIMClient.getInstance().getContext())) {
                        ToastHelper.showToast(container.activity, R.string.network_is_not_available);// 无网络
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else {
                        if (item.getStatus() == MOYUMsgStatusEnum.success) { // 成功的要云端删除
                            deleteRemoteMsg(item);
                        } else {
                            deleteLocalMsg(item);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                // The local removal waits for the server's callback carrying the id.
                private void deleteRemoteMsg(MOYUMessage item) {
                    MOYUIMClient.getInstance().getService(MOYUMessageService.class).sendDelete(item.getMsgId(), new MOYUObserver<Long>() {
                        @Override
                        public void onEvent(Long msgID) {
                            deleteLocalMsg(item);
                        }
                    });
                    MOYULog.i("revertMessageID__" + item.getMsgId());
                }
            }));
        }
    }

    /**
     * Removes the message from the store by msgId and from the adapter. Loaded quotes that point
     * at it get referenceDisplayStatus 1, which onQuoteClick reports as deleted. A full refresh
     * follows.
     */
    private void deleteLocalMsg(MOYUMessage item) {
        MOYUUIKitImpl.getMessagesProvider().deleteChatMessageHistory(container.activity, item.getMsgId());
        deleteItem(item, false);
        //修改客户端消外的引用消息展示状态
        for (MOYUMessage message : items) {
            if (message.getDataType() == 1003) {
                MOYUQuotePayload quotePayload = MOYUCommonDataPayloadFactory.parseQuote(message.getPayload());
                if (quotePayload.getQuoteMessage().getMsgId() == item.getMsgId().longValue()) {
                    message.setReferenceDisplayStatus(1);
                }
            }
        }
        modifMessageToRevert(item);
    }

    /**
     * Only posts a full list refresh; the argument is not read.
     */
    private void modifMessageToRevert(MOYUMessage revertMessage) {

        refreshMessageList();
    }

    /**
     * Read the next time an older page finishes without a following page.
     */
    public void setLoadViewGone(boolean loadViewGone) {
        this.loadViewGone = loadViewGone;
    }

    // -------------------------------------工具----------------------------------------------

    /**
     * 设置听筒模式，需要时同步更新Preferences。
     */
    private void setEarPhoneMode(boolean earPhoneModeEnable, boolean updatePreferences) {
        // Writes the preference only when asked, then applies the mode to the shared audio player.
        if (updatePreferences) {
            UserPreferences.setEarPhoneModeEnable(earPhoneModeEnable);
        }
        MessageAudioControl.getInstance(container.activity).setEarPhoneModeEnable(earPhoneModeEnable);
    }

    /**
     * Returns the cached bitmap when the path matches and the bitmap exists; otherwise it recycles
     * the old one and decodes a new one sampled to screen size. For an asset path, everything
     * after the second slash is used: "/android_asset/bg/a.png" gives "bg/a.png". A failed decode
     * caches a null bitmap, so the next call decodes again.
     */
    private Bitmap getBackground(String path) {
        if (background != null) {
            if (path.equals(background.first) && background.second != null) {
                return background.second;
            }
        }
        if (background != null && background.second != null) {
            background.second.recycle();
        }

        Bitmap bmp = null;
        if (path.startsWith("/android_asset")) {
            String assetPath = path.substring(path.indexOf("/", 1) + 1);
            try {
                InputStream is = container.activity.getAssets().open(assetPath);

                bmp = BitmapDecoder.decodeSampled(is, ScreenUtil.screenWidth, ScreenUtil.screenHeight);

                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bmp = BitmapDecoder.decodeSampled(path, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        }
        background = new Pair<>(path, bmp);

        return bmp;
    }

    public void setChattingBackground(String path, int color) {
        if (path != null) {
            Uri uri = Uri.parse(path);
            if (uri.getScheme().equalsIgnoreCase("file")) {
                if (uri.getPath() != null) {
                    ivBackground.setImageBitmap(getBackground(uri.getPath()));
                }
            } else if (uri.getScheme().equalsIgnoreCase(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments == null || pathSegments.size() != 2) {
                    return;
                }
                String type = pathSegments.get(0);
                String name = pathSegments.get(1);
                String packageName = uri.getHost();

                int resId = container.activity.getResources().getIdentifier(name, type, packageName);
                if (resId != 0) {
                    ivBackground.setBackgroundResource(resId);
                }
            }
        } else if (color != 0) {
            ivBackground.setBackgroundColor(color);
        }
    }

    // 更新回执位置
    private void updateReceipt(final List<MOYUMessage> messages) {
        // Walks from the end and gives the adapter the msgId, as a string, of the last uType 1
        // message. With no such message the adapter keeps its previous value.
        for (int i = messages.size() - 1; i >= 0; i--) {
            MOYUMessage item = messages.get(i);
            if (receiveReceiptCheck(item)) {
                adapter.setUuid(messages.get(i).getMsgId() + "");
                break;
            }
        }
    }

    /**
     * Rows of uType 1 are the ones that carry the receipt marker.
     */
    private boolean receiveReceiptCheck(MOYUMessage message) {
        return message != null && message.getuType() == 1;
    }

    /**
     * Queues ids only; readMsgSender does the sending.
     */
    private void sendReadMsg(List<Long> ids) {

        readMsgSender.addReads(ids);
    }

    /**
     * Returns the latest uType 2 message in items, or null when there is none.
     */
    private MOYUMessage getLastReceivedMessage() {
        for (int i = items.size() - 1; i >= 0; i--) {
            MOYUMessage item = items.get(i);
            if (sendReceiptCheck(item)) {
                return items.get(i);
            }
        }

        return null;
    }

    private boolean sendReceiptCheck(MOYUMessage message) {
        return message != null && message.getuType() == 2;
    }

    // -------------------------------- 删除单条消息-----------------------------

    /**
     * 删除item
     */
    private void deleteItem(MOYUMessage messageItem, boolean isRelocateTime) {
        // The receipt row is recomputed on the list without this message (matched by isTheSame)
        // before the adapter removes it.
        List<MOYUMessage> itemsTemp = new ArrayList<>();
        for (MOYUMessage message : items) {
            if (message.isTheSame(messageItem)) {
                continue;
            }
            itemsTemp.add(message);
        }
        updateReceipt(itemsTemp);
        adapter.deleteItem(messageItem, isRelocateTime);

    }

    // -----------------------  上传文件 ---------------------------

    public void uploadFile(File file, MOYUMessage message) {
        // The callbacks hold the panel only weakly, so a pending upload does not keep a closed
        // screen alive. Results return through container.proxy.sendMessage.
        UploadCallBack cb = new FileUploadCallBack(this, message, file);
        FetchTokenCallBack fb = new SFetchTokenCallBack(this, message);

        WJUploadManager.getInstance(container.activity).uploadFile(MOYUConfigEntity.wjFileKey, file.getAbsolutePath(), true, cb, fb);
    }

    /**
     * Supplies upload tokens from the HTTP API and adds the shop id when the access type is 1. A
     * token failure marks the message failed and passes it to the proxy, if the panel still
     * exists.
     */
    public static class SFetchTokenCallBack implements FetchTokenCallBack {

        private final WeakReference<MessageListPanelEx> messageListPanelExWeakReference;
        private final MOYUMessage msg;

        public SFetchTokenCallBack(MessageListPanelEx panelEx, MOYUMessage msg) {
            messageListPanelExWeakReference = new WeakReference<>(panelEx);
            this.msg = msg;

        }

        @Override
        public void fetchToken(TreeMap<String, Object> treeMap, TokenResultListener tokenResultListener) {
            if (MOYUIMKit.getInstance().getAccessType() == 1) {
                treeMap.put("shopId", MOYUConfigEntity.shopID);
            }
            HttpManager.getInstance().getAccessToken(treeMap, new MOYURequestCallback<WJAccessToken>() {
                @Override
                public void onSuccess(WJAccessToken wjAccessToken) {
                    tokenResultListener.onResult(wjAccessToken);
                }

                @Override
                public void onFailed(String error) {
                    msg.setStatus(MOYUMsgStatusEnum.fail);
                    MessageListPanelEx messageListPanelEx = messageListPanelExWeakReference.get();
                    if (messageListPanelEx != null) {
                        messageListPanelEx.container.proxy.sendMessage(msg);
                    }

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * After an upload, builds a new image message from the local path, the CDN URL and its size,
     * plus a thumbnail. The new message keeps the original uuid so that onMsgSend finds the row
     * that showed the upload. A failed upload passes the original message, marked failed, to the
     * proxy.
     */
    public static class FileUploadCallBack extends UploadCallBack {

        private final WeakReference<MessageListPanelEx> messageListPanelExWeakReference;
        private final MOYUMessage msg;
        private final File file;

        public FileUploadCallBack(MessageListPanelEx panelEx, MOYUMessage msg, File file) {
            messageListPanelExWeakReference = new WeakReference<>(panelEx);
            this.msg = msg;
            this.file = file;

        }

        @Override
        public void onUploadStart() {
        }

        @Override
        public void onUploadFinish(UploadResult result) {
            MOYUImagePayload.OriginalImageBean originalImages = new MOYUImagePayload.OriginalImageBean();
            originalImages.setPath(this.file.getPath());
            originalImages.setUrl(result.getCdnURL());
            originalImages.setWidth(result.getWidth());
            originalImages.setHeight(result.getHeight());

            MOYUImagePayload.ThumbnailImageBean thumbnailImageBean = new MOYUImagePayload.ThumbnailImageBean();
            thumbnailImageBean.setUrl(result.getImageThumbnail());
            // Thumbnail width and height come from ScaleUtil.scale applied to the returned
            // thumbnail size, with 180 and 180 as limits.
            int[] scale = ScaleUtil.scale(result.getThumbWidth(), result.getThumbHeight(), 180, 180);
            thumbnailImageBean.setWidth(scale[0]);
            thumbnailImageBean.setHeight(scale[1]);

            MOYUImagePayload mOYUImagePayload = new MOYUImagePayload(originalImages, thumbnailImageBean);
            MOYUMessage _mOYUMessage = MOYUMessageBuilder.createImgMsg(originalImages, thumbnailImageBean);
            _mOYUMessage.setUuid(msg.getUuid());
            _mOYUMessage.setPayload(new Gson().toJson(mOYUImagePayload));// 原图和缩略图
            MessageListPanelEx messageListPanelEx = messageListPanelExWeakReference.get();
            if (messageListPanelEx != null) {
                messageListPanelEx.container.proxy.sendMessage(_mOYUMessage);
            }
        }

        @Override
        public void onFailed(String reason) {
            msg.setStatus(MOYUMsgStatusEnum.fail);
            MessageListPanelEx messageListPanelEx = messageListPanelExWeakReference.get();
            if (messageListPanelEx != null) {
                messageListPanelEx.container.proxy.sendMessage(msg);
            }
        }
    }

    /**
     * Same flow as uploadFile, except the callback fills in the caller's VideoInfoBean.
     */
    public void uploadVideoFile(File file, MOYUMessage message, MOYUVideoPayload.VideoInfoBean videoInfoBean) {
        UploadCallBack cb = new VideoUploadCallBack(this, message, videoInfoBean);
        FetchTokenCallBack fb = new SFetchTokenCallBack(this, message);

        WJUploadManager.getInstance(container.activity).uploadFile(MOYUConfigEntity.wjFileKey, file.getAbsolutePath(), true, cb, fb);
    }

    /**
     * On success it writes the CDN URL and cover into the VideoInfoBean it was given, then builds
     * a video message with the original uuid. Failure marks the original message failed and hands
     * it to the proxy.
     */
    public static class VideoUploadCallBack extends UploadCallBack {

        private final WeakReference<MessageListPanelEx> messageListPanelExWeakReference;
        private final MOYUMessage msg;
        private final MOYUVideoPayload.VideoInfoBean videoInfoBean;

        public VideoUploadCallBack(MessageListPanelEx panelEx, MOYUMessage msg, MOYUVideoPayload.VideoInfoBean videoInfoBean) {
            messageListPanelExWeakReference = new WeakReference<>(panelEx);
            this.msg = msg;
            this.videoInfoBean = videoInfoBean;
        }

        @Override
        public void onUploadStart() {

        }

        @Override
        public void onUploadFinish(UploadResult result) {
            videoInfoBean.setVideoUrl(result.getCdnURL());
            videoInfoBean.setSnapshotUrl(result.getVideoCover());

            MOYUMessage moyuMessage = MOYUMessageBuilder.createVideoMsg(videoInfoBean);
            moyuMessage.setUuid(msg.getUuid());

            MessageListPanelEx messageListPanelEx = messageListPanelExWeakReference.get();
            if (messageListPanelEx != null) {
                messageListPanelEx.container.proxy.sendMessage(moyuMessage);
            }

        }

        @Override
        public void onFailed(String reason) {
            msg.setStatus(MOYUMsgStatusEnum.fail);
            MessageListPanelEx messageListPanelEx = messageListPanelExWeakReference.get();
            if (messageListPanelEx != null) {
                messageListPanelEx.container.proxy.sendMessage(msg);
            }

        }
    }

    /**
     * Exposes the handler created in init; it is null before init runs.
     */
    public Handler getUiHandler() {
        return uiHandler;
    }

    public void onReAuthSuccess(){
    }

    /**
     * Does nothing until some bubble has been long-pressed for selection. It then clears that
     * selection and dismisses the popup, but keeps the reference to it.
     */
    private void hideTextSelectPop() {
        if (lastSelectableTextHelper == null) {
            return;
        }
        lastSelectableTextHelper.resetSelectionInfo();
        lastSelectableTextHelper.hideSelectView();
        if (selectableTextPopupView == null)
            return;
        selectableTextPopupView.dismiss();
    }


    /**
     * Skipped while the app is not in the foreground. The scan is posted to the list so that
     * positions are read after the current layout. With isMoveTo, only the part of the new range
     * that was not visible before is reported. Example: old 5..9, new 2..6 sends 2..5; new 8..12
     * sends 9..12; unchanged 5..9 sends 5..9.
     */
    private void findUnReadMsgAndSend(boolean isMoveTo) {
        // 未激活 不发送消息已读
        if (!MOYUIMClient.getInstance().isOnForeground()) {
            return;

        }

        MessageListPanelEx panelEx = this;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                panelEx.messageListView.removeCallbacks(this);
                int headerCount = adapter.getHeaderLayoutCount();
                // Header rows are subtracted to get data indices. When nothing is completely
                // visible, the position is -1, so one header gives -2; selectMsgAndSend then
                // clamps the range and scans nothing.
                newFirstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition() - headerCount;
                newLastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition() - headerCount;
                MoYuLog.log("findUnReadMsgAndSend", "newFirstVisiblePosition:" + newFirstVisiblePosition);
                MoYuLog.log("findUnReadMsgAndSend", "newLastVisibleItemPosition:" + newLastVisibleItemPosition);
                if (isMoveTo) {

                    // Both values at 0 mean no earlier scan, so the current range is adopted
                    // before comparing.
                    if (firstVisiblePosition == 0 && lastVisibleItemPosition == 0) {
                        firstVisiblePosition = newFirstVisiblePosition;
                        lastVisibleItemPosition = newLastVisibleItemPosition;
                    }

                    if (newFirstVisiblePosition <= firstVisiblePosition && newLastVisibleItemPosition <= lastVisibleItemPosition) {
                        if (newFirstVisiblePosition >= firstVisiblePosition && newLastVisibleItemPosition >= lastVisibleItemPosition) {
                            selectMsgAndSend(newFirstVisiblePosition, newLastVisibleItemPosition);
                        } else {
                            selectMsgAndSend(newFirstVisiblePosition, firstVisiblePosition);
                        }
                    } else {
                        selectMsgAndSend(lastVisibleItemPosition, newLastVisibleItemPosition);
                    }
                } else {
                    selectMsgAndSend(newFirstVisiblePosition, newLastVisibleItemPosition);
                }
                // The scanned range becomes the baseline for the next scroll.
                firstVisiblePosition = newFirstVisiblePosition;
                lastVisibleItemPosition = newLastVisibleItemPosition;
            }
        };
        messageListView.post(runnable);

    }

    /**
     * Runs only when the connection client reports status 1. The range is clamped to the data size
     * and walked from the bottom up. Unread uType 2 rows are collected and marked read locally. If
     * any were found, their ids are queued and the shop's unread count is lowered by that many,
     * floored at 0: a count of 3 with 5 ids gives 0.
     */
    private void selectMsgAndSend(int newFirstVisiblePosition, int newLastVisibleItemPosition) {
        if (MoYuClientFactory.getIMSClient().getConnectStatus() != 1) {
            return;
        }
        List<Long> integers = new ArrayList<>();
        MoYuLog.log("findUnReadMsgAndSend", "startPosition:" + newFirstVisiblePosition + ",endPosition:" + newLastVisibleItemPosition);
        List<MOYUMessage> data = new ArrayList<>(adapter.getData());
        int dataSize = data.size();
        MoYuLog.log("findUnReadMsgAndSend", "data size=" + dataSize);
        newLastVisibleItemPosition = Math.min(dataSize - 1, newLastVisibleItemPosition);
        newFirstVisiblePosition = Math.max(0, newFirstVisiblePosition);

        for (int i = newLastVisibleItemPosition; i >= newFirstVisiblePosition; i--) {
            MOYUMessage message = data.get(i);
            if (message.getReadFlag() == 0) {
                if (message.getuType() == 2) {
                    integers.add(message.getMsgId());
                    message.setReadFlag(1);
                }
            }
        }

        if (!ListUtil.isEmpty(integers) && MOYUIMClient.getInstance().isOnForeground()) {
            sendReadMsg(integers);
            MOYUUnReadMsg moyuUnReadMsg = MOYUIMClient.getInstance().getUnReadMsg(MOYUConfigEntity.shopID);
            moyuUnReadMsg.setUnReadMessageCount(Math.max(0, moyuUnReadMsg.getUnReadMessageCount() - integers.size()));
            MOYUIMClient.getInstance().setUnReadMsg(MOYUConfigEntity.shopID, moyuUnReadMsg);
        }
    }

    /**
     * Full refresh that is harmless before the adapter exists.
     */
    public void notifyList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
