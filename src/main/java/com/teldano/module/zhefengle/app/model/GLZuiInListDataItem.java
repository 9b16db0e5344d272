/*
 * One row of a list whose fixed mType decides whether it carries a list of recommended topics or a
 * single topic, together with that topic's position and the total topic count.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: com.teldano.module.zhefengle.app.model.GLZuiInListDataItem
 * @Description: Zui In列表item数据Model
 */
public class GLZuiInListDataItem implements Serializable {

    /**
     * 类型
     */
    public final int mType;

    /**
     * Only mType is set here; the payload and position fields start as null or 0 and are filled in
     * by the caller.
     */
    public GLZuiInListDataItem(int type) {
        this.mType = type;
    }

    /**
     * 推荐人列表
     */
    public List<ZuiInTopicListPOJO> mRecommendTopicLists;

    /**
     * 单条专题
     */
    public ZuiInTopicListPOJO mTopicList;

    /**
     * 记录专题item在data中的位置
     */
    public int mDataPosition;

    /**
     * data中的专题个数
     */
    public int mDataSize;
}
