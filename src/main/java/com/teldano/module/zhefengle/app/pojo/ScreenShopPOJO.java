/*
 * Groups shop filter entries under one key: an int key id, its key text and a list of
 * ScreenShopChildPOJO shops. It is Parcelable: writeToParcel writes keyId, key and then the shop
 * list, and the Parcel constructor reads them back in that order. Each child in the list is
 * parcelled through its own Parcelable methods.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ScreenShopPOJO implements Parcelable {

    private int keyId;
    private String key;
    private List<ScreenShopChildPOJO> shops;

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShops(List<ScreenShopChildPOJO> shops) {
        this.shops = shops;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getKey() {
        return key;
    }

    public List<ScreenShopChildPOJO> getShops() {
        return shops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.keyId);
        dest.writeString(this.key);
        dest.writeList(this.shops);
    }

    public ScreenShopPOJO() {
    }

    /**
     * shops starts as a new empty ArrayList so readList has a list to fill. The
     * ScreenShopChildPOJO class loader lets each child be found and rebuilt through its CREATOR.
     */
    protected ScreenShopPOJO(Parcel in) {
        this.keyId = in.readInt();
        this.key = in.readString();
        this.shops = new ArrayList<ScreenShopChildPOJO>();
        in.readList(this.shops, ScreenShopChildPOJO.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScreenShopPOJO> CREATOR = new Parcelable.Creator<ScreenShopPOJO>() {
        @Override
        public ScreenShopPOJO createFromParcel(Parcel source) {
            return new ScreenShopPOJO(source);
        }

        @Override
        public ScreenShopPOJO[] newArray(int size) {
            return new ScreenShopPOJO[size];
        }
    };
}
