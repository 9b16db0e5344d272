/*
 * Describes one cell of the share grid: a display name and an int drawable resource id.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.util.EqualsUtil;

/**
 * 说明：分享item实体类.
 */
public class ShareGridPOJO {
    private String mName;
    private int mImgDrawable;

    public ShareGridPOJO(String name, int imgDrawable) {
        mName = name;
        mImgDrawable = imgDrawable;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getImgDrawable() {
        return mImgDrawable;
    }

    public void setImgDrawable(int imgDrawable) {
        mImgDrawable = imgDrawable;
    }

    /**
     * Equality looks at mName only, so two cells with the same name but different drawables are
     * equal. hashCode hashes that same single field, which keeps the two consistent for sets and
     * maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareGridPOJO pojo = (ShareGridPOJO) o;
        return EqualsUtil.equals(mName, pojo.mName);
    }

    @Override
    public int hashCode() {
        return EqualsUtil.hash(mName);
    }
}
