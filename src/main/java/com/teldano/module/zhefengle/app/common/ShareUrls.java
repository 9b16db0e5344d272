/*
 * Holds the worth-share detail link prefix as a constant; callers append a shareId to it.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 分享链接前缀（H5 站点，运行时由 StringUtils.replaceH5Url 换成下发的域名）
 */
public class ShareUrls {

    /**
     * 折享详情，后接 shareId
     */
    public static final String WORTH_SHARE_URL = "https://m.shop.example/#/worth/sharedetail&";

    private ShareUrls() {
    }
}
