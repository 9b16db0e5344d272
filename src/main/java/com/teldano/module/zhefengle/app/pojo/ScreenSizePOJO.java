/*
 * Holds one selectable size option: a key name, a size text and a selected flag. Two public
 * constants hold the label texts for EU (China) and US sizes. The object is Parcelable, with
 * keyName, sizeNum and select written and read in the same order.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenSizePOJO implements Parcelable {

    public static final String EU_SIZE = "欧码（中国码)";
    public static final String US_SIEZ = "美码";

    private String keyName;
    private String sizeNum;
    private boolean select;

    /**
     * Sets all three fields at once. This constructor and the Parcel constructor are the only ways
     * to create an instance.
     */
    public ScreenSizePOJO(String keyName, String sizeNum, boolean select) {
        this.keyName = keyName;
        this.sizeNum = sizeNum;
        this.select = select;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getSizeNum() {
        return sizeNum;
    }

    public void setSizeNum(String sizeNum) {
        this.sizeNum = sizeNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyName);
        dest.writeString(this.sizeNum);
        // select travels as a single byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected ScreenSizePOJO(Parcel in) {
        this.keyName = in.readString();
        this.sizeNum = in.readString();
        this.select = in.readByte() != 0;
    }

    public static final Creator<ScreenSizePOJO> CREATOR = new Creator<ScreenSizePOJO>() {
        @Override
        public ScreenSizePOJO createFromParcel(Parcel source) {
            return new ScreenSizePOJO(source);
        }

        @Override
        public ScreenSizePOJO[] newArray(int size) {
            return new ScreenSizePOJO[size];
        }
    };
}
