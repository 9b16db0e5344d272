/*
 * Serializable parameter object for one download job. It holds the local save path, the total
 * length, the list of file entries and three behaviour flags. The constructor sets the path, the
 * file-name flag, the length and the list. Background downloading and notification progress stay
 * false until their setters are called.
 */
package com.teldano.module.zhefengle.app.util.download;

import java.io.Serializable;
import java.util.List;

/**
 * 下载相关传递参数对象
 */
public class GLDownloadEntity implements Serializable {

    private String localFilePath;                               // 文件本地保存地址
    private long mTotalFileLength;                              // 文件总长度
    private boolean isSaveDownloadFileName = false;             // 是否保存下载文件的文件名
    private boolean isBackgroundDownloading = false;            // 是否后台下载
    private boolean isShowNotificationProgress = false;         // 通知栏是否显示进度
    private List<GLDownloadFileEntity> mDownloadFileEntities;   // 下载文件集合

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through getDownloadFileEntities.
     */
    public GLDownloadEntity(String localFilePath, boolean isSaveDownloadFileName, long totalFileLength, List<GLDownloadFileEntity> downloadFileEntities) {
        this.localFilePath = localFilePath;
        this.isSaveDownloadFileName = isSaveDownloadFileName;
        this.mTotalFileLength = totalFileLength;
        this.mDownloadFileEntities = downloadFileEntities;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getTotalFileLength() {
        return mTotalFileLength;
    }

    public void setTotalFileLength(long totalFileLength) {
        this.mTotalFileLength = totalFileLength;
    }

    public boolean isSaveDownloadFileName() {
        return isSaveDownloadFileName;
    }

    public void setSaveDownloadFileName(boolean saveDownloadFileName) {
        isSaveDownloadFileName = saveDownloadFileName;
    }

    public List<GLDownloadFileEntity> getDownloadFileEntities() {
        return mDownloadFileEntities;
    }

    public void setDownloadFileEntities(List<GLDownloadFileEntity> downloadFileEntities) {
        this.mDownloadFileEntities = downloadFileEntities;
    }

    public boolean isBackgroundDownloading() {
        return isBackgroundDownloading;
    }

    public void setBackgroundDownloading(boolean backgroundDownloading) {
        isBackgroundDownloading = backgroundDownloading;
    }

    public boolean isShowNotificationProgress() {
        return isShowNotificationProgress;
    }

    public void setShowNotificationProgress(boolean showNotificationProgress) {
        isShowNotificationProgress = showNotificationProgress;
    }
}
