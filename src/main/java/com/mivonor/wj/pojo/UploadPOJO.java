/*
 * Serializable bean for an upload response: the file format, CDN URL, image thumbnail URL and
 * video cover URL, each a plain string with a getter and setter.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;

public class UploadPOJO implements Serializable {
    private String format;
    private String cdnURL;
    private String imageThumbnail;
    /**
     * This field is named videoCoverUrl, while UploadResult and FileMD5POJO use videoCover, so
     * code that maps between them must use both names.
     */
    private String videoCoverUrl;

    public String getCdnURL() {
        return cdnURL;
    }

    public String getFormat() {
        return format;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setCdnURL(String cdnURL) {
        this.cdnURL = cdnURL;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }
}
