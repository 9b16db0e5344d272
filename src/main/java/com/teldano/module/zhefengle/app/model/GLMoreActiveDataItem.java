/*
 * A serializable row item that holds a fixed type and one activity-list POJO, which callers set
 * directly.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;

import java.io.Serializable;

public class GLMoreActiveDataItem implements Serializable {

    public final int mType;
    public AuthorRecActivityListPOJO mActivityListPOJO;

    public GLMoreActiveDataItem(int type) {
        mType = type;
    }
}
