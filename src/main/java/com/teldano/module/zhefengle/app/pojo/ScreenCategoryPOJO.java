/*
 * Holds one entry of a two-level category filter: an image plus the id, name and position index of
 * both the first-level and the second-level category. Values are filled through setters and read
 * through getters. The object can be passed between Android components as a Parcelable:
 * writeToParcel flattens the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenCategoryPOJO implements Parcelable {

    private String img;
    private int firstCateId;
    private String secondCateName;
    private int secondCateIndex;
    private int secondCateId;
    private int firstCateIndex;
    private String firstCateName;

    public void setImg(String img) {
        this.img = img;
    }

    public void setFirstCateId(int firstCateId) {
        this.firstCateId = firstCateId;
    }

    public void setSecondCateName(String secondCateName) {
        this.secondCateName = secondCateName;
    }

    public void setSecondCateIndex(int secondCateIndex) {
        this.secondCateIndex = secondCateIndex;
    }

    public void setSecondCateId(int secondCateId) {
        this.secondCateId = secondCateId;
    }

    public void setFirstCateIndex(int firstCateIndex) {
        this.firstCateIndex = firstCateIndex;
    }

    public void setFirstCateName(String firstCateName) {
        this.firstCateName = firstCateName;
    }

    public String getImg() {
        return img;
    }

    public int getFirstCateId() {
        return firstCateId;
    }

    public String getSecondCateName() {
        return secondCateName;
    }

    public int getSecondCateIndex() {
        return secondCateIndex;
    }

    public int getSecondCateId() {
        return secondCateId;
    }

    public int getFirstCateIndex() {
        return firstCateIndex;
    }

    public String getFirstCateName() {
        return firstCateName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeInt(this.firstCateId);
        dest.writeString(this.secondCateName);
        dest.writeInt(this.secondCateIndex);
        dest.writeInt(this.secondCateId);
        dest.writeInt(this.firstCateIndex);
        dest.writeString(this.firstCateName);
    }

    /**
     * Every field stays at its default, null for the strings and 0 for the ints, until the setters
     * are called.
     */
    public ScreenCategoryPOJO() {
    }

    /**
     * Called by CREATOR to rebuild an instance, and it must mirror writeToParcel field for field.
     */
    protected ScreenCategoryPOJO(Parcel in) {
        this.img = in.readString();
        this.firstCateId = in.readInt();
        this.secondCateName = in.readString();
        this.secondCateIndex = in.readInt();
        this.secondCateId = in.readInt();
        this.firstCateIndex = in.readInt();
        this.firstCateName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class. newArray only allocates an
     * array of the given size with null slots.
     */
    public static final Parcelable.Creator<ScreenCategoryPOJO> CREATOR = new Parcelable.Creator<ScreenCategoryPOJO>() {
        @Override
        public ScreenCategoryPOJO createFromParcel(Parcel source) {
            return new ScreenCategoryPOJO(source);
        }

        @Override
        public ScreenCategoryPOJO[] newArray(int size) {
            return new ScreenCategoryPOJO[size];
        }
    };
}
