/*
 * Models one chat message together with UI cache fields and an optional quoted message. The
 * sending constructor fills a new outgoing message with a random ID, the client's nickname, the
 * current time and the sending status. getPayload prefers hPayload when it is not empty, while
 * getTransPayload returns the raw payload. Parcel support carries only six fields. getItemType
 * maps the message to a list view type and can rewrite its payload.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.im2.utils.RandomUtils;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.constans.MOYUCommonDataType;
import com.google.gson.annotations.SerializedName;

public class MOYUMessage implements Parcelable {

    /**
     * Gson reads the time from either the "t" or the "timestamp" key and writes it back as "t".
     */
    @SerializedName(value = "t", alternate = {"timestamp"})
    private long t;
    private String uuid;
    /**
     * Boxed so that it can be null. isTheSame falls back to uuid when either side has no msgId.
     */
    private Long msgId;
    private int bizType;
    private String payload;
    private long refId;
    private int dataType;
    protected MOYUMsgStatusEnum status;
    /**
     * Integer state separate from the status enum. getItemType treats 2 as a recalled message.
     */
    private int msgStatus;
    protected int uType;
    protected String name;
    private int foldTag; /** 0 为不折叠 1为折叠*/
    private int referenceDisplayStatus;   /**0 为不展示引用消息 1为展示引用消息 */
    private String shopID; //当前消息扩展字段 shopID，不需要shopID可不赋值或者赋值为null

    // cache data ,to show on ui
    private int senderId;
    private int contentHeight;
    private String avatar;

    private MOYUProtocal parent;
    private int hasSensitive;
    /**
     * When not empty, this replaces payload in getPayload. toString, getTransPayload and the
     * Parcel methods still use payload.
     */
    private String hPayload;
    //延迟时间
    private int delayTimeMs;
    /**
     * 是否已读
     * 0 未读 1 已读
     */
    private int readFlag;

    /**
     * 已读未读时间
     * yyyy-MM-dd HH:mm:ss
     * read_flag = 1 有值
     */
    private String readFlagTime;

    /**
     * The quoted message. toString prints it through its own toString, so a chain of quotes prints
     * in full.
     */
    private MOYUMessage refMsg;

    private String protocol;

    private int isCut;//客服超时 下线时是否挂断用户   0/不传 不挂断    1 挂断

    /**
     * Leaves every field at its default, so status, msgId and name stay null until set.
     */
    public MOYUMessage() {
    }

    /**
     * Builds an outgoing message. status starts as sending, name comes from the client's nickname,
     * msgId is a random long and t is the current time in milliseconds.
     */
    public MOYUMessage(String uuid, int dataType, int bizType, String payload, int uType) {
        this.uuid = uuid;
        this.dataType = dataType;
        this.bizType = bizType;
        this.payload = payload;
        this.status = MOYUMsgStatusEnum.sending;
        this.name = MOYUIMClient.getInstance().getClientNickName();
        this.msgId = RandomUtils.getRandomLongId();
        this.uType = uType;
        this.t = System.currentTimeMillis();
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getPayload() {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to payload.
        if (!TextUtils.isEmpty(hPayload)) return hPayload;
        return payload;
    }

    /**
     * Matches by msgId when both sides have one, and otherwise by uuid. In the uuid case obj's
     * uuid must be non-null, or equals throws NullPointerException. For example, msgId 5 on both
     * sides matches even if the uuids differ. A null obj gives false.
     */
    public boolean isTheSame(MOYUMessage obj) {
        if (obj != null) {
            if (obj.getMsgId() == null || this.msgId == null) {
                return obj.getUuid().equals(this.uuid);
            }
            return obj.getMsgId().equals(this.msgId);
        }
        return false;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public long getRefId() {
        return refId;
    }

    public int getuType() {
        return uType;
    }


    public int getFoldTag() {
        return foldTag;
    }

    public void setFoldTag(int foldTag) {
        this.foldTag = foldTag;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public MOYUMsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MOYUMsgStatusEnum status) {
        this.status = status;
    }

    public int getReferenceDisplayStatus() {
        return referenceDisplayStatus;
    }

    public void setReferenceDisplayStatus(int referenceDisplayStatus) {
        this.referenceDisplayStatus = referenceDisplayStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only t, uuid, bizType, payload, refId and dataType, so msgId, status, hPayload and
     * the other fields are lost across a Parcel. This order must match readFromParcel and the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.t);
        dest.writeString(this.uuid);
        dest.writeInt(this.bizType);
        dest.writeString(this.payload);
        dest.writeLong(this.refId);
        dest.writeInt(this.dataType);
    }

    /**
     * Reads the same six fields in the same order that writeToParcel writes them. Fields it does
     * not touch keep their current values.
     */
    public void readFromParcel(Parcel source) {
        this.t = source.readLong();
        this.uuid = source.readString();
        this.bizType = source.readInt();
        this.payload = source.readString();
        this.refId = source.readLong();
        this.dataType = source.readInt();
    }

    /**
     * Parcel constructor used by CREATOR. It must mirror the writeToParcel order field for field.
     */
    protected MOYUMessage(Parcel in) {
        this.t = in.readLong();
        this.uuid = in.readString();
        this.bizType = in.readInt();
        this.payload = in.readString();
        this.refId = in.readLong();
        this.dataType = in.readInt();
    }

    /**
     * Lets Android rebuild messages and arrays of them from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<MOYUMessage> CREATOR = new Parcelable.Creator<MOYUMessage>() {
        @Override
        public MOYUMessage createFromParcel(Parcel source) {
            return new MOYUMessage(source);
        }

        @Override
        public MOYUMessage[] newArray(int size) {
            return new MOYUMessage[size];
        }
    };

    @Override
    public String toString() {
        return "MOYUMessage{" +
                " t=" + t +
                ", uuid='" + uuid + '\'' +
                ", msgId=" + msgId +
                ", bizType=" + bizType +
                ", payload='" + payload + '\'' +
                ", refId=" + refId +
                ", dataType=" + dataType +
                ", status=" + status +
                ", msgStatus=" + msgStatus +
                ", uType=" + uType +
                ", name='" + name + '\'' +
                ", foldTag=" + foldTag +
                ", referenceDisplayStatus=" + referenceDisplayStatus +
                ", shopID='" + shopID + '\'' +
                ", senderId=" + senderId +
                ", contentHeight=" + contentHeight +
                ", avatar='" + avatar + '\'' +
                ", hasSensitive=" + hasSensitive +
                ", hPayload='" + hPayload + '\'' +
                ", delayTimeMs=" + delayTimeMs +
                ", refMsg=" + refMsg +
                ", protocol='" + protocol + '\'' +
                ", readFlag=" + readFlag +
                ", readFlagTime='" + readFlagTime + '\'' +
                ", isCut=" + isCut +
                '}';
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public MOYUProtocal getParent() {
        return parent;
    }

    public void setParent(MOYUProtocal parent) {
        this.parent = parent;
    }

    public int getHasSensitive() {
        return hasSensitive;
    }

    public void setHasSensitive(int hasSensitive) {
        this.hasSensitive = hasSensitive;
    }

    public String gethPayload() {
        return hPayload;
    }

    public void sethPayload(String hPayload) {
        this.hPayload = hPayload;
    }

    /**
     * True only when hasSensitive is exactly 1. Any other value, including 2, gives false.
     */
    public boolean isHasBanKeywords() {
        return hasSensitive == 1;
    }


    public int getDelayTimeMs() {
        return delayTimeMs;
    }

    public void setDelayTimeMs(int delayTimeMs) {
        this.delayTimeMs = delayTimeMs;
    }

    public MOYUMessage getRefMsg() {
        return refMsg;
    }

    public void setRefMsg(MOYUMessage refMsg) {
        this.refMsg = refMsg;
    }

    public int getIsCut() {
        return isCut;
    }

    public void setIsCut(int isCut) {
        this.isCut = isCut;
    }

    /**
     * Returns the raw payload and ignores hPayload, unlike getPayload.
     */
    public String getTransPayload() {
        return payload;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getReadFlagTime() {
        return readFlagTime;
    }

    public void setReadFlagTime(String readFlagTime) {
        this.readFlagTime = readFlagTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Picks the list view type. A msgStatus of 2 is checked first, returns 1002 and overwrites
     * payload with a recall notice. Otherwise bizType 3000 gives 1000, hint business types give
     * 1001, and anything else uses dataType. For example, msgStatus 0 with bizType 3000 returns
     * 1000, while msgStatus 2 with bizType 3000 returns 1002.
     */
    public int getItemType() {
        if (msgStatus == 2){
            // Rebuilds the notice from name on every call and replaces the original payload for
            // good. A null name becomes the text "null" before the notice.
            payload = name+"撤回了一条消息";
            return 1002;  //撤回消息
        }
        if (bizType == 3000) {
            return 1000;
        } else if (MOYUCommonDataType.isHintType(bizType)) {
            return 1001;
        } else {
            return dataType;
        }
    }
}
