package com.mivonor.wj.utils;

import android.text.TextUtils;

public class UrlUtil {

    /**
     * 视频封面：cdn地址换成缓存域名后加上封面后缀
     */
    public static String transVideoCoverUrl(String cdnCacheHost, String cdnUrl, String videoCoverSuffix) {
        if (TextUtils.isEmpty(cdnUrl)) {
            return "";
        }
        String url = cdnUrl;
        if (!TextUtils.isEmpty(cdnCacheHost)) {
            int hostEnd = cdnUrl.indexOf('/', cdnUrl.indexOf("://") + 3);
            String host = cdnCacheHost.endsWith("/") ? cdnCacheHost.substring(0, cdnCacheHost.length() - 1) : cdnCacheHost;
            url = host + (hostEnd < 0 ? "/" : cdnUrl.substring(hostEnd));
        }
        return TextUtils.isEmpty(videoCoverSuffix) ? url : url + videoCoverSuffix;
    }

    /**
     * 图片缩略图：cdn地址加上缩略图后缀
     */
    public static String transImageThumbnail(String cdnUrl, String imageThumbnailSuffix) {
        if (TextUtils.isEmpty(cdnUrl)) {
            return "";
        }
        return TextUtils.isEmpty(imageThumbnailSuffix) ? cdnUrl : cdnUrl + imageThumbnailSuffix;
    }
}
