/*
 * Carries the option lists for a product filter screen (sexes, brands, shops, categories, prices,
 * EU and US sizes, and hot shops, brands, categories and sizes) so the whole set can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must walk
 * the lists in exactly the same order, because a Parcel stores no field names and each read takes
 * the next value in the stream. CREATOR is the hook the platform uses to rebuild an instance, and
 * it delegates to that constructor.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewFiltrateConditionPOJO implements Parcelable {
    /**
     * 筛选项--》性别
     */
    private ArrayList<ScreenSexPOJO> sexList;
    private ArrayList<ScreenBrandPOJO> brandList;
    private ArrayList<ScreenShopPOJO> shopList;
    private ArrayList<ScreenCategoryPOJO> categoryList;
    private ArrayList<ScreenPricePOJO> priceList;
    /**
     * Sizes are held as plain strings, as are the hot size lists below.
     */
    private ArrayList<String> euSizeList;
    private ArrayList<String> usSizeList;
    private ArrayList<String> hotEuSizeList;
    private ArrayList<String> hotUsSizeList;
    /**
     * Not part of the parcelled state: writeToParcel skips it and the Parcel constructor never
     * sets it, so a rebuilt copy holds null here.
     */
    private ArrayList<CategorySizeListPOJO> categorySizeList;
    private ArrayList<HotShopListPOJO> hotShopList;
    private ArrayList<HotBrandListPOJO> hotBrandList;
    private ArrayList<HotCategoryPOJO> hotCategoryList;

    public ArrayList<String> getHotUsSizeList() {
        return hotUsSizeList;
    }

    public void setHotUsSizeList(ArrayList<String> hotUsSizeList) {
        this.hotUsSizeList = hotUsSizeList;
    }

    public ArrayList<String> getHotEuSizeList() {
        return hotEuSizeList;
    }

    public void setHotEuSizeList(ArrayList<String> hotEuSizeList) {
        this.hotEuSizeList = hotEuSizeList;
    }

    public ArrayList<HotCategoryPOJO> getHotCategoryList() {
        return hotCategoryList;
    }

    public void setHotCategoryList(ArrayList<HotCategoryPOJO> hotCategoryList) {
        this.hotCategoryList = hotCategoryList;
    }

    public ArrayList<HotBrandListPOJO> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(ArrayList<HotBrandListPOJO> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }

    public ArrayList<HotShopListPOJO> getHotShopList() {
        return hotShopList;
    }

    public void setHotShopList(ArrayList<HotShopListPOJO> hotShopList) {
        this.hotShopList = hotShopList;
    }

    public ArrayList<ScreenPricePOJO> getPriceList() {
        return priceList;
    }

    public ArrayList<ScreenBrandPOJO> getBrandList() {
        return brandList;
    }

    public ArrayList<ScreenShopPOJO> getShopList() {
        return shopList;
    }

    public ArrayList<ScreenSexPOJO> getSexList() {
        return sexList;
    }

    public ArrayList<ScreenCategoryPOJO> getCategoryList() {
        return categoryList;
    }

    public void setShopList(ArrayList<ScreenShopPOJO> shopList) {
        this.shopList = shopList;
    }

    public void setCategoryList(ArrayList<ScreenCategoryPOJO> categoryList) {
        this.categoryList = categoryList;
    }

    public void setBrandList(ArrayList<ScreenBrandPOJO> brandList) {
        this.brandList = brandList;
    }

    public void setSexList(ArrayList<ScreenSexPOJO> sexList) {
        this.sexList = sexList;
    }

    public void setPriceList(ArrayList<ScreenPricePOJO> priceList) {
        this.priceList = priceList;
    }

    public ArrayList<String> getEuSizeList() {
        return euSizeList;
    }

    public void setEuSizeList(ArrayList<String> euSizeList) {
        this.euSizeList = euSizeList;
    }

    public ArrayList<String> getUsSizeList() {
        return usSizeList;
    }

    public void setUsSizeList(ArrayList<String> usSizeList) {
        this.usSizeList = usSizeList;
    }

    @Override
    public int describeContents() {
        // Zero means none of the lists carries file descriptors or other content that needs
        // special marshalling flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These twelve writes define the wire order, and the Parcel constructor reads in the same
        // sequence; adding, removing or reordering one write without the matching read shifts
        // every later list onto the wrong field.
        dest.writeList(this.shopList);
        dest.writeList(this.categoryList);
        // brandList alone uses the typed form, which writes each element through its own
        // writeToParcel without a class name, so it has to be read back with createTypedArrayList
        // and ScreenBrandPOJO.CREATOR.
        dest.writeTypedList(this.brandList);
        dest.writeList(this.sexList);
        dest.writeList(this.priceList);
        dest.writeList(this.euSizeList);
        dest.writeList(this.usSizeList);
        dest.writeList(this.hotShopList);
        dest.writeList(this.hotBrandList);
        dest.writeList(this.hotCategoryList);
        dest.writeList(this.hotEuSizeList);
        dest.writeList(this.hotUsSizeList);
    }

    /**
     * Starts with every list null; fields are then filled one by one through the setters.
     */
    public NewFiltrateConditionPOJO() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each untyped list is created
     * empty and then filled by readList, so a list that was null when written comes back empty,
     * while brandList, read with createTypedArrayList, comes back null in that case.
     */
    protected NewFiltrateConditionPOJO(Parcel in) {
        this.shopList = new ArrayList<ScreenShopPOJO>();
        // The class loader lets the Parcel resolve each element's class as it reads the values
        // back.
        in.readList(this.shopList, ScreenShopPOJO.class.getClassLoader());
        this.categoryList = new ArrayList<ScreenCategoryPOJO>();
        in.readList(this.categoryList, ScreenCategoryPOJO.class.getClassLoader());
        this.brandList = in.createTypedArrayList(ScreenBrandPOJO.CREATOR);
        this.sexList = new ArrayList<ScreenSexPOJO>();
        in.readList(this.sexList, ScreenSexPOJO.class.getClassLoader());
        this.priceList = new ArrayList<ScreenPricePOJO>();
        in.readList(this.priceList, ScreenPricePOJO.class.getClassLoader());
        this.euSizeList = new ArrayList<>();
        in.readList(this.euSizeList, String.class.getClassLoader());
        this.usSizeList = new ArrayList<>();
        in.readList(this.usSizeList, String.class.getClassLoader());
        this.hotShopList = new ArrayList<>();
        in.readList(this.hotShopList, HotShopListPOJO.class.getClassLoader());
        this.hotBrandList = new ArrayList<>();
        in.readList(this.hotBrandList, HotBrandListPOJO.class.getClassLoader());
        this.hotCategoryList = new ArrayList<>();
        in.readList(this.hotCategoryList, HotCategoryPOJO.class.getClassLoader());
        this.hotEuSizeList = new ArrayList<>();
        in.readList(this.hotEuSizeList, String.class.getClassLoader());
        this.hotUsSizeList = new ArrayList<>();
        in.readList(this.hotUsSizeList, String.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: the platform looks up this static field to recreate
     * single instances and arrays of them.
     */
    public static final Creator<NewFiltrateConditionPOJO> CREATOR = new Creator<NewFiltrateConditionPOJO>() {
        @Override
        public NewFiltrateConditionPOJO createFromParcel(Parcel source) {
            return new NewFiltrateConditionPOJO(source);
        }

        @Override
        public NewFiltrateConditionPOJO[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new NewFiltrateConditionPOJO[size];
        }
    };

    public ArrayList<CategorySizeListPOJO> getCategorySizeList() {
        return categorySizeList;
    }

    public void setCategorySizeList(ArrayList<CategorySizeListPOJO> categorySizeList) {
        this.categorySizeList = categorySizeList;
    }
}
