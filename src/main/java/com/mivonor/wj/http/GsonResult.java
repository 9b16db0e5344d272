/*
 * Holds the server's reply envelope: a success flag, an error code and message, and a typed
 * payload. With Gson's default mapping, the private field names are the JSON keys it fills.
 * MySubscriber reads success and errorCode to route each reply. The class can also cross Parcels,
 * because it writes and reads its four fields in one fixed order.
 */
package com.mivonor.wj.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Http请求结果
 */
public class GsonResult<T extends Serializable> implements Parcelable {
    private String errorMessage;
    private String errorCode;
    private T payload;
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getPayload() {
        return payload;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    @Override
    public String toString() {
        return "GsonResult{" +
                "errorMessage='" + errorMessage + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", payload=" + payload +
                ", success=" + success +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here (message, code, payload, success) must match the read order in the
     * Parcel constructor. success is stored as a byte: 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorMessage);
        dest.writeString(this.errorCode);
        dest.writeSerializable(this.payload);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public GsonResult() {
    }

    private GsonResult(Parcel in) {
        this.errorMessage = in.readString();
        this.errorCode = in.readString();
        // The cast is unchecked, so a payload of a different Serializable type only fails where
        // the caller uses it as T.
        this.payload = (T) in.readSerializable();
        this.success = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GsonResult> CREATOR = new Parcelable.Creator<GsonResult>() {
        @Override
        public GsonResult createFromParcel(Parcel source) {
            return new GsonResult<>(source);
        }

        @Override
        public GsonResult[] newArray(int size) {
            return new GsonResult[size];
        }
    };
}
