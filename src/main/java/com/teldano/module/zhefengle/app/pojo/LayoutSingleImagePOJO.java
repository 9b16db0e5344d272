/*
 * Serializable holder for one layout item: a list of cover image strings, an icon image, text, a
 * url, a minimum and maximum alternation interval, padding values and a list of LabelPOJO labels.
 * Every method is a plain getter or setter, and none of them checks, copies or derives a value, so
 * lists are stored and returned as the same references callers pass in.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class LayoutSingleImagePOJO implements Serializable {
    private List<String> coverImages;
    private String iconImage;
    private String text;
    private String url;
    /**
     * The two setters are independent, so nothing here keeps minTimeInterval at or below
     * maxTimeInterval; both are 0 until set.
     */
    private int maxTimeInterval;   // 交替的最大间隔时间
    private int minTimeInterval;   // 交替的最小间隔时间
    /**
     * Marked transient, so Java serialization skips it and a copy read back from a stream holds 0
     * here until setRandomTimeValue is called. No code in this class computes it from the two
     * intervals; it only keeps what a caller sets.
     */
    private transient int randomTimeValue; // 随机时间值
    private int imageBothSidePadding; // 图片每种类型的左右填充
    private int imageBottomPadding; // 图片每种类型的底部填充
    private List<LabelPOJO> labelPOJOList; // 标题上面的标签

    public int getRandomTimeValue() {
        return randomTimeValue;
    }

    public void setRandomTimeValue(int randomTimeValue) {
        this.randomTimeValue = randomTimeValue;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMaxTimeInterval() {
        return maxTimeInterval;
    }

    public void setMaxTimeInterval(int maxTimeInterval) {
        this.maxTimeInterval = maxTimeInterval;
    }

    public int getMinTimeInterval() {
        return minTimeInterval;
    }

    public void setMinTimeInterval(int minTimeInterval) {
        this.minTimeInterval = minTimeInterval;
    }

    public int getImageBothSidePadding() {
        return imageBothSidePadding;
    }

    public void setImageBothSidePadding(int imageBothSidePadding) {
        this.imageBothSidePadding = imageBothSidePadding;
    }

    public int getImageBottomPadding() {
        return imageBottomPadding;
    }

    public void setImageBottomPadding(int imageBottomPadding) {
        this.imageBottomPadding = imageBottomPadding;
    }

    public List<LabelPOJO> getLabelPOJOList() {
        return labelPOJOList;
    }

    public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
        this.labelPOJOList = labelPOJOList;
    }
}
