/*
 * Holds a product or order card payload for chat. It is the JSON shape that text messages are
 * parsed into, and it can be passed between components as a Parcelable. Both public constructors
 * default type to "goods". toString builds a four-line order summary with localised labels, and
 * getPrice formats the price for display. The parcel is written and read in one fixed field order.
 */
package com.teldano.module.zhefengle.app.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.NumberUtil;

public class GoodsPojo implements Parcelable {
    private String imgUrl;          //商品图片
    private String type;            //推荐类型  goods|worth|Express
    private long shareId;        //唯一标识
    private String shopName;        //店铺名称
    private String detaillink;      //商品链接
    private String itemTitle;       //商品名称
    private String price;           //商品价格
    private String orderNum;        //订单编号

    private String orderTime;       //下单时间
    private String expressNum;      //物流编号

    private GLViewPageDataModel viewPageDataModel;
    private GoodsDetailPOJO haitaoDetailPOJO;
    private ItemSkuPOJO itemSkuPOJO;//商品规格

    //商品
    public static final String GOODS = "goods";
    //折享
    public static final String WORTH = "worth";
    //物流
    public static final String EXPRESS = "Express";

    /**
     * Gson uses this no-arg constructor when present, so parsed cards default to "goods" unless
     * the JSON sets type.
     */
    public GoodsPojo() {
        this.type = GOODS;
    }

    public GoodsPojo(String imgUrl, long shareId, String shopName, String detaillink, String itemTitle, String price) {
        this.imgUrl = imgUrl;
        this.shareId = shareId;
        this.shopName = shopName;
        this.detaillink = detaillink;
        this.itemTitle = itemTitle;
        this.price = price;
        this.type = GOODS;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Null fields are appended as the text "null".
        builder.append(GLResourcesUtil.getString(R.string.order_num)).append(orderNum).append("\n");
        builder.append(GLResourcesUtil.getString(R.string.express_num)).append(expressNum).append("\n");
        builder.append(GLResourcesUtil.getString(R.string.item_title)).append(itemTitle).append("\n");
        builder.append(GLResourcesUtil.getString(R.string.order_time)).append(orderTime);
        return builder.toString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDetaillink() {
        return detaillink;
    }

    public void setDetaillink(String detaillink) {
        this.detaillink = detaillink;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * An empty or null price is stored back as "0", so this getter changes the field. Example: "0"
     * returns "¥0", while "0.00" reads as 0 but is not "0" and returns unprefixed. Other values
     * read as zero also come back unchanged, without the ¥ sign.
     */
    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        if (NumberUtil.getDoubleQuietly(price) == 0 && !price.equals("0")) {
            return price;
        } else {
            return "¥" + price;
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public GLViewPageDataModel getViewPageDataModel() {
        return viewPageDataModel;
    }

    public void setViewPageDataModel(GLViewPageDataModel viewPageDataModel) {
        this.viewPageDataModel = viewPageDataModel;
    }

    public GoodsDetailPOJO getHaitaoDetailPOJO() {
        return haitaoDetailPOJO;
    }

    public void setHaitaoDetailPOJO(GoodsDetailPOJO haitaoDetailPOJO) {
        this.haitaoDetailPOJO = haitaoDetailPOJO;
    }

    public ItemSkuPOJO getItemSkuPOJO() {
        return itemSkuPOJO;
    }

    public void setItemSkuPOJO(ItemSkuPOJO itemSkuPOJO) {
        this.itemSkuPOJO = itemSkuPOJO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field, or
        // values shift into the wrong fields. The three objects go through writeSerializable.
        dest.writeString(this.imgUrl);
        dest.writeString(this.type);
        dest.writeLong(this.shareId);
        dest.writeString(this.shopName);
        dest.writeString(this.detaillink);
        dest.writeString(this.itemTitle);
        dest.writeString(this.price);
        dest.writeString(this.orderNum);
        dest.writeString(this.orderTime);
        dest.writeString(this.expressNum);
        dest.writeSerializable(this.haitaoDetailPOJO);
        dest.writeSerializable(this.itemSkuPOJO);
        dest.writeSerializable(this.viewPageDataModel);
    }

    /**
     * Used only by CREATOR to rebuild an instance from a parcel.
     */
    protected GoodsPojo(Parcel in) {
        this.imgUrl = in.readString();
        this.type = in.readString();
        this.shareId = in.readLong();
        this.shopName = in.readString();
        this.detaillink = in.readString();
        this.itemTitle = in.readString();
        this.price = in.readString();
        this.orderNum = in.readString();
        this.orderTime = in.readString();
        this.expressNum = in.readString();
        this.haitaoDetailPOJO = (GoodsDetailPOJO) in.readSerializable();
        this.itemSkuPOJO = (ItemSkuPOJO) in.readSerializable();
        this.viewPageDataModel = (GLViewPageDataModel) in.readSerializable();
    }

    /**
     * The CREATOR field lets Android recreate GoodsPojo instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GoodsPojo> CREATOR = new Parcelable.Creator<GoodsPojo>() {
        @Override
        public GoodsPojo createFromParcel(Parcel source) {
            return new GoodsPojo(source);
        }

        @Override
        public GoodsPojo[] newArray(int size) {
            return new GoodsPojo[size];
        }
    };
}
