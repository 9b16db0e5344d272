/*
 * Holds one selectable shop in a shop filter: a name, a long shop id, the id and text of the key
 * it is grouped under, a selected flag and a list of CategoryLablePOJO labels. The flag is toggled
 * through setSelect. The whole object, labels included, travels through a Parcel: writeToParcel
 * writes the scalar fields and then the list, and the Parcel constructor rebuilds them in the same
 * order.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ScreenShopChildPOJO implements Parcelable {

    private String shopName;
    private long shopId;
    private int keyId;
    private String key;
    private boolean select;
    private List<CategoryLablePOJO> labels;

    /**
     * Takes shopId as an int and widens it into the long field. Labels are left null here, whereas
     * an object read from a Parcel always gets a list.
     */
    public ScreenShopChildPOJO(String shopName, String key, int shopId, int keyId, boolean select) {
        this.shopName = shopName;
        this.shopId = shopId;
        this.keyId = keyId;
        this.key = key;
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShopName() {
        return shopName;
    }

    public long getShopId() {
        return shopId;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getKey() {
        return key;
    }

    public List<CategoryLablePOJO> getLabels() {
        return labels;
    }

    public void setLabels(List<CategoryLablePOJO> labels) {
        this.labels = labels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopName);
        dest.writeLong(this.shopId);
        dest.writeInt(this.keyId);
        dest.writeString(this.key);
        // select is stored as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeList(this.labels);
    }

    protected ScreenShopChildPOJO(Parcel in) {
        this.shopName = in.readString();
        this.shopId = in.readLong();
        this.keyId = in.readInt();
        this.key = in.readString();
        this.select = in.readByte() != 0;
        // A fresh ArrayList is created before readList, so labels read from a Parcel is never
        // null. The CategoryLablePOJO class loader is passed so readList can rebuild those
        // elements.
        this.labels = new ArrayList<CategoryLablePOJO>();
        in.readList(this.labels, CategoryLablePOJO.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScreenShopChildPOJO> CREATOR = new Parcelable.Creator<ScreenShopChildPOJO>() {
        @Override
        public ScreenShopChildPOJO createFromParcel(Parcel source) {
            return new ScreenShopChildPOJO(source);
        }

        @Override
        public ScreenShopChildPOJO[] newArray(int size) {
            return new ScreenShopChildPOJO[size];
        }
    };
}
