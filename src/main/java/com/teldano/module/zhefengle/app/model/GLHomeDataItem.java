/*
 * A serializable row item for the home list. The final mType is set in the constructor, and a wide
 * set of public fields holds the content for that row. Most fields are public and read directly.
 * Only mBaseGridPOJOs also has a getter and a setter, which work on the same field.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.AuthorPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutActiveShareTimeLimitPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutGoodsScrollPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutImageTimerPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutMixGridPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutSingleImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.pojo.TopNewsPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;

import java.io.Serializable;
import java.util.List;

public class GLHomeDataItem implements Serializable {

    // 是否有分享
    public boolean hasClosetShares;
    // 作者图片
    public String mAuthorImg;

    // 作者标题
    public String mAuthorTitle;

    // 作者模块pojo
    public AuthorPOJO mAuthorPOJO;

    // 模块pojo
    public ModulePOJO mModulePOJO;

    // 数据类型
    public final int mType;

    // 空间色
    public int mSpaceColor;

    // 单张图片模块
    public LayoutSingleImagePOJO mSingleImagePOJO;

    /**
     * Image-with-timer module data. It stays null for rows whose type does not use it.
     */
    public LayoutImageTimerPOJO mImageTimerPOJO;

    public GroupBuyPOJO mGroupBuyPOJO;

    /**
     * Share items for the row, held as a list that callers fill directly.
     */
    public List<SharePOJO> mLayoutItemPOJOs;

    public USAListPOJO mUSAListPOJO;

    // 衣橱分享模块
    public LayoutClosetPOJO mClosetPOJO;

    // 底部是否显示更多
    public boolean hasMoreUrl;

    public List<LayoutGoodsScrollPOJO> mGoodsScrollPOJOs;

    public List<TopNewsPOJO> topNews;

    // 使用限时抢购的模块
    public List<LayoutActiveShareTimeLimitPOJO> mActiveShareTimeLimitPOJOs;

    // 格子活动模块
    public List<LayoutMixGridPOJO> mMixGridPOJOs;

    // 基础格子模块
    public List<LayoutBaseGridPOJO> mBaseGridPOJOs;

    // 模块中内容的位置
    public int mModuleContentPos;

    // 模块中内容的数量
    public int mModuleContentSize;

    /**
     * An int position kept apart from mModuleContentPos. The shown code does not say how the two
     * relate.
     */
    public int mClosetModulePosition;


    /**
     * Sets only the type. Every other field keeps its default until the caller assigns it.
     */
    public GLHomeDataItem(int type) {
        mType = type;

    }

    /**
     * Returns the same list as the public field, so reading through the getter or the field gives
     * the same object.
     */
    public List<LayoutBaseGridPOJO> getmBaseGridPOJOs() {
        return mBaseGridPOJOs;
    }

    public void setmBaseGridPOJOs(List<LayoutBaseGridPOJO> mBaseGridPOJOs) {
        this.mBaseGridPOJOs = mBaseGridPOJOs;
    }
}
