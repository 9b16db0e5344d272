/*
 * Carries a two-level category pair, a first-level and a second-level id and name, and implements
 * Parcelable so it can be written to and read from an Android Parcel. writeToParcel writes the
 * four fields in a fixed order. The protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class HotCategoryPOJO implements Parcelable{
    private int secondCateId;
    private String secondCateName;
    private int firstCateId;
    private String firstCateName;
    /**
     * Leaves both ids at 0 and both names null, for filling through the setters.
     */
    public HotCategoryPOJO() {
    }
    public String getSecondCateName() {
        return secondCateName;
    }

    public void setSecondCateName(String secondCateName) {
        this.secondCateName = secondCateName;
    }

    public int getSecondCateId() {
        return secondCateId;
    }

    public void setSecondCateId(int secondCateId) {
        this.secondCateId = secondCateId;
    }

    public int getFirstCateId() {
        return firstCateId;
    }

    public void setFirstCateId(int firstCateId) {
        this.firstCateId = firstCateId;
    }

    public String getFirstCateName() {
        return firstCateName;
    }

    public void setFirstCateName(String firstCateName) {
        this.firstCateName = firstCateName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.secondCateId);
        dest.writeString(this.secondCateName);
        dest.writeInt(this.firstCateId);
        dest.writeString(this.firstCateName);
    }

    /**
     * Reads int, String, int, String in the write order; a name written as null comes back as
     * null.
     */
    protected HotCategoryPOJO(Parcel in) {
        this.secondCateId = in.readInt();
        this.secondCateName = in.readString();
        this.firstCateId = in.readInt();
        this.firstCateName = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel hands off to the Parcel constructor,
     * and newArray returns an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<HotCategoryPOJO> CREATOR = new Parcelable.Creator<HotCategoryPOJO>() {
        @Override
        public HotCategoryPOJO createFromParcel(Parcel source) {
            return new HotCategoryPOJO(source);
        }

        @Override
        public HotCategoryPOJO[] newArray(int size) {
            return new HotCategoryPOJO[size];
        }
    };
}
