/*
 * One brand option in a filter: brand name, id and image, plus a key, a keyId and whether it is
 * selected. It is Parcelable, so instances can pass between Android components. writeToParcel
 * writes the six fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品牌条件内容
 */
public class ScreenBrandChildPOJO implements Parcelable {

    private String brandName;
    private long brandId;
    private String brandImg;
    private int keyId;
    private String key;
    private boolean select;

    /**
     * brandId arrives as an int and is widened into the long field, so ids beyond int range cannot
     * be passed through this constructor; setBrandId takes a long.
     */
    public ScreenBrandChildPOJO(String key, String brandName, String brandImg, int brandId, int keyId, boolean select) {
        this.keyId = keyId;
        this.key = key;
        this.select = select;
        this.brandName = brandName;
        this.brandId = brandId;
        this.brandImg = brandImg;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getBrandImg() {
        return brandImg;
    }

    /**
     * 将对象的数据写入外部提供的Parcel中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.keyId);
        dest.writeString(this.key);
        // select is written as one byte, 1 for true and 0 for false, and reading treats any
        // non-zero byte as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeString(this.brandName);
        dest.writeLong(this.brandId);
        dest.writeString(this.brandImg);

    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * 从Parcel中创建对象
     */
    public static final Creator<ScreenBrandChildPOJO> CREATOR = new Creator<ScreenBrandChildPOJO>() {

        @Override
        public ScreenBrandChildPOJO createFromParcel(Parcel source) {

            return new ScreenBrandChildPOJO(source);
        }

        @Override
        public ScreenBrandChildPOJO[] newArray(int size) {
            return new ScreenBrandChildPOJO[size];
        }
    };

    /**
     * 从dest中读取数据然后恢复到你的对象中来
     */
    protected ScreenBrandChildPOJO(Parcel dest) {

        // Reads must follow the write order exactly (keyId, key, select, brandName, brandId,
        // brandImg); a Parcel keeps no field names, so any reordering on either side would misread
        // every later field.
        this.keyId = dest.readInt();
        this.key = dest.readString();
        this.select = dest.readByte() != 0;
        this.brandName = dest.readString();
        this.brandId = dest.readLong();
        this.brandImg = dest.readString();

    }
}
