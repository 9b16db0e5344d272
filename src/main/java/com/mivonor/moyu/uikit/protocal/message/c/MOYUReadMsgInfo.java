/*
 * Read receipt holding a list of message ids, filled by Gson. toString prints the list, or null
 * when it was never set.
 */
package com.mivonor.moyu.uikit.protocal.message.c;

import java.io.Serializable;
import java.util.List;

/**
 * 已读回执
 */
public class MOYUReadMsgInfo implements Serializable {
    @Override
    public String toString() {
        return "MOYUReadMsgInfo{msgIds=" + msgIds + "}";
    }

    private List<Long> msgIds;

    public List<Long> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
    }
}
