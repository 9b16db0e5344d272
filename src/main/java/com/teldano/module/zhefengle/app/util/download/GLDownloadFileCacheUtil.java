package com.teldano.module.zhefengle.app.util.download;

import android.text.TextUtils;

import com.teldano.module.zhefengle.app.base.GLBaseCacheDataUtil;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps a per-file-name record of download status on top of GLBaseCacheDataUtil.
 * updateDownloadFile reads the single cached DownloadFileCacheEntity through get(), or creates one
 * if there is none. It puts the name and status into its map and passes the entity back through
 * replaceQueues. isDownloadStaticFile and isDownloadChangeFile read the same map and report
 * whether a name still lacks a record with status 1003. saveData persists the queued data either
 * to a file or to the database, depending on the base class flag.
 */
public class GLDownloadFileCacheUtil extends GLBaseCacheDataUtil<GLDownloadFileCacheUtil.DownloadFileCacheEntity> {

    private static final String FILE_NAME = "downloadFile_V1";
    /**
     * Lazily created singleton; the private constructor means getIns is the only way to get an
     * instance.
     */
    private static GLDownloadFileCacheUtil ins;

    /**
     * On first call it builds the instance with FILE_NAME, false and true, passed to the base
     * constructor as fileName, isCacheToFile and isReadDBCache. Later calls return the same
     * object.
     */
    public static GLDownloadFileCacheUtil getIns() {
        if (ins == null) {
            synchronized (GLStaticResourceUtil.class) {
                ins = new GLDownloadFileCacheUtil(FILE_NAME, false, true);
            }
        }
        return ins;
    }

    private GLDownloadFileCacheUtil(String fileName, boolean isCacheToFile, boolean isReadDBCache) {
        super(fileName, isCacheToFile, isReadDBCache);
    }

    /**
     * Returns false and stores nothing; records are written through updateDownloadFile instead.
     */
    @Override
    public boolean add(Object... params) {
        return false;
    }

    /**
     * Returns false and removes nothing; there is no per-name delete in this class.
     */
    @Override
    public boolean del(Object... params) {
        return false;
    }

    /**
     * If isCacheToFile is set, it writes the singleton's mQueues to its file with
     * FileUtils.saveObject, but only when both are non-null. Otherwise it calls saveQueuesToDB.
     */
    @Override
    public void saveData() {
        if (isCacheToFile) {
            if (getIns().mQueues != null && getIns().getFile() != null) {
                FileUtils.saveObject(getIns().mQueues, getIns().getFile());
            }
        } else {
            saveQueuesToDB();
        }
    }

    /**
     * 保存，更新数据
     *
     * @param downloadFileName 下载文件名
     * @param downloadStatus   下载文件的状态
     */
    public void updateDownloadFile(String downloadFileName, int downloadStatus) {
        // A null or empty name is ignored, so no record keyed by an empty string is ever created.
        if (TextUtils.isEmpty(downloadFileName)) {
            return;
        }

        // get() may return null when nothing is cached yet, so a fresh entity with a null map is
        // started.
        DownloadFileCacheEntity baseEntity = get();
        if (baseEntity == null) {
            baseEntity = new DownloadFileCacheEntity();
        }

        HashMap<String, DownloadFileCacheEntity.DownloadFileNameEntity> downloadFileNameEntities = baseEntity.getDownloadFileNameEntities();
        if (downloadFileNameEntities == null) {
            downloadFileNameEntities = new HashMap<>();
        }
        DownloadFileCacheEntity.DownloadFileNameEntity downloadFileNameEntity = new DownloadFileCacheEntity.DownloadFileNameEntity(downloadFileName, downloadStatus);
        // After these two calls the map holds exactly one record per name, and the newest status
        // replaces any older one. For example, ("a.zip", 1001) followed by ("a.zip", 1003) leaves
        // only status 1003 for "a.zip".
        downloadFileNameEntities.remove(downloadFileName);
        downloadFileNameEntities.put(downloadFileName, downloadFileNameEntity);
        baseEntity.setDownloadFileNameEntities(downloadFileNameEntities);
        // The whole entity, not just the changed entry, is handed back to the base class to
        // replace what it holds.
        replaceQueues(baseEntity);
    }

    /**
     * 下载的此文件是否为静态文件且需要下载
     *
     * @param downloadFileName
     * @return true：需要下载 false：已有该文件名且状态为1003的记录
     */
    public boolean isDownloadStaticFile(String downloadFileName) {
        // With no cached entity or an empty map it returns true. Otherwise it scans every record,
        // and the first one with an equal name and status 1003 makes it return false. The name
        // must be non-null whenever at least one record exists, because equals is called on it.
        DownloadFileCacheEntity downloadFileCacheEntity = get();
        boolean result = true;
        if (downloadFileCacheEntity != null) {
            HashMap<String, DownloadFileCacheEntity.DownloadFileNameEntity> downloadFileNameEntities = downloadFileCacheEntity.getDownloadFileNameEntities();
            if (GLListUtil.isEmpty(downloadFileNameEntities)) {
                return true;
            }
            Iterator<DownloadFileCacheEntity.DownloadFileNameEntity> iterator = downloadFileNameEntities.values().iterator();
            while (iterator.hasNext()) {
                DownloadFileCacheEntity.DownloadFileNameEntity next = iterator.next();
                String downloadFileName1 = next.getDownloadFileName();
                int downloadStatus = next.getDownloadStatus();
                if (downloadFileName.equals(downloadFileName1) && downloadStatus == 1003) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 下载的此文件为动态文件
     *
     * @param downloadFileName
     * @return true：需要下载 false：已有该文件名且状态为1003的记录
     */
    public boolean isDownloadChangeFile(String downloadFileName) {
        // Same check as isDownloadStaticFile, line for line: true unless a record with this exact
        // name has status 1003.
        DownloadFileCacheEntity downloadFileCacheEntity = get();
        boolean result = true;
        if (downloadFileCacheEntity != null) {
            HashMap<String, DownloadFileCacheEntity.DownloadFileNameEntity> downloadFileNameEntities = downloadFileCacheEntity.getDownloadFileNameEntities();
            if (GLListUtil.isEmpty(downloadFileNameEntities)) {
                return true;
            }
            Iterator<DownloadFileCacheEntity.DownloadFileNameEntity> iterator = downloadFileNameEntities.values().iterator();
            while (iterator.hasNext()) {
                DownloadFileCacheEntity.DownloadFileNameEntity next = iterator.next();
                String downloadFileName1 = next.getDownloadFileName();
                int downloadStatus = next.getDownloadStatus();
                if (downloadFileName.equals(downloadFileName1) && downloadStatus == 1003) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    // 记录各个下载文件对应的信息
    static class DownloadFileCacheEntity implements Serializable {
        private HashMap<String, DownloadFileNameEntity> mDownloadFileNameEntities; // 以文件名为键的下载记录

        HashMap<String, DownloadFileNameEntity> getDownloadFileNameEntities() {
            return mDownloadFileNameEntities;
        }

        void setDownloadFileNameEntities(HashMap<String, DownloadFileNameEntity> downloadFileNameEntities) {
            this.mDownloadFileNameEntities = downloadFileNameEntities;
        }

        /**
         * One record pairing a file name with an integer status. Only status 1003 is tested by the
         * lookup methods.
         */
        static class DownloadFileNameEntity implements Serializable {

            String mDownloadFileName; // 下载文件的文件名
            int mDownloadStatus; // 下载文件的状态

            DownloadFileNameEntity(String downloadFileName, int downloadStatus) {
                this.mDownloadFileName = downloadFileName;
                this.mDownloadStatus = downloadStatus;
            }

            String getDownloadFileName() {
                return mDownloadFileName;
            }

            int getDownloadStatus() {
                return mDownloadStatus;
            }
        }
    }

}
