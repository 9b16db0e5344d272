/*
 * Holds one top-news entry (image URL, image proportion, title and page-jump target) and gives it
 * value equality over all four fields, so two entries built from the same data compare equal and
 * hash alike.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.util.ObjectEqualsUtil;

import java.io.Serializable;

public class TopNewsPOJO implements Serializable{

    private double imgProportion;
    private String imgUrl;
    private String title;
    private BasePageJumpPOJO transitionInfo;

    public double getImgProportion(){
        return imgProportion;
    }

    public void setImgProportion(double imgProportion){
        this.imgProportion = imgProportion;
    }

    public String getImgUrl(){
        return imgUrl;
    }

    public void setImgUrl(String imgUrl){
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BasePageJumpPOJO getTransitionInfo() {
        return transitionInfo;
    }

    public void setTransitionInfo(BasePageJumpPOJO transitionInfo) {
        this.transitionInfo = transitionInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means a subclass instance never equals a
        // TopNewsPOJO, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TopNewsPOJO pojo = (TopNewsPOJO) o;

        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, so two entries
        // whose proportion is NaN are equal here even though NaN == NaN is false.
        return Double.compare(pojo.imgProportion, imgProportion) == 0
                && ObjectEqualsUtil.equals(imgUrl, pojo.imgUrl)
                && ObjectEqualsUtil.equals(title, pojo.title)
                && ObjectEqualsUtil.equals(transitionInfo, pojo.transitionInfo);

    }

    /**
     * Hashes exactly the fields that equals compares; a field added to one must be added to the
     * other, or equal entries may hash differently.
     */
    @Override
    public int hashCode() {
        return ObjectEqualsUtil.hash(imgProportion, imgUrl, title, transitionInfo);
    }
}
