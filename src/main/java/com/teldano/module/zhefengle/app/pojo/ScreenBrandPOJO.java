/*
 * A brand filter group: a key and keyId plus a list of ScreenBrandChildPOJO options, made
 * Parcelable so the whole group travels in one Parcel. writeToParcel writes keyId, key and then
 * the list, and the protected constructor used by CREATOR reads them back in that same order.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选品牌
 */
public class ScreenBrandPOJO implements Parcelable {

    private int keyId;
    private String key;
    private List<ScreenBrandChildPOJO> brands;

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setBrands(List<ScreenBrandChildPOJO> brands) {
        this.brands = brands;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getKey() {
        return key;
    }

    public List<ScreenBrandChildPOJO> getBrands() {
        return brands;
    }

    /**
     * 将对象的数据写入外部提供的Parcel中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.keyId);
        dest.writeString(this.key);
        // writeList records each element with its type, so every child is written through its own
        // writeToParcel.
        dest.writeList(this.brands);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds an empty group in code; brands stays null until setBrands is called.
     */
    public ScreenBrandPOJO() {
    }

    /**
     * 从Parcel中创建对象
     */
    public static final Creator<ScreenBrandPOJO> CREATOR = new Creator<ScreenBrandPOJO>() {

        @Override
        public ScreenBrandPOJO createFromParcel(Parcel source) {

            return new ScreenBrandPOJO(source);
        }

        @Override
        public ScreenBrandPOJO[] newArray(int size) {
            return new ScreenBrandPOJO[size];
        }
    };

    /**
     * 从dest中读取数据然后恢复到你的对象中来
     */
    protected ScreenBrandPOJO(Parcel dest) {
        this.keyId = dest.readInt();
        this.key = dest.readString();
        // readList fills an existing list rather than returning one, so the list is created first;
        // the child's class loader lets the Parcel locate ScreenBrandChildPOJO's CREATOR for each
        // element.
        this.brands = new ArrayList<ScreenBrandChildPOJO>();
        dest.readList(this.brands, ScreenBrandChildPOJO.class.getClassLoader());

    }
}
