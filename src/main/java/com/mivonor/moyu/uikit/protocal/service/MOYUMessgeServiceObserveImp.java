/*
 * Acts as the single hub between chat event sources and UI listeners: the same instance takes
 * registrations through MOYUMessageServiceObserve and receives callbacks through MOYUChatEvent.
 * Each event kind owns its own observer list. Every on* callback hands its argument to the
 * matching list through dispatch, synchronously on the caller's thread and in registration order.
 * A few callbacks feed more than one list; for example, a successful auth reaches the auth,
 * connect and re-auth listeners. onReAuth notifies nobody and calls into MOYUIMClient instead, and
 * clearAllObserver empties every list at once.
 */
package com.mivonor.moyu.uikit.protocal.service;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.message.c.MOYUReadMsgInfo;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYURevert;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResAssignStatus;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResCommonData;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResError;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResManualService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观察者的注册(MOYUMessageServiceObserve)和事件分发(MOYUChatEvent)，两个接口共用这一个实例
 */
public class MOYUMessgeServiceObserveImp implements MOYUMessageServiceObserve, MOYUChatEvent {

    /**
     * Every list is a CopyOnWriteArrayList, so dispatch walks a snapshot. An observer may remove
     * itself or others from inside onEvent without a ConcurrentModificationException, and an
     * observer added during a dispatch first hears the next event. Each write copies the whole
     * array, which suits rare registration and frequent dispatch.
     */
    private final List<MOYUObserver<String>> menuChangeObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the url string passed to onUrlLink.
     */
    private final List<MOYUObserver<String>> clickUrlLinkObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the single id passed to onDelete, whereas resDeleteObservers receives the whole
     * MOYURevert id list from onResDelete.
     */
    private final List<MOYUObserver<Long>> deleteObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<MOYURevert>> resDeleteObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the message id passed to onRevert.
     */
    private final List<MOYUObserver<Long>> revertObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<Boolean>> syncConfigObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<Boolean>> manuaServicesObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<MOYUResManualService>> resManualServiceObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the MOYUResAssignStatus passed to onAssignStatus.
     */
    private final List<MOYUObserver<MOYUResAssignStatus>> assignStatusObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the MOYUReadMsgInfo passed to onReadMsg.
     */
    private final List<MOYUObserver<MOYUReadMsgInfo>> readMsgObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<MOYUProtocal>> qos4SendFailObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the uuid string passed to onResReceived.
     */
    private final List<MOYUObserver<String>> resReceivedObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<String>> authResponseObservers = new CopyOnWriteArrayList<>();
    /**
     * Fed by two sources: onAuthSuccess sends true and onLinkClose sends false. Listeners here can
     * track connection state without watching auth and link close separately.
     */
    private final List<MOYUObserver<Boolean>> connectResponseObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the MOYUResCommonData passed to onResMessage.
     */
    private final List<MOYUObserver<MOYUResCommonData>> resMessageObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives each message passed to onRecieveMessage.
     */
    private final List<MOYUObserver<MOYUMessage>> recieveMessageObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<MOYUResError>> errorResponseObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<Long>> linkCloseObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives a timestamp made at dispatch time by onKickOut, not one supplied by the caller.
     */
    private final List<MOYUObserver<Long>> kickOutObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<ArrayList<MOYUProtocal>>> messagesLostObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<String>> messagesBeReceivedObservers = new CopyOnWriteArrayList<>();
    private final List<MOYUObserver<ArrayList<MOYUMessage>>> offLineMsgObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the shop id string passed to onEndSession.
     */
    private final List<MOYUObserver<String>> endSessionObservers = new CopyOnWriteArrayList<>();
    /**
     * Fed only by onAuthSuccess, with the session id; onReAuth does not touch it.
     */
    private final List<MOYUObserver<String>> reAuthObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the foreground flag passed to onAppStateChange.
     */
    private final List<MOYUObserver<Boolean>> appStateObservers = new CopyOnWriteArrayList<>();

    /**
     * Ignores null and any observer already present by equals. Adding the same instance twice
     * still delivers each event once, and a single remove unregisters it.
     */
    private static <T> void add(List<MOYUObserver<T>> observers, MOYUObserver<T> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Calls each observer in turn on the current thread. A slow observer delays the ones after it,
     * and observers always run on whatever thread fired the event. An exception thrown by one
     * observer propagates out, and the remaining observers are not called.
     */
    private static <T> void dispatch(List<MOYUObserver<T>> observers, T data) {
        for (MOYUObserver<T> observer : observers) {
            observer.onEvent(data);
        }
    }

    @Override
    public void addMenuChangeObserver(MOYUObserver<String> observer) {
        // Every add method goes through add, so the null and duplicate rules hold for all event
        // kinds.
        add(menuChangeObservers, observer);
    }

    @Override
    public void removeMenuChangeObserver(MOYUObserver<String> observer) {
        // Removal matches by equals; removing null or an observer that was never added leaves the
        // list unchanged. The other remove methods behave the same way.
        menuChangeObservers.remove(observer);
    }

    @Override
    public void addClickUrlLinkObserver(MOYUObserver<String> observer) {
        add(clickUrlLinkObservers, observer);
    }

    @Override
    public void removeClickUrlLink(MOYUObserver<String> observer) {
        // Pairs with addClickUrlLinkObserver.
        clickUrlLinkObservers.remove(observer);
    }

    @Override
    public void addObserveDelete(MOYUObserver<Long> observer) {
        add(deleteObservers, observer);
    }

    @Override
    public void removeObserverDelete(MOYUObserver<Long> observer) {
        deleteObservers.remove(observer);
    }

    @Override
    public void addObserveResDelete(MOYUObserver<MOYURevert> observer) {
        add(resDeleteObservers, observer);
    }

    @Override
    public void removeObserveResDelete(MOYUObserver<MOYURevert> observer) {
        resDeleteObservers.remove(observer);
    }

    @Override
    public void addObserveRevert(MOYUObserver<Long> observer) {
        add(revertObservers, observer);
    }

    @Override
    public void removeObserveRevert(MOYUObserver<Long> observer) {
        revertObservers.remove(observer);
    }

    @Override
    public void addObserveSyncConfig(MOYUObserver<Boolean> observer) {
        add(syncConfigObservers, observer);
    }

    @Override
    public void removeObserveSyncConfig(MOYUObserver<Boolean> observer) {
        syncConfigObservers.remove(observer);
    }

    @Override
    public void addObserveManuaServices(MOYUObserver<Boolean> observer) {
        add(manuaServicesObservers, observer);
    }

    @Override
    public void removeObserveManuaServices(MOYUObserver<Boolean> observer) {
        manuaServicesObservers.remove(observer);
    }

    @Override
    public void addResManualService(MOYUObserver<MOYUResManualService> observer) {
        add(resManualServiceObservers, observer);
    }

    /**
     * Pairs with addResManualService.
     */
    @Override
    public void removeresManualService(MOYUObserver<MOYUResManualService> observer) {
        resManualServiceObservers.remove(observer);
    }

    @Override
    public void addObserverAssignStatus(MOYUObserver<MOYUResAssignStatus> observer) {
        add(assignStatusObservers, observer);
    }

    @Override
    public void removeObserverAssignStatus(MOYUObserver<MOYUResAssignStatus> observer) {
        assignStatusObservers.remove(observer);
    }

    @Override
    public void addReadMsgObserver(MOYUObserver<MOYUReadMsgInfo> observer) {
        add(readMsgObservers, observer);
    }

    @Override
    public void removeReadMsg(MOYUObserver<MOYUReadMsgInfo> observer) {
        // Pairs with addReadMsgObserver.
        readMsgObservers.remove(observer);
    }

    @Override
    public void addObserverQos4SendFail(MOYUObserver<MOYUProtocal> observer) {
        add(qos4SendFailObservers, observer);
    }

    @Override
    public void removeObserverQos4SendFail(MOYUObserver<MOYUProtocal> observer) {
        qos4SendFailObservers.remove(observer);
    }

    @Override
    public void addObserverResReceived(MOYUObserver<String> observer) {
        add(resReceivedObservers, observer);
    }

    @Override
    public void removeObserverResReceived(MOYUObserver<String> observer) {
        resReceivedObservers.remove(observer);
    }

    @Override
    public void addObserveAuthResponse(MOYUObserver<String> observer) {
        add(authResponseObservers, observer);
    }

    @Override
    public void removeObserveAuthResponse(MOYUObserver<String> observer) {
        authResponseObservers.remove(observer);
    }

    @Override
    public void addObserveConnectResponse(MOYUObserver<Boolean> observer) {
        add(connectResponseObservers, observer);
    }

    @Override
    public void removeObserveConnectResponse(MOYUObserver<Boolean> observer) {
        connectResponseObservers.remove(observer);
    }

    @Override
    public void addObserveResMessage(MOYUObserver<MOYUResCommonData> observer) {
        add(resMessageObservers, observer);
    }

    @Override
    public void removeObserveResMessage(MOYUObserver<MOYUResCommonData> observer) {
        resMessageObservers.remove(observer);
    }

    @Override
    public void addObserveRecieveMessage(MOYUObserver<MOYUMessage> observer) {
        add(recieveMessageObservers, observer);
    }

    @Override
    public void removeObserveRecieveMessage(MOYUObserver<MOYUMessage> observer) {
        recieveMessageObservers.remove(observer);
    }

    @Override
    public void addObserveErrorResponse(MOYUObserver<MOYUResError> observer) {
        add(errorResponseObservers, observer);
    }

    @Override
    public void removeObserveErrorResponse(MOYUObserver<MOYUResError> observer) {
        errorResponseObservers.remove(observer);
    }

    @Override
    public void addObserveLinkClose(MOYUObserver<Long> observer) {
        add(linkCloseObservers, observer);
    }

    @Override
    public void removeObserveLinkClose(MOYUObserver<Long> observer) {
        linkCloseObservers.remove(observer);
    }

    @Override
    public void addObserveKickOut(MOYUObserver<Long> observer) {
        add(kickOutObservers, observer);
    }

    @Override
    public void removeObserveKickOut(MOYUObserver<Long> observer) {
        kickOutObservers.remove(observer);
    }

    @Override
    public void addObserveMessagesLost(MOYUObserver<ArrayList<MOYUProtocal>> observer) {
        add(messagesLostObservers, observer);
    }

    @Override
    public void removeObserveMessagesLost(MOYUObserver<ArrayList<MOYUProtocal>> observer) {
        messagesLostObservers.remove(observer);
    }

    @Override
    public void addObserveMessagesBeReceived(MOYUObserver<String> observer) {
        add(messagesBeReceivedObservers, observer);
    }

    @Override
    public void removeObserveMessagesBeReceived(MOYUObserver<String> observer) {
        messagesBeReceivedObservers.remove(observer);
    }

    @Override
    public void addObserveOffLineMsg(MOYUObserver<ArrayList<MOYUMessage>> observer) {
        add(offLineMsgObservers, observer);
    }

    @Override
    public void removeObserveOffLineMsg(MOYUObserver<ArrayList<MOYUMessage>> observer) {
        offLineMsgObservers.remove(observer);
    }

    @Override
    public void addObserveEndSession(MOYUObserver<String> observer) {
        add(endSessionObservers, observer);
    }

    @Override
    public void removeObserveEndSession(MOYUObserver<String> observer) {
        endSessionObservers.remove(observer);
    }

    @Override
    public void addReAuthSuccessObserver(MOYUObserver<String> observer) {
        add(reAuthObservers, observer);
    }

    @Override
    public void removeReAuthObserver(MOYUObserver<String> observer) {
        // Pairs with addReAuthSuccessObserver.
        reAuthObservers.remove(observer);
    }

    @Override
    public void addAppStateObserver(MOYUObserver<Boolean> observer) {
        add(appStateObservers, observer);
    }

    @Override
    public void removeAppStateObserver(MOYUObserver<Boolean> observer) {
        appStateObservers.remove(observer);
    }

    /**
     * Drops every registration across all lists, so any screen that still needs events must add
     * its observers again afterwards. Any new observer list added to this class needs a clear call
     * here too, or its observers would survive this reset.
     */
    @Override
    public void clearAllObserver() {
        menuChangeObservers.clear();
        clickUrlLinkObservers.clear();
        deleteObservers.clear();
        resDeleteObservers.clear();
        revertObservers.clear();
        syncConfigObservers.clear();
        manuaServicesObservers.clear();
        resManualServiceObservers.clear();
        assignStatusObservers.clear();
        readMsgObservers.clear();
        qos4SendFailObservers.clear();
        resReceivedObservers.clear();
        authResponseObservers.clear();
        connectResponseObservers.clear();
        resMessageObservers.clear();
        recieveMessageObservers.clear();
        errorResponseObservers.clear();
        linkCloseObservers.clear();
        kickOutObservers.clear();
        messagesLostObservers.clear();
        messagesBeReceivedObservers.clear();
        offLineMsgObservers.clear();
        endSessionObservers.clear();
        reAuthObservers.clear();
        appStateObservers.clear();
    }

    // ---------------- MOYUChatEvent ----------------

    @Override
    public void onRecieveMessage(MOYUMessage message) {
        // Each on* method below forwards its argument unchanged, null included, to the list for
        // the same event kind.
        dispatch(recieveMessageObservers, message);
    }

    @Override
    public void onResMessage(MOYUResCommonData resCommonData) {
        dispatch(resMessageObservers, resCommonData);
    }

    @Override
    public void onResReceived(String uuid) {
        dispatch(resReceivedObservers, uuid);
    }

    @Override
    public void onAssignStatus(MOYUResAssignStatus resAssignStatus) {
        dispatch(assignStatusObservers, resAssignStatus);
    }

    @Override
    public void onReadMsg(MOYUReadMsgInfo readMsgInfo) {
        dispatch(readMsgObservers, readMsgInfo);
    }

    @Override
    public void onDelete(Long msgId) {
        dispatch(deleteObservers, msgId);
    }

    @Override
    public void onResDelete(MOYURevert revert) {
        dispatch(resDeleteObservers, revert);
    }

    @Override
    public void onRevert(Long msgId) {
        dispatch(revertObservers, msgId);
    }

    @Override
    public void onEndSession(String shopID) {
        dispatch(endSessionObservers, shopID);
    }

    @Override
    public void onRequestMenu() {
        // A menu request carries no data, so menu observers receive an empty string and should
        // react to the call itself.
        dispatch(menuChangeObservers, "");
    }

    @Override
    public void onKickOut() {
        // The Long sent is System.currentTimeMillis at the moment of dispatch.
        dispatch(kickOutObservers, System.currentTimeMillis());
    }

    @Override
    public void onReAuth() {
        // No observer is notified here; the work goes to the MOYUIMClient singleton, and
        // reAuthObservers hear only through onAuthSuccess.
        MOYUIMClient.getInstance().reAuth();
    }

    /**
     * Order matters to listeners that depend on each other. Auth observers get the session id
     * first, then connect observers get true, then re-auth observers get the same id. Re-auth
     * observers are therefore told of every successful auth, the first one included.
     */
    @Override
    public void onAuthSuccess(String sessionId) {
        dispatch(authResponseObservers, sessionId);
        dispatch(connectResponseObservers, true);
        dispatch(reAuthObservers, sessionId);
    }

    @Override
    public void onLinkClose(long time) {
        // Connection observers learn of the drop first; link close observers then get the time the
        // caller passed in.
        dispatch(connectResponseObservers, false);
        dispatch(linkCloseObservers, time);
    }

    @Override
    public void onAppStateChange(boolean foreground) {
        dispatch(appStateObservers, foreground);
    }

    @Override
    public void onUrlLink(String url) {
        dispatch(clickUrlLinkObservers, url);
    }
}
