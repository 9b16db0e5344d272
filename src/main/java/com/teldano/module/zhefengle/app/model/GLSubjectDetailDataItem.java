/*
 * Wraps one row of a mixed list of article and topic detail items; the fixed mType tells the
 * display which of the three payload fields to read.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: GLSubjectDetailDataItem
 * 用于包装专题/文章详情到一个统一的数据
 * 因为列表中的数据有多种类型，显示的时候需要区分
 */
public final class GLSubjectDetailDataItem implements Serializable {
    /**
     * 类型 包括文章和专题的所有item
     */
    public final int mType;

    public GLSubjectDetailDataItem(int type) {
        this.mType = type;
    }

    /**
     * Payload fields stay null until the caller sets them, and nothing here ties them to mType.
     */
    public List<ZuiInTopicListPOJO> mTopicListPOJOs;

    public ZuiInInformationListPOJO mInformationListPOJO;

    public ZuiInTopicDetailPOJO mTopicDetailPOJO;
}
