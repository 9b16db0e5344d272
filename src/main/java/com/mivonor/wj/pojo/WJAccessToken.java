/*
 * Serializable bean that joins a per-file upload grant with temporary storage credentials. It
 * holds an existence flag, a file token and upload key, a provider key, cover and thumbnail
 * suffixes, and the cloud file key, URL and cache host. It also holds a bucket, region, temporary
 * secret id and key, session token, and a start and expiry time. All fields go through plain
 * accessors with no checks, so it holds whatever the caller or mapper assigns.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;

public class WJAccessToken implements Serializable {
    //文件是否存在
    private boolean existed;
    // 文件token
    private String fileToken;
    // 上传文件key
    private String fileKey;
    // provider 提供商标识
    private String providerKey;
    // 视频封面的后缀名
    private String videoCoverSuffix;
    // 图片缩略图的后缀名
    private String imageThumbnailSuffix;
    /**
     * cdnFileKey is stored apart from fileKey, and nothing here links the two or keeps them in
     * step.
     */
    private String cdnFileKey;
    /**
     * The accessors are getCdnUrl and setCdnUrl, not the cdnURL spelling used in FileSeqPOJO and
     * UploadResult, so mapping between these types needs each exact name.
     */
    private String cdnUrl;
    private String cdnCacheHost;
    /**
     * bucket through sessionToken repeat the credential fields of CDNTmpSecretPOJO under the same
     * names, but the two types share no common type, so values have to be copied field by field.
     */
    private String bucket;
    //可用地域
    private String region;
    private String tmpSecretId;
    private String tmpSecretKey;
    private long expiredTime;
    /**
     * startTime and expiredTime are longs that default to 0, and nothing checks that expiredTime
     * is later than startTime.
     */
    private long startTime;
    private String sessionToken;

    public String getBucket() {
        return bucket;
    }

    public String getCdnCacheHost() {
        return cdnCacheHost;
    }

    public String getCdnFileKey() {
        return cdnFileKey;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileToken() {
        return fileToken;
    }

    public String getImageThumbnailSuffix() {
        return imageThumbnailSuffix;
    }

    public String getProviderKey() {
        return providerKey;
    }

    public String getRegion() {
        return region;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getVideoCoverSuffix() {
        return videoCoverSuffix;
    }

    public boolean isExisted() {
        return existed;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCdnCacheHost(String cdnCacheHost) {
        this.cdnCacheHost = cdnCacheHost;
    }

    public void setCdnFileKey(String cdnFileKey) {
        this.cdnFileKey = cdnFileKey;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public void setExisted(boolean existed) {
        this.existed = existed;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }

    public void setImageThumbnailSuffix(String imageThumbnailSuffix) {
        this.imageThumbnailSuffix = imageThumbnailSuffix;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }

    public void setVideoCoverSuffix(String videoCoverSuffix) {
        this.videoCoverSuffix = videoCoverSuffix;
    }
}
