/*
 * Holds one row of a search result list; the fixed mType picks whether the row shows an article, a
 * list of topics or a title string.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;

import java.io.Serializable;
import java.util.List;

public class GLZuiinSearchDataItem implements Serializable {
    /**
     * 类型
     */
    public final int mType;

    public GLZuiinSearchDataItem(int type) {
        this.mType = type;
    }

    /**
     * Payloads start null, and the caller sets only those its type needs.
     */
    public ZuiInInformationListPOJO mInformationListPOJO;
    public List<ZuiInTopicListPOJO> mTopicListPOJOs;

    public String mItemTitle;
}
