/*
 * Value object for one file to download. The constructor sets the address, the byte size and the
 * unzip flag once, and there are only getters, so they never change afterwards.
 */
package com.teldano.module.zhefengle.app.util.download;

import java.io.Serializable;

/**
 * 单个下载文件：地址、大小（字节）、下载后是否解压（资源 zip 包）
 */
public class GLDownloadFileEntity implements Serializable {

    private String url;
    private long fileLength;
    private boolean isUnZip;

    public GLDownloadFileEntity(String url, long fileLength, boolean isUnZip) {
        this.url = url;
        this.fileLength = fileLength;
        this.isUnZip = isUnZip;
    }

    public String getUrl() {
        return url;
    }

    public long getFileLength() {
        return fileLength;
    }

    public boolean isUnZip() {
        return isUnZip;
    }
}
