/*
 * A serializable row item for a closet scroll list. Its type is fixed at construction, and the
 * public fields hold whichever POJOs that type needs.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;

import java.io.Serializable;

public class GLClosetScrollDataItem implements Serializable {

    public AuthorRecActivityListPOJO mOverseaModel;
    /**
     * A mutable int kept apart from the final mType. Nothing here links the two values.
     */
    public int mViewType;

    public LayoutClosetPOJO mClosetPOJO;

    public SharePOJO mItemPOJO;

    public ModulePOJO mModulePOJO;

    // 数据类型
    public final int mType;

    public GLClosetScrollDataItem(int type) {
        mType = type;
    }
}
