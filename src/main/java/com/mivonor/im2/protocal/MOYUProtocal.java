/*
 * Holds one protocol message as a mutable bean with type, data, from, to, sign, a numeric id and
 * spId. Android components can pass it as a Parcelable; the write path and both read paths must
 * keep the same field order. toBytes serializes the bean to JSON with fastjson and frames it
 * through MOYUCharsetHelper. MOYUCharsetHelper.getMoYuProtocal parses such a frame back into this
 * class.
 */
package com.mivonor.im2.protocal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

public class MOYUProtocal implements Parcelable {
    /**
     * The type is serialized into the JSON body and also written as the frame's 15-bit header
     * type; when parsing, the header value wins.
     */
    protected int type;
    /**
     * After MOYUCharsetHelper parses a frame, this field holds the Base64-decoded text of the
     * received data.
     */
    protected String data;
    protected String from;
    protected String to;
    protected String sign;
    protected long id;
    protected String spId;

    public MOYUProtocal() {
    }

    public MOYUProtocal(int type, String data, String from, String to, String sign, long id, String spId) {
        this.type = type;
        this.data = data;
        this.from = from;
        this.to = to;
        this.sign = sign;
        this.id = id;
        this.spId = spId;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The field is a primitive long boxed on return, so this never returns null; an unset id reads
     * as 0.
     */
    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor, which reads fields in
     * writeToParcel's order.
     */
    public static final Parcelable.Creator<MOYUProtocal> CREATOR = new Parcelable.Creator<MOYUProtocal>() {

        @Override
        public MOYUProtocal createFromParcel(Parcel source) {
            return new MOYUProtocal(source);
        }

        @Override
        public MOYUProtocal[] newArray(int size) {
            return new MOYUProtocal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the contract: readFromParcel and the Parcel constructor read in exactly
     * this order. A new field must go at the same position in all three, or later fields are read
     * misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(data);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(sign);
        dest.writeLong(id);
        dest.writeString(spId);
    }

    /**
     * Refills an existing instance in place, using the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.data = source.readString();
        this.from = source.readString();
        this.to = source.readString();
        this.sign = source.readString();
        this.id = source.readLong();
        this.spId = source.readString();

    }

    protected MOYUProtocal(Parcel in) {
        this.type = in.readInt();
        this.data = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.sign = in.readString();
        this.id = in.readLong();
        this.spId = in.readString();
    }

    @Override
    public String toString() {
        return "MOYUProtocal{" +
                "type=" + type +
                ", data='" + data + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", sign='" + sign + '\'' +
                ", id=" + id +
                ", spId=" + spId +
                '}';
    }

    /**
     * Frames the whole bean as JSON, using type as the header type, and keeps compression only if
     * it shrinks the body. data is written unencoded while the parser Base64-decodes it, so data
     * must already be Base64 for getMoYuProtocal to recover the original text.
     */
    public byte[] toBytes() {
        return MOYUCharsetHelper.toBytes(JSON.toJSONString(this), type, true);
    }

}
