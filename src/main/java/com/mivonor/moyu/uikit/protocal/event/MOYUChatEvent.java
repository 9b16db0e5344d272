package com.mivonor.moyu.uikit.protocal.event;

import com.mivonor.moyu.uikit.protocal.message.c.MOYUReadMsgInfo;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYURevert;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResAssignStatus;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResCommonData;
import com.mivonor.moyu.uikit.protocal.service.IMsgBase;

/**
 * 聊天事件：收到服务端下发或本地产生的事件后，分发给 MOYUMessageServiceObserve 注册的观察者
 */
public interface MOYUChatEvent extends IMsgBase {

    //收到消息
    void onRecieveMessage(MOYUMessage message);

    //发送消息的服务端响应
    void onResMessage(MOYUResCommonData resCommonData);

    //消息发送成功的回执(uuid)
    void onResReceived(String uuid);

    //客服分配状态
    void onAssignStatus(MOYUResAssignStatus resAssignStatus);

    //已读回执
    void onReadMsg(MOYUReadMsgInfo readMsgInfo);

    //消息被删除
    void onDelete(Long msgId);

    //删除请求的响应
    void onResDelete(MOYURevert revert);

    //消息被撤回
    void onRevert(Long msgId);

    //会话结束(店铺ID)
    void onEndSession(String shopID);

    //菜单变更，需重新请求
    void onRequestMenu();

    //被踢下线
    void onKickOut();

    //未鉴权，需重新鉴权
    void onReAuth();

    //鉴权成功(会话ID)
    void onAuthSuccess(String sessionId);

    //连接断开
    void onLinkClose(long time);

    //前后台切换
    void onAppStateChange(boolean foreground);

    //点击链接
    void onUrlLink(String url);
}
