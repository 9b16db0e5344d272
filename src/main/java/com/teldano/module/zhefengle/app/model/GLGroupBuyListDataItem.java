/*
 * A serializable row item for a group-buy list. The row type is fixed when it is built, and the
 * public fields hold a carousel, its proportion, group-buy data and an order type.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyInfoListPOJO;

import java.io.Serializable;
import java.util.List;

public class GLGroupBuyListDataItem implements Serializable {

    // 数据类型
    public final int mType;
    // 轮播图
    public List<BasePageJumpPOJO> mCarouselFigureList;
    // 轮播图比例
    public double mCarouselFigureProportion;
    // 团购列表数据
    public GroupBuyInfoListPOJO mGroupBuyInfoList;
    // 图片占比
    public double mGroupBuyProportion;
    /**
     * Public int with no comment of its own. It defaults to 0 until it is set.
     */
    public int mOrderType;

    public GLGroupBuyListDataItem(int type) {
        this.mType = type;
    }
}
