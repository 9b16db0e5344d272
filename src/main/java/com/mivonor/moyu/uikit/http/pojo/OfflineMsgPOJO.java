/*
 * Carries one page of offline messages plus a hasNext flag telling whether another page follows.
 */
package com.mivonor.moyu.uikit.http.pojo;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 离线消息返回的实体类.
 */
public class OfflineMsgPOJO implements Serializable {

    //是否有下一批分页数据:true/false
    private boolean hasNext;
    //消息列表
    private ArrayList<MOYUMessage> messageList;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object.
     */
    public ArrayList<MOYUMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<MOYUMessage> messageList) {
        this.messageList = messageList;
    }
}
