/*
 * Holds one price filter option: a display title with a minimum and a maximum price stored as
 * whole ints. It is Parcelable, writing title, minPrice and maxPrice in that order and reading
 * them back in the same order through CREATOR and the Parcel constructor.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenPricePOJO implements Parcelable {

    private String title;
    private int minPrice;
    private int maxPrice;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    /**
     * Leaves title null and both prices 0 until the setters run.
     */
    public ScreenPricePOJO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.minPrice);
        dest.writeInt(this.maxPrice);
    }

    /**
     * Reads the three fields in the order writeToParcel wrote them, and CREATOR calls this.
     */
    protected ScreenPricePOJO(Parcel in) {
        this.title = in.readString();
        this.minPrice = in.readInt();
        this.maxPrice = in.readInt();
    }

    public static final Creator<ScreenPricePOJO> CREATOR = new Creator<ScreenPricePOJO>() {
        @Override
        public ScreenPricePOJO createFromParcel(Parcel source) {
            return new ScreenPricePOJO(source);
        }

        @Override
        public ScreenPricePOJO[] newArray(int size) {
            return new ScreenPricePOJO[size];
        }
    };
}
