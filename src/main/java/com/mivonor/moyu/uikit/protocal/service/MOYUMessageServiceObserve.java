/*
 * Declares the registration API for event observers: each add method has a matching remove that
 * takes the same observer type. Callers reach it through MOYUIMClient.getInstance().getService.
 * The invocation handler maps both this interface and MOYUChatEvent to one
 * MOYUMessgeServiceObserveImp instance, so the registered observers and the event entry points
 * share that object.
 */
package com.mivonor.moyu.uikit.protocal.service;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.protocal.message.c.MOYUReadMsgInfo;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYURevert;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResAssignStatus;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResCommonData;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResError;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResManualService;

import java.util.ArrayList;

/**
 * 所有的监听信息 包括不限于 收到的消息 发消息错误等
 */
public interface MOYUMessageServiceObserve extends IMsgBase {

	void addMenuChangeObserver(MOYUObserver<String> typeResult);

	void removeMenuChangeObserver(MOYUObserver<String> typeResult);

	void addClickUrlLinkObserver(MOYUObserver<String> url);

	/**
	 * Counterpart of addClickUrlLinkObserver despite the shorter name.
	 */
	void removeClickUrlLink(MOYUObserver<String> url);

	//观察删除
    void addObserveDelete(MOYUObserver<Long> uuid);
	void removeObserverDelete(MOYUObserver<Long> uuid);
    // 观察服务器回传的delete消息
	void addObserveResDelete(MOYUObserver<MOYURevert> moyuRevert);
	/**
	 * Observers here receive the MOYURevert object itself, whereas the revert observers below
	 * receive only a Long message id.
	 */
	void removeObserveResDelete(MOYUObserver<MOYURevert> moyuRevert);
	// 观察服务器回传的撤回消息
    void addObserveRevert(MOYUObserver<Long> messageId);
	void removeObserveRevert(MOYUObserver<Long> messageId);

	//观察是否同步ok
	void addObserveSyncConfig(MOYUObserver<Boolean> SyncConfigResult);
	void removeObserveSyncConfig(MOYUObserver<Boolean> SyncConfigResult);


	// 观察服务返回的转人工消息
	void addObserveManuaServices(MOYUObserver<Boolean> resManualServiceResult);
	/**
	 * Boolean payload, unlike the pair below, which delivers the full MOYUResManualService.
	 */
	void removeObserveManuaServices(MOYUObserver<Boolean> resManualServiceResult);

	// 观察服务返回的转人工信息
	void addResManualService(MOYUObserver<MOYUResManualService> resManualServiceResult);
	void removeresManualService(MOYUObserver<MOYUResManualService> resManualServiceResult);

	// 观察服务返回的客服分配状态
	void addObserverAssignStatus(MOYUObserver<MOYUResAssignStatus> assignStatusObserver);
	void removeObserverAssignStatus(MOYUObserver<MOYUResAssignStatus> assignStatusObserver);

	// 观察服务器收到消息的已读回执
	void addReadMsgObserver(MOYUObserver<MOYUReadMsgInfo> readMsgInfoObserver);
	void removeReadMsg(MOYUObserver<MOYUReadMsgInfo> readMsgInfoObserver);



    // 添加消息发送失败相关的观察
    void addObserverQos4SendFail(MOYUObserver<MOYUProtocal> qos4SendFailObserver);
	void removeObserverQos4SendFail(MOYUObserver<MOYUProtocal> qos4SendFailObserver);

	// 监听回执
	void addObserverResReceived(MOYUObserver<String> resReceived);
	void removeObserverResReceived(MOYUObserver<String> resReceived);


	//观察是否授权成功
	void addObserveAuthResponse(MOYUObserver<String> authResult);
	void removeObserveAuthResponse(MOYUObserver<String> authResult);
    //观察连接结果
    void addObserveConnectResponse(MOYUObserver<Boolean> connectResult);
	/**
	 * MOYUMessageServiceImp.sendConnect registers the caller's observer through the add method
	 * above; remove it here when done.
	 */
	void removeObserveConnectResponse(MOYUObserver<Boolean> connectResult);

	// 观察服务器返回的消息 包括下行的历史消息和正常消息
	void addObserveResMessage(MOYUObserver<MOYUResCommonData> resMessage);
	/**
	 * Payload is the server's MOYUResCommonData; sendCommonData parses each reply into this type
	 * before handing it to the chat event service.
	 */
	void removeObserveResMessage(MOYUObserver<MOYUResCommonData> resMessage);

	// 观察服务器返回的消息 包括下行的历史消息和正常消息
	void addObserveRecieveMessage(MOYUObserver<MOYUMessage> observer);
	/**
	 * Same comment as the pair above, but these observers receive MOYUMessage objects.
	 */
	void removeObserveRecieveMessage(MOYUObserver<MOYUMessage> observer);

	// 服务端返回错误的监测
	void addObserveErrorResponse(MOYUObserver<MOYUResError> error);
	void removeObserveErrorResponse(MOYUObserver<MOYUResError> error);

	//观测掉线但是读update没有错误 被杀掉，
	void addObserveLinkClose(MOYUObserver<Long> aLong);
	void removeObserveLinkClose(MOYUObserver<Long> aLong);

    // 监听kickout
	void addObserveKickOut(MOYUObserver<Long> kickout);
	void removeObserveKickOut(MOYUObserver<Long> observer);

	// 监听下行的消息丢失
	void addObserveMessagesLost(MOYUObserver<ArrayList<MOYUProtocal>> protocals);
	/**
	 * Payload is a list of raw protocols rather than parsed messages.
	 */
	void removeObserveMessagesLost(MOYUObserver<ArrayList<MOYUProtocal>> protocals);

	// 监听下行的消息被接收了
	void addObserveMessagesBeReceived(MOYUObserver<String> observer);
	void removeObserveMessagesBeReceived(MOYUObserver<String> observer);

	// 清楚所有的observer
	void clearAllObserver();

	// 监听离线消息
	void addObserveOffLineMsg(MOYUObserver<ArrayList<MOYUMessage>> observer);
	/**
	 * Offline messages arrive as a list of MOYUMessage.
	 */
	void removeObserveOffLineMsg(MOYUObserver<ArrayList<MOYUMessage>> observer);

	// 监听结束会话消息
	void addObserveEndSession(MOYUObserver<String> observer);
	void removeObserveEndSession(MOYUObserver<String> observer);
	/**
	 * DeleteMsgResend and ReadMsgSender both register here. Their observers ignore the String and
	 * resend their queued deletes or read batches, so those queues drain only when this event
	 * fires.
	 */
	void addReAuthSuccessObserver(MOYUObserver<String> observer);

	/**
	 * ReadMsgSender.stop removes its observer here; DeleteMsgResend never removes its own, so it
	 * stays registered for the singleton's lifetime.
	 */
	void removeReAuthObserver(MOYUObserver<String> observer);


	void addAppStateObserver(MOYUObserver<Boolean> observer);

	void removeAppStateObserver(MOYUObserver<Boolean> observer);

}
