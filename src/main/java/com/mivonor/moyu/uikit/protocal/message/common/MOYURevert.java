/*
 * Serializable holder for the message ids in a revert or delete response; the list is stored and
 * returned by reference, never copied.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;
import java.util.List;

/**
 * 撤回/删除的响应
 */
public class MOYURevert implements Serializable {
    private List<Long> msgIds;

    public List<Long> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
    }
}
