/*
 * Serializable result of a file MD5 lookup. It records whether the file exists, its md5 id, the
 * cloud provider key and name, the cloud file key and URL, the size and suffix, and the cover and
 * thumbnail URLs. toString prints every field for logging.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;

public class FileMD5POJO implements Serializable {
    //  文件是否存在
    private Boolean isExists;
    //	md5 ID
    private long md5ID;
    //	云服务商
    private String cdnProviderKey;
    //	云服务商名称
    private String cdnProviderName;
    //	云端文件key
    private String cdnFileKey;
    //	云端文件地址
    private String cdnURL;
    //文件大小
    private long size;
    //文件名后缀
    private String suffix;
    //视频封面图 封面图url
    private String videoCover;
    //图片缩略图 缩略图url
    private String imageThumbnail;

    public String getCdnFileKey() {
        return cdnFileKey;
    }

    public String getCdnProviderKey() {
        return cdnProviderKey;
    }

    public String getCdnProviderName() {
        return cdnProviderName;
    }

    public String getCdnURL() {
        return cdnURL;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public Boolean getIsExists() {
        return isExists;
    }

    public long getMd5ID() {
        return md5ID;
    }

    public long getSize() {
        return size;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setCdnFileKey(String cdnFileKey) {
        this.cdnFileKey = cdnFileKey;
    }

    public void setCdnProviderKey(String cdnProviderKey) {
        this.cdnProviderKey = cdnProviderKey;
    }

    public void setCdnProviderName(String cdnProviderName) {
        this.cdnProviderName = cdnProviderName;
    }

    public void setCdnURL(String cdnURL) {
        this.cdnURL = cdnURL;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public void setIsExists(Boolean isExists) {
        this.isExists = isExists;
    }

    public void setMd5ID(long md5ID) {
        this.md5ID = md5ID;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    @Override
    public String toString() {
        return "FileMD5POJO{" +
                "isExists=" + isExists +
                ", md5ID=" + md5ID +
                ", cdnProviderKey='" + cdnProviderKey + '\'' +
                ", cdnProviderName='" + cdnProviderName + '\'' +
                ", cdnFileKey='" + cdnFileKey + '\'' +
                ", cdnURL='" + cdnURL + '\'' +
                ", size=" + size +
                ", suffix='" + suffix + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", imageThumbnail='" + imageThumbnail + '\'' +
                '}';
    }
}
