/*
 * Holds the device and app details sent when authenticating; the factory's createAuth serializes
 * it with Gson, and as a Parcelable it can also move between Android components. The constructor
 * fills nine values from its arguments and sets t to the current time in milliseconds, so each new
 * instance carries its own creation timestamp. After construction, t changes only through
 * readFromParcel, since it has no getter or setter. writeToParcel, readFromParcel and the Parcel
 * constructor must handle the same ten values in the same order, or values land in the wrong
 * fields.
 */
package com.mivonor.moyu.uikit.protocal.message;

import android.os.Parcel;
import android.os.Parcelable;

public class MOYUAuthMsg implements Parcelable {
    // field names are the JSON keys sent by Gson
    String k;
    String os;
    String mode;
    String dId;
    String net;
    String appV;
    String appN;
    String channel;
    String v;
    long t;

    /**
     * In createAuth, os receives the OS name plus release, mode receives brand plus device model,
     * and channel receives the bare OS name. For example, "Android" and "13" give os "Android 13"
     * and channel "Android".
     */
    public MOYUAuthMsg(String k, String os, String mode, String dId, String net, String appV, String appN, String channel, String v) {
        this.k = k;
        this.os = os;
        this.mode = mode;
        this.dId = dId;
        this.net = net;
        this.appV = appV;
        this.appN = appN;
        this.channel = channel;
        this.v = v;
        this.t = System.currentTimeMillis();
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getAppV() {
        return appV;
    }

    public void setAppV(String appV) {
        this.appV = appV;
    }

    public String getAppN() {
        return appN;
    }

    public void setAppN(String appN) {
        this.appN = appN;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public String toString() {
        return "MOYUAuthInfo{" +
                "k='" + k + '\'' +
                ", os='" + os + '\'' +
                ", mode='" + mode + '\'' +
                ", dId='" + dId + '\'' +
                ", net='" + net + '\'' +
                ", appV='" + appV + '\'' +
                ", appN='" + appN + '\'' +
                ", channel='" + channel + '\'' +
                ", v='" + v + '\'' +
                ", t=" + t +
                '}';
    }

    /**
     * Returns 0 because the object holds only strings and a long, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.k);
        dest.writeString(this.os);
        dest.writeString(this.mode);
        dest.writeString(this.dId);
        dest.writeString(this.net);
        dest.writeString(this.appV);
        dest.writeString(this.appN);
        dest.writeString(this.channel);
        dest.writeString(this.v);
        dest.writeLong(this.t);
    }

    /**
     * Mirrors writeToParcel so an existing instance can be refilled in place. Unlike the public
     * constructor, it keeps the parcel's t instead of taking a new timestamp.
     */
    public void readFromParcel(Parcel source) {
        this.k = source.readString();
        this.os = source.readString();
        this.mode = source.readString();
        this.dId = source.readString();
        this.net = source.readString();
        this.appV = source.readString();
        this.appN = source.readString();
        this.channel = source.readString();
        this.v = source.readString();
        this.t = source.readLong();
    }

    protected MOYUAuthMsg(Parcel in) {
        this.k = in.readString();
        this.os = in.readString();
        this.mode = in.readString();
        this.dId = in.readString();
        this.net = in.readString();
        this.appV = in.readString();
        this.appN = in.readString();
        this.channel = in.readString();
        this.v = in.readString();
        this.t = in.readLong();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<MOYUAuthMsg> CREATOR = new Parcelable.Creator<MOYUAuthMsg>() {
        @Override
        public MOYUAuthMsg createFromParcel(Parcel source) {
            return new MOYUAuthMsg(source);
        }

        @Override
        public MOYUAuthMsg[] newArray(int size) {
            return new MOYUAuthMsg[size];
        }
    };
}
