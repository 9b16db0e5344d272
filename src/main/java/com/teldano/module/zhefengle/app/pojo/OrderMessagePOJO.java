/*
 * Represents an order card that can be written to JSON and read back, using the title, shop, share
 * id, relate type and view-page data of BasePageJumpPOJO and adding a display price, an image
 * address and an item link. getJSONObject nests the card under an "order" key;
 * getEntityFromJSONObject accepts that shape or a "news" shape whose first article holds the same
 * keys, and rebuilds the card through the int constructor.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.google.gson.reflect.TypeToken;
import com.teldano.module.zhefengle.app.common.GLRelateTypeEnum;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessagePOJO extends BasePageJumpPOJO {


    /**
     * price : ¥199.00×1件
     * shareId : 2483617
     */

    private String itemUrl;

    private String price;

    private String imgUrl;

    public OrderMessagePOJO(){

    }

    /**
     * The relate type already arrives as a numeric code and goes straight to the base setter.
     */
    public OrderMessagePOJO(String orderTitle,String shopName,String orderPrice,long shareId,String orderImage,
                            String orderUrl,int orderRelateType,GLViewPageDataModel orderViewPage){
        setTitle(orderTitle);
        setShopName(shopName);
        this.price = orderPrice;
        setShareId(shareId);
        this.imgUrl = orderImage;
        setItemUrl(orderUrl);
        setRelateType(orderRelateType);
        setViewPageDataModel(orderViewPage);
    }

    /**
     * Differs from the int version only in that the relate type arrives as a name and is mapped by
     * setRelateType(String).
     */
    public OrderMessagePOJO(String orderTitle,String shopName,String orderPrice,long shareId,String orderImage,
                            String orderUrl,String orderRelateType,GLViewPageDataModel orderViewPage){
        setTitle(orderTitle);
        setShopName(shopName);
        this.price = orderPrice;
        setShareId(shareId);
        this.imgUrl = orderImage;
        setItemUrl(orderUrl);
        setRelateType(orderRelateType);
        setViewPageDataModel(orderViewPage);
    }



    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    /**
     * Maps a name to a code: "goods" gives the goods-detail value, "worth" the worthy-detail value
     * and "Express" the code 31. Matching is case-sensitive; any other name leaves the current
     * relate type unchanged, and a null name throws a NullPointerException from the string switch.
     */
    public void setRelateType(String okRelateType) {
        switch (okRelateType){
            case "goods":
                super.setRelateType(GLRelateTypeEnum.GOODS_DETAIL.value);
                break;
            case "worth":
                super.setRelateType(GLRelateTypeEnum.WORTHY_DETAIL.value);
                break;
            case "Express":
                super.setRelateType(31);
                break;
        }
    }

    /**
     * Writes the keys getEntityFromJSONObject reads, with the view-page model nested as a JSON
     * string. A put given null removes the key, so a card with a null title, shop name, price or
     * link cannot be read back. If a put throws, the exception is only printed and the root is
     * returned as far as it got, possibly without "order".
     */
    public JSONObject getJSONObject(){
        JSONObject order = new JSONObject();
        JSONObject rootObject = new JSONObject();
        try {
            order.put("title",getTitle());
            order.put("shopName",getShopName());
            order.put("price",price);
            order.put("shareId",getShareId());
            order.put("img_url",imgUrl);
            order.put("item_url",itemUrl);
            order.put("relateType",getRelateType());
            order.put("param-value-viewpage",GLJsonToObject.getModeltoJson(getViewPageDataModel()));
            rootObject.put("order",order);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return rootObject;
    }

    /**
     * Returns null when neither key is present, the articles array is empty, or a required key is
     * missing or of the wrong type, since each of these throws a JSONException that is caught
     * here.
     */
    public static OrderMessagePOJO getEntityFromJSONObject(JSONObject jsonObject){
        try {
            JSONObject order = null;
            if (jsonObject.has("order")){
                order =  jsonObject.getJSONObject("order");
            }else if (jsonObject.has("news")) {
                JSONObject news = jsonObject.getJSONObject("news");
                JSONArray articles = news.getJSONArray("articles");
                // Only the first article is used; any others are ignored.
                order = (JSONObject) articles.get(0);
            }

            if (order != null){
                String orderTitle = order.getString("title");
                String orderShopName = order.getString("shopName");
                String orderPrice = order.getString("price");
                long orderShareId = order.getLong("shareId");
                String orderImage = order.getString("img_url");
                String orderUrl = order.getString("item_url");
                // Read as a number, so rebuilding goes through the int constructor and no name
                // mapping takes place.
                int orderRelateType = order.getInt("relateType");
                String pageViewJsonString = "";
                if (order.has("param-value-viewpage")) {
                    pageViewJsonString = order.getString("param-value-viewpage");
                }
                GLViewPageDataModel orderViewPage = GLJsonToObject.getJsonToModel(pageViewJsonString, new TypeToken<GLViewPageDataModel>() {});
                return new OrderMessagePOJO(orderTitle,orderShopName,orderPrice,orderShareId,orderImage,orderUrl,orderRelateType,orderViewPage);
            }
            return null;

        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }

    }


}
