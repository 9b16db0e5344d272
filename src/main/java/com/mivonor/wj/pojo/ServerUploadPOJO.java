package com.mivonor.wj.pojo;

import java.io.Serializable;

/**
 * 接口上传文件的返回
 */
public class ServerUploadPOJO implements Serializable {

    private String cdnUrl;

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }
}
