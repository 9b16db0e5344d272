/*
 * Serializable bean for temporary storage credentials and upload settings: bucket, region, a
 * temporary secret id and key with a session token, and a start and expiry time. It also carries a
 * provider key, host, root path, name, and suffixes for image thumbnails and video covers. Every
 * field is read and written only through plain getters and setters, with no checks.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;

public class CDNTmpSecretPOJO implements Serializable {
    private String bucket;
    //可用地域
    private String region;
    private String tmpSecretId;
    private String tmpSecretKey;
    /**
     * Both times are longs that default to 0 when unset, and nothing checks that expiredTime is
     * later than startTime.
     */
    private long expiredTime;
    private long startTime;
    /**
     * sessionToken, tmpSecretId and tmpSecretKey are set by separate setters, so nothing keeps
     * them consistent; a caller changing credentials should replace all three together.
     */
    private String sessionToken;

    private String providerKey;

    private String host;

    private String rootPath;

    private String name;

    /**
     * Both suffix strings are stored exactly as given, with no trimming or normalising.
     */
    private String imageThumbnailSuffix;

    private String videoCoverSuffix;

    public String getBucket() {
        return bucket;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getHost() {
        return host;
    }

    public String getImageThumbnailSuffix() {
        return imageThumbnailSuffix;
    }

    public String getName() {
        return name;
    }

    public String getProviderKey() {
        return providerKey;
    }

    public String getRegion() {
        return region;
    }

    public String getRootPath() {
        return rootPath;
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

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setImageThumbnailSuffix(String imageThumbnailSuffix) {
        this.imageThumbnailSuffix = imageThumbnailSuffix;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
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
