package com.mivonor.moyu.uikit.protocal.service;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

import java.util.List;

/**
 * 所有消息相关的方法 包括消息的发送 发送连接检测消息
 */
public interface MOYUMessageService extends IMsgBase{

	//删除动作
    void sendDelete(long id, MOYUObserver<Long> deleteResult);

	//手动发送已读回执
	void sendReadMsg(List<Long> msgId, MOYUObserver<Boolean> readMsgResult);

	//发送转人工
	void sendManualService(MOYUObserver<Integer> sendManualServiceResult);

	/**
	 * 发送普通的消息
	 * @param msg
	 * @param sendMsgResult 发送结果回调
	 */
	void sendCommonData(MOYUMessage msg, MOYUObserver<Integer> sendMsgResult);

	/**
	 * 发送授权信息
	 * @param apiKey
	 * @param sessionUuid
	 * @param sendAuthResult 授权结果
	 */
	void sendAuth(String apiKey, String sessionUuid, MOYUObserver<Integer> sendAuthResult, MOYUObserver<Long> sendAuthReason);

	/**
	 * 发送连接信息
	 * @param uid
	 * @param sessionUuid
	 * @param sendConnectResult 连接结果
	 */
	void sendConnect(String uid, String sessionUuid, MOYUObserver<Integer> sendConnectResult, MOYUObserver<Boolean> sendConnectReason);

	/**
	 * Ends the underlying IM client connection; the other send methods here do not reconnect.
	 */
	void disConnect();

}
