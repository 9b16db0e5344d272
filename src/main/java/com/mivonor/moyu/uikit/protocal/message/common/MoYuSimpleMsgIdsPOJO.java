/*
 * Serializable wrapper with the same single msgIds list shape as MOYURevert; the list is kept by
 * reference and may be null.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;
import java.util.List;

/**
 * 消息ID列表 {msgIds:[...]}
 */
public class MoYuSimpleMsgIdsPOJO implements Serializable {
    private List<Long> msgIds;

    public List<Long> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
    }
}
