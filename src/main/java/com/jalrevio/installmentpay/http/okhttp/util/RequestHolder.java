/*
 * Result holder filled by HttpRequestBuilder.build; callers take the Request from it, plus the
 * file key and name when the build set them.
 */
package com.jalrevio.installmentpay.http.okhttp.util;

import com.squareup.okhttp.Request;

/**
 * What HttpRequestBuilder.build produces: the request, and for file GET/DELETE the file key and name.
 */
public class RequestHolder {
    private Request request;
    /**
     * Both file fields stay null until their setters run; HttpRequestManager reads only the
     * request.
     */
    private String fileKey;
    private String fileName;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
