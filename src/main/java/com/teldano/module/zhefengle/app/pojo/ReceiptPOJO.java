/*
 * Pairs a ShareInfoPOJO with an int page type in a plain serializable bean.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ReceiptPOJO implements Serializable {

    private ShareInfoPOJO shareInfo;

    /**
     * pageType values are not defined in this class, and the field reads 0 when unset.
     */
    private int pageType;

    public ShareInfoPOJO getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoPOJO shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
