/*
 * Serializable set of endpoint strings, one for each server operation: fetching temporary storage
 * secrets, getting a file sequence, saving a file, server-side upload, and checking a file's MD5.
 * DataSourceManager keeps a single shared instance of it.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;

public class UrlsPOJO implements Serializable {
    private String cdnTmpSecret;
    /**
     * The field is named getFileSeq, so its accessors become getGetFileSeq and setGetFileSeq; a
     * bean mapper sees the property as getFileSeq.
     */
    private String getFileSeq;
    private String saveFile;
    private String serverUpload;
    private String checkFileMd5;

    public String getCdnTmpSecret() {
        return cdnTmpSecret;
    }

    public String getCheckFileMd5() {
        return checkFileMd5;
    }

    public String getGetFileSeq() {
        return getFileSeq;
    }

    public String getSaveFile() {
        return saveFile;
    }

    public String getServerUpload() {
        return serverUpload;
    }

    public void setCdnTmpSecret(String cdnTmpSecret) {
        this.cdnTmpSecret = cdnTmpSecret;
    }

    public void setCheckFileMd5(String checkFileMd5) {
        this.checkFileMd5 = checkFileMd5;
    }

    public void setGetFileSeq(String getFileSeq) {
        this.getFileSeq = getFileSeq;
    }

    public void setSaveFile(String saveFile) {
        this.saveFile = saveFile;
    }

    public void setServerUpload(String serverUpload) {
        this.serverUpload = serverUpload;
    }
}
