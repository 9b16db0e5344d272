/*
 * Pairs a web page address with a bridge address, and splits the bridge address on "//" into two
 * parts.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AppPathPOJO implements Serializable {
    private String H5Url;
    private String bridgeNameUrl;

    public AppPathPOJO(String h5Url, String bridgeNameUrl) {
        H5Url = h5Url;
        this.bridgeNameUrl = bridgeNameUrl;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public String getBridgeNameUrl() {
        return bridgeNameUrl;
    }

    public void setBridgeNameUrl(String bridgeNameUrl) {
        this.bridgeNameUrl = bridgeNameUrl;
    }

    public String getUri() {
        return bridgeNameUrl.split("//")[0];
    }

    public String getHost() {
        return bridgeNameUrl.split("//")[1];
    }
}
