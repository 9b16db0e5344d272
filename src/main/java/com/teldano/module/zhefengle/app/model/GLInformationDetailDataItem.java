/*
 * A serializable row item for an information detail screen. The type is fixed at construction, and
 * public fields hold lists, topic data, a CSS URL, HTML text and a title.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;

import java.io.Serializable;
import java.util.List;

public class GLInformationDetailDataItem implements Serializable {

    /**
     * Set once in the constructor and read directly, since it is public and final.
     */
    public final int mType;
    public List<ZuiInInformationListPOJO> mInformationListPOJOs;
    public ZuiInTopicListPOJO mTopicListPOJO;
    public String mInformationCssUrl;
    public String mInformationHtmlText;
    public String mItemTitle;

    public GLInformationDetailDataItem(int type) {
        mType = type;
    }
}
