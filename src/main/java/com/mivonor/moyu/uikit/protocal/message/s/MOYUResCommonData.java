/*
 * Holds the server's common-data reply (message id, a long t, an int sensitive flag, a payload
 * string and a uuid) and makes it Parcelable. writeToParcel, readFromParcel and the Parcel
 * constructor all move the five fields in the same order: long, long, int, String, String. If a
 * field is added or reordered, all three must change together, or reads will pick up the wrong
 * values. CREATOR lets the platform rebuild instances from a Parcel.
 */
package com.mivonor.moyu.uikit.protocal.message.s;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 服务端返回的commondata数据
 */
public class MOYUResCommonData implements Parcelable {

    private long msgId;
    private long t;
    private int hasSensitive;
    private String hPayload;
    private String uuid;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    /**
     * Raw flag as received; use hasSensitive() for the boolean view.
     */
    public int getHasSensitive() {
        return hasSensitive;
    }

    /**
     * True only when the flag equals exactly 1; for example 0, 2 or -1 all give false.
     */
    public boolean hasSensitive(){
        return hasSensitive == 1;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "MOYUResCommonData{" +
                "msgId=" + msgId +
                ", t=" + t +
                ", hasSensitive=" + hasSensitive +
                ", hPayload='" + hPayload + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire order that readFromParcel and the Parcel constructor both depend
        // on.
        dest.writeLong(this.msgId);
        dest.writeLong(this.t);
        dest.writeInt(this.hasSensitive);
        dest.writeString(this.hPayload);
        dest.writeString(this.uuid);
    }

    /**
     * Refills an existing instance in place, reading in the order writeToParcel wrote. The parcel
     * must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.msgId = source.readLong();
        this.t = source.readLong();
        this.hasSensitive = source.readInt();
        this.hPayload = source.readString();
        this.uuid = source.readString();
    }

    public MOYUResCommonData() {
    }

    /**
     * Called by CREATOR; its reads mirror readFromParcel step for step.
     */
    protected MOYUResCommonData(Parcel in) {
        this.msgId = in.readLong();
        this.t = in.readLong();
        this.hasSensitive = in.readInt();
        this.hPayload = in.readString();
        this.uuid = in.readString();
    }

    /**
     * Required by Parcelable: the platform reads this static field to build single objects and
     * typed arrays.
     */
    public static final Creator<MOYUResCommonData> CREATOR = new Creator<MOYUResCommonData>() {
        @Override
        public MOYUResCommonData createFromParcel(Parcel source) {
            return new MOYUResCommonData(source);
        }

        @Override
        public MOYUResCommonData[] newArray(int size) {
            return new MOYUResCommonData[size];
        }
    };
}
