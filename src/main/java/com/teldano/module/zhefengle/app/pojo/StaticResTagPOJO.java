/*
 * Holds two integer limits for tags, one on length and one on count; both are 0 until set, and no
 * method here applies them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class StaticResTagPOJO implements Serializable{

    private int tagLengthLimit;

    private int tagNumLimit;

    public int getTagLengthLimit() {
        return tagLengthLimit;
    }

    public void setTagLengthLimit(int tagLengthLimit) {
        this.tagLengthLimit = tagLengthLimit;
    }

    public int getTagNumLimit() {
        return tagNumLimit;
    }

    public void setTagNumLimit(int tagNumLimit) {
        this.tagNumLimit = tagNumLimit;
    }
}
