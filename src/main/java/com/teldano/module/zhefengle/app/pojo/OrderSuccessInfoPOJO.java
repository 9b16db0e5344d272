/*
 * Groups what an order-success page receives: one poster image and a list of sub-order entries,
 * each carrying item, SKU and comment status.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class OrderSuccessInfoPOJO implements Serializable {

    private OrderSuccessPosterImagePOJO posterImage;

    /**
     * Despite its name, this list holds sub-order entries; the getter returns the same list
     * reference.
     */
    private List<OrderSuccessSubOrderPOJO> subOrderComments;

    public OrderSuccessPosterImagePOJO getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(OrderSuccessPosterImagePOJO posterImage) {
        this.posterImage = posterImage;
    }

    public List<OrderSuccessSubOrderPOJO> getSubOrderComments() {
        return subOrderComments;
    }

    public void setSubOrderComments(List<OrderSuccessSubOrderPOJO> subOrderComments) {
        this.subOrderComments = subOrderComments;
    }
}
