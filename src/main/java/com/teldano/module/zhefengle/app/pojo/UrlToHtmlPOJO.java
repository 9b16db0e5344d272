/*
 * Carries a title, two resource descriptors of the same type named for static and changing zip
 * content, and a suffix string, each with a plain getter and setter and no checks.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class UrlToHtmlPOJO implements Serializable {

    private String title;
    /**
     * Both resource fields have the same type, so code that fills them has to keep them apart by
     * field, because the type cannot tell them apart.
     */
    private UrlToHtmlResPOJO resZipStatic;
    private UrlToHtmlResPOJO resZipChange;
    private String suffix;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UrlToHtmlResPOJO getResZipStatic() {
        return resZipStatic;
    }

    public void setResZipStatic(UrlToHtmlResPOJO resZipStatic) {
        this.resZipStatic = resZipStatic;
    }

    public UrlToHtmlResPOJO getResZipChange() {
        return resZipChange;
    }

    public void setResZipChange(UrlToHtmlResPOJO resZipChange) {
        this.resZipChange = resZipChange;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
