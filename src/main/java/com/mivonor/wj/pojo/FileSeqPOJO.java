/*
 * Serializable answer to a file-sequence request: whether the file already exists, its cloud key,
 * its absolute cloud URL, and a code string.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;

public class FileSeqPOJO implements Serializable {
    //	文件是否存在
    private boolean existed;
    //	云端文件key
    private String cdnFileKey;
    //	云端文件absolute地址
    private String cdnURL;
    private String code;


    public String getCdnFileKey() {
        return cdnFileKey;
    }

    public String getCdnURL() {
        return cdnURL;
    }

    public String getCode() {
        return code;
    }

    public boolean isExisted() {
        return existed;
    }

    public void setCdnFileKey(String cdnFileKey) {
        this.cdnFileKey = cdnFileKey;
    }

    public void setCdnURL(String cdnURL) {
        this.cdnURL = cdnURL;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExisted(boolean existed) {
        this.existed = existed;
    }
}
