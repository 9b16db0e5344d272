/*
 * Serializable holder for the settings of a connection node: heartbeat interval, heartbeat timeout
 * and receipt timeout in milliseconds, a message size cap in bytes and a history page size, all
 * set and read through plain accessors.
 */
package com.mivonor.moyu.uikit.http.pojo;

import java.io.Serializable;

public class CmInfo implements Serializable {

    /**
     * One string in ip:port form; splitting it into host and port is left to the reader.
     */
    private String cmNode;                            //ip:port
    private long cmHeartbeatMs;               //cm心跳间隔毫秒数
    private long cmHeartbeatTimeoutMs;        //cm心跳超时毫秒数
    private long msgMaxLength;                //消息最大长度(单位byte)，包含客户端发送消息和服务端下发消息
    private long receiptTimeout;              //回执超时时间 (单位：ms)
    /**
     * Kept as a String, so a caller needing a number must parse it; the unset long fields, by
     * contrast, read as 0.
     */
    private String offlineMsgPageSize;           //历史消息每页数据条数

    public String getOfflineMsgPageSize() {
        return offlineMsgPageSize;
    }
    public void setOfflineMsgPageSize(String offlineMsgPageSize) {
        this.offlineMsgPageSize = offlineMsgPageSize;
    }
    public String getCmNode() {
        return cmNode;
    }

    public void setCmNode(String cmNode) {
        this.cmNode = cmNode;
    }

    public long getCmHeartbeatMs() {
        return cmHeartbeatMs;
    }

    public void setCmHeartbeatMs(long cmHeartbeatMs) {
        this.cmHeartbeatMs = cmHeartbeatMs;
    }

    public long getCmHeartbeatTimeoutMs() {
        return cmHeartbeatTimeoutMs;
    }

    public void setCmHeartbeatTimeoutMs(long cmHeartbeatTimeoutMs) {
        this.cmHeartbeatTimeoutMs = cmHeartbeatTimeoutMs;
    }

    public long getMsgMaxLength() {
        return msgMaxLength;
    }

    public void setMsgMaxLength(long msgMaxLength) {
        this.msgMaxLength = msgMaxLength;
    }

    public long getReceiptTimeout() {
        return receiptTimeout;
    }

    public void setReceiptTimeout(long receiptTimeout) {
        this.receiptTimeout = receiptTimeout;
    }

}
