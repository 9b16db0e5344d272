/*
 * Holds one recommended share card as a serializable bean: image URL, item title, label list,
 * original and current price text, and a share id, with plain getters and setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class RecommendSharesPOJO implements Serializable{
    private String imgUrl;

    private String itemTitle;

    private List<LabelPOJO> labelPOJOList;

    /**
     * Both prices are strings, so the producer's formatting is kept and no comparison between them
     * happens here.
     */
    private String oriPrice;

    /**
     * shareId is a boxed Long, unlike the primitive ids in the other beans, so it reads null when
     * never set; unboxing it into a long at that point would throw.
     */
    private Long shareId;

    private String price;

    public List<LabelPOJO> getLabelPOJOList() {
        return labelPOJOList;
    }

    public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
        this.labelPOJOList = labelPOJOList;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Long getShareId() {
        return shareId;
    }

    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }
}
