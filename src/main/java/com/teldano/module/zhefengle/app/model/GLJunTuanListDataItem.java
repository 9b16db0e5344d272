/*
 * A serializable row item for a list of jump banners, home-page info and product data. Its type
 * stays private and is read through getType.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.HomePageInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;

import java.io.Serializable;
import java.util.List;

public class GLJunTuanListDataItem implements Serializable {

    public List<BasePageJumpPOJO> mJumpPOJOs;
    public HomePageInfoPOJO mHomePageInfo;
    public ShowProductPOJO mShowProductPOJO;

    public String mTitleImg;
    public double mTitleImgProportion;
    public double mProportion;
    public boolean isSelf;
    /**
     * Private and final, unlike the public mType fields of the sibling item classes, so callers
     * must use getType.
     */
    private final int mType;

    public GLJunTuanListDataItem(int type) {
        this.mType = type;
    }

    /**
     * Returns the type given to the constructor. It never changes afterwards.
     */
    public int getType() {
        return mType;
    }
}
