/*
 * Holds one batch of offline MOYUMessage items together with a hasNext flag. It is Serializable,
 * so a batch can be passed as a single object.
 */
package com.mivonor.moyu.uikit.protocal.message.s;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class MOResOffLineMsg implements Serializable {
    private boolean hasNext;
    /**
     * The setter stores the caller's list reference and the getter hands back that same reference,
     * so changes made through either side are shared.
     */
    private ArrayList<MOYUMessage> messageList;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public ArrayList<MOYUMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<MOYUMessage> messageList) {
        this.messageList = messageList;
    }
}
